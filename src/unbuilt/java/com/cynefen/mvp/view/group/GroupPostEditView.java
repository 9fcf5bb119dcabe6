package com.cynefen.mvp.view.group;

import com.cynefen.dto.common.Image;
import com.cynefen.dto.draft.GroupPostInfo;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.mvp.view.BaseView;

import java.util.List;

/**
 * Post editor. showImageCount splits the count into local and imported images, with maxAmount as
 * the limit.
 */
public interface GroupPostEditView extends BaseView {

    /**
     * 发布帖子
     *
     * @param b 发布结果
     */
    void showPublishResult(boolean b, String description);

    /**
     * 显示帖子
     *
     * @param post
     */
    void showPost(GroupPost post);

    /**
     * 显示图片计数
     *
     * @param curLocalImages 当前图片数量
     * @param curImports 当前导入的图片数量
     * @param maxAmount 最大图片数量
     */
    void showImageCount(int curLocalImages, int curImports, int maxAmount);

    /**
     * 检正帖子内容的合法性
     *
     * @return 内容是否合法
     */
    boolean isContentValid();

    /**
     * 显示键盘
     */
    void showKeyboard();


    /**
     * 获取帖子信息
     *
     * @return 帖子信息
     */
    GroupPostInfo getPostInfo();

    /**
     * 显示选图界面
     */
    void showPicker();

    /**
     * 隐藏选图界面
     */
    void hidePicker();

    /**
     * 显示草稿箱对话框
     */
    void showDraftDialog();

    /**
     * Closes the dialog opened by showDraftDialog.
     */
    void dismissDraftDialog();

    /**
     * 显示图片列表
     *
     * @param data
     */
    void showImages(List<Image> data);

    /**
     * 删除图片
     *
     * @param position
     */
    void removeImage(int position);

    void clearInput();
}
