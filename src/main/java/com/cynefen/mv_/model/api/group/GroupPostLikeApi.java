/*
 * Declares liking a group post by id, returning a BaseValue Observable.
 */
package com.cynefen.mv_.model.api.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface GroupPostLikeApi {

    Observable<BaseValue> likeGroupPost(String postId);

}
