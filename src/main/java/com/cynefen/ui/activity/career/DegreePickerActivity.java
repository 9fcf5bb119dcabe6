/*
 * Shows the degree strings from the degrees array resource as a list. A tap returns the chosen
 * string to the caller under the EXTRA_DEGREE key with RESULT_OK and finishes. Leaving with back
 * sets no result here, so the caller gets Android's default cancelled result.
 */
package com.cynefen.ui.activity.career;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.adapter.career.DegreeAdapter;
import com.cynefen.ui.activity.BaseActivity;

public class DegreePickerActivity extends BaseActivity {

    private static final String TAG3 = DegreePickerActivity.class.getSimpleName();

    private String[] degrees;
    private ListView degreeListView;
    private DegreeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_picker);

        degrees = getResources().getStringArray(R.array.degrees);

        degreeListView = (ListView) findViewById(R.id.lv_degrees);
        // The adapter gets the same array that onItemClick indexes, so a list position maps
        // straight to degrees[position].
        adapter = new DegreeAdapter(this, degrees);
        degreeListView.setAdapter(adapter);
        degreeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String degree = degrees[position];
                Intent intent = new Intent();
                intent.putExtra("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE", degree);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        setupToolbar(getString(R.string.text_education_degree));
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_pick_degree);
    }
}
