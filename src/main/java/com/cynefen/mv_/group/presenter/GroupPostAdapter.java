/*
 * Builds the rows for one comment's detail screen from an Intent and serves them to a
 * RecyclerView. handleIntent flattens the comment into an ordered list: the commenter profile, an
 * optional reply quote, the detail text split at image markers with each image placed after the
 * text part at the same index, and last the comment itself as an action bar. getItemViewType
 * passes each item's data type to onCreateViewHolder, which picks the layout and holder, and
 * onBindViewHolder hands the item to that holder. Like and reply taps come back through
 * onLikeClick and onCommentClick. handleIntent must run first, because those handlers read the
 * comment and postId it stores.
 */
package com.cynefen.mv_.group.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.R;
import com.cynefen.adapter.holder.group.CommentLikeHolder;
import com.cynefen.adapter.holder.group.GroupPostImageViewHolder;
import com.cynefen.adapter.holder.group.GroupPostQuoteViewHolder;
import com.cynefen.adapter.holder.group.GroupPostTextViewHolder;
import com.cynefen.adapter.holder.group.GroupPostViewHolder;
import com.cynefen.adapter.holder.group.ProfileHolder;
import com.cynefen.data.common.Image;
import com.cynefen.event.LikeEvent;
import com.cynefen.mv_.model.api.group.GroupPostLikeApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostCommentItemApi;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostImageData;
import com.cynefen.mv_.model.dto.group.GroupPostQuote;
import com.cynefen.mv_.model.dto.group.GroupPostTextData;
import com.cynefen.mv_.group.contract.GroupCategoryView;
import com.cynefen.mv_.group.ui.GroupCommentDialogView;
import com.cynefen.text2.SafeUrlSpan;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Adapter of comment detail
 */

