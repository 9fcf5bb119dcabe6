/*
 * Error listener that marks the account and authority syncable again when an error is reported,
 * ignoring the error text. This keeps a failed upload from leaving syncing blocked.
 */
package com.cynefen.syncadapter;

import android.accounts.Account;
import android.content.ContentResolver;

import com.cynefen.network.ErrorMessageListener;

class SyncableErrorCallback implements ErrorMessageListener {
    final AccessLogSyncAdapter syncAdapter;
    final Account account;
    final String authority;

    SyncableErrorCallback(AccessLogSyncAdapter syncAdapter, Account account, String authority) {
        this.syncAdapter = syncAdapter;
        this.account = account;
        this.authority = authority;
    }

    @Override
    public void onError(String error) {
        ContentResolver.setIsSyncable(account, authority, 1);
    }
}
