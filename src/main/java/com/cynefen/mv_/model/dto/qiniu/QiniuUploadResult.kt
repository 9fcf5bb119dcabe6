package com.cynefen.mv_.model.dto.qiniu

/**
 * [success]: 上传是否成功
 * [tokenExpired]: 上传token是否过期
 * [error]: 上传错误信息
 */
data class QiniuUploadResult(val uploadKey: String,
                             val success: Boolean,
                             val tokenExpired: Boolean,
                             val error: String?)
