/*
 * Per-module cache of upload token strings, read and refreshed by RetrofitQiniuApi.
 */
package com.cynefen.mv_.model.database

interface QiniuTokenStore {
    fun getToken(module : String) : String?

    fun saveToken(module: String, token: String)
}
