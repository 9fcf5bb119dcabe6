/*
 * Session persistence contract: a nullable token and a user id, clearing, login and first-launch
 * checks, plus one constant.
 */
package com.cynefen.mv_.account.binding

interface SessionStore {

    fun getToken(): String?

    fun setToken(token: String?)

    fun getUserId(): String

    fun setUserId(userId: String)

    fun clear()

    fun isLoggedIn(): Boolean

    fun isFirstLaunch(): Boolean

    companion object Constants {
        const val LIMIT = 11
    }
}
