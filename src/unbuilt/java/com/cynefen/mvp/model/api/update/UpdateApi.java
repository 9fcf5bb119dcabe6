/*
 * Declares one argument-free update check that emits UpdateInfoApiVO.
 */
package com.cynefen.mvp.model.api.update;

import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;

public interface UpdateApi {
    rx.Observable<UpdateInfoApiVO> checkUpdate();
}
