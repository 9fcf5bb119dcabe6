/*
 * Lets the user choose an education level. Choices come from the education string array, where
 * each entry is split at '-' into a name and an integer code, and are shown in a ListView. A tap
 * posts an EducationChosenEvent with that entry on the default EventBus and closes the screen.
 */
package com.cynefen.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.EducationAdapter;
import com.cynefen.event.EducationChosenEvent;
import com.cynefen.mv_.model.dto.Education;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EducationPickerActivity extends BaseActivity {

    private static final String TAG = EducationPickerActivity.class.getSimpleName();
    private ListView listView;
    List<Education> educations;
    private EducationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_education);
        educations = new ArrayList<>();
        String[] sets = getResources().getStringArray(R.array.education);
        for (String s : sets) {
            // Entries must look like name-code: A-3 gives name A and code 3. An entry without '-'
            // throws ArrayIndexOutOfBoundsException, a non-numeric code throws
            // NumberFormatException, and parts after a second '-' are ignored.
            String[] info = s.split("-");
            Education education = new Education();
            education.setCode(Integer.valueOf(info[1]));
            education.setName(info[0]);
            educations.add(education);
        }
        listView = (ListView) findViewById(R.id.education_listview);
        adapter = new EducationAdapter(this, educations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EducationClickListener(this));
        setupToolbar(getString(R.string.picker_education));
    }

    static class EducationClickListener implements AdapterView.OnItemClickListener {
        final EducationPickerActivity activity;

        EducationClickListener(EducationPickerActivity educationpickeractivity) {
            activity = educationpickeractivity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Education education;
            EducationChosenEvent event;
            // No header views are added to the ListView, so the position indexes educations
            // directly.
            education = activity.educations.get(position);
            event = new EducationChosenEvent();
            event.setEducation(education);
            EventBus.getDefault().post(event);
            activity.finish();
        }
    }
}
