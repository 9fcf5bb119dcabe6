/*
 * A view contract with one callback that is handed a URL to handle.
 */
package com.cynefen.module

interface BaseView{
    fun handleUrl(url:String)
}
