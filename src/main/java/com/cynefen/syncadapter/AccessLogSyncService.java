package com.cynefen.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccessLogSyncService extends Service {
	// Storage for an instance of the sync adapter
	private static AccessLogSyncAdapter syncAdapter = null;
	// Object to use as a thread-safe lock
	private static final Object lock = new Object();

	@Override
	public void onCreate() {
		/*
		 * Create the sync adapter as a singleton.
		 */
		synchronized (lock) {
			// The adapter is static, so every instance of this service shares one; the lock stops
			// two creations racing.
			if (syncAdapter == null) {
				// Application context, so the shared adapter does not hold on to this service.
				syncAdapter = new AccessLogSyncAdapter(getApplicationContext(), true);
			}
		}
	}

	/**
	 * Return an object that allows the system to invoke
	 * the sync adapter.
	 *
	 */
	@Override
	public IBinder onBind(Intent intent) {

		/*
		 * Get the object that allows external processes
		 * to call onPerformSync(). The object is created
		 * in the base class code when the SyncAdapter
		 * constructors call super()
		 */
		return syncAdapter.getSyncAdapterBinder();

	}
}
