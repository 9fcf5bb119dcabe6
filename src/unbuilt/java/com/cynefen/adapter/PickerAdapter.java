/*
 * Fills a grid of device images from a cursor, each cell showing a thumbnail and a selection
 * checkbox whose state follows the activity's selected set. newView creates a cell and attaches
 * its listeners once; bindView stores the current image path on the checkbox and thumbnail as
 * tags, which those listeners read when fired. Tapping the thumbnail opens a gallery screen for
 * that file, toggling the checkbox reports the path to the activity, and uncheckPath clears the
 * box of a cell on screen by path.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.cynefen.R;
import com.cynefen.activity.common.ImgPickerActivity;
import com.cynefen.activity.gallery.PickerGalleryActivity;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.widget.SquareLayout;

import java.io.File;

public class PickerAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    ImgPickerActivity activity;

    /**
     * Constructor
     *
     * @param autoRequery {@code true} if the cursor should auto requery, {@code false} if not
     */
    public PickerAdapter(ImgPickerActivity activity, Cursor cursor, boolean autoRequery) {
        super(activity, cursor, autoRequery);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_picker_entry, parent, false);
        PickerAdapter$ViewHolder holder = new PickerAdapter$ViewHolder(view);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read from the tag at click time because the cell may have been
                // rebound to another image since it was created.
                String path = (String) view.getTag(R.id.iv_store_newly_pick);
                Intent intent = new Intent("action_read_image_from_uri");
                intent.setClass(activity, PickerGalleryActivity.class);
                Uri uri = Uri.fromFile(new File(path));
                intent.putExtra("uri", uri);
                activity.startActivity(intent);
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                String path = (String) view.getTag(2131820560);
                activity.toggleImage(path, checked);
            }
        });
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PickerAdapter$ViewHolder holder = (PickerAdapter$ViewHolder) view.getTag();
        // Column 1 of the cursor holds the image path.
        String imagePath = cursor.getString(1);
        // The tag is set before setChecked because setChecked fires the change listener when the
        // state changes, and that listener reads this tag; in the other order a recycled cell
        // would report the previous image's path.
        holder.checkBox.setTag(2131820560, imagePath);
        holder.checkBox.setChecked(activity.getSelectedImages().contains(imagePath));
        holder.imageView.setTag(R.id.iv_store_newly_pick, imagePath);
        PicassoImageHelper.loadFile(new File(imagePath))
                .a(400, 400)
                .b()
                .a(R.drawable.image_placeholder)
                .b(R.drawable.default_image)
                .a(holder.imageView);
    }

    public void uncheckPath(GridView gridView, String path) {
        // getChildCount covers only the cells the grid currently holds; others take their state
        // from getSelectedImages when next bound.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View view = gridView.getChildAt(i);
            if (view instanceof SquareLayout) {
                PickerAdapter$ViewHolder holder = (PickerAdapter$ViewHolder) view.getTag();
                // 取消选择新选的
                Object checkPath = holder.checkBox.getTag(2131820560);
                if (path.equals(checkPath)) {
                    // This fires the checkbox listener when the box was checked, so the activity
                    // also gets toggleImage with false for this path.
                    holder.checkBox.setChecked(false);
                }
            }
        }
    }

}
