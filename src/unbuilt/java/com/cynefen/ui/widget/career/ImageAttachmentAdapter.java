/*
 * Adapts the shared gallery's image list to grid rows sized itemSize. In read-only mode each row
 * previews one image, in reverse list order. When editable, rows are the images in list order plus
 * a trailing add tile while the count stays under maxCount. Bound views are tagged with the
 * position or Image that the click listeners read back.
 */
package com.cynefen.ui.widget.career;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.helper.image.Resourcer;
import com.cynefen.mv_.model.dto.common.Image;

/**
 * RecyclerView Image Attachments Adapter
 */
class ImageAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    final ImageAttachmentGallery gallery;

    public ImageAttachmentAdapter(ImageAttachmentGallery gallery) {
        this.gallery = gallery;
        this.inflater = LayoutInflater.from(this.gallery.context);
    }

    @Override
    public int getItemViewType(int position) {
        // view types: 3817 preview, 2332 add button, 235895 image item
        int type;
        if (gallery.readOnly) {
            type = 3817;
        } else {
            // Positions past the last image can only be the trailing add tile.
            if (position >= gallery.images.size()) {
                type = 2332;
            } else {
                type = 235895;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (gallery.readOnly) {
            holder = new PreviewImageHolder(gallery, new ImageView(gallery.context));
        } else {
            if (viewType == 2332) {
                holder = new AddImageHolder(gallery, new ImageView(gallery.context));
            } else {
                // Inflated with the parent but unattached, so it gets the layout params that
                // ImageItemHolder resizes.
                View v = inflater.inflate(R.layout.item_career_add_attachment_image, parent, false);
                holder = new ImageItemHolder(gallery, v);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (gallery.readOnly) {
            PreviewImageHolder imageHolder = (PreviewImageHolder) holder;
            Image data = getImage(position);
            // The tag is the adapter position, not the reversed list index that getImage used.
            imageHolder.imageView.setTag(position);
            Resourcer.loadImage(data)
                    .placeholder(R.drawable.pic_loading)
                    .error(R.drawable.pic_loading_fail)
                    .resize(gallery.itemSize, gallery.itemSize)
                    .centerCrop()
                    .into(imageHolder.imageView);
        } else {
            // The add tile needs no binding; AddImageHolder set it up when created.
            if (holder instanceof ImageItemHolder) {
                ImageItemHolder itemHolder = (ImageItemHolder) holder;
                Image data = gallery.images.get(position);
                itemHolder.imageView.setTag(position);
                // The remove button carries the Image itself, which RemoveImageClickListener reads
                // back.
                itemHolder.removeView.setTag(data);
                Resourcer.loadImage(data)
                        .placeholder(R.drawable.pic_loading)
                        .error(R.drawable.pic_loading_fail)
                        .resize(gallery.itemSize, gallery.itemSize)
                        .centerCrop()
                        .into(itemHolder.imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (gallery.readOnly) {
            return gallery.images.size();
        } else {
            // One slot is added for the add tile, capped at maxCount: with maxCount 9, 3 images
            // give 4 rows, and 9 images give 9 rows with no add tile.
            return Math.min(gallery.maxCount, gallery.images.size() + 1);
        }
    }

    private Image getImage(int position) {
        if (gallery.readOnly) {
            // Reverses the order for read-only display: with 3 images, position 0 reads index 2
            // and position 2 reads index 0.
            return gallery.images.get(gallery.images.size() - position - 1);
        } else {
            return gallery.images.get(position);
        }
    }
}
