/*
 * Shows a screen inside CreateSceneActivity where the user either picks a fixed scene type or
 * picks a nearby scene from a list. When the fragment attaches, it builds a presenter from the
 * host activity's presenter and a nearby-scenes API. Once the view exists, it asks the presenter
 * to load nearby scenes. The presenter answers through the SelectTypeView callbacks: they switch
 * one shared empty/loading panel between three states and fill the list adapter. Each list card
 * and each type method forwards the user's choice back to the presenter.
 */
package com.cynefen.fragment.scene;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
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
import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.scene.SelectTypePresenter;
import com.cynefen.mvp.presenter.scene.SelectTypePresenterImpl;
import com.cynefen.mvp.view.scene.SelectTypeView;

import java.util.List;

public class SelectSceneTypeFragment extends BaseFragment implements SelectTypeView {
    private Unbinder unbinder;

    private static final String canonicalName = SelectSceneTypeFragment.class.getCanonicalName();

    // Views are bound by SelectSceneTypeFragment$$ViewBinder
    RecyclerView nearbySceneList;
    ViewGroup listContainer;
    View emptyView;
    ImageView noSceneIcon;
    ImageView noSceneCircle;
    TextView noSceneText;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null during onCreateView, which uses
     * it to load the loading animation.
     */
    private CreateSceneActivity createSceneActivity;
    private ItemAdapter adapter;
    /**
     * Loaded once per created view; showLoading starts it, and hideLoading and showEmptyView clear
     * it.
     */
    private Animation circleAnimation;

