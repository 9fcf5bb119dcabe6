/*
 * Backs a read-write Kotlin property with one key in the default SharedPreferences. Reads go
 * through readPreference and writes through writePreference. Both pick the typed getter or putter
 * from the runtime type of the value. Only Long, String, Int, Boolean and Float are handled, and
 * any other type throws IllegalArgumentException.
 */
package com.cynefen.g.settings

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.cynefen.CynefenApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 一个Preference委托
 *
 * @param defaultValue 假如找不到对应的Preference，返回的默认值
 * @param name Preference 的key 值
 */
class PreferenceDelegate<T>(private val name: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    /**
     * Preferences
     */
    val prefs: SharedPreferences by lazy {
        // Created lazily on first access, so the application instance must exist before the
        // property is first read or written.
        PreferenceManager.getDefaultSharedPreferences(CynefenApplication.getInstance())
    }

    /**
     * 获取Preferences中的数据
     *
     * @param key 参数的Key
     * @param default 如果对应不到参数，设置的默认值
     */
    private fun <U> readPreference(key: String, default: U): U {
        with(prefs) {
            // The default value decides which getter is used, and a null default matches no branch
            // and throws. If a value of another type is already stored under the same key, the
            // SharedPreferences getter throws ClassCastException.
            val res: Any = when(default) {
                is Long -> getLong(key, default)
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Boolean -> getBoolean(key, default)
                is Float -> getFloat(key, default)
                else -> {
                    throw IllegalArgumentException("This type can be saved into Preferences")
                }
            }
            @Suppress("UNCHECKED_CAST")
            return res as U
        }
    }

    /**
     * 向Preferences中存数据
     *
     * @param key 参数的key
     * @param value 参数的值
     */
    private fun <U> writePreference(key: String, value: U) {
        // Each putter returns the Editor, so apply() saves asynchronously. A null value matches no
        // branch and throws before anything is written.
        with(prefs.edit()) {
            when(value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> {
                    throw IllegalArgumentException("This type can be saved into Preferences")
                }
            }.apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readPreference(name, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writePreference(name, value)
    }
}
