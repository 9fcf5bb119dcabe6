/*
 * Builds a list of Education values from the education string array resource and shows it. A tap
 * posts an EducationEvent holding the chosen value on the default EventBus and then finishes. No
 * activity result is set, so callers must subscribe to the event to receive the choice.
 */
package com.cynefen.ui.activity.career;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.adapter.career.EducationAdapter;
import com.cynefen.event.EducationEvent;
import com.cynefen.mv_.model.dto.Education;
import com.cynefen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EducationPickerActivity extends BaseActivity {
	
	private static final String TAG4 = EducationPickerActivity.class.getSimpleName();

	private List<Education> educations;
	private ListView		educationListView;
	private EducationAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education);
		educations = new ArrayList<Education>();
        String[] educationStrings = getResources().getStringArray(
                R.array.education);
        for (String educationString : educationStrings) {
            // Each entry is split on "-": part 0 becomes the name and part 1 the integer code. For
            // example "Name-3" gives name "Name" and code 3. An entry with no "-" throws
            // ArrayIndexOutOfBoundsException, a non-numeric code throws NumberFormatException, and
            // parts after index 1 are ignored.
            String[] educationSplitStrings = educationString.split("-");
            Education education = new Education();
            education.setCode(Integer.valueOf(educationSplitStrings[1]));
            education.setName(educationSplitStrings[0]);
            educations.add(education);

        }
		educationListView = (ListView)findViewById(R.id.educationListView);
		adapter = new EducationAdapter(EducationPickerActivity.this, educations);
		educationListView.setAdapter(adapter);
		educationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// educations keeps the array order and is the list given to the adapter, so
				// position selects the tapped entry.
				final Education education = educations.get(position);
				EducationEvent educationEvent = new EducationEvent();
				educationEvent.setEducation(education);
				EventBus.getDefault().post(educationEvent);
				finish();
			}
		});
		setupToolbar(getString(R.string.text_highest_education));
	}

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_education_picker);
    }
}
