/*
 * Turns throwables into user-facing text from string resources, using a Context that setContext
 * must store before any lookup. toErrorMessage matches the throwable's type against a fixed list,
 * sends Retrofit errors through networkErrorMessage using their cause, and logs the throwable with
 * the text it chose. toErrorException maps share-client errors the same way and wraps the text in
 * a MessageException. Both return empty text while no Context is set.
 */
package com.cynefen.rx

import android.content.Context
import cn.sharesdk.tencent.qq.QQClientNotExistException
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException
import com.cynefen.R
import com.cynefen.exception.ApiException
import com.cynefen.exception.MessageException
import com.cynefen.exception.NetworkException
import com.cynefen.exception.ParseException
import com.cynefen.exception.ValidationException
import timber.log.Timber
import retrofit.RetrofitError
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException

object ErrorMessages {
    /**
     * Shared by every lookup and null until setContext runs; getString relies on callers having
     * checked it first.
     */
    private var appContext: Context? = null

    @JvmStatic
    fun setContext(ctx: Context) {
        appContext = ctx
    }

    @JvmStatic
    fun toErrorMessage(t: Throwable): String {
        return when {
            // Without a Context no resource can be read, so the result is empty and nothing is
            // logged.
            appContext == null -> {
                ""
            }

            else -> {
                // Branches are tried top to bottom, so ConnectException must stay ahead of its
                // superclass SocketException, and both must stay ahead of IOException, or they
                // would get the generic network text.
                val message = when (t) {
                    is ValidationException -> {
                        getString(R.string.errormsg_login_elsewhere)
                    }

                    is NetworkException -> {
                        getString(R.string.errormsg_schrodinger_cat_may_be)
                    }

                    is ParseException -> {
                        getString(R.string.errormsg_save_data_to_database_failed)
                    }

                    is RetrofitError -> {
                        // Retrofit wraps the real failure, so its cause decides the message.
                        networkErrorMessage(t.cause)
                    }

                    is ConnectException -> {
                        getString(R.string.errormsg_network_connection_error)
                    }

                    is SocketException -> {
                        getString(R.string.errormsg_network_connection_broken)
                    }

                    is IOException -> {
                        getString(R.string.errormsg_network_request_fail_please_retry_later)
                    }

                    is ApiException -> {
                        // Prefers the failure cause carried by the exception and falls back to the
                        // unknown-error text only when it is null.
                        t.failureCause ?: getString(R.string.errormsg_unknown_error)
                    }

                    else -> t.message ?: t.toString()
                }

                // Logged with the throwable itself so the stack trace is kept next to the mapped
                // text.
                Timber.e(t, message)

                message
            }
        }

    }

    @JvmStatic
    fun toErrorException(t: Throwable): MessageException {
        return when {
            appContext == null -> {
                MessageException("")
            }

            else -> {
                // Only the listed share-client exceptions get specific text; any other throwable
                // becomes the unknown-error text, and nothing is logged here.
                val message = when (t) {
                    is WechatClientNotExistException, is WechatTimelineNotSupportedException, is WechatFavoriteNotSupportedException -> {
                        getString(R.string.ssdk_wechat_client_inavailable)
                    }

                    is QQClientNotExistException -> {
                        getString(R.string.ssdk_qq_client_inavailable)
                    }

                    else -> getString(R.string.errormsg_unknown_error)
                }
                MessageException(message)
            }
        }

    }

    /**
     * Uses the same network ordering as toErrorMessage; a null cause gives a null message and so
     * ends in the unknown-error text.
     */
    private fun networkErrorMessage(e: Throwable?): String {
        return when (e) {
            is ConnectException -> {
                getString(R.string.errormsg_network_connection_error)
            }

            is SocketException -> {
                getString(R.string.errormsg_network_connection_broken)
            }

            is IOException -> {
                getString(R.string.errormsg_network_request_fail_please_retry_later)
            }

            else -> e?.message ?: getString(R.string.errormsg_unknown_error)
        }
    }

    /**
     * Throws if called while appContext is null; both public methods check for that before they
     * reach this.
     */
    private fun getString(i: Int): String = appContext!!.getString(i)
}
