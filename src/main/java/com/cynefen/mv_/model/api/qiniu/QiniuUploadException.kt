/*
 * Error carrying response info when an upload made with a freshly fetched token gets a 401.
 */
package com.cynefen.mv_.model.api.qiniu

class QiniuUploadException(detailMessage: String) : Exception(detailMessage)
