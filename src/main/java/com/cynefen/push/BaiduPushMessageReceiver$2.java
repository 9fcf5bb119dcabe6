package com.cynefen.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.async.BaseAsyncTask.AsyncTaskCallback;
import com.cynefen.dto.Notification;
import com.cynefen.helper.NotificationHelper;
import com.cynefen.logic.MessageLogic;

/**
 * 头像加载完成后显示通知消息提醒
 */
	class BaiduPushMessageReceiver$2 extends AsyncTaskCallback<Bitmap> {

		final BaiduPushMessageReceiver receiver;
		final MessageLogic messageLogic;
		final Notification notification;

		BaiduPushMessageReceiver$2(
				BaiduPushMessageReceiver baiduPushMessageReceiver,
				MessageLogic messagelogic, Notification notification) {
			receiver = baiduPushMessageReceiver;
			messageLogic = messagelogic;
			this.notification = notification;
		}

		/**
		 * Runs after the portrait task. The notification is always shown, using a bundled default
		 * large icon when the bitmap is null.
		 */
		@Override
		public void onResult(Bitmap bitmap) {
			Bitmap largeIconBitmap = bitmap;
			if (largeIconBitmap == null){
			    largeIconBitmap = BitmapFactory.decodeResource(CynefenApplication.getInstance().getResources(), R.drawable.ic_notification_default_large_2x);
			}
			// 通知新消息
			messageLogic.showNotification(NotificationHelper.getNotificationTitle(notification),
			        NotificationHelper.getNotificationText(notification),
			        NotificationHelper.getUnreadSummary(),
			        NotificationHelper.buildNotificationIntent(notification),
			        largeIconBitmap,
			        R.drawable.ic_launcher_small);
		}

	}
