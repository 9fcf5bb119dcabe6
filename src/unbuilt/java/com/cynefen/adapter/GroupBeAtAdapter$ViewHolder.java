/*
 * Holds and fills the views of one GroupBeAtAdapter row, a comment on a group post. The
 * constructor injects the views, copies image dimensions into the shared adapter and attaches
 * click listeners once per holder. bind then refills text, portrait and images for each comment it
 * receives. The gallery listeners read the adapter's comments using the position that
 * onBindViewHolder stores after bind.
 */
package com.cynefen.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;

class GroupBeAtAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public TextView subjectTextView;
    ImageView portraitView;
    TextView nameTextView;
    TextView timeTextView;
    TextView replyQuoteTextView;
    TextView contentTextView;
    ImageView largeImageView;
    GridLayout imagesContainer;
    /**
     * Adapter position of the bound comment; GroupBeAtAdapter.onBindViewHolder writes it and the
     * image click listeners read it.
     */
    public int position;
    final GroupBeAtAdapter adapter;

    public GroupBeAtAdapter$ViewHolder(GroupBeAtAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Must run before the listener setup below, because largeImageView and imagesContainer
        // stay null until injection.
        ButterKnife.inject(this, itemView);
        // Each new holder writes the same two dimension values into the adapter; the resize and
        // crop in bind read them from there.
        adapter.imageWidth = (int) CyneFenApplication.getInstance().getResources().getDimension(R.dimen.group_post_image_width);
        adapter.imageHeight = (int) CyneFenApplication.getInstance().getResources().getDimension(R.dimen.group_post_image_height);
        itemView.setOnClickListener(new GroupBeAtAdapter$ViewHolder$1(this, adapter));
        largeImageView.setOnClickListener(new GroupBeAtAdapter$ViewHolder$2(this, adapter));

        // One listener per grid child, created once, carrying the child index as the gallery's
        // start index.
        for (int i = 0; i < imagesContainer.getChildCount(); i++) {
            ImageView view = (ImageView) imagesContainer.getChildAt(i);
            view.setOnClickListener(new GroupBeAtAdapter$ViewHolder$3(this, adapter, i));
        }

    }

    /**
     * HTML fields go through Html.fromHtml with the adapter's tag handler. A null reply quote
     * hides its view and any other value shows it, so a recycled row never keeps an earlier quote.
     */
    public void bind(final GroupPostComment comment) {
        contentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, adapter.tagHandler));
        if (comment.getEscapedReplyQuote() == null) {
            replyQuoteTextView.setVisibility(View.GONE);
        } else {
            replyQuoteTextView.setVisibility(View.VISIBLE);
            replyQuoteTextView.setText(Html.fromHtml(comment.getEscapedReplyQuote(), null, adapter.tagHandler));
        }
        subjectTextView.setText(comment.getPost().getSubject());
        nameTextView.setText(comment.getCommenter().getName());
        timeTextView.setText(adapter.dateUtils.format2(comment.getCreatedAt()));
        PicassoImageHelper.loadUrl(
                ImagePathHelper.resolveImagePath(
                        comment.getCommenter().getPortraitSmall()
                )
        ).placeholder(2130837882).error(2130837883).into(portraitView);
        // Picks a layout by image count: a null or empty list hides both image views, exactly one
        // image uses the large view, and two or more use the grid.
        if (comment.getImages() != null && comment.getImages().size() > 0)
            if (comment.getImages().size() == 1) {
                imagesContainer.setVisibility(View.GONE);
                largeImageView.setVisibility(View.VISIBLE);
                // Loads the detail thumbnail imageWidth wide with height 0, so Picasso keeps the
                // aspect ratio; the transformation then crops the height to imageHeight. The tag
                // lets Picasso pause or cancel these requests as a group.
                PicassoImageHelper.loadUri(
                        Uri.parse(
                                ImagePathHelper.resolveImagePath(
                                        ((Image) comment.getImages().get(0)).getThumbNailForDetail()
                                )
                        )
                ).tag("GROUP_POST_COMMENT").error(2130837883).placeholder(2130837882).resize(adapter.imageWidth, 0).transform(new GroupBeAtAdapter$ViewHolder$4(this, comment)).into(largeImageView);
            } else {
                imagesContainer.setVisibility(View.VISIBLE);
                largeImageView.setVisibility(View.GONE);
                for (int i = 0; i < imagesContainer.getChildCount(); i++) {
                    ImageView imageView = (ImageView) imagesContainer.getChildAt(i);
                    // Children past the last image are hidden. With 3 images, children 0 to 2 get
                    // list thumbnails and any later children are set to GONE; images beyond the
                    // child count are not shown.
                    if (i >= comment.getImages().size()) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        PicassoImageHelper.loadUri(
                                Uri.parse(
                                        ImagePathHelper.resolveImagePath(
                                                ((Image) comment.getImages().get(i)).getThumbNailForList()
                                        )
                                )
                        ).error(2130837883).placeholder(2130837882).into(imageView);
                    }
                }

            }
        else {
            imagesContainer.setVisibility(View.GONE);
            largeImageView.setVisibility(View.GONE);
        }
    }


}
