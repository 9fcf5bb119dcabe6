/*
 * Uploads pending access-log rows to the behavior endpoint during a sync pass. onPerformSync reads
 * rows tried fewer than three times and serializes them to JSON. It signs them with or without the
 * user id and posts them as a form through OkHttpTask. The account and authority are marked not
 * syncable when the request is built. SyncableSuccessCallback or BehaviorResponseCallback sets
 * them back, and the latter deletes acknowledged rows using excludeErrorLogs.
 */
package com.cynefen.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.g.settings.NetworkUtil;
import com.cynefen.helper.AccessLogHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.async.OkHttpTask;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.helper.UserAgentHelper;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.provider.AccessLogContract;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccessLogSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = AccessLogSyncAdapter.class.getCanonicalName();
    @Inject
    OkHttpClient httpClient;
    ContentResolver contentResolver;

    public AccessLogSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        // The client comes from the application singleton here.
        // AccessLogSyncAdapterMembersInjector, when applied, overwrites it with its provider's
        // client.
        httpClient = CynefenApplication.getInstance().getOkHttpClient();
        contentResolver = context.getContentResolver();
    }

    public AccessLogSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        contentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        String fromAutomatically = "from_automatically";
        if (TextUtils.isEmpty(extras.getString("extra_from"))) {

        }
        // Without an extra_from value, a sync on a mobile network does nothing. A request that
        // carries extra_from goes ahead on any network.
        if (TextUtils.isEmpty(extras.getString("extra_from")) && NetworkUtil.isMobileNetwork()) {
            return;
        }
        // Only rows with times below 3 are sent. BehaviorResponseCallback deletes rows once times
        // reaches 3.
        Cursor logCursor = contentResolver.query(AccessLogContract.CONTENT_URI, null, "(times<3)", null, null);
        // With nothing to send, the method returns before the syncable flag is cleared, so no
        // callback is needed to restore it.
        if (logCursor.getCount() <= 0) {
            logCursor.close();
            return;
        }
        // Blocks further syncs for this account and authority until one of the callbacks sets the
        // flag back to 1.
        ContentResolver.setIsSyncable(account, authority, 0);
        List<AccessLog> accessLogs = AccessLogHelper.fromCursor(logCursor);
        String jsonLogs = JSON.toJSONString(accessLogs);
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .putParam("data", jsonLogs)
                .addTimestamp();
        // A complete profile adds the uid before signing. Otherwise the params are signed
        // anonymously.
        if (CynefenApplication.getInstance().getAppDataStore().getProfileStore().isProfileComplete()) {
            signedUrlBuilder.addUid();
            signedUrlBuilder.sign();
        } else {
            signedUrlBuilder.signAnonymously();
        }

        String url = ApiUrlHelper.buildApiUrl("/behavior.json");

        RequestBody requestBody = OkHttpHelper.buildFormBody(signedUrlBuilder.getParams());
        Request request = new Request.Builder()
                .header("User-Agent", UserAgentHelper.getUserAgent())
                .url(url)
                .post(requestBody).build();
        // The result callback gets the same accessLogs list, so it can tell which sent rows to
        // delete.
        OkHttpTask<String> requestTask = new OkHttpTask<String>(httpClient, new SyncableSuccessCallback(this, account, authority), new BehaviorResponseCallback(this, account, authority, accessLogs), new OkHttpTask.StringConverter());
        requestTask.execute(new Request[]{request});
        logCursor.close();
    }

    /**
     * Keeps each log whose _id, as a decimal string, is absent from errorLogIdList, in the
     * original order. For example, ids 1, 2, 3 with ["2"] give logs 1 and 3. Each lookup is a list
     * contains, so cost grows with both sizes.
     */
    static List<AccessLog> excludeErrorLogs(List<AccessLog> logs, List<String> errorLogIdList) {
        List<AccessLog> logsClean = new ArrayList<AccessLog>(logs.size());
        for (AccessLog log : logs) {
            String id = String.valueOf(log._id);
            if (!errorLogIdList.contains(id)) {
                logsClean.add(log);
            }
        }
        return logsClean;
    }

}
