package com.cynefen.g.settings

/**
 * 构造Preference Delegate的工厂
 */
object PreferenceDelegateFactory{

    /**
     * 创建一个Preference Delegate， 用于读写Preferences
     *
     * @param default Perference中取值不到的时候返回的默认值
     * @param name Preference的Key值
     */
    fun <T : Any> create(name: String, default: T): PreferenceDelegate<T>{
        // The T : Any bound keeps null defaults out, because the read and write dispatch needs a
        // runtime type.
        return PreferenceDelegate(name, default)
    }

}
