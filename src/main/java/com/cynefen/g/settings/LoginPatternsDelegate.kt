/*
 * Supplies a read-only delegated property that turns the login URL patterns from the application's
 * AppPatterns into compiled regex Pattern objects.
 */
package com.cynefen.g.settings

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.dto.config.AppPatterns
import java.util.regex.Pattern
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 加载站点中哪些URL地址在App中属于登录地址。
 */
class LoginPatternsDelegate(private val name: String): ReadOnlyProperty<Any?, List<Pattern>> {

    private val appPatterns: AppPatterns? = CynefenApplication.getInstance().appPatterns

    override fun getValue(thisRef: Any?, property: KProperty<*>): List<Pattern> {
        // Only the "app_login_patterns" key gives patterns. Blank entries are skipped, a missing
        // config or list gives an empty list, and each read compiles the patterns again.
        return when(name) {
            "app_login_patterns" -> appPatterns?.appLoginPattern?.mapNotNull { pattern -> if(pattern.isNotBlank()) Pattern.compile(pattern) else null}?:emptyList()

            else -> emptyList()
        }
    }
}
