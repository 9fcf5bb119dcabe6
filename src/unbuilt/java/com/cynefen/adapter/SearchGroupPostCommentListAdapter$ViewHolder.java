/*
 * Holds and fills one row of group-post comment search results. The constructor injects the views
 * through ButterKnife. It then sets a row-wide listener and a group-name listener, both of which
 * read the position field that bind updates. bind shows the commenter's name, formatted time, HTML
 * digest, portrait with a gender-based placeholder, group name and post subject. It then lays out
 * the images, as either one large cropped image or a grid of thumbnails, and ends with the like
 * count and a red or gray like icon.
 */
package com.cynefen.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.group.GroupCountHelper;

class SearchGroupPostCommentListAdapter$ViewHolder extends RecyclerView.ViewHolder {

    TextView commenterNameTextView;
    ImageView commenterPortraitImageView;
    TextView createdAtTextView;
    TextView contentTextView;
    GridLayout imagesContainer;
    ImageView largeImageView;
    TextView groupNameTextView;
    TextView postSubjectTextView;
    TextView likeTextView;
    /**
     * Written only by bind and read by the click listeners at tap time.
     */
    int position;
    final SearchGroupPostCommentListAdapter adapter;

    public SearchGroupPostCommentListAdapter$ViewHolder(SearchGroupPostCommentListAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // Must run before the listeners below, since groupNameTextView is null until injection
        // fills it.
        ButterKnife.inject(this, view);

        view.setOnClickListener(new SearchGroupPostCommentListAdapter$ViewHolder$1(this,adapter));

        groupNameTextView.setOnClickListener(new SearchGroupPostCommentListAdapter$ViewHolder$2(this,adapter));
    }

    public void bind(final GroupPostComment comment, int position) {
        this.position = position;
        SocialProfile commenter = comment.getCommenter();

        commenterNameTextView.setText(commenter.getName());
        createdAtTextView.setText(CyneFenApplication.getInstance().getLogicHelper().getTimeFormatter().format(comment.getCreatedAt()));

        // The check uses the raw content, but the text shown is the escaped digest, parsed as HTML
        // with the adapter's tag handler. Empty or null content hides the view.
        if (!TextUtils.isEmpty(comment.getContent())) {
            contentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, adapter.tagHandler));
            contentTextView.setVisibility(View.VISIBLE);
        } else {
            contentTextView.setVisibility(View.GONE);
        }

        // A null small portrait is passed on as Uri.EMPTY instead of being resolved into a path.
        Uri portraitUri = commenter.getPortraitSmall() == null ? Uri.EMPTY : Uri.parse(ImagePathHelper.resolveImagePath(commenter.getPortraitSmall()));
        // A null gender gives the neutral portrait, exactly "female" gives the female one, and any
        // other value gives the male one.
        int placeHolderResId = commenter.getGender() == null ? R.drawable.icon_profile_portrait : "female".equals(commenter.getGender()) ? R.drawable.icon_profile_female : R.drawable.icon_profile_male;
        PicassoImageHelper.loadUri(portraitUri).a(placeHolderResId).a(commenterPortraitImageView);

        groupNameTextView.setText(comment.getPost().getGroup().getName());

        postSubjectTextView.setText(adapter.context.getString(R.string.post_subject, comment.getPost().getSubject()));

        // Null or empty images hide both image views. Exactly one image uses the large view. Two
        // or more use the grid.
        if (comment.getImages() != null && comment.getImages().size() > 0) {

            if (comment.getImages().size() == 1) {

                imagesContainer.setVisibility(View.GONE);

                largeImageView.setVisibility(View.VISIBLE);

                // The single image uses the detail thumbnail and the crop transformation, whose
                // cache key is built from this same URL.
                PicassoImageHelper.loadUri(Uri.parse(ImagePathHelper.resolveImagePath(comment.getImages().get(0).getThumbNailForDetail())))
                        .b(2130837883).a(R.drawable.default45)
                        .a(adapter.imageWidth, 0)
                        .a(new SearchGroupPostCommentListAdapter$ViewHolder$3(this,comment)).a(largeImageView);
            } else {

                imagesContainer.setVisibility(View.VISIBLE);

                largeImageView.setVisibility(View.GONE);

                // Only as many grid children as there are images are shown. With 3 images and 6
                // children, children 0 to 2 load thumbnails and 3 to 5 are hidden. Images beyond
                // the child count are not shown.
                for (int i = 0; i < imagesContainer.getChildCount(); i++) {

                    ImageView imageView = (ImageView) imagesContainer.getChildAt(i);

                    if (i < comment.getImages().size()) {

                        imageView.setVisibility(View.VISIBLE);
                        PicassoImageHelper.loadUri(Uri.parse(ImagePathHelper.resolveImagePath(comment.getImages().get(i).getThumbNailForList())))
                                .b(2130837883).a(R.drawable.default45)
                                .a(imageView);
                    } else {

                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            imagesContainer.setVisibility(View.GONE);
            largeImageView.setVisibility(View.GONE);
        }
        likeTextView.setText(GroupCountHelper.formatCountShort(comment.getLikeCount()));

        // The icon follows isLiked on every bind, so a recycled row never keeps the previous
        // item's like state.
        if (comment.isLiked()) {

            likeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_red, 0, 0, 0);
        } else {

            likeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_gray, 0, 0, 0);
        }
    }

}
