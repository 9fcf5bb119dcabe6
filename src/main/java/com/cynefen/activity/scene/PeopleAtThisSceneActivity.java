/*
 * Lists the people at one scene. It requires non-empty filterPid and filterSceneSubject extras,
 * titles the toolbar from the subject, and adds a PeopleAtThisSceneFragment filtered by the pid.
 */
package com.cynefen.activity.scene;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.scene.list.PeopleAtThisSceneFragment;

public class PeopleAtThisSceneActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String filterPid;
    private String filterSceneSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_in_scene);

        filterPid = getIntent().getStringExtra("filterPid");
        // Both extras are required, so a missing or empty value throws at once.
        if (TextUtils.isEmpty(filterPid)) {
            throw new IllegalArgumentException("filter pid must not be empty");
        }
        filterSceneSubject = getIntent().getStringExtra("filterSceneSubject");
        if (TextUtils.isEmpty(filterSceneSubject)) {
            throw new IllegalArgumentException("filter subject must not be empty");
        }
        setupToolbar(filterSceneSubject);

        this.fragmentManager = getSupportFragmentManager();
        PeopleAtThisSceneFragment fragment = new PeopleAtThisSceneFragment();
        fragment.setFilter(filterPid);
        // Only on first creation. After recreation the fragment manager already holds the fragment
        // under fragment_tag, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.content_layout, fragment, "fragment_tag")
                    .commit();
        }
    }

    /**
     * Wraps every title this activity sets, so a subject X passed from onCreate shows as 大家都在 #X#.
     */
    @Override
    public void setupToolbar(String title) {
        super.setupToolbar("大家都在 #" + title + "#");
    }
}
