/*
 * Rx map step that pulls the intent list out of an IntentionApiVO; the result may be null.
 */
package com.cynefen.mv_.career.presenter

import com.cynefen.mv_.model.dto.Intention
import com.cynefen.mv_.model.dto.IntentionApiVO

object IntentionListExtractor : rx.functions.Func1<IntentionApiVO, List<Intention>?> {

    override fun call(vo: IntentionApiVO): List<Intention>? {
        return vo.intent
    }

}
