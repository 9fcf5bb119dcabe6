package com.cynefen.exception

/**
 * 返回值错误异常
 *
 */
class ErrorResponseException(
        /**
         * 返回的详情值
         */
        private val detail: String?
) : Exception()
