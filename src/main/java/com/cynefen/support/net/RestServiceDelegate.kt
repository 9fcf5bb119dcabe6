package com.cynefen.support.net

import com.cynefen.net2.RestClientFactory
import kotlin.reflect.KProperty

/**
 * Property delegate `private val api: RestApi by RestServiceDelegate()`: each access makes the
 * Retrofit service of the property's type on the live api root (RestClientFactory.createLiveApiService).
 */
class RestServiceDelegate {
    inline operator fun <reified T> getValue(thisRef: Any?, property: KProperty<*>): T =
            RestClientFactory.createLiveApiService(T::class.java)
}
