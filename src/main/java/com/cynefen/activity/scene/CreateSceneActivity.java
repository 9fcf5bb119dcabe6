/*
 * Runs the scene-creation flow as the view side of an MVP pair. onCreate builds a
 * CreateScenePresenterImpl around this activity and gives it the launching intent. From then on
 * the presenter drives the screen by calling the view methods, each of which swaps the fragment in
 * content_layout, and onSceneCreated closes the activity. Back presses are handed to the presenter
 * instead of the default handling.
 */
package com.cynefen.activity.scene;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.scene.LocateSceneFragment;
import com.cynefen.fragment.scene.PostSceneFragment;
import com.cynefen.fragment.scene.SelectSceneTypeFragment;
import com.cynefen.mvp.presenter.scene.CreateScenePresenter;
import com.cynefen.mvp.presenter.scene.CreateScenePresenterImpl;
import com.cynefen.mvp.view.scene.CreateSceneView;

public class CreateSceneActivity extends BaseActivity implements CreateSceneView {

    private static final String TAG = CreateSceneActivity.class.getCanonicalName();

    private FragmentManager fragmentManager;
    private CreateScenePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_scene);

        this.fragmentManager = getSupportFragmentManager();
        this.presenter = new CreateScenePresenterImpl(this);
        this.presenter.handleIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen on back is up to the presenter.
        presenter.onBack();
    }

    @Override
    public void showProgress() {
        // The presenter's showProgress call puts the LocateSceneFragment on screen, and
        // hideProgress below puts the SelectSceneTypeFragment there.
        replaceFragment(new LocateSceneFragment());
    }

    @Override
    public void hideProgress() {
        replaceFragment(new SelectSceneTypeFragment());
    }

    @Override
    public void showNameError(String source) {
        // The source string reaches the new PostSceneFragment through its factory method.
        replaceFragment(PostSceneFragment.newInstance(source));
    }

    /**
     * Replaces whatever fragment is in content_layout, using the breathe animations. Without
     * addToBackStack the previous step is not kept, so moving back between steps is left to the
     * presenter.
     */
    private void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.breathe_to_front, R.anim.breathe_to_back)
                .replace(R.id.content_layout, fragment)
                .commit();
    }

    @Override
    public void onSceneCreated() {
        finish();
    }

    public CreateScenePresenter getPresenter() {
        return presenter;
    }
}