    /**
     * Created in onAttach with this fragment as its view, so its results come back through the
     * show/hide methods below.
     */
    SelectTypePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topView = inflater.inflate(R.layout.fragment_select_scene_type, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(SelectSceneTypeFragment.this, topView);
        setTitle("选择现场类型");

        adapter = new ItemAdapter(SelectSceneTypeFragment.this, getActivity().getApplicationContext());
        nearbySceneList.setAdapter(adapter);
        nearbySceneList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Animates child visibility changes inside listContainer, such as the empty panel being
        // set to GONE when results arrive.
        LayoutTransition layoutTransition = new LayoutTransition();
        listContainer.setLayoutTransition(layoutTransition);

        // Relies on onAttach having already run and set createSceneActivity, which the fragment
        // lifecycle guarantees before onCreateView.
        circleAnimation = AnimationUtils.loadAnimation(createSceneActivity, R.anim.rotate_loading);

        return topView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView so that every bound view exists before
        // the presenter calls showLoading.
        presenter.loadNearbyScenes();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // recorded as one page visit.
        StatService.onPageStart(getActivity(), getString(R.string.stat_page_scene_type));
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(getActivity(), getString(R.string.stat_page_scene_type));
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any other host activity fails the cast and is rethrown with a message naming it,
            // because the presenter needs the host's own presenter.
            createSceneActivity = (CreateSceneActivity) activity;
            presenter = new SelectTypePresenterImpl(this, createSceneActivity.getPresenter(), new VolleyNearbyScenesApi());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be an instance of CreateSceneActivity");
        }
        presenter.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // The activity reference is dropped before the presenter is told to pause, so nothing here
        // keeps the detached activity.
        createSceneActivity = null;
        presenter.onPause();
        super.onDetach();
    }

    /**
     * Each select method passes a fixed label string to onTypeSelected; the presenter receives
     * exactly that literal.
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

    /**
     * Runs the same load as onViewCreated, so the presenter again drives the loading callbacks.
     */
    void reFetch() {
        presenter.loadNearbyScenes();
    }

    /**
     * Loading state: the panel is shown with a spinning circle and the icon is made unclickable,
     * so it cannot trigger another action while a load is running.
     */
    @Override
    public void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_waiting_loading);
        noSceneCircle.setVisibility(View.VISIBLE);
        noSceneCircle.startAnimation(circleAnimation);
        noSceneIcon.setClickable(false);
        noSceneText.setText(R.string.nearby_fetch_loading_hint);
    }

    /**
     * Hides the panel and replaces the whole list; notifyDataSetChanged rebinds every row rather
     * than computing a diff.
     */
    @Override
    public void showSceneTypes(List<AtScenePost> posts) {
        emptyView.setVisibility(View.GONE);
        adapter.setPosts(posts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves the panel visible with a clickable icon and the type-selection hint; only
     * showSceneTypes hides the panel.
     */
    @Override
    public void hideLoading() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_icon_clickable);
        noSceneCircle.setVisibility(View.GONE);
        noSceneCircle.clearAnimation();
        noSceneIcon.setClickable(true);
        noSceneText.setText(R.string.select_scene_type_hint);
    }

    /**
     * Same layout as hideLoading; only the icon image and the hint text differ.
     */
    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        noSceneIcon.setImageResource(R.drawable.no_scene_icon);
        noSceneCircle.setVisibility(View.GONE);
        noSceneCircle.clearAnimation();
        noSceneIcon.setClickable(true);
        noSceneText.setText(R.string.nearby_fetch_hint);
    }

    static class EmptyMarker {
        EmptyMarker() {
        }
    }

    /**
     * posts stays null until setPosts is called, and getItemCount reports 0 until then.
     */
    static class ItemAdapter extends RecyclerView.Adapter {
        private Context context;
        List<AtScenePost> posts;
        final SelectSceneTypeFragment fragment;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItemHolder((ItemHolder) viewHolder, position);
        }

        ItemAdapter(SelectSceneTypeFragment fragment, Context context) {
            super();
            this.fragment = fragment;
            this.context = context;
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.card_select_nearby_scene, parent, false);
            return new ItemHolder(itemView);
        }

        public void bindItemHolder(ItemHolder itemHolder, int position) {
            // The position indexes directly into posts, so the list must not shrink between
            // notifyDataSetChanged and binding.
            AtScenePost atScenePost = (AtScenePost) this.posts.get(position);
            List images = atScenePost.getImages();
            // 异步加载图片并添加到ImageView中
            if (images == null || images.size() <= 0) {
                itemHolder.thumbnail.setVisibility(View.GONE);
            } else {
                itemHolder.thumbnail.setVisibility(View.VISIBLE);
                // Only the first image's list-size thumbnail is shown; its path is resolved first
                // and a placeholder is displayed until the load finishes.
                PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(((AtScenePostImage) images.get(0)).getThumbNailForList())).placeholder((int) R.drawable.ic_scene_image_placeholder_small).into(itemHolder.thumbnail);
            }
            itemHolder.subjectText.setText(atScenePost.getSubject());
            itemHolder.addressText.setText(atScenePost.getAddressName());
            itemHolder.container.setClickable(true);
            // A new listener is made on every bind and captures the position it was bound at.
            itemHolder.container.setOnClickListener(new ScenePickClickListener(this, position));
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return this.posts == null ? 0 : this.posts.size();
        }

        public void setPosts(List<AtScenePost> posts) {
            this.posts = posts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        static class ScenePickClickListener implements View.OnClickListener {
            final ItemAdapter adapter;
            final int position;

            ScenePickClickListener(ItemAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Looks up the post again by the captured index and hands it to the fragment's
                // presenter.
                this.adapter.fragment.presenter.onScenePicked((AtScenePost)this.adapter.posts.get(this.position));
            }
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public View container;
        public TextView subjectText;
        public ImageView thumbnail;

        public ItemHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created, so binding only sets their
            // contents.
            this.container = itemView.findViewById(R.id.cv_nearby_scene_card);
            this.thumbnail = (ImageView)itemView.findViewById(R.id.iv_thumbnail);
            this.subjectText = (TextView)itemView.findViewById(R.id.tv_at_scene);
            this.addressText = (TextView)itemView.findViewById(R.id.tv_address);
        }
    }
}
