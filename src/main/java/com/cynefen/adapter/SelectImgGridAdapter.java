/*
 * Feeds a grid of images picked for a new post: one cell per file path plus a trailing add cell.
 * When there are exactly eight paths, the add cell is dropped. Picked cells load their file
 * through Picasso as a square of the cell width and show a delete button tagged with the path
 * index. The add cell asks the fragment to open the image picker. The list passed to the
 * constructor is the one deletes remove from, before the grid is redrawn.
 */
package com.cynefen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.fragment.scene.PostSceneFragment;
import com.cynefen.helper.PicassoImageHelper;

import java.io.File;
import java.util.ArrayList;

public class SelectImgGridAdapter extends PickImageAdapter {


    private LayoutInflater inflater;
    PostSceneFragment fragment;
    private int itemWidth;


    public SelectImgGridAdapter(ArrayList<String> paths, PostSceneFragment fragment, int itemWidth) {
        this.paths = paths;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemViewType(int pos) {
        // The position just past the last path is the add cell (type 0). Every earlier position is
        // a picked image (type 1).
        if (pos == paths.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells, the fourth being the add cell. With exactly 8 paths the
        // count is 8, so position 8, the add cell, is never requested.
        if (paths.size() != 8) {
            return paths.size() + 1;
        } else {
            return 8;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position has no path, so it maps to null.
        if (position >= paths.size()) {
            return null;
        } else {
            return paths.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectImgGridAdapter$ViewHolder holder = null;

        // Only cells inflated here carry a holder tag, so a null or ImageView convertView gets a
        // new cell. The delete listener is attached once per cell and reads the index from the
        // button's tag at click time.
        if (convertView == null || convertView instanceof ImageView) {
            convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
            holder = new SelectImgGridAdapter$ViewHolder(convertView);
            holder.deleteImageView.setOnClickListener(new DeleteClickListener(this));

            convertView.setTag(holder);
        } else {
            // A reused cell that has been laid out sets itemWidth to its measured width, so later
            // loads resize to the real cell size. A width of 0 keeps the constructor's value.
            if (convertView.getWidth() > 0) {
                itemWidth = convertView.getWidth();
            }
            holder = (SelectImgGridAdapter$ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == 0) {

            // A recycled picked-image cell may still have the photo frame and a visible delete
            // button, so the add cell clears both.
            holder.rootView.setBackgroundDrawable(null);
            holder.imageView.setImageResource(R.drawable.new_post_add_photot);

            holder.imageView.setOnClickListener(new AddClickListener(this));


            holder.deleteImageView.setVisibility(View.GONE);
        } else {

            holder.rootView.setBackgroundResource(R.drawable.new_post_photo_bg);

            holder.deleteImageView.setVisibility(View.VISIBLE);

            // Retagged on every bind so that a recycled cell deletes the path it now shows.
            holder.deleteImageView.setTag(position);

            // Resizing to itemWidth on both sides and then center-cropping makes each thumbnail a
            // square that fills the cell.
            PicassoImageHelper.loadFile(new File(paths.get(position))).placeholder(R.drawable.default45).resize(itemWidth, itemWidth).centerCrop().into(holder.imageView);
        }

        return convertView;

    }


    static class DeleteClickListener implements View.OnClickListener {
        final SelectImgGridAdapter adapter;

        DeleteClickListener(SelectImgGridAdapter adapter) {
            this.adapter=adapter;
        }

        @Override
        public void onClick(View v) {

            // The tag is the boxed index set in getView. It unboxes to int, so remove drops that
            // entry and the later paths shift down one place before the redraw.
            int position = (Integer) v.getTag();

            adapter.paths.remove(position);

            adapter.notifyDataSetChanged();
        }
    }

    static class AddClickListener implements View.OnClickListener {
        final SelectImgGridAdapter adapter;

        AddClickListener(SelectImgGridAdapter adapter) {
            this.adapter=adapter;
        }

        @Override
        public void onClick(View v) {

            adapter.fragment.showImagePicker();
        }
    }
}
