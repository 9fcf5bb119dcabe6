/*
 * Schedules a once-a-day periodic sync of the access-log content authority for the application's
 * account each time the service is started. The account is read only once, at creation, so the
 * service does nothing on start if no account exists.
 */
package com.cynefen.service;

import android.accounts.Account;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cynefen.CynefenApplication;

/**
 * 添加定期同步服务，定时
 *
 */
public class AlarmSyncService extends Service {
	
    private final static String TAG = AlarmSyncService.class.getCanonicalName();
    
	private Account account;
	
	@Override
    public void onCreate() {
		super.onCreate();
		account = CynefenApplication.getInstance().getAccount();
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(account == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		Bundle bundle = new Bundle();
		// The system identifies a periodic sync by account, authority and extras, so each start
		// with this same bundle updates one schedule rather than adding another.
		bundle.putString("extra_from", "from_periodic_sync");
		// Sync once a day; the period is given in seconds
		ContentResolver.addPeriodicSync(account, "com.cynefen.provider.AccessLogProvider", bundle, 86400L);
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
