package com.cynefen.support.net2

import com.cynefen.net2.RestClientFactory
import kotlin.reflect.KProperty

/**
 * Property delegate `private val api: Api by WwwApiDelegate()`: each access makes the Retrofit
 * service of the property's type on the www api root (RestClientFactory.createWwwApiService).
 */
class WwwApiDelegate {
    inline operator fun <reified T> getValue(thisRef: Any?, property: KProperty<*>): T =
            RestClientFactory.createWwwApiService(T::class.java)
}
