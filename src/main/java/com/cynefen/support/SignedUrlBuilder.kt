package com.cynefen.support

import android.net.Uri
import com.cynefen.CynefenApplication
import com.cynefen.g.settings.DisplayDensity
import com.cynefen.image.RequestSigner

/**
 *  SignedUrl Builder
 *
 */
class SignedUrlBuilder {

    private var uriBuilder: Uri.Builder? = null

    /**
     * This is read once when the builder is created. It can be null, and then uid and sig are
     * built with a null user.
     */
    private val userStore = CynefenApplication.instance.logicHelper.profileStore

    private var signed = false

    /**
     * Builds and fills in one go: `SignedUrlBuilder { putPair(timestampPair()) }`.
     */
    constructor()

    constructor(init: SignedUrlBuilder.() -> Unit) {
        init()
    }

    /**
     * url 的参数
     */
    @get:JvmName("paramsMap")
    val params = HashMap<String, String>().apply {
        // Every URL starts with v; a later put of v replaces it.
        put("v", "13")
    }

    /**
     * 往 Map 里添加一个值对象
     *
     * @param param 执行 lambda 的作用域
     * @param init 获取 add 到 params 中的 lambda
     * @return 链式调用的此 builder
     */
    @JvmOverloads
    fun putWithScope(param: QueryScope = QueryScope(), init: QueryScope.() -> Pair<String, Any>)
            = this.put(param.init())

    /**
     * 往 builder 里插入键值对
     *
     * @param pair 键值对
     * @return `此 URL 生成器`
     */
    fun <T> putPair(pair: Pair<String, T>) = apply {
        // A repeated key overwrites the earlier value, and a null value is stored as the text
        // "null".
        params.put(pair.first, pair.second.toString())
    }

    /**
     * 设置 URL ，实例化 [uriBuilder]
     *
     * @param uri URL
     * @return `此 URL 生成器`
     */
    fun setUri(uri: String) = apply {
        uriBuilder = Uri.parse(uri).buildUpon()
    }

    /**
     * 放置param和对应的值
     *
     * @param key 参数key
     * @param value 参数值
     * @param <T> T
     * @return `此 URL 生成器`
     */
    fun <T> putParam(key: String, value: T) = apply {
        params.put(key, value.toString())
    }

    /**
     * 往 builder 里插入键值对，值转为字符串
     *
     * @param pair 键值对
     * @return `此 URL 生成器`
     */
    fun put(pair: Pair<String, *>) = apply {
        // The same overwrite and "null" rules apply here as in putPair.
        params.put(pair.first, pair.second.toString())
    }

    fun addDeviceType() = apply {
        put("deviceType" to "android")
    }

    /**
     * 添加时间戳参数
     *
     * @return `此 URL 生成器`
     */
    fun addTimestamp() = apply {
        // The value is in milliseconds since the epoch; calling this again replaces it.
        put(timestampPair())
    }

    /**
     * 加入用户 id 对
     *
     * @return `此 URL 生成器`
     */
    fun addUid() = apply {
        // With no stored user the token is null, so uid is sent as "null".
        put(uidPair())
    }

    /**
     * 添加分辨率类型参数
     *
     * @return `此 URL 生成器`
     */
    fun addResolution() = apply {
        put(resolutionPair())
    }


    /**
     * 添加签名
     *
     * @return 签好名的 [SignedUrl]
     */
    fun sign() = apply {
        // The signature is computed from params as they stand at this call. Every other parameter
        // must be put before it.
        signed = true
        // The returned SignedUrl wraps this same builder, so later puts still change what build()
        // emits.
        put(signaturePair())
    }.let { SignedUrl(it) }

    /**
     * 添加匿名的签名
     *
     * @return 签好名的 [SignedUrl]
     */
    fun signAnonymously() = apply {
        signed = true
        put(anonymousSignaturePair())
    }.let { SignedUrl(it) }

    /**
     * 获取参数
     *
     * @return map
     */
    fun getParams(): Map<String, String> {
        // This returns the live map, not a copy, so later puts show through it.
        return params
    }

    /**
     * 输出时间戳 url 对
     *
     * @return url 对
     */
    fun timestampPair() =
            "at" to System.currentTimeMillis()


    /**
     * 输出用户 id url 对
     *
     * @return uid 对
     */
    fun uidPair() =
            "uid" to userStore?.token

    /**
     * 分辨率类型 resolution、密度
     *
     * @return resolution 对
     */
    fun resolutionPair() =
            "resolution" to DisplayDensity.getCachedDensityBucket()

    /**
     * @return 签名 url 对
     */
    private fun signaturePair() =
            "sig" to RequestSigner.sign(params, userStore?.userId)

    /**
     * This signs with an empty user id instead of the stored one.
     */
    private fun anonymousSignaturePair() =
            "sig" to RequestSigner.sign(params, "")

    /**
     * 构建最终 URL 字符串
     *
     * @return 最终做好的URL
     */
    fun build(): String {
        // build() requires sign() or signAnonymously() to be called first.
        if (!signed) throw RuntimeException("must calc signature before build")
        // setUri is what sets uriBuilder; without it this throws.
        val uriBuilder = uriBuilder ?: throw NullPointerException("Please call buildUpon() first")
        // HashMap iteration order is unspecified, so query parameter order is not fixed. Query
        // parameters already in the URI are kept, and these are appended after them.
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.toString()
    }

    /**
     * The map from defaultParams holds v, at, uid and sig, but not resolution or deviceType.
     */
    companion object {
        /**
         * 默认参数
         *
         * @return 带时间戳、用户 id 和签名的参数
         */
        @JvmStatic
        fun defaultParams() = SignedUrlBuilder().addTimestamp().addUid().sign().builder.getParams()
    }

}
