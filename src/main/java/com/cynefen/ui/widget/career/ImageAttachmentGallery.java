/*
 * A horizontal RecyclerView that shows a list of images, either as removable thumbnails followed
 * by an add tile (never more than maxCount items) or, in single mode, as plain tappable previews.
 * The list is held in the images field and shared by reference with PreviewClickListener, the
 * adapter and the picker dialog. addImage, setImages and removeImage all end in notifyDataChanged,
 * which informs the outside listener and refreshes the adapter. setActivity must run first, since
 * it attaches the adapter and creates the preview listener and picker that the holders and
 * setImages use. Picked images arrive only when the host forwards its activity results to
 * onActivityResult.
 */
package com.cynefen.ui.widget.career;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.AppAttrs;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;
import com.cynefen.ui.dialog.ImagePickerDialog;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.SquareLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentGallery extends RecyclerView {

    private Context context;

    private BaseActivity activity;

    private ArrayList<Image> images;

    private int itemSize;

    private int dividerSize;

    private int maxCount;

    private boolean singleMode;

    private boolean reverseOrder;

    private int addIconResId;

    private GalleryAdapter adapter;

    private ImageAttachmentGallery.PreviewClickListener previewClickListener;

    private ImageAttachmentGallery.OnDataChangedListener dataChangedListener;

    private OnRemoteImageDeletedListener remoteDeleteListener;

    private ImagePickerDialog imagePicker;

    /**
     * Without attributes, the size, divider, count and flag fields keep their Java defaults of 0
     * or false.
     */
    public ImageAttachmentGallery(Context context) {
        super(context);
        initView(context);
    }

    public ImageAttachmentGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indexes follow the styleable array: 0 item size, 1 divider size, 2 maximum
        // count (default 5), 3 single mode, 4 add icon, 5 reverse order, with size defaults taken
        // from dimension resources.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppAttrs.Styleable.ImageAttachmentGallery);

        itemSize = a.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.career_add_image_item_default_size));

        dividerSize = a.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.career_add_image_divider_default_size));

        maxCount = a.getInteger(2, 5);

        singleMode = a.getBoolean(3, false);

        reverseOrder = a.getBoolean(5, false);

        addIconResId = a.getResourceId(4,
                R.drawable.career_image_attachment_gallery_add_pic);

        a.recycle();

        initView(context);
    }

    /**
     * This has to run after the attributes are read, because the list capacity, the layout
     * direction and the divider size depend on them. The adapter is created here but is not
     * attached until setActivity.
     */
    private void initView(Context context) {
        this.context = context;

        images = new ArrayList<>(maxCount);
        adapter = new GalleryAdapter();

        // With reverseOrder, the layout starts from the far end, so adapter position 0 sits on the
        // opposite side.
        setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, reverseOrder));

        addItemDecoration(new DividerItemDecoration(this.context, dividerSize, false, false));

    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        setAdapter(adapter);
        // The listener receives the current list reference. setImages later swaps that reference,
        // so it updates the listener too.
        previewClickListener = new ImageAttachmentGallery.PreviewClickListener(this.activity, images);

        // request codes for single and multiple image picks
        imagePicker = new ImagePickerDialog(this.activity).setImageLimit(maxCount).setRequestCodes(
                7854, 3473);
    }

    /**
     * The host activity must pass its results here. A single pick is appended, while a multiple
     * pick replaces the whole list, because the picker was opened with the current list as its
     * selection. Null or empty results leave the list as it was, and other request codes only
     * refresh the adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7854) {
            Image image = imagePicker.getPickedImage(requestCode, resultCode, data);
            if (image != null) {
                addImage(image);
            }
        } else if (requestCode == 3473) {
            List<Image> images = imagePicker.getPickedImages(requestCode, resultCode, data);

            if (images != null && images.size() > 0) {
                setImages(images);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made through it skip notifyDataChanged.
     */
    public List<Image> getData() {
        return images;
    }

    public void setOnDataChangedListener(ImageAttachmentGallery.OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void setOnRemoteImageDeletedListener(OnRemoteImageDeletedListener listener) {
        this.remoteDeleteListener = listener;
    }

    /**
     * The outside listener is told before the adapter refreshes, and both see the same list.
     */
    public void notifyDataChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged(images);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing checks the count here; in multi-image mode getItemCount shows at most maxCount
     * entries.
     */
    public void addImage(Image image) {
        images.add(image);
        notifyDataChanged();
    }

    public void setImages(List<Image> images) {
        // setImages dereferences previewClickListener, which only setActivity creates.
        if (activity == null) {
            throw new IllegalStateException("should call setActivity() first");
        }

        // Copies the caller's list, so later changes to it do not reach the gallery. The new
        // reference then has to be handed to the preview listener.
        this.images = new ArrayList<>(images);

        previewClickListener.setImages(this.images);

        notifyDataChanged();
    }

    /**
     * Removes the image by equals. For an image that is not local, the remote-delete callback
     * fires after the list and the adapter are updated.
     */
    public void removeImage(Image image) {
        images.remove(image);
        notifyDataChanged();

        if (!image.isLocal() && remoteDeleteListener != null) {
            remoteDeleteListener.onRemoteImageDeleted(image);
        }
    }

    static public interface OnDataChangedListener {
        public void onDataChanged(List<Image> images);
    }

    public static interface OnRemoteImageDeletedListener {
        public void onRemoteImageDeleted(Image image);
    }

    /**
     * Opens the full-screen gallery at the index stored in the clicked view's tag, using whichever
     * list it was last given.
     */
    private static class PreviewClickListener implements View.OnClickListener {

        private Activity activity;
        private ArrayList<Image> images;

        public PreviewClickListener(Activity activity, ArrayList<Image> images) {
            this.activity = activity;
            this.images = images;
        }

        @Override
        public void onClick(View v) {
            // The tag must hold an Integer index into images; onBindViewHolder sets it before the
            // view can be clicked.
            int index = (Integer) v.getTag();
            ImageGalleryActivity.startWithTransition(activity, v, images, "示例附件", index);
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }
    }

    private class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_IMAGE = 235895;
        private static final int VIEW_TYPE_SINGLE_IMAGE = 3817;
        private static final int VIEW_TYPE_ADD = 2332;

        private LayoutInflater inflater = LayoutInflater.from(context);

        /**
         * In multi-image mode, any position at or past the end of images is the add tile, and
         * getItemCount allows at most one such position.
         */
        @Override
        public int getItemViewType(int position) {
            if (singleMode) {
                return VIEW_TYPE_SINGLE_IMAGE;
            }

            return position >= images.size() ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            // singleMode is checked before viewType, which matches getItemViewType, since that
            // returns only the single type in this mode.
            if (singleMode) {
                holder = new SingleImageViewHolder(new ImageView(context));
            } else if (viewType == VIEW_TYPE_ADD) {
                holder = new AddViewHolder(new ImageView(context));
            } else {
                View itemView = inflater.inflate(R.layout.item_career_add_attachment_image, parent, false);
                holder = new ImageViewHolder(itemView);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            if (singleMode) {
                SingleImageViewHolder holder = (SingleImageViewHolder) h;

                Image image = getImage(position);

                // The tag holds the index in images, not the adapter position. With reverseOrder
                // and 3 images, position 0 shows images[2] and is tagged 2, matching what getImage
                // returns.
                holder.imageView.setTag(reverseOrder ? images.size() - position - 1 : position);

                ImageLoader.loadImage(image)
                        .placeholder(R.drawable.pic_loading)
                        .error(R.drawable.pic_loading_fail)
                        .resize(itemSize, itemSize)
                        .centerCrop()
                        .into(holder.imageView);

            } else if (h instanceof ImageViewHolder) {
                ImageViewHolder holder = (ImageViewHolder) h;

                // Positions map straight to list indexes here. The thumbnail gets the index for
                // preview, and the remove button gets the Image itself for removal. The add tile
                // needs no binding.
                Image image = images.get(position);

                holder.thumbImage.setTag(position);
                holder.removeButton.setTag(image);

                ImageLoader.loadImage(image)
                        .placeholder(R.drawable.pic_loading)
                        .error(R.drawable.pic_loading_fail)
                        .resize(itemSize, itemSize)
                        .centerCrop()
                        .into(holder.thumbImage);
            }
        }

        @Override
        public int getItemCount() {
            // Multi-image mode adds one slot for the add tile but never goes past maxCount. With
            // maxCount 5, four images give 5 items (four thumbnails plus the add tile), and five
            // images give 5 items with no add tile.
            return singleMode ? images.size() : Math.min(maxCount, images.size() + 1);
        }

        /**
         * Maps an adapter position to a list index and reverses it when reverseOrder is set, e.g.
         * size 3 and position 0 give index 2.
         */
        private Image getImage(int position) {
            return reverseOrder ? images.get(images.size() - position - 1) : images.get(position);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        public SquareLayout itemLayout;

        public ImageView thumbImage;

        public ImageView removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);

            // The root of the inflated layout must be a SquareLayout; its width and height are
            // both forced to itemSize.
            itemLayout = (SquareLayout) itemView;
            ViewGroup.LayoutParams itemLayoutParams = itemLayout.getLayoutParams();
            itemLayoutParams.width = itemSize;
            itemLayoutParams.height = itemSize;
            itemLayout.setLayoutParams(itemLayoutParams);

            thumbImage = (ImageView) itemView.findViewById(R.id.item_iv_img);
            thumbImage.setOnClickListener(previewClickListener);

            removeButton = (ImageView) itemView.findViewById(R.id.item_iv_rm);

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Image bound in onBindViewHolder, so removal finds the item by
                    // equals rather than by position.
                    Image image = (Image) v.getTag();

                    removeImage(image);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {

        public ImageView addButton;

        public AddViewHolder(View itemView) {
            super(itemView);

            addButton = (ImageView) itemView;
            addButton.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            addButton.setImageResource(addIconResId);

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is seeded with the current list, so a multiple pick returns the
                    // full selection, which onActivityResult then uses to replace the list.
                    imagePicker.setSelectedImages(images).show();
                }
            });
        }
    }

    private class SingleImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            // Sized to an itemSize square in code, because this view is built without a layout
            // file.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            imageView.setOnClickListener(previewClickListener);
        }
    }
}
