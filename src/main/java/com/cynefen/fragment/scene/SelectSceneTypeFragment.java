package com.cynefen.fragment.scene;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cynefen.api.scene.net.VolleyNearbyScenesApi;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.mvp.presenter.scene.SelectTypePresenter;
import com.cynefen.mvp.presenter.scene.SelectTypePresenterImpl;
import com.cynefen.mvp.view.scene.SelectTypeView;

import java.util.List;

/**
 * Lets the user pick a scene type or an existing nearby scene; must be hosted by
 * CreateSceneActivity, whose presenter it shares.
 */
public class SelectSceneTypeFragment extends BaseFragment implements SelectTypeView {
    private Unbinder unbinder;

    private static final String canonicalName = SelectSceneTypeFragment.class.getCanonicalName();

    // Views are bound by SelectSceneTypeFragment$$ViewInjector
    RecyclerView nearbySceneList;
    ViewGroup listContainer;
    View emptyView;
    ImageView noSceneIcon;
    ImageView noSceneCircle;
    TextView noSceneText;

    private CreateSceneActivity createSceneActivity;
    private SelectSceneTypeFragment$ItemAdapter adapter;
    private Animation circleAnimation;

    SelectTypePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topView = inflater.inflate(R.layout.fragment_select_scene_type, container, false);
        // Binds the view fields; every use of nearbySceneList, listContainer and the empty-state
        // views below depends on this running first.
        unbinder = ButterKnife.bind(SelectSceneTypeFragment.this, topView);
        setTitle("选择现场类型");

        // The adapter inflates its cards with the application context, not the activity.
        adapter = new SelectSceneTypeFragment$ItemAdapter(SelectSceneTypeFragment.this, getActivity().getApplicationContext());
        nearbySceneList.setAdapter(adapter);
        nearbySceneList.setLayoutManager(new LinearLayoutManager(getActivity()));

        LayoutTransition layoutTransition = new LayoutTransition();
        listContainer.setLayoutTransition(layoutTransition);

        // createSceneActivity is already set here because onAttach runs before onCreateView.
        circleAnimation = AnimationUtils.loadAnimation(createSceneActivity, R.anim.rotate_loading);

        return topView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has returned, so the presenter's callbacks find
        // the bound views.
        presenter.loadNearbyScenes();
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields; a view callback such as showLoading arriving after this
        // would dereference null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), getString(R.string.stat_page_scene_type));
    }

    @Override
    public void onPause() {
        // Uses the same page name as onPageStart in onResume so the two calls pair up.
        StatService.onPageEnd(getActivity(), getString(R.string.stat_page_scene_type));
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host fails fast with a message naming the activity.
        try {
            createSceneActivity = (CreateSceneActivity) activity;
            presenter = new SelectTypePresenterImpl(this, createSceneActivity.getPresenter(), new VolleyNearbyScenesApi());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be an instance of CreateSceneActivity");
        }
        // Reached only when the cast and presenter construction succeeded.
        presenter.onAttach(activity);
    }

    @Override
    public void onDetach() {
        createSceneActivity = null;
        // The presenter is paused on detach, not in onPause.
        presenter.onPause();
        super.onDetach();
    }

    /**
     * Click target for the injector's listeners; the type string goes to the presenter unchanged.
     */
    void selectInfoSession() {
        presenter.onTypeSelected("宣讲会");
    }

    void selectJobFair() {
        presenter.onTypeSelected("招聘会");
    }

    void selectInterview() {
        presenter.onTypeSelected("面试");
    }

    void selectCustomize() {
        presenter.onTypeSelected("自定义");
    }

    void reFetch() {
        presenter.loadNearbyScenes();
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_waiting_loading);
        noSceneCircle.setVisibility(View.VISIBLE);
        noSceneCircle.startAnimation(circleAnimation);
        noSceneIcon.setClickable(false);
        noSceneText.setText(R.string.nearby_fetch_loading_hint);
    }

    @Override
    public void showSceneTypes(List<AtScenePost> posts) {
        emptyView.setVisibility(View.GONE);
        adapter.setPosts(posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_icon_clickable);
        noSceneCircle.setVisibility(View.GONE);
        noSceneCircle.clearAnimation();
        noSceneIcon.setClickable(true);
        noSceneText.setText(R.string.select_scene_type_hint);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_icon);
        noSceneCircle.setVisibility(View.GONE);
        noSceneCircle.clearAnimation();
        noSceneIcon.setClickable(true);
        noSceneText.setText(R.string.nearby_fetch_hint);
    }
}
