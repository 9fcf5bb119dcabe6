package com.cynefen.exception

/**
 * api 异常
 *
 */
class ApiException2(val detail: String?) : Exception()
