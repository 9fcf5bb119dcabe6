/*
 * Stores whether the push service is bound, and the bound user id, in default shared preferences.
 * saveBindState writes both keys, which isBindPushService and getBindUid read back.
 */
package com.cynefen.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BaiduPushServiceUtils {
	public static String bindFlagValue = "";

	public static boolean isBindPushService(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = sharedPreferences.getString("bind_push_service_flag", "");
		// Matching ignores case, so "OK" also counts; an absent key yields "" and false.
		return "ok".equalsIgnoreCase(value);
	}

	public static void saveBindState(Context context,String userId,boolean isBind){
	    String value = isBind ? "ok" : "not";
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edit.putString("bind_push_service_flag", value);
		if (!isBind){
		    // Unbinding deletes the stored id, so getBindUid returns null afterwards.
		    edit.remove("bind_push_service_uid");
		}else{
		    edit.putString("bind_push_service_uid", userId);
		}
		// commit writes to disk before returning, so an immediate read sees the new state.
		edit.commit();
	}
	
	public static String getBindUid(Context context){
	    SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Null when no bind was ever saved or after an unbind.
        return sharedPreferences.getString("bind_push_service_uid", null); 
	}
}
