/*
 * Adding, removing and deleting tags answer with a BaseValue, while reads return tag lists, one
 * tag update or a tag count. The listing calls getTagsOf and getRecommendedTags take a nextToken
 * string for paging.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.tag.TagApiVo;
import com.cynefen.mv_.model.dto.connection.tag.TagCountApiVO;
import com.cynefen.mv_.model.dto.connection.tag.TagsApiVO;

import rx.Observable;

public interface TagApi {
    /**
     * 添加标签
     */
    public Observable<BaseValue> addTag(String tagName);
    public Observable<TagApiVo> getTagUpdate(String rootId,String updatedAt);
    public Observable<BaseValue> deleteTag(String tagId);
    public Observable<TagsApiVO> getTagsOf(String userId,String nextToken);
    public Observable<BaseValue> removeTag(String tagName);
    public Observable<TagsApiVO> getTags(String tagId);
    public Observable<TagsApiVO> getRecommendedTags(String nextToken);
    public Observable<TagCountApiVO> getTagCount(String tagId);

}
