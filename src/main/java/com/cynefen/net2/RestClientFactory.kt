/*
 * Builds Retrofit 1 service proxies from a RestAdapter that has a user-agent interceptor and an
 * error handler, with logging switched off. The named create methods differ only in which
 * BaseUrlHelper root URL they pass to createService and its JSON converter. createDefaultService
 * targets cvHost with a byte-array converter instead.
 */
package com.cynefen.net2

import com.cynefen.helper.image.BaseUrlHelper
import com.cynefen.utils.converter.ByteArrayConverter
import com.cynefen.utils.converter.JsonConverter
import retrofit.RestAdapter

object RestClientFactory {

    @JvmStatic
    fun <T> createService(clazz: Class<T>, endPoint: String): T {
        // Every call builds a new adapter; nothing is cached between calls.
        val builder = RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setRequestInterceptor(UserAgentInterceptor())
                .setConverter(JsonConverter())
                .setErrorHandler(ApiErrorHandler())
        builder.setLogLevel(RestAdapter.LogLevel.NONE)
        val restAdapter = builder.build()
        return restAdapter.create(clazz)
    }

    @JvmStatic
    public fun <T> createApiService(clazz: Class<T>): T {
        // The root URL is fetched at call time, so a service keeps whatever URL was set when it
        // was created.
        return createService(clazz, BaseUrlHelper.getApiRootUrl())
    }

    @JvmStatic
    public fun <T> createWwwApiService(clazz: Class<T>): T {
        return createService(clazz, BaseUrlHelper.getWWWApiRootUrl())
    }

    @JvmStatic
    public fun <T> createWwwRestApiService(clazz: Class<T>): T {
        return createService(clazz, BaseUrlHelper.getWWWRestApiRootUrl())
    }

    @JvmStatic
    public fun <T> createLiveApiService(clazz: Class<T>): T {
        return createService(clazz, BaseUrlHelper.getLiveApiRootUrl())
    }

    @JvmStatic
    public fun <T> createJobApiService(clazz: Class<T>): T {
        return createService(clazz, BaseUrlHelper.getJobApiRootUrl())
    }

    @JvmStatic
    public fun <T> createUploadApiService(clazz: Class<T>): T {
        return createService(clazz, BaseUrlHelper.getUploadApiRootUrl())
    }

    public fun <T> createDefaultService(clazz: Class<T>): T {
        val builder = RestAdapter.Builder()
                .setEndpoint(BaseUrlHelper.cvHost())
                .setRequestInterceptor(UserAgentInterceptor())
                .setConverter(ByteArrayConverter())
                .setErrorHandler(ApiErrorHandler())
        builder.setLogLevel(RestAdapter.LogLevel.NONE)
        val restAdapter = builder.build()
        return restAdapter.create(clazz)
    }
}
