/*
 * Handles the server reply to an access-log upload, and every exit path sets the account and
 * authority back to syncable. A null, unparsable or non-200 reply keeps all rows for the next
 * sync. A 200 reply deletes the sent rows except those in errorList and raises times on those,
 * then purges rows that reached three attempts.
 */
package com.cynefen.syncadapter;

import android.accounts.Account;
import android.content.ContentResolver;

import com.alibaba.fastjson.JSON;
import com.cynefen.async.BaseAsyncTask;
import com.cynefen.helper.AccessLogHelper;
import com.cynefen.mv_.model.dto.BehaviorResponse;
import com.cynefen.provider.AccessLogContract;

import java.util.List;

class BehaviorResponseCallback extends BaseAsyncTask.AsyncTaskCallback<String> {
    final AccessLogSyncAdapter syncAdapter;
    final Account account;
    final String authority;
    final List logs;

    BehaviorResponseCallback(AccessLogSyncAdapter syncAdapter, Account account, String authority, List logs) {
        this.syncAdapter = syncAdapter;
        this.account = account;
        this.authority = authority;
        this.logs = logs;
    }

    @Override
    public void onResult(String response) {
        if (response == null) {
            ContentResolver.setIsSyncable(account, authority, 1);
            return;
        }
        BehaviorResponse behaviorResponse;
        try {
            behaviorResponse = JSON.parseObject(response, BehaviorResponse.class);
        } catch (RuntimeException e) {
            behaviorResponse = null;
        }
        if (behaviorResponse == null || behaviorResponse.resultCode != 200) {
            ContentResolver.setIsSyncable(account, authority, 1);
            return;
        }
        List successLogs = logs;
        List<String> errorList = behaviorResponse.errorList;
        // errorList holds _id values as strings. With sent ids 1, 2, 3 and errorList ["2"], rows 1
        // and 3 are deleted and row 2 gets its times increased.
        if (errorList != null && errorList.size() > 0) {
            successLogs = AccessLogSyncAdapter.excludeErrorLogs(logs, errorList);
            AccessLogHelper.incrementTimes(errorList);
        }
        AccessLogHelper.deleteLogs(successLogs);
        // Rows whose times reached 3 are dropped here, matching the times<3 filter used when
        // reading.
        syncAdapter.contentResolver.delete(AccessLogContract.CONTENT_URI, "times>=3", null);
        ContentResolver.setIsSyncable(account, authority, 1);
    }
}
