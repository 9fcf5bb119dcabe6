package com.cynefen.mv_.group.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.group.contract.GroupPostEditView;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupPostDraftApi;
import com.cynefen.mv_.model.api.group.net.GroupNewPostApi;
import com.cynefen.mv_.model.api.group.net.GroupPostCommentApi;
import com.cynefen.mv_.model.api.group.net.GroupPostEditApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostApi;
import com.cynefen.mv_.model.database.DraftStore;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.utils.CommonUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The post editor's presenter: a new post (1), an edit of a published post (2), a comment (3) or
 * a reply to a comment (4), with the images, the drafts of new posts and comments, and the
 * publishing. Written from GroupPostEditActivity's calls after the older version's editor
 * presenter, on the program's publish apis and draft store.
 */
public class GroupPostEditPresenterImpl implements GroupPostEditView {

    private com.cynefen.mv_.group.ui.GroupPostEditView view;
    private DraftStore draftStore;
    private List<Image> images = new ArrayList<>();
    /**
     * Published images the user removed; only an edit (2) sends them.
     */
    private List<Image> deletedImages = new ArrayList<>();
    private int mode;
    private String action;
    private String targetId;
    private String successEvent;
    private String commentId;
    private String commentSubject;
    private GroupPostDraftApi api;

    public GroupPostEditPresenterImpl(com.cynefen.mv_.group.ui.GroupPostEditView view) {
        this.view = view;
        this.draftStore = CynefenApplication.getInstance().getLogicHelper().getContactStore();
    }

    @Override
    public void handleIntent(Intent intent) {
        action = intent.getAction();
        switch (action) {
            case "action_new":
                mode = 1;
                view.showUploadProgress(R.string.cancel, R.string.publish_group_post, R.string.publish);
                targetId = intent.getStringExtra("extra_group_id");
                view.showResult(true, null);
                fillFromDraft(draftStore.getDraft(targetId));
                successEvent = "event_group_post_success";
                api = new GroupNewPostApi(targetId);
                break;
            case "action_comment":
                mode = 3;
                targetId = intent.getStringExtra("extra_post_id");
                GroupPostInfo draft = draftStore.findDraft(targetId);
                commentSubject = draft != null ? draft.getCommentSubject() : intent.getStringExtra("extra_post_subject");
                view.showUploadProgress(R.string.cancel, R.string.comment, R.string.publish);
                view.showResult(false, "Re\uff1a" + commentSubject);
                fillFromDraft(draft);
                successEvent = "event_group_post_comment_success";
                api = new GroupPostCommentApi(targetId);
                break;
            case "action_edit":
                mode = 2;
                view.showUploadProgress(R.string.cancel, R.string.edit_post, R.string.save);
                view.showResult(true, null);
                targetId = intent.getStringExtra("extra_post_id");
                loadPost(targetId);
                successEvent = "event_group_post_edit_success";
                api = new GroupPostEditApi(targetId);
                break;
            case "action_reply":
                mode = 4;
                // For example, author "A" and content "hi" give "@A：hi".
                String subject = "@" + intent.getStringExtra("extra_comment_author")
                        + "\uff1a" + intent.getStringExtra("extra_comment_content");
                view.showUploadProgress(R.string.cancel, R.string.reply, R.string.publish);
                view.showResult(false, subject);
                targetId = intent.getStringExtra("extra_post_id");
                commentId = intent.getStringExtra("extra_comment_id");
                successEvent = "event_group_comment_reply_success";
                api = new GroupPostCommentApi(targetId);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
        // Publish is enabled only while the editor holds a valid post, from the moment it opens.
        updateImageView();
    }

    private void fillFromDraft(GroupPostInfo postInfo) {
        if (postInfo == null) {
            return;
        }
        GroupPost post = new GroupPost();
        post.setSubject(postInfo.getSubject());
        post.setContent(postInfo.getContent());
        view.showPost(post);
        List<String> localImages = postInfo.getImages();
        if (localImages != null && localImages.size() > 0) {
            images = Image.fromLocalImages(localImages);
            view.showImages(images);
        }
        updateImageView();
    }

    private void loadPost(String postId) {
        view.setLoading(true);
        new RetrofitGroupPostApi().getGroupPost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupPost>() {
                    @Override
                    public void call(GroupPost post) {
                        // A copy, so removing an image here leaves the post's own list alone.
                        images = new ArrayList<>(post.getImages());
                        view.showPost(post);
                        view.showImages(images);
                        view.setLoading(false);
                        updateImageView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setLoading(false);
                        // A post that is gone (404) gets the "deleted" dialog that closes the editor.
                        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                                && ((RetrofitError) throwable).getResponse().getStatus() == 404) {
                            view.saveDraft();
                        } else {
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        }
                    }
                });
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public boolean isSubjectEditable() {
        return mode == 1 || mode == 2;
    }

