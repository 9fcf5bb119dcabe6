/*
 * Sets a note text for the friend with the given id and emits a BaseValue result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface FriendNoteApi {

    Observable<BaseValue> setFriendNote(String friendId, String friendNote);

}
