package com.cynefen.mvp.presenter.group;

import com.cynefen.dto.common.Image;
import com.cynefen.dto.draft.GroupPostInfo;
import com.cynefen.mvp.presenter.common.IntentHandlerPresenter;

import java.util.List;

/**
 * 编辑群帖子界面Presenter接口
 */
public interface GroupPostEditPresenter extends IntentHandlerPresenter {

    /**
     * 同步编辑器中添加的图片
     * @param image 添加的图片
     */
    void addImage(Image image);

    /**
     * 同步编辑器中删除的图片
     * @param images 删除的图片
     */
    void removeImages(List<Image> images);

    /**
     * 恢复草稿时
     * @param draft 草稿箱中的草稿
     */
    void restoreDraft(final GroupPostInfo draft);

    /**
     * 加载编辑器中的图片时
     * @param images 加载的图片
     */
    void addImages(List<Image> images);

    /**
     * 提交帖子
     */
    void submitPost();

    /**
     * 保存草稿
     */
    void saveDraft();

    /**
     * 清除草稿
     */
    void clearDraft();

    /**
     * 编辑器所含图片的数量
     * @return 图片数量
     */
    int getImageCount();

    /**
     * 是否含有可编辑的内容
     * @return 是否含有可编辑的内容
     */
    boolean hasContent();

    /**
     * 获得编辑器中的图片
     * @return 图片列表
     */
    List<Image> getImages();
}
