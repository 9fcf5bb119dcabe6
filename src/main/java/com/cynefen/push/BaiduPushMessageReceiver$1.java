package com.cynefen.push;

import android.graphics.Bitmap;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.async.BaseAsyncTask.AsyncTaskCallback;
import com.cynefen.dto.Contact;
import com.cynefen.helper.NotificationHelper;
import com.cynefen.logic.MessageLogic;
import com.cynefen.utils.BitmapUtils;
import com.cynefen.utils.ThirdPartyLibUtils;

/**
 * 头像加载完成后显示私聊消息提醒
 */
	class BaiduPushMessageReceiver$1 extends AsyncTaskCallback<Bitmap> {

		final BaiduPushMessageReceiver receiver;
		final Contact contact;
		final MessageLogic messageLogic;

		BaiduPushMessageReceiver$1(
				BaiduPushMessageReceiver baiduPushMessageReceiver,
				Contact contact, MessageLogic messageLogic) {
			receiver = baiduPushMessageReceiver;
			this.contact = contact;
			this.messageLogic = messageLogic;
		}

		/**
		 * Runs after the portrait task. The chat notification is always shown, with or without a
		 * portrait.
		 */
		@Override
		public void onResult(Bitmap bitmap) {
			Bitmap largeIconBitmap = bitmap;
			// A null bitmap means no portrait was loaded. An avatar is drawn from the contact name
			// at the large portrait size instead.
			if (largeIconBitmap == null){
			    int size = CynefenApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.user_portrait_size_large);
			    largeIconBitmap = BitmapUtils.toBitmap(ThirdPartyLibUtils.createTextDrawable(size, size, contact.getName()));
			}
			// 通知新消息
			messageLogic.showNotification(NotificationHelper.getContactName(contact),
			        NotificationHelper.getContactLastMessage(contact),
			        NotificationHelper.getUnreadSummary(),
			        NotificationHelper.buildChatIntent(contact),
			        largeIconBitmap,
			        R.drawable.ic_launcher_small);
			
		}

	}
