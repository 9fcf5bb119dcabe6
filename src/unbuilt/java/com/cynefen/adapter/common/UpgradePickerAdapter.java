/*
 * Fills a grid from an image cursor, each cell showing a thumbnail and a selection checkbox, with
 * selection state kept in the owning UpgradeImagePickerActivity rather than in the views. newView
 * wires listeners once per cell, and they read the Image stored in view tags at click time;
 * bindView refreshes those tags and the checkbox from the activity for the current cursor row.
 * Tapping a thumbnail opens PickerGalleryActivity for that file, and checking a box reports the
 * change through toggleImage. uncheck lets the activity clear the checkbox of a visible cell.
 */
package com.cynefen.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.activity.common.UpgradeImagePickerActivity;
import com.cynefen.activity.gallery.PickerGalleryActivity;
import com.cynefen.dto.common.Image;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.widget.SquareLayout;

import java.io.File;

public class UpgradePickerAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    /**
     * Used both as the context and as the selection store queried on each bind.
     */
    UpgradeImagePickerActivity activity;

    public UpgradePickerAdapter(UpgradeImagePickerActivity activity, Cursor c, boolean autoRequery) {
        super(activity, c, autoRequery);
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.upgrade_pick_image_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Listeners are attached once per inflated cell and read the Image from the tag, so a
        // recycled cell opens the image it currently shows.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Image image = (Image) v.getTag(R.id.tag_preview_image);
                // The file path is turned into a file Uri and passed under the "uri" extra.
                Intent intent = new Intent("action_read_image_from_uri");
                intent.setClass(activity, PickerGalleryActivity.class);
                intent.putExtra("uri", Uri.fromFile(new File(image.getPath())));
                activity.startActivity(intent);
            }
        });
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Image image = (Image) buttonView.getTag(R.id.tag_gallery_image);
                activity.toggleImage(image, isChecked);
            }
        });
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Column 1 of the cursor is taken as the file path.
        String path = cursor.getString(1);
        Image image = new Image(path);
        // in order to keep the states of checkBoxes
        viewHolder.checkBox.setTag(R.id.tag_gallery_image, image);
        // The tag is set before setChecked because setChecked can fire the checkbox listener,
        // which must see this row's image; it then reports the state the activity already holds.
        viewHolder.checkBox.setChecked(activity.isSelected(image));

        viewHolder.imageView.setTag(R.id.tag_preview_image, image);
        PicassoImageHelper.loadFile(new File(path))
                .a(400, 400)
                .b().a(R.drawable.ic_loading_32dp)
                .b(R.drawable.ic_broken_image_32dp)
                .a(viewHolder.imageView);
    }

    /**
     * Only the grid's current children are scanned, so cells scrolled off-screen pick up their
     * state from isSelected when bound again.
     */
    public void uncheck(GridView gridView, Image image) {
        for (int i = 0; i <gridView.getChildCount(); i++) {
            View view = gridView.getChildAt(i);
            // Only SquareLayout children are treated as cells carrying a ViewHolder tag.
            if (view instanceof SquareLayout) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (image.equals(viewHolder.checkBox.getTag(R.id.tag_gallery_image))) {
                    // This fires the checkbox listener, which reports false for the image to
                    // toggleImage.
                    viewHolder.checkBox.setChecked(false);
                }
            }
        }
    }

    static class ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            checkBox = (CheckBox) view.findViewById(R.id.pick_checkbox);
        }
    }
}
