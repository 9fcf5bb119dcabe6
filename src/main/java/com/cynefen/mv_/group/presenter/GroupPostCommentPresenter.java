/*
 * Handles actions on a post comment for an image-oriented view; showing a comment image, delete
 * and refresh mostly forward to the view. Reply builds an action_reply Intent carrying the post
 * id, comment id, author name and a shortened quote, and hands it to the reply router. Only the
 * two-argument constructor sets that router. Delete notifies the view, then sends a request off
 * the main thread whose result is ignored and whose error is only logged.
 */
package com.cynefen.mv_.group.presenter;

import android.content.Intent;
import android.widget.ImageView;

import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.group.ui.GroupImageView;
import com.cynefen.mv_.model.api.group.GroupPostLikeApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostCommentItemApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupPostCommentPresenter implements com.cynefen.mv_.group.contract.GroupImageView {

    private GroupImageView view;
    private GroupPostLikeApi api;
    /**
     * Null when built with the one-argument constructor, in which case reply does nothing.
     */
    private GroupPostDetailView replyRouter;

    public GroupPostCommentPresenter(GroupImageView view){
        this.view=view;
        api=new RetrofitGroupPostCommentItemApi();
    }
    public GroupPostCommentPresenter(GroupImageView view, GroupPostDetailView replyRouter) {
        this.view = view;
        this.replyRouter = replyRouter;
        api = new RetrofitGroupPostCommentItemApi();
    }
    @Override
    public void showCommentImage(int index,ImageView imageView) {
        view.loadImage(index,imageView);
    }

    @Override
    public void reply(String pid,GroupPostComment groupPostComment) {
        if (replyRouter != null) {
            Intent intent = new Intent("action_reply");
            intent.putExtra("extra_post_id", pid);
            intent.putExtra("extra_comment_id", groupPostComment.getId());
            intent.putExtra("extra_comment_author", groupPostComment.getCommenter().getName());

            // quoted content is cut to at most 50 characters
            String content = "";
            // A null reply content leaves the empty string. For example, 80 characters become the
            // first 50, while 30 characters pass through unchanged.
            if (groupPostComment.getEscapedReplyContent() == null) {
            } else if (groupPostComment.getEscapedReplyContent().length() > 50) {
                content = groupPostComment.getEscapedReplyContent().substring(0, 50);
            } else {
                content = groupPostComment.getEscapedReplyContent();
            }
            intent.putExtra("extra_comment_content", content);
            intent.setAction("action_reply");
            replyRouter.openIntent(intent);
        }
    }

    /**
     * The view is told with the comment id before the request starts. This chain has no lifecycle
     * binding, success runs an empty handler, and an error is written to Timber.
     */
    @Override
    public void deleteComment(String commentId) {
        view.loadUrl(commentId);
        api.likeGroupPost(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        handleResult(baseValue);
                    }

                    public void handleResult(BaseValue voidApiValue) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        timber.log.Timber.e(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void refresh() {
       view.clearImages();
    }

}
