/*
 * Adds search by optional keyword, keyword setting and reset to intent handling.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView

interface CareerSearchPresenter : IntentView {

    fun search(keyword : String?)

    fun setKeyword(keyword: String)

    fun reset()
}
