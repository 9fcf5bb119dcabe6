/*
 * Fills the image-picker grid from a cursor of local images. newView inflates a tile and gives it
 * its own OpenGalleryListener on the thumbnail and CheckChangeListener on the checkbox, and
 * bindView tags both views with an Image built from the row's path. Selection state lives in the
 * activity, not here: bindView asks it for each row and the checkbox listener writes back to it.
 * uncheckImage clears a deselected image's checkbox among the tiles on screen.
 */
package com.cynefen.adapter.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.data.common.Image;
import com.cynefen.ui.activity.common.UpgradeImagePickerActivity;
import com.cynefen.ui.widget.SquareLayout;

import java.io.File;

/**
 * 从手机本地相册选择图片Gridview的Adapter
 */
public class ImagePickerAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so the two listeners can reach the activity.
     */
    UpgradeImagePickerActivity activity;

    public ImagePickerAdapter(UpgradeImagePickerActivity activity, Cursor c, boolean autoRequery) {
        super(activity, c, autoRequery);
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_gv_img_picker, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);

        // Listeners read the image from view tags when they fire, so one pair per inflated view
        // stays correct as the view is recycled.
        viewHolder.logoView.setOnClickListener(new OpenGalleryListener(this));
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
        // Column index 1 must hold the image file path.
        final String imagePath = cursor.getString(1);
        Image image = new Image(imagePath);
        // The tag is set before setChecked, so the listener that setChecked can trigger reports
        // the newly bound image, not the view's previous one.
        viewHolder.checkBox.setTag(R.id.tag_key_cb_image, image);
        boolean isChecked = activity.isImageSelected(image);
        viewHolder.checkBox.setChecked(isChecked);
        viewHolder.logoView.setTag(R.id.tag_key_iv_image, image);
        // Thumbnails are decoded at 400 by 400 and center-cropped.
        ImageLoader.loadFile(new File(imagePath)).resize(400, 400).centerCrop().placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading_fail).into(viewHolder.logoView);
    }

    public void uncheckImage(GridView gridview, Image image) {
        // Only tiles on screen are visited; off-screen rows pick up the state at their next
        // bindView through isImageSelected.
        for (int i = 0; i < gridview.getChildCount(); i++) {
            View item = gridview.getChildAt(i);
            // Any child that is not a SquareLayout tile is skipped.
            if (item instanceof SquareLayout) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) item.getTag();
                if (image.equals(itemViewHolder.checkBox.getTag(R.id.tag_key_cb_image))) {
                    // If the box was checked, this change fires CheckChangeListener, which passes
                    // false to the activity.
                    itemViewHolder.checkBox.setChecked(false);
                }
            }
        }
    }

}
