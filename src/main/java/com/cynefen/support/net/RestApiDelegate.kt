package com.cynefen.support.net

import com.cynefen.net2.RestClientFactory
import kotlin.reflect.KProperty

/**
 * Property delegate `private val api: RestApi by RestApiDelegate()`: each access makes the Retrofit
 * service of the property's type on the job api root (RestClientFactory.createJobApiService).
 */
class RestApiDelegate {
    inline operator fun <reified T> getValue(thisRef: Any?, property: KProperty<*>): T =
            RestClientFactory.createJobApiService(T::class.java)
}
