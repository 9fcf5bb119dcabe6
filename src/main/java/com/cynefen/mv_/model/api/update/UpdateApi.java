/*
 * Declares checking for an app update, returning the server's update info as an Observable.
 */
package com.cynefen.mv_.model.api.update;

import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;

import rx.Observable;

public interface UpdateApi {

    Observable<UpdateInfoApiVO> checkUpdate();

}
