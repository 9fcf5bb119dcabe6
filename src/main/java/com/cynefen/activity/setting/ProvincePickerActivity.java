package com.cynefen.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.logic.CityLogic;
import com.cynefen.logic.impl.CityLogicImpl;
import com.cynefen.mv_.model.dto.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Written from its callers (ResumeApplyActivity, ProfileActivity, ProfileFragment, and
 * DistrictPickerActivity's back key): lists the provinces (level 1 rows of the older city table)
 * and hands the chosen one on with the same "bundleTarget": a place target goes to
 * DistrictPickerActivity ("PROVINCE"), "targetUniversity" to UniversityPickerActivity
 * ("bundleProvince"). Those pickers post the result event.
 */
public class ProvincePickerActivity extends BaseActivity {

    List<City> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_picker);
        final String target = getIntent().getStringExtra("bundleTarget");
        CityLogic cityLogic = new CityLogicImpl();
        provinces = cityLogic.getCityList();
        List<String> names = new ArrayList<>();
        for (City province : provinces) {
            names.add(province.getName());
        }
        ListView listView = (ListView) findViewById(R.id.province_listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if ("targetUniversity".equals(target)) {
                    intent = new Intent(ProvincePickerActivity.this, UniversityPickerActivity.class);
                    intent.putExtra("bundleProvince", provinces.get(position));
                } else {
                    intent = new Intent(ProvincePickerActivity.this, DistrictPickerActivity.class);
                    intent.putExtra("PROVINCE", provinces.get(position));
                    intent.putExtra("bundleTarget", target);
                }
                startActivity(intent);
                finish();
            }
        });
        setupToolbar(getString("targetUniversity".equals(target) ? R.string.text_choose_university : R.string.title_currentplace));
    }
}
