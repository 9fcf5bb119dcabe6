/*
 * Supplies a read-only delegated property that returns the native mapping patterns stored under
 * the delegate's key in the application's AppPatterns map.
 */
package com.cynefen.g.settings

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.dto.config.AppPatterns
import com.cynefen.mv_.model.dto.config.NativeMappingPattern
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 加载Native映射规则
 */
class NativeMappingDelegate(private val name: String): ReadOnlyProperty<Any?, List<NativeMappingPattern>> {

    /**
     * The reference is taken once, when the delegate is built, so a later reassignment of the
     * application's appPatterns is not picked up here.
     */
    private val appPatterns: AppPatterns? = CynefenApplication.getInstance().appPatterns

    private fun lookupMappingPatterns(key: String): List<NativeMappingPattern> {
        // A missing config, a missing map or an unknown key all give an empty list.
        return appPatterns?.nativeMappingPatternsMap?.get(key)?:emptyList()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): List<NativeMappingPattern> {
        return lookupMappingPatterns(name)
    }
}
