/*
 * Supplies a read-only delegated property that returns the WebView login API address from the
 * application's AppPatterns, or a supplied default when none is configured.
 */
package com.cynefen.g.settings

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.dto.config.AppPatterns
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 加载用于WebView登录的后台接口地址
 */
class WebviewLoginApiDelegate(private val name: String, private val defaultValue: String): ReadOnlyProperty<Any?, String> {

    private val appPatterns: AppPatterns? = CynefenApplication.getInstance().appPatterns

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        // Only "webview_login_api" is recognised. Any other name returns the literal text "key not
        // found", not the default.
        return when(name){
            "webview_login_api" -> appPatterns?.webviewLoginApi?:defaultValue
            else -> "key not found"
        }
    }

}
