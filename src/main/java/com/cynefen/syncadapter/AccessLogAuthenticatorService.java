/*
 * Creates an AccessLogAuthenticator when the service is created and returns its binder on every
 * bind, so the account system can reach it.
 */
package com.cynefen.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccessLogAuthenticatorService extends Service {

	private AccessLogAuthenticator accessLogAuthenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		accessLogAuthenticator = new AccessLogAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return accessLogAuthenticator.getIBinder();
	}
}
