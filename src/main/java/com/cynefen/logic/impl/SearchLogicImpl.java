/*
 * Keeps the job search conditions in the default shared preferences: the chosen intention, city,
 * job kinds, the current keyword, a keyword history, and a counter that resetSearch raises.
 * Setters write with commit, so each value is on disk before they return. Getters read back the
 * same keys and fall back to a catch-all intention or city when nothing is stored. A stored city
 * code is resolved to a City row through the database helper, and saveHistory removes every one of
 * these keys together with the counter.
 */
package com.cynefen.logic.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.SearchLogic;
import com.cynefen.utils.strings.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchLogicImpl extends BaseLogic implements SearchLogic {
	private final static String logTag = SearchLogicImpl.class.getSimpleName();
	/**
	 * True only while the counter is absent or zero; resetSearch raises it by one, and
	 * clearSearchCount (reached through saveHistory) removes it so the default of 0 comes back.
	 */
	@Override
	public boolean isSearching() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		Long setCount = prefs.getLong("search_set_count", 0);
		return setCount.equals(0L);
	}
	/**
	 * Each call adds one to the stored counter, e.g. 0 becomes 1, after which isSearching returns
	 * false until the key is removed.
	 */
	@Override
	public void resetSearch() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		Long setCount = prefs.getLong("search_set_count", 0);
		Editor editor = prefs.edit();
		editor.putLong("search_set_count", (setCount + 1));
		editor.commit();
	}
	/**
	 * Removing the key, rather than writing 0, lets the default passed to getLong take over on the
	 * next read.
	 */
	public void clearSearchCount() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
		editor.remove("search_set_count");
		editor.commit();
	}
	/**
	 * With nothing stored, the name falls back to the all_intention string and the code stays
	 * null.
	 */
	@Override
	public Intention getIntention() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		Intention intent = new Intention();
		String intentName = prefs.getString("intent_condition_name", CyneFenApplication.getInstance().getString(R.string.all_intention));
		String intentCode = prefs.getString("intent_condition_code", null);
		intent.setName(intentName);
		intent.setCode(intentCode);
		return intent;
	}
	
	/**
	 * Both the name and the code are written; a null code clears the stored one, since putString
	 * with null acts like remove.
	 */
	@Override
	public void setIntention(Intention intent) {
		Context applicationContext = CyneFenApplication.getInstance();
		Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
		editor.putString("intent_condition_name", intent.getName());
		editor.putString("intent_condition_code", intent.getCode());
		editor.commit();
	}
	/**
	 * No stored code yields a placeholder City that holds only the all_intention name. Otherwise
	 * the first row whose code matches is returned, which is null when none matches or when the
	 * query throws.
	 */
	@Override
	public City getCity() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		String cityCode = prefs.getString("city_condition_code", null);
		City city = null;
		if(cityCode == null) {
			city = new City();
			city.setName(CyneFenApplication.getInstance().getString(R.string.all_intention));
		} else {
			try {
				city = getDatabaseHelper().getCityDao().queryBuilder().where().eq("code", cityCode).queryForFirst();
			} catch (SQLException e) {
				Log.e(logTag, "failed in getCityCondition.", e);
			}
		}
		return city;
	}
	
	/**
	 * Tests the same key as getCity, so this is true exactly when getCity would return the
	 * placeholder.
	 */
	@Override
	public boolean shouldUseCurrentCity() {
		return PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).getString("city_condition_code", null) == null;
	}

	/**
	 * A null city is ignored and leaves the old code in place; a city with a null code removes the
	 * key, which makes shouldUseCurrentCity true again.
	 */
	@Override
	public void setCity(City city) {
		if(city != null) {
			Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
			editor.putString("city_condition_code", city.getCode());
			editor.commit();
		}
	}
	
	/**
	 * Returns the joined job-kind codes written by setFilters, not the text from setKeyword.
	 */
	@Override
	public String getKeyword() {
		return PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).getString("job_kind", null);
	}
	// Job kinds are stored as their codes joined by "-", or null when none is selected.
	@Override
	public void setFilters(boolean fullTime, boolean partTime, boolean internship) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		Editor editor = prefs.edit();
		List<String> kindList = new ArrayList<String>();
		if(fullTime) {
			kindList.add("2");
		}
		if(partTime) {
			kindList.add("1");
		}
		if(internship) {
			kindList.add("3");
		}
		// Writing null removes the key, so getKeyword returns null and every is...() check below
		// is false. For example, full time plus internship gives "2-3".
		if(kindList.size() == 0) {
			editor.putString("job_kind", null);
		} else {
			editor.putString("job_kind", StringUtils.join(kindList, "-"));
		}
		editor.commit();
	}
	
	/**
	 * A substring test on the joined codes: "2-3" makes this true and isPartTime false.
	 */
	@Override
	public boolean isFullTime() {
		String keywordString = getKeyword();
		return keywordString == null ? false : keywordString.contains("2");
	}
	
	@Override
	public boolean isPartTime() {
		String keywordString = getKeyword();
		return keywordString == null ? false : keywordString.contains("1");
	}
	
	@Override
	public boolean isInternship() {
		String keywordString = getKeyword();
		return keywordString == null ? false : keywordString.contains("3");
	}
	
	/**
	 * The keyword becomes the current search term even when it is empty; only a non-empty one is
	 * added to the underscore-joined history.
	 */
	@Override
	public void setKeyword(String keyword) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
		Editor editor = prefs.edit();
		if(!TextUtils.isEmpty(keyword)) {
			String history = prefs.getString("history_keyword", null);
			if (history == null) {
				editor.putString("history_keyword", keyword);
			} else {
				// keeps at most 20 keywords, newest first, without duplicates
				String historyList[] = history.split("_");
				List<String> list = new ArrayList<String>(20);
				list.addAll(Arrays.asList(historyList));
				// At 20 entries the last, oldest one is dropped first, so the list is back at 20
				// once the new keyword goes in front.
				if (list.size() == 20) {
					list.remove(list.size() - 1);
				}
				if(list.size()==0) {
					list.add(keyword);
				} else {
					list.add(0, keyword);
				}
				// The LinkedHashSet drops repeats and keeps each first position, so a reused
				// keyword moves to the front. Example: history "a_b" plus "b" gives [b, a, b],
				// which is stored as "b_a".
				Set<String> set = new LinkedHashSet<String>();
				set.addAll(list);
			    editor.putString("history_keyword", StringUtils.join(set, "_"));
			}
		}
		editor.putString("search_keyword", keyword);
		editor.commit();
	}
	
	/**
	 * The split result is wrapped by Arrays.asList, which gives a fixed-size list, so callers
	 * cannot add or remove items.
	 */
	@Override
	public List<String> getHistory() {
		String history = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).getString("history_keyword", null);
		if (history == null){
			return new ArrayList<String>();
		} else {
			return Arrays.asList(history.split("_"));
		}
	}
	@Override
	public void clearHistory() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
		editor.remove("history_keyword");
		editor.commit();
	}
	/**
	 * Reads the current term that setKeyword writes.
	 */
	@Override
	public String getLocation() {
		return PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).getString("search_keyword", null);
	}
	/**
	 * Removes every search condition, the keyword history included, then the counter, which leaves
	 * all the getters at their defaults.
	 */
	@Override
	public void saveHistory() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance()).edit();
		editor.remove("intent_condition_name");
		editor.remove("intent_condition_code");
		editor.remove("city_condition_code");
		editor.remove("job_kind");
		editor.remove("search_keyword");
		editor.remove("history_keyword");
		editor.commit();
		clearSearchCount();
	}
	/**
	 * Hot keywords come from the hot_jobs string array resource, not from preferences.
	 */
	@Override
	public List<String> getHotKeywords() {
		String[] hotJobs = CyneFenApplication.getInstance().getResources().getStringArray(R.array.hot_jobs);
		return Arrays.asList(hotJobs);
	}
}