    @Override
    public List<Image> getImages() {
        return images;
    }

    @Override
    public void addImages(List<Image> images) {
        this.images.addAll(images);
        updateImageView();
    }

    @Override
    public void setImages(List<Image> images) {
        this.images = images;
        updateImageView();
    }

    @Override
    public void removeImage(Image image) {
        int index = images.indexOf(image);
        images.remove(index);
        view.removeImage(index);
        // Only published images are recorded for deletion; local ones just drop out.
        if (!image.isLocal()) {
            deletedImages.add(image);
        }
        updateImageView();
    }

    @Override
    public void onAddImages() {
        if (images != null && images.size() > 0) {
            view.showImages(images);
            view.hideLoading();
        } else {
            view.publish();
        }
    }

    /**
     * The send button is enabled only while the editor holds something that can be sent.
     */
    @Override
    public void updateImageView() {
        if (view.isValid()) {
            view.finishEditing();
        } else {
            view.clearContent();
        }
    }

    /**
     * Leaving a new post or a comment keeps what was written as a draft, then closes the editor.
     */
    @Override
    public void saveDraft() {
        GroupPostInfo postInfo = view.getDraftInfo();
        postInfo.setImages(Image.toLocalImages(images));
        postInfo.setAction(action);
        try {
            if (mode == 1) {
                postInfo.setGroupId(targetId);
                draftStore.save(postInfo);
                view.showToastRes(R.string.draft_saved);
            } else if (mode == 3) {
                postInfo.setPostId(targetId);
                postInfo.setCommentSubject(commentSubject);
                draftStore.update(postInfo);
                view.showToastRes(R.string.draft_saved);
            }
        } catch (SQLException e) {
            view.showToastRes(R.string.draft_save_failure);
        }
        view.showLoading();
    }

    @Override
    public void submit(GroupPostInfo postInfo) {
        fillPostInfo(postInfo);
        if ((mode == 1 || mode == 2) && postInfo.getSubject() != null && postInfo.getSubject().length() > 30) {
            view.showWarning(CynefenApplication.getInstance().getString(R.string.subject_limit_error,
                    CynefenApplication.getInstance().getString(R.string.subject), 30));
            return;
        }
        api.publishGroupPost(postInfo, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                // The request has started.
                view.setLoading(true);
            }

            @Override
            public void onResult(String result) {
                view.setLoading(false);
                BaseValue response = JSON.parseObject(result, BaseValue.class);
                if (response.resultCode != 200) {
                    view.showWarning(CommonUtils.joinWithAffixes(response.failureCauses, "", "\uff0c", ""));
                    return;
                }
                view.showToastRes(R.string.toast_publish_success);
                if (mode == 1) {
                    draftStore.delete(targetId);
                } else if (mode == 3) {
                    draftStore.clearDraft(targetId);
                }
                EventBus.getDefault().post(successEvent);
                view.showLoading();
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }

            @Override
            public void onFailure(String message) {
                view.setLoading(false);
                view.showToastRes(R.string.publish_failure);
            }
        });
    }

    /**
     * Only local images are sent (published ones are already on the server); an edit also sends
     * the removed ones, and a reply quotes the comment it answers.
     */
    private void fillPostInfo(GroupPostInfo postInfo) {
        List<String> paths = new ArrayList<>();
        for (Image image : images) {
            if (image.isLocal()) {
                paths.add(image.getPath());
            }
        }
        postInfo.setImages(paths);
        if (mode == 2) {
            postInfo.setDeletedImages(deletedImages);
        } else if (mode == 4) {
            postInfo.setContent("[quote]" + commentId + "[/quote]" + postInfo.getContent());
        }
    }
}
