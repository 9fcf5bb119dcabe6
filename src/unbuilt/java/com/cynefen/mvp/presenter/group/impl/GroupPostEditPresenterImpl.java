/*
 * Drives one compose screen in four modes, chosen by the launching Intent's action: a new post in
 * a group, an edit of a published post, a comment on a post, or a reply to a comment. handleIntent
 * must run first, because it sets actionType, targetId, the success event string and the
 * GroupPostEditApi that later calls use. For new posts and comments it also fills the view from a
 * stored draft through DraftLogic. restoreDraft packs the view's input and the shared images list
 * into a GroupPostInfo through fillPostInfo and sends it, and clearDraft stores the current input
 * as a draft.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.api.OkBaseApi;
import com.cynefen.api.group.GroupPostApi;
import com.cynefen.api.group.GroupPostEditApi;
import com.cynefen.api.group.net.OkCommentGroupPostApi;
import com.cynefen.api.group.net.OkModifyGroupPostApi;
import com.cynefen.api.group.net.OkNewGroupPostApi;
import com.cynefen.api.group.net.VolleyGroupPostApi;
import com.cynefen.dto.api.BaseValue;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.draft.GroupPostInfo;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.CommonHelper;
import com.cynefen.logic.DraftLogic;
import com.cynefen.mvp.presenter.group.GroupPostEditPresenter;
import com.cynefen.mvp.view.group.GroupPostEditView;
import com.cynefen.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupPostEditPresenterImpl implements GroupPostEditPresenter {

    GroupPostEditView view;
    /**
     * Images currently attached to the post, both local files and already published ones;
     * addImages, fillFromDraft and loadPost replace this list as a whole instead of editing it.
     */
    List<Image> images;
    DraftLogic draftLogic;
    /**
     * Published (non-local) images removed through addImage; only edit mode sends them, through
     * fillPostInfo.
     */
    private List<Image> deletedImages;
    /**
     * 1 new post, 2 edit, 3 comment, 4 reply; it stays 0 until handleIntent runs, and 0 matches no
     * case in clearDraft or fillPostInfo.
     */
    int actionType;
    String targetId;
    String successEvent;
    private String replyAuthor;
    private String replyContent;
    private String commentId;
    private GroupPostEditApi api;
    private String action;
    private String commentSubject;

    public GroupPostEditPresenterImpl(GroupPostEditView view) {
        this.view = view;
        images = new ArrayList<>();
        deletedImages = new ArrayList<>();
        // The constructor needs the CyneFenApplication instance to be available already.
        draftLogic = CyneFenApplication.getInstance().getLogicHelper().getDraftLogic();
    }


    /**
     * 根据不同的行为进行对应的UI初始化
     */
    @Override
    public void handleIntent(Intent intent) {
        // Kept so clearDraft can write it into the draft; a null action throws
        // NullPointerException at the String switch, and an unknown action reaches the default
        // case.
        action = intent.getAction();
        switch (intent.getAction()) {
            case "action_new":
                this.actionType = 1; // 新帖
                showTitleAndButton(R.string.publish_group_post, R.string.publish);
                this.targetId = intent.getStringExtra("extra_group_id");
                try {
                    // A new post's draft is keyed by group id; if it fails to load, the toast is
                    // shown and the form starts empty.
                    GroupPostInfo postInfo = draftLogic.getGroupDraft(targetId);
                    if (postInfo != null) {
                        fillFromDraft(postInfo);
                    }
                } catch (SQLException e) {
                    view.showToast(R.string.toast_load_draft_failure);
                }
                // The first argument is true for new and edit modes; comment and reply modes pass
                // false together with a quoted subject line.
                view.showPublishResult(true, null);
                this.successEvent = "event_group_post_success";
                this.api = new OkNewGroupPostApi(targetId);
                break;

            case "action_comment":
                this.actionType = 3; // 评论
                this.targetId = intent.getStringExtra("extra_post_id");
                try {
                    GroupPostInfo postInfo = draftLogic.loadGroupDraft(targetId);
                    if (postInfo != null) {
                        fillFromDraft(postInfo);
                        // A subject saved in the draft takes priority; the Intent extra is used
                        // when there is no draft or the load throws.
                        this.commentSubject = postInfo.getCommentSubject();
                    } else {
                        this.commentSubject = intent.getStringExtra("extra_post_subject");
                    }
                } catch (SQLException e) {
                    view.showToast(R.string.toast_load_draft_failure);
                    this.commentSubject = intent.getStringExtra("extra_post_subject");
                }
                showTitleAndButton(R.string.comment, R.string.publish);
                // For example, subject "Hello" becomes "Re：Hello", with a full-width colon.
                view.showPublishResult(false, "Re\uff1a" + commentSubject);
                this.successEvent = "event_group_post_comment_success";
                this.api = new OkCommentGroupPostApi(targetId);
                break;

            case "action_edit":
                this.actionType = 2; // 编辑
                showTitleAndButton(R.string.edit_post, R.string.save);
                view.showPublishResult(true, null);
                this.targetId = intent.getStringExtra("extra_post_id");
                // Edit mode reads no draft; the fetched post fills the view.
                loadPost(targetId);
                this.successEvent = "event_group_post_edit_success";
                this.api = new OkModifyGroupPostApi(targetId);
                break;
            case "action_reply":
                this.actionType = 4; // 回复
                this.replyAuthor = intent.getStringExtra("extra_comment_author");
                this.replyContent = intent.getStringExtra("extra_comment_content");
                // For example, author "A" and content "hi" give "@A：hi"; reply mode neither loads
                // nor saves a draft.
                String subject = "@" + replyAuthor
                        + "\uff1a" + replyContent;
                showTitleAndButton(R.string.reply, R.string.publish);
                view.showPublishResult(false, subject);
                this.targetId = intent.getStringExtra("extra_post_id");
                this.commentId = intent.getStringExtra("extra_comment_id");
                this.successEvent = "event_group_comment_reply_success";
                // A reply goes through the same comment API on the post id; the comment id travels
                // only in the quote prefix that fillPostInfo adds.
                this.api = new OkCommentGroupPostApi(targetId);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + intent.getAction());
        }
    }

    /**
     * 从草稿库填充帖子内容
     */
    private void fillFromDraft(GroupPostInfo postInfo) {
        // Only the subject and content are copied into a fresh GroupPost; images are replaced only
        // if the draft holds at least one path.
        GroupPost post = new GroupPost();
        post.setSubject(postInfo.getSubject());
        post.setContent(postInfo.getContent());
        view.showPost(post);

        List<String> localImages = postInfo.getImages();
        if (localImages != null && localImages.size() > 0) {
            images = Image.fromLocalImages(localImages);
            view.showImages(images);
        }

        saveDraft();

    }

    @Override
    public void saveDraft() {
        // Stores nothing itself: valid content clears the input, otherwise the keyboard is shown;
        // each change to the image list calls it.
        if (view.isContentValid()) {
            view.clearInput();
        } else {
            view.showKeyboard();
        }
    }

    @Override
    public void restoreDraft(GroupPostInfo postInfo) {
        // fillPostInfo changes the passed object and returns it, so the caller's object is changed
        // too.
        postInfo = fillPostInfo(postInfo);

        // The 30-character subject limit applies only to new and edited posts. Showing the error
        // stops here, before the request below.
        if ((actionType == 1 || actionType == 2) && postInfo.getSubject().length() > 30) {
            view.showError(CommonHelper.getFormattedString(R.string.subject_limit_error,
                    CommonHelper.getString(R.string.subject), 30));
            return;
        }

        // Here onSuccess only turns progress on, the server's JSON body is handled in onError with
        // result code 200 treated as published, and onComplete shows the failure toast.
        api.editPost(postInfo, new OkBaseApi.Callback() {
            @Override
            public void onSuccess() {
                view.showProgress(true);
            }

            @Override
            public void onError(String errorMsg) {
                // With no body, progress is hidden and no message is shown.
                if (null == errorMsg) {
                    view.showProgress(false);
                    return;
                }

                BaseValue response = JSON.parseObject(errorMsg, BaseValue.class);
                if (response.resultCode != 200) {
                    List causes = response.failureCauses;
                    // The failure causes are joined using the full-width comma and two empty
                    // strings as affixes.
                    String message = CommonUtils.joinWithAffixes(causes, "", "，", "");
                    view.showMessage(message);
                    view.showProgress(false);
                    return;
                }

                view.showToast(R.string.toast_publish_success);

                // Only new posts (draft keyed by group id) and comments (keyed by post id) have a
                // draft to delete.
                if (actionType == 1) { // 新帖
                    draftLogic.deleteGroupDraft(targetId);
                } else if (actionType == 3) { // 评论
                    draftLogic.deleteSceneDraft(targetId);
                }

                view.showProgress(false);
                // The mode's success event goes out after progress is hidden, then hideProgress
                // dismisses the draft dialog.
                EventBus.getDefault().d(successEvent);
                hideProgress();
            }

            @Override
            public void onComplete() {
                view.showToast(R.string.publish_failure);
                view.showProgress(false);
                hideProgress();
            }
        });
    }

    @Override
    public void clearDraft() {
        // The draft combines the view's input, the image list converted by Image.toLocalImages,
        // and the stored Intent action.
        GroupPostInfo postInfo = view.getPostInfo();
        postInfo.setImages(Image.toLocalImages(images));
        postInfo.setAction(action);

        try {
            // Edit mode saves nothing, and reply or an unset mode matches no case, yet the finally
            // block still dismisses the dialog.
            switch (actionType) {
                case 1: // 新帖
                    postInfo.setGroupId(targetId);
                    draftLogic.saveGroupDraft(postInfo);
                    view.showToast(R.string.draft_saved);
                    break;
                case 2: // 编辑
                    break;
                case 3: // 评论
                    postInfo.setPostId(targetId);
                    // This subject is what handleIntent reads back when the comment screen
                    // reopens.
                    postInfo.setCommentSubject(commentSubject);
                    draftLogic.updateGroupDraft(postInfo);
                    view.showToast(R.string.draft_saved);
                    break;
            }
        } catch (SQLException e) {
            view.showToast(R.string.draft_save_failure);
        } finally {
            view.dismissDraftDialog();
        }
    }

    /**
     * 加载帖子
     */
    public void loadPost(String postId) {
        // A separate Volley API held in a local variable, independent of the api field used for
        // publishing.
        GroupPostApi api = new VolleyGroupPostApi();
        view.showProgress(true);
        api.getPost(postId, new GroupPostApi.Callback() {
            @Override
            public void onSuccess(GroupPost post) {
                // The post's images are copied into a new list, so later edits do not change the
                // fetched post's list.
                images = new ArrayList<>(post.getImages());
                view.showPost(post);
                view.showImages(images);
                view.showProgress(false);
            }

            @Override
            public void onError(int errorCode, String message) {
                // On 404 the draft dialog is shown and progress is left on; any other error only
                // hides progress.
                if (errorCode == 404) {
                    view.showDraftDialog();
                } else {
                    view.showProgress(false);
                }
            }
        });
    }

    @Override
    public void submitPost() {
        // The picker is shown only while no image is attached.
        if (hasImages()) {
            view.showImages(images);
            view.hidePicker();
        } else {
            view.showPicker();
        }
    }

    public boolean hasImages() {
        return images != null && images.size() > 0;
    }

    @Override
    public List<Image> getImages() {
        // Returns the live list, not a copy.
        return images;
    }

    @Override
    public void addImages(List<Image> images) {
        // Keeps the caller's list by reference.
        this.images = images;
        saveDraft();
    }

    @Override
    public void removeImages(List<Image> images) {
        // Appends to the current list without checking for duplicates.
        this.images.addAll(images);
        saveDraft();
    }

    @Override
    public void addImage(Image image) {
        // The image must be in the list: otherwise indexOf returns -1 and remove(-1) throws
        // IndexOutOfBoundsException; the list and the view drop the same index.
        int index = images.indexOf(image);
        images.remove(index);
        view.removeImage(index);
        if (!image.isLocal()) { // 已发布图片，记录删除
            deletedImages.add(image);
        }
        saveDraft();
    }

    @Override
    public int getImageCount() {
        // Returns the mode number (1 to 4), not the size of the image list.
        return this.actionType;
    }

    @Override
    public boolean hasContent() {
        // True for the same two modes that have the 30-character subject limit.
        return actionType == 1 || actionType == 2;
    }


    public void hideProgress() {
        view.dismissDraftDialog();
    }

    private void showTitleAndButton(int title, int buttonText) {
        // R.string.image_count is always passed ahead of the title and button text.
        view.showImageCount(R.string.image_count, title, buttonText);
    }

    private GroupPostInfo fillPostInfo(GroupPostInfo postInfo) {
        // Every mode sends local image paths; edit mode also sends deleted published images, and
        // reply mode quotes the comment first.
        switch (actionType) {
            case 1: // 新帖
                postInfo.setImages(localImagePaths(images));
                break;
            case 2: // 编辑已发布的帖子
                postInfo.setImages(localImagePaths(images));
                postInfo.setDeletedImages(deletedImages);
                break;
            case 3: // 评论
                postInfo.setImages(localImagePaths(images));
                break;
            case 4: // 回复
                postInfo.setContent(quoteContent(postInfo.getContent()));
                postInfo.setImages(localImagePaths(images));
                break;
        }
        return postInfo;
    }

    private String quoteContent(String content) {
        // For example, commentId "42" and content "ok" give "[quote]42[/quote]ok"; a null
        // commentId appears as the text "null".
        return "[quote]" + commentId + "[/quote]" + content;
    }

    private List<String> localImagePaths(List<Image> images) {
        // Published images are dropped, so the list can be shorter than its starting capacity.
        ArrayList<String> paths = new ArrayList<>(images.size());
        for (Image image : images) {
            if (image.isLocal()) {
                paths.add(image.getPath());
            }
        }
        return paths;
    }
}
