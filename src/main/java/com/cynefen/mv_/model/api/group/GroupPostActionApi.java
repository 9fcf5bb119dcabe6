/*
 * Declares like, unlike and collect for a post id, each returning a BaseValue Observable.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupPostActionApi {

    Observable<BaseValue> likePost(String postId);

    Observable<BaseValue> unlikePost(String postId);

    Observable<BaseValue> collectPost(String postId);

}
