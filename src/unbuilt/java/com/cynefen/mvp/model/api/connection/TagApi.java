/*
 * Creates, renames and deletes tags, queries them by category, contact phone or friend id, and
 * counts the tags in a category. Every call returns an RxJava Observable. getTagsOfContact emits a
 * plain BaseValue rather than a TagsApiVO.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.tag.TagApiVo;
import com.cynefen.mv_.model.dto.connection.tag.TagCountApiVO;
import com.cynefen.mv_.model.dto.connection.tag.TagsApiVO;

import rx.Observable;

public interface TagApi {

    Observable<BaseValue> createTag(String name);

    Observable<TagApiVo> updateTag(String tagId, String name);

    Observable<BaseValue> deleteTag(String id);

    Observable<TagsApiVO> getTagsByCategory(String id, String name);

    Observable<BaseValue> getTagsOfContact(String phone);

    Observable<TagsApiVO> getTags(String category);

    Observable<TagsApiVO> getTagsOfFriend(String friendId);

    Observable<TagCountApiVO> getTagCount(String category);

}
