/*
 * Keeps the last submitted application's id, onboard code and current place code in the app's
 * default SharedPreferences, and builds onboard choices from a string-array resource. Each getter
 * reads one of the three keys that the submit call writes and returns null when that key is
 * absent. The clear call removes all three keys in one commit.
 */
package com.cynefen.logic.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.Onboard;
import com.cynefen.dto.Resume;
import com.cynefen.logic.ApplyLogic;

import java.util.ArrayList;
import java.util.List;

public class ApplyLogicImpl implements ApplyLogic {

	@Override
	public void submitApplication(String id, Integer onboardCode, String currentPlaceCode) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("last_apply_resume_id", id);
        // onboardCode is auto-unboxed here, so a null code throws NullPointerException before
        // anything is committed.
        editor.putInt("last_apply_resume_onboard", onboardCode);
        editor.putString("last_apply_resume_current_place_code", currentPlaceCode);
		editor.commit();
	}

	@Override
	public void clearApplications() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
        editor.remove("last_apply_resume_id");
        editor.remove("last_apply_resume_onboard");
        editor.remove("last_apply_resume_current_place_code");
		editor.commit();
	}

    @Override
    public String getApplyName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        return sp.getString("last_apply_resume_id", null);
    }

    @Override
    public Integer getApplyCount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        // -1 marks an absent value, so a stored code of -1 also reads back as null.
        int onboard = sp.getInt("last_apply_resume_onboard", -1);
        return onboard != -1 ? Integer.valueOf(onboard) : null;
    }

    @Override
    public String getApplyUrl() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        return sp.getString("last_apply_resume_current_place_code", null);
    }

    @Override
	public boolean submitResume(Resume resume) {
		// Only the resume's error array is checked: the result is true when it is null or empty,
		// and nothing is stored.
		return resume.getErrors() == null || resume.getErrors().length == 0;
	}

    @Override
    public List<Onboard> getOnboardList() {
        List<Onboard> onboardList = new ArrayList<Onboard>();
        String[] onboards = CyneFenApplication.getInstance().getResources().getStringArray(R.array.array_onboards);
        for (String onboardItem : onboards) {
            // Each entry is a name, a dash and a numeric code; a hypothetical entry "Now-1" gives
            // name "Now" and code 1. An entry without a dash, or with a non-numeric second part,
            // throws.
            String[] items = onboardItem.split("-");
            Onboard onboard = new Onboard();
            onboard.setCode(Integer.valueOf(items[1]));
            onboard.setName(items[0]);
            onboardList.add(onboard);
        }
        return onboardList;
    }

    @Override
    public Onboard findOnboard(Integer onboardCode) {
        Onboard onboard = null;
        // The list is rebuilt from resources on every call, and the first entry whose code equals
        // onboardCode wins. Null is returned when none matches, including for a null code.
        for (Onboard ob : getOnboardList()) {
            if (ob.getCode().equals(onboardCode)) {
                onboard = ob;
                break;
            }
        }
        return onboard;
    }
}
