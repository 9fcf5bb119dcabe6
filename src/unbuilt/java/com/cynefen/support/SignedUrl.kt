package com.cynefen.support

/**
 * 签好名的 Url
 *
 */
class SignedUrl(val builder: SignedUrlBuilder)
