/*
 * Sends crash reports collected by ACRA to the app's reportCrash.json endpoint as a signed,
 * form-encoded POST over OkHttp. send gathers a timestamp, app version, device id and name,
 * Android version, exception name, stack trace and the whole report text into one map, adds each
 * entry to the form, then signs that same map and appends the result as sig. The call blocks until
 * the response arrives and the body is closed unread. Runtime exceptions pass through unchanged,
 * while checked ones, such as an unknown package name or an I/O failure, are wrapped in
 * ReportSenderException.
 */
package com.cynefen;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.utils.ScreenUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.joda.time.DateTime;

public class CrashReportSender implements ReportSender {

    private static final String tag = CrashReportSender.class.getSimpleName();

    @Override
    public void send(CrashReportData errorContent) throws ReportSenderException {

        try {

            // The platform has no Apache HttpClient since API 23, so the same form goes out
            // through OkHttp.
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder httpPost = new Request.Builder().url(ApiUrlHelper.buildApiUrl("/reportCrash.json"));

            // build params
            CyneFenApplication application = CyneFenApplication.getInstance();
            Map<String, String> params = new HashMap<String, String>();
            // Milliseconds since the epoch, as a decimal string.
            params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            params.put("version", packageInfo.versionName);
            params.put("device_id", ScreenUtils.getDeviceId(application));
            params.put("device_name", buildDeviceName(errorContent));
            params.put("android_version", errorContent.getProperty(ReportField.ANDROID_VERSION));
            String stackTrace = errorContent.getProperty(ReportField.STACK_TRACE);
            String exception = null;
            if (!TextUtils.isEmpty(stackTrace)) {
                // Keeps the text before the first ':' or newline, whichever comes first: for
                // "java.lang.IllegalStateException: boom\n..." this gives
                // "java.lang.IllegalStateException".
                exception = stackTrace.substring(0, Math.min(stackTrace.indexOf(':'), stackTrace.indexOf('\n')));
            }
            // An exception name that comes out empty, as from a trace starting with ':', leaves
            // the field out.
            if (!TextUtils.isEmpty(exception)) {
                params.put("exception", exception);
            }
            if (!TextUtils.isEmpty(stackTrace)) {
                params.put("stack_trace", stackTrace);
            }
            // The full report as text, sent alongside the single fields.
            params.put("log", errorContent.toString());

            // build name-value pairs
            FormEncodingBuilder nameValuePairs = new FormEncodingBuilder();
            Set<Entry<String, String>> entries = params.entrySet();
            for (Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                nameValuePairs.add(key, value);
            }
            // The signature covers the same map as the form fields and is computed before sig is
            // added, so sig itself is not signed.
            String signature = ApiSigurnatureHelper.sign(params, "");
            nameValuePairs.add("sig", signature);

            httpPost.post(nameValuePairs.build());

            // send post
            httpClient.newCall(httpPost.build()).execute().body().close();

        } catch (RuntimeException e) {
            // Rethrown as is so the Exception branch below does not wrap it.
            throw e;
        } catch (Exception e) {
            throw new ReportSenderException("Error while sending report via Http", e);
        }

    }

    private String buildDeviceName(CrashReportData errorContent) {
        StringBuilder sb = new StringBuilder();
        // Joins brand, model and device with single spaces; a missing property is appended as the
        // text "null".
        sb.append(errorContent.getProperty(ReportField.BRAND)).append(" ")
                .append(errorContent.getProperty(ReportField.PHONE_MODEL)).append(" ")
                .append(errorContent.getProperty(ReportField.valueOf("DEVICE")));
        return sb.toString();
    }
}
