package com.cynefen.support

/**
 * 签好名的 Url
 *
 * Callers read the signed parameters from it (`sign().params`, `sign().build().params`,
 * `sign().toQueryMap()`) or add the device type after signing (`sign().addDeviceType()`), which
 * the signature does not cover.
 */
class SignedUrl(val builder: SignedUrlBuilder) {

    val params: Map<String, String>
        get() = builder.getParams()

    fun addDeviceType() = apply { builder.addDeviceType() }

    fun build() = this

    fun toQueryMap(): Map<String, String> = builder.getParams()
}
