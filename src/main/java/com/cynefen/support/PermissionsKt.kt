/*
 * Asks for Android runtime permissions through RxPermissions and reports the result through two
 * callbacks instead of an Observable.
 */
package com.cynefen.support

import android.content.Context
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.tbruyelle.rxpermissions.RxPermissions
import rx.functions.Action1

/**
 * 使用RxPermissions获取运行时权限，同时提供onAccepted和onFailed回调，免去繁琐的RxJava操作以及显示出错信息。
 *
 * @param context 上下文
 * @param permissions 权限列表
 * @param onAccepted 成功回调
 * @param onFailed 失败回调，携带失败信息
 */
fun requestPermissions(context: Context, permissions: Array<String>, onAccepted: () -> Unit, onFailed: (msg: String) -> Unit) {
    val rxPermissions = RxPermissions.getInstance(context)
    // If every permission is already granted, onAccepted runs at once with no request. An empty
    // array also counts as all granted.
    val granted = permissions.all { rxPermissions.isGranted(it) }

    if (granted) {
        onAccepted()
    } else {
        // request emits one combined Boolean that is true only if all permissions were granted. A
        // denial reports a fixed localized message, while a stream error is turned into text by
        // ErrorMessages.
        rxPermissions.request(*permissions).subscribe(Action1 { result ->
            if (!result) {
                onFailed(context.getString(R.string.text_request_permission_failed))
            } else {
                onAccepted()
            }
        }, Action1 { error ->
            onFailed(ErrorMessages.toErrorMessage(error))
        })
    }
}
