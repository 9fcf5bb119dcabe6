/*
 * Uploads files with the Qiniu UploadManager after asking the backend, over Retrofit, for a
 * per-module key prefix and, when needed, an upload token. upload first reads a cached token from
 * the token store. With a cached token it fetches a key and uploads with overwrite false. If that
 * result reports an expired token, it fetches and saves a new token and uploads again under the
 * same prefix with overwrite true. Without a cached token it fetches and saves a token, then
 * fetches a key and uploads once with overwrite true.
 */
package com.cynefen.mv_.model.api.qiniu

import android.text.TextUtils
import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.database.QiniuTokenStore
import com.cynefen.mv_.model.dto.qiniu.QiniuKey
import com.cynefen.mv_.model.dto.qiniu.QiniuToken
import com.cynefen.mv_.model.dto.qiniu.QiniuUploadResult
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.net2.RestClientFactory
import com.cynefen.utils.rx.filterValid
import com.qiniu.android.storage.UploadManager
import timber.log.Timber
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable
import java.io.File

class RetrofitQiniuApi : QiniuUploader {
    private val apiFactory = ApiServiceDelegate()
    private val uploadManager: UploadManager = CynefenApplication.getInstance().qiniuUploadManager
    /**
     * Token cache taken from the application's feature store; upload reads it and both
     * token-fetching paths write new tokens back.
     */
    private val tokenStore: QiniuTokenStore = CynefenApplication.getInstance().logicHelper.featureStore

    /**
     * Each call asks RestClientFactory for the service; nothing is kept in a field.
     */
    private fun getApi() : Api {
      return RestClientFactory.createUploadApiService(Api::class.java)
    }

    /**
     * Calls GET /{module}/token with the query map built by adding a timestamp and uid and then
     * signing.
     */
    fun fetchUploadToken(module : String): Observable<QiniuToken> {
        val api = getApi();
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        return api.getUploadToken(module, builder.sign().toQueryMap())
    }

    /**
     * Same signing as fetchUploadToken but against /{module}/key; the returned key becomes the
     * upload path prefix.
     */
    fun fetchUploadKey(module : String) : Observable<QiniuKey> {
        val api = getApi()
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        return api.getUploadKey(module, builder.sign().toQueryMap())
    }

    override fun upload(file: File, module: String): Observable<QiniuUploadResult> {
        val token = tokenStore.getToken(module)
        // TextUtils.isEmpty is true for null, so both null and empty tokens take the branch that
        // fetches a token first.
        return if (!TextUtils.isEmpty(token)) {
            // Here token is non-null, so the !! does not throw; overwrite false makes a 401 come
            // back as a tokenExpired result instead of an error.
            fetchUploadKey(module).filterValid().flatMap { doUpload(it.key, token!!, file, false) }
                    .flatMap {
                        if (it.tokenExpired) {
                            // The result key is prefix/filename, so removing "/name" recovers the
                            // prefix; e.g. "abc/a.mp3" with file a.mp3 gives "abc", and doUpload
                            // rebuilds the same key.
                            val uploadKey = it.uploadKey.removeSuffix("/${file.name}")
                            fetchUploadToken(module).filterValid().map {
                                // The new token is cached before the retry so later uploads reuse
                                // it.
                                tokenStore.saveToken(module, it.token)
                                it
                            }.flatMap {
                                // overwrite true, so a second 401 ends the stream with
                                // QiniuUploadException.
                                doUpload(uploadKey, it.token, file, true)
                            }
                        } else {
                            // Any result without tokenExpired, including a non-401 failure, passes
                            // through unchanged.
                            Observable.just(it)
                        }
                    }
        } else {
            fetchUploadToken(module).filterValid().flatMap {
                // Kept in a local because the inner lambda's it refers to the key response.
                val finalToken = it.token
                tokenStore.saveToken(module, it.token)
                // A new token is already in use, so overwrite true turns any 401 into an error
                // with no further retry.
                fetchUploadKey(module).filterValid().flatMap { doUpload(it.key, finalToken, file, true) }
            }
        }
    }

    /**
     * Wraps the callback-based put in an Observable, so the upload starts on each subscription.
     * Each outcome emits one result and completes, except a 401 with overwrite true, which calls
     * onError.
     */
    private fun doUpload(prefix : String, token : String, file: File, overwrite: Boolean): Observable<QiniuUploadResult> {
        // e.g. prefix "abc" and file a.jpg give key "abc/a.jpg".
        val key = "$prefix/${file.name}"
        return Observable.create<QiniuUploadResult> {
            subscriber -> uploadManager.put(file, key, token, {
                key, info, response ->
                Timber.d("qiniu $key,\r\n $info,\r\n $response")
                if (info.isOK) {
                    subscriber.onNext(QiniuUploadResult(key, true, false, null))
                    subscriber.onCompleted()
                } else if (info.statusCode == 401) {
                    // On the first attempt a 401 is reported as an expired token; on a retry it is an error.
                    if (!overwrite) {
                        subscriber.onNext(QiniuUploadResult(key, false, true, info.toString()))
                        subscriber.onCompleted()
                    } else subscriber.onError(QiniuUploadException(info.toString()))
                } else {
                    // Failures other than 401 are emitted as normal results carrying the info
                    // text, not as errors.
                    subscriber.onNext(QiniuUploadResult(key, false, false, info.toString()))
                    subscriber.onCompleted()
                }
            }, null)
        }
    }

    /**
     * Retrofit service; module fills the path segment and the signed map becomes the query string.
     */
    private interface Api {
        @GET("/{module}/key")
        fun getUploadKey(@Path("module") module : String, @QueryMap params : Map<String, String>): Observable<QiniuKey>

        @GET("/{module}/token")
        fun getUploadToken(@Path("module") module : String, @QueryMap params : Map<String, String>) : Observable<QiniuToken>
    }
}
