package com.cynefen.mvp.presenter.group.impl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.holder.GroupCommentOperationHolder;
import com.cynefen.adapter.holder.GroupPostAuthorHolder;
import com.cynefen.adapter.holder.GroupPostImageHolder;
import com.cynefen.adapter.holder.GroupPostQuoteHolder;
import com.cynefen.adapter.holder.GroupPostTextHolder;
import com.cynefen.adapter.holder.GroupPostViewHolder;
import com.cynefen.api.group.GroupPostCommentItemApi;
import com.cynefen.api.group.net.VolleyGroupPostCommentItemApi;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostImageData;
import com.cynefen.dto.group.GroupPostQuote;
import com.cynefen.dto.group.GroupPostTextData;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.helper.CommonHelper;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.mvp.presenter.group.GroupCommentPresenter;
import com.cynefen.mvp.view.group.GroupCommentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Adapter and presenter in one class. It builds the items for a single comment (author, optional
 * quote, text and image parts, then the comment) and binds them.
 */
public class GroupCommentPresenterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupCommentOperationHolder.OnCommentOperatonClickListener, GroupPostImageHolder.OnClickImagePartListener, GroupCommentPresenter {

    private static final String TAG = GroupCommentPresenterImpl.class.getCanonicalName();

    // Text that is blank (spaces or tabs only) or a lone line break
    private static final Pattern BLANK_PATTERN = Pattern.compile("^[ \\t]*$|^<br/>$");

    private GroupPostComment currentComment;
    private List<GroupPostData> items;
    private LayoutInflater inflater;
    private GroupPostTagHandler tagHandler;
    private GroupCommentView view;

    private GroupPostCommentItemApi commentItemApi;

    private List<GroupPostViewHolder> holders;

    private String postId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupPostViewHolder) holder, position);
    }

    public GroupCommentPresenterImpl(BaseActivity activity, GroupCommentView view) {
        this.view = view;
        inflater = LayoutInflater.from(activity);
        tagHandler = new GroupPostTagHandler();
        commentItemApi = new VolleyGroupPostCommentItemApi();
        items = new ArrayList<>();
        holders = new ArrayList<>();
    }

    @Override
    public void handleIntent(Intent intent) {


        // extra_comment and extra_post_subject must be present; without them the calls below throw
        // a NullPointerException.
        this.currentComment = intent.getParcelableExtra("extra_comment");
        this.postId = intent.getStringExtra("extra_post_id");

        String subject = intent.getStringExtra("extra_post_subject");

        // Subjects longer than 10 characters are cut and end with an ellipsis
        int length = subject.length();
        String message = null;
        // For example, a 12-character subject becomes its first 10 characters plus "…". Subjects
        // of 10 characters or fewer are used whole.
        if (length > 10) {
            message = CommonHelper.getFormattedString(2131362372, subject.substring(0, 10) + "…");
        } else {
            message = CommonHelper.getFormattedString(2131362372, subject.substring(0, length));
        }

        view.showTitle(message);

        SocialProfile profile = currentComment.getCommenter();
        // The author item carries the comment's creation time and is always the first item.
        profile.setActionTime(currentComment.getCreatedAt());
        items.add(profile);

        String escapedReplyQuote = currentComment.getEscapedReplyQuote();
        if (!TextUtils.isEmpty(escapedReplyQuote)) {
            Spanned spannedReplyQuote = Html.fromHtml(escapedReplyQuote, null, tagHandler);
            GroupPostQuote groupPostQuote = new GroupPostQuote(spannedReplyQuote);
            items.add(groupPostQuote);
        }

        // The detail text holds an <img/> marker where each image goes
        String[] contentParts = currentComment.getEscapedDetail().split("<img/>", -1);
        List<Image> images = currentComment.getImages();

        // Text part i is followed by image i, e.g. "a<img/>b" with two images gives a, image 0, b,
        // image 1. Trailing empty parts are kept, so an image after the last text part is still
        // added.
        for (int i = 0; i < contentParts.length; i++) {
            String content = contentParts[i];
            if (!isBlank(content)) {
                Spanned spanned = Html.fromHtml(content, null, tagHandler);
                GroupPostTextData groupPostTextData = new GroupPostTextData(spanned);
                items.add(groupPostTextData);
            }
            if (images != null && images.size() > i) {
                GroupPostImageData groupPostImageData = new GroupPostImageData(images.get(i));
                items.add(groupPostImageData);
            }
        }

        // The comment itself is always the last item.
        items.add(currentComment);

        view.hideKeyboard();
    }

    @Override
    public void onImagePartClick(ImageView imageView, Image image) {
        // The cast requires getImages to return an ArrayList. indexOf gives -1 when the image is
        // not in the list.
        ArrayList<Image> imageList = (ArrayList<Image>) currentComment.getImages();
        String id = currentComment.getId();
        view.showImages(id, imageList, imageList.indexOf(image), imageView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's data type picks the case in createHolder. A type with no case makes
        // createHolder return null.
        return items.get(position).getDataType();
    }

    public GroupPostViewHolder createHolder(ViewGroup parent, int viewType) {
        GroupPostViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 213:
                view = inflater.inflate(2130903231, parent, false);
                holder = new GroupPostAuthorHolder(view);
                break;
            case 340347:
                view = inflater.inflate(2130903243, parent, false);
                holder = new GroupPostQuoteHolder(view);
                break;
            case 531:
                view = inflater.inflate(2130903245, parent, false);
                holder = new GroupPostTextHolder(view);
                break;
            case 48:
                view = inflater.inflate(2130903228, parent, false);
                holder = new GroupCommentOperationHolder(view, this);
                break;
            case 1470:
                view = inflater.inflate(2130903236, parent, false);
                holder = new GroupPostImageHolder(view, this.view.getTouchPoint(), this);
                break;
        }
        if (holder != null) {
            // Every created holder is kept in holders; onDestroy releases them.
            holders.add(holder);
            return holder;
        } else {
            return null;
        }
    }

    public void bindHolder(GroupPostViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        for (GroupPostViewHolder ph : holders) {
            ph.release();
        }
        holders.clear();
    }

    @Override
    public void onCreate() {
        // Releases every holder created so far.
        for (GroupPostViewHolder ph : holders) {
            ph.release();
        }
    }

    private boolean isBlank(String text) {
        return BLANK_PATTERN.matcher(text).matches();
    }

    @Override
    public void onCommentLikeToggled(final String id, final boolean liked) {
        view.hideKeyboard();
        // The like event is posted only on success. The error callback does nothing, so no event
        // follows a failed request.
        commentItemApi.getComment(id, new GroupPostCommentItemApi.Callback() {
            @Override
            public void onSuccess() {
                if (liked) {
                    EventBus.a().d(new GroupLikeEvent(id, "likeComment"));
                } else {
                    EventBus.a().d(new GroupLikeEvent(id, "cancelLikeComment"));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onCommentReply(GroupPostComment comment) {
        view.showReplyTo(comment, postId);
    }

}
