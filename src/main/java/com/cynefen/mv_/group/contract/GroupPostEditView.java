package com.cynefen.mv_.group.contract;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.mv_.common.view.IntentView;

import java.util.List;

/**
 * 话题编辑器UI接口
 */
public interface GroupPostEditView extends IntentView{

    /**
     * 添加一张图片
     * @param image 图片
     */
    void addImage(Image image);

    /**
     * 显示一组图片
     */
    void setImages(List<Image> images);

    /**
     * 在底部附加一组图片
     */
    void appendImages(List<Image> images);

    /**
     * 打开图片选择框
     */
    void showImageChooser();

    /**
     * 视图是否包含图片
     */
    boolean hasImages();

    /**
     * Returns the images the view holds now. setImages replaces that set, while appendImages adds
     * to its end.
     */
    List<Image> getImages();

    /**
     * 获取图片数量
     */
    int getImageCount();

    /**
     * 恢复草稿内容
     * @param postInfo 草稿内容
     */
    void restoreDraft(GroupPostInfo postInfo);

    /**
     * 显示发布中视图
     */
    void showPublishing();

    /**
     * 隐藏发布中视图
     */
    void hidePublishing();
}
