/*
 * Rx contract that changes a post's state by id: publish, hide or delete. Each call emits a
 * BaseValue.
 */
package com.cynefen.mvp.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupPostStateApi {

    Observable<BaseValue> publishPost(String postId);

    Observable<BaseValue> hidePost(String postId);

    Observable<BaseValue> deletePost(String postId);
}
