/*
 * Restores syncing for one account and authority when OkHttpTask calls onFakeSuccess. This way the
 * flag cleared in AccessLogSyncAdapter.onPerformSync is set back on that path too.
 */
package com.cynefen.syncadapter;

import android.accounts.Account;
import android.content.ContentResolver;

import com.cynefen.async.OkHttpTask;

class SyncableSuccessCallback implements OkHttpTask.FakeSuccessCallback {
    final AccessLogSyncAdapter syncAdapter;
    final Account account;
    final String authority;

    SyncableSuccessCallback(AccessLogSyncAdapter syncAdapter, Account account, String authority) {
        this.syncAdapter = syncAdapter;
        this.account = account;
        this.authority = authority;
    }

    @Override
    public void onFakeSuccess() {
        ContentResolver.setIsSyncable(account, authority, 1);
    }
}
