package com.cynefen.support.net2

import com.cynefen.net2.RestClientFactory
import kotlin.reflect.KProperty

/**
 * Property delegate `private val api: RestApi by ApiServiceDelegate()`: each access makes the
 * Retrofit service of the property's type on the api root (RestClientFactory.createApiService).
 */
class ApiServiceDelegate {
    inline operator fun <reified T> getValue(thisRef: Any?, property: KProperty<*>): T =
            RestClientFactory.createApiService(T::class.java)
}