public class GroupPostAdapter extends RecyclerView.Adapter<GroupPostViewHolder> implements
        CommentLikeHolder.OnCommentActionListener,
        GroupPostImageViewHolder.ImageClickListener,
        GroupCategoryView {

    private GroupCommentDialogView view;

    private LayoutInflater inflater;

    /**
     * Row data in display order, where the index is the adapter position. handleIntent only
     * appends, so calling it twice repeats every row.
     */
    private List<GroupPostData> items;

    /**
     * Every holder created, kept so that release can reach them. Holders are added here and never
     * removed.
     */
    private List<GroupPostViewHolder> holders;

    private SpannableTagHandler textParser;

    /**
     * Set by handleIntent from the "extra_comment" parcelable; onImageClick reads its image list.
     */
    private GroupPostComment comment;

    /**
     * Set by handleIntent and forwarded by onCommentClick to replyComment.
     */
    private String postId;

    private ActivityLifecycleProvider lifecycleProvider;

    private GroupPostLikeApi commentItemApi;

    // blank line or a single line break
    private static final Pattern MENTION_PATTERN = Pattern.compile("^[ \\t]*$|^<br/>$");

    public GroupPostAdapter(BaseActivity activity, GroupCommentDialogView view, ActivityLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.inflater = LayoutInflater.from(activity);
        this.textParser = new SpannableTagHandler();
        this.commentItemApi = new RetrofitGroupPostCommentItemApi();
        this.items = new ArrayList<>();
        this.holders = new ArrayList<>();
    }

    @Override
    public void handleIntent(Intent intent) {
        comment = intent.getParcelableExtra("extra_comment");
        postId = intent.getStringExtra("extra_post_id");
        String postSubject = intent.getStringExtra("extra_post_subject");
        String text;
        // Subjects longer than 10 characters are cut: a 14-character subject becomes its first 10
        // characters plus an ellipsis, while a 6-character one is used whole.
        int postSubjectLength = postSubject.length();
        if (postSubjectLength > 10) {
            text = StringResources.getString(R.string.text_return_to_xxx_post, postSubject.substring(0, 10) + "…");
        } else {
            text = StringResources.getString(R.string.text_return_to_xxx_post, postSubject.substring(0, postSubjectLength));
        }
        // The finished return label is handed to the view through showError.
        view.showError(text);

        SocialProfile commenter = comment.getCommenter();
        // The profile row shows the comment's creation time as its action time. This changes the
        // profile object that the comment holds.
        commenter.setActionTime(comment.getCreatedAt());
        items.add(commenter);

        String escapedReplyQuote = comment.getEscapedReplyQuote();
        // A null or empty quote adds no row.
        if (!TextUtils.isEmpty(escapedReplyQuote)) {
            CharSequence quoteText = SafeUrlSpan.fromHtml(escapedReplyQuote, null, textParser);
            GroupPostQuote groupPostQuote = new GroupPostQuote(quoteText);
            items.add(groupPostQuote);
        }

        // The -1 limit keeps trailing empty parts, so "A<img/>B<img/>" gives ["A", "B", ""] and
        // the loop can reach index 2 for a third image.
        String[] parts = comment.getEscapedDetail().split("<img/>", -1);
        List<Image> images = comment.getImages();
        // Part i is followed by image i. A blank part is skipped but its image still gets a row,
        // and images at an index of parts.length or more get no row.
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (!isBlankText(part)) {
                CharSequence text2 = SafeUrlSpan.fromHtml(part, null, textParser);
                GroupPostTextData postTextData = new GroupPostTextData(text2);
                items.add(postTextData);
            }
            if (images != null && images.size() > i) {
                items.add(new GroupPostImageData(images.get(i)));
            }
        }
        // The comment itself goes last and becomes the like and reply bar.
        items.add(comment);

        view.refresh();
    }

    @Override
    public void onImageClick(ImageView anchorView, Image defaultImage) {
        ArrayList<Image> images = (ArrayList<Image>) comment.getImages();
        // indexOf compares with equals; an image that is not in the list gives -1 as the
        // selection.
        int selection = images.indexOf(defaultImage);
        view.showImagePreview(comment.getId(), images, selection, anchorView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's data type serves as both the view type and the switch key in
        // onCreateViewHolder.
        return items.get(position).getDataType();
    }

    @Override
    public GroupPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupPostViewHolder holder;
        switch (viewType) {
            case GroupPostData.TYPE_AUTHOR_PART:
                View authorView = inflater.inflate(R.layout.item_group_post_author_part, parent, false);
                holder = new ProfileHolder(authorView);
                break;
            case GroupPostData.TYPE_TEXT_PART:
                View textView = inflater.inflate(R.layout.item_group_post_text_part, parent, false);
                holder = new GroupPostTextViewHolder(textView);
                break;
            case GroupPostData.TYPE_IMAGE_PART:
                View imageView = inflater.inflate(R.layout.item_group_post_image_part, parent, false);
                // Image holders get the view's anchor point and this adapter as their
                // ImageClickListener, so taps reach onImageClick.
                holder = new GroupPostImageViewHolder(imageView, view.getAnchorPoint(), this);
                break;
            case GroupPostData.TYPE_COMMENT_WITH_IMAGE:
                View likeView = inflater.inflate(R.layout.item_group_comment_operation_bar_part, parent, false);
                // The action bar holder reports like and reply taps back to onLikeClick and
                // onCommentClick.
                holder = new CommentLikeHolder(likeView, this);
                break;
            case GroupPostData.TYPE_QUOTE_PART:
                View quoteView = inflater.inflate(R.layout.item_group_post_quote_part, parent, false);
                holder = new GroupPostQuoteViewHolder(quoteView);
                break;
            default:
                return null;
        }
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupPostViewHolder holder, int position) {
        // Binding is left to the holder, which receives the item that matches its view type.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        // Releases every holder created so far, whether or not it is currently bound.
        for (GroupPostViewHolder holder : holders) {
            holder.release();
        }
    }

    private boolean isBlankText(String htmlString) {
        // matches needs the whole string to fit. "  ", "<br/>" and the empty string count as
        // blank, while " <br/>" and "<br/><br/>" are kept as text.
        return MENTION_PATTERN.matcher(htmlString).matches();
    }

    @Override
    public void onLikeClick(final String commentId, final boolean liked) {
        // The view is refreshed before the request is sent, not after its result. The subscription
        // is dropped when the activity is destroyed, so a late result posts no event.
        view.refresh();
        commentItemApi.likeGroupPost(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        // liked selects the action string posted with the comment id. A failure
                        // posts nothing and only shows a warning.
                        if (liked) {
                            EventBus.getDefault().post(new LikeEvent(commentId, "likeComment"));
                        } else {
                            EventBus.getDefault().post(new LikeEvent(commentId, "cancelLikeComment"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void onCommentClick(GroupPostComment comment) {
        // Replies use the postId stored by handleIntent.
        view.replyComment(comment, postId);
    }

}
