/*
 * Uploads queued access logs from the access log content provider when the device is not on a
 * mobile network. onStartCommand reads the rows that have been tried fewer than 3 times and sends
 * them as one JSON array through BehaviorApi on the IO scheduler. When the upload succeeds, it
 * deletes the rows the server accepted and increments the tries of the ids listed in errorList. It
 * then purges every row whose tries have reached 3. Each branch returns the result of
 * super.onStartCommand.
 */
package com.cynefen.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alibaba.fastjson.JSON
import com.cynefen.g.settings.AccessLogDao
import com.cynefen.g.settings.NetworkUtil
import com.cynefen.mv_.model.api.common.BehaviorApi
import com.cynefen.mv_.model.api.common.RetrofitAccessLogApi
import com.cynefen.mv_.model.dto.AccessLog
import com.cynefen.provider.AccessLogContract
import com.cynefen.utils.rx.subscribeOnIo

class AccessLogSyncAlarmService : Service() {

    private val accessLogApi: BehaviorApi = RetrofitAccessLogApi()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        timber.log.Timber.d("AccessLogSyncAlarmService started")
        // On mobile data nothing is read or sent, and the logs stay queued for a later start.
        if (NetworkUtil.isMobileNetwork()) {
            return super.onStartCommand(intent, flags, startId)
        } else {
            // A row that has failed 3 times is not picked up here. The times>=3 delete after an
            // upload removes it instead.
            val cursor = contentResolver.query(AccessLogContract.AccessLog2.CONTENT_URI, null, "(times<3)", null, null)
            if (cursor != null && cursor.count > 0) {
                timber.log.Timber.d("${cursor.count} log is going to sync")
                val accessLogs = AccessLogDao.readAccessLogs(cursor)
                // The cursor is closed as soon as its rows are copied, so it is not held open
                // during the network call.
                cursor.close()
                val accessLogsJson = JSON.toJSONString(accessLogs)
                accessLogApi.sendAccessLog(accessLogsJson).subscribeOnIo()
                        .subscribe({
                            var readyToDelete: MutableList<AccessLog> = accessLogs
                            //获取errorList, 即试图上报, 但是上报失败的日志id
                            val errorList = it.errorList
                            //如果没有错误, 意味着全部上报成功, 可以伪装成功（不执行incrementAccessTimes）直接删除
                            if (errorList != null && errorList.size > 0) {
                                // Ids in errorList are strings, so each _id is converted before
                                // the comparison. For example, if ids 1, 2 and 3 are sent and
                                // errorList is ["2"], rows 1 and 3 are deleted and row 2 gets one
                                // more try.
                                readyToDelete = accessLogs.filter { !errorList.contains(it._id.toString()) }.toMutableList()
                                AccessLogDao.incrementAccessTimes(errorList)
                            }
                            AccessLogDao.deleteAccessLogs(readyToDelete)
                            // This runs after the increment, so a row whose third attempt just
                            // failed is removed now.
                            contentResolver.delete(AccessLogContract.AccessLog2.CONTENT_URI, "times>=3", null)
                        }, {

                        })
                return super.onStartCommand(intent, flags, startId)
            } else {
                timber.log.Timber.d("no logs to sync")
                cursor?.close()
                return super.onStartCommand(intent, flags, startId)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
