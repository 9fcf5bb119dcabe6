/*
 * Screen for the locating step of scene creation, which must be hosted by CreateSceneActivity.
 * onAttach builds a LocateScenePresenterImpl from this view and the activity's presenter, and
 * onResume asks it to check the address. The presenter reports back through showLoading,
 * hideLoading, showSceneAt and showLocationError, which drive a status icon, a rotating circle, a
 * hint text and a button container. Page start and page end are also recorded with StatService in
 * onResume and onPause.
 */
package com.cynefen.fragment.scene;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.cynefen.R;
import com.cynefen.activity.scene.CreateSceneActivity;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.mvp.presenter.scene.LocateScenePresenter;
import com.cynefen.mvp.presenter.scene.LocateScenePresenterImpl;
import com.cynefen.mvp.view.scene.LocateSceneView;

public class LocateSceneFragment extends BaseFragment implements LocateSceneView {
    private Unbinder unbinder;

    private static final String TAG = LocateSceneFragment.class.getCanonicalName();
    ImageView mIvLocatingStatus;
    ImageView mIvLocatingCircle;
    TextView mTvLocatingHint;
    View mBtnContainer;
    private CreateSceneActivity createSceneActivity;
    private LocateScenePresenter presenter;
    private Animation circleAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(R.layout.fragment_create_scene_locating, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setTitleRes(R.string.title_scene_create_locating);
        // createSceneActivity is already set here because onAttach runs before onCreateView;
        // showLoading and showLocationError reuse this one animation instance.
        circleAnimation = AnimationUtils.loadAnimation(createSceneActivity, R.anim.animation_create_scene_locating);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The address check runs on every resume, so returning to this screen starts locating
        // again.
        presenter.checkAddress();
        StatService.onPageStart(getActivity(), getString(R.string.title_locatescene));
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStart();
        // Pairs with the onPageStart in onResume under the same page title.
        StatService.onPageEnd(getActivity(), getString(R.string.title_locatescene));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a CreateSceneActivity fails the cast, and the exception is rethrown
        // with a message naming the required type.
        try {
            createSceneActivity = (CreateSceneActivity)activity;
            presenter = new LocateScenePresenterImpl(this, createSceneActivity.getPresenter());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be an instance of CreateSceneActivity");
        }
        presenter.onAttach(activity);
    }
    
    @Override
    public void onDetach() {
        createSceneActivity = null;
        presenter.onPause();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
    
    void onBack() {
        presenter.goBack();
    }
    
    void onRetry() {
        // Reruns the same address check that onResume starts.
        presenter.checkAddress();
    }

    @Override
    public void showLoading() {
        mIvLocatingCircle.setVisibility(View.VISIBLE);
        mIvLocatingCircle.startAnimation(circleAnimation);
    }

    @Override
    public void showSceneAt(int sceneAtStringRes) {
        mBtnContainer.setVisibility(View.VISIBLE);
        mIvLocatingStatus.setImageResource(R.drawable.icon_create_locate_success);
        mTvLocatingHint.setText(getString(sceneAtStringRes));
    }

    @Override
    public void hideLoading() {
        // 停止动画
        mIvLocatingCircle.clearAnimation();
        mIvLocatingCircle.setVisibility(View.GONE);
        // Ending the loading state goes straight to the success display with the default
        // at-this-place hint.
        showSceneAt(R.string.hint_create_scene_at_this_place);
    }

    @Override
    public void showLocationError() {
        // On failure the circle keeps spinning under the locating icon, and the hint reports the
        // failure.
        mIvLocatingStatus.setImageResource(R.drawable.icon_create_locating);

        mIvLocatingCircle.setVisibility(View.VISIBLE);
        mIvLocatingCircle.startAnimation(circleAnimation);

        mTvLocatingHint.setText(getString(R.string.hint_create_scene_position_failed));
        // INVISIBLE rather than GONE hides the buttons while keeping their space in the layout.
        mBtnContainer.setVisibility(View.INVISIBLE);
    }
    
}
