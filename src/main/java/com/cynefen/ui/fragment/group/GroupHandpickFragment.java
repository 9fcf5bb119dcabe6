/*
 * Shows handpicked group content, with an optional ad banner header, fed by two presenters: a
 * GroupHandpickPresenter for the list and a HandpickAdPresenterImpl for the banner. The ad
 * presenter is built before the adapter, because the adapter is constructed with it. After that,
 * the list presenter shows handpicks and refreshes, and the banner loads. List and banner changes
 * both redraw through the HeaderAdapter wrapper, and image loading pauses while the list scrolls.
 */
package com.cynefen.ui.fragment.group;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.group.GroupHandpickListAdapter;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.mv_.ad.HandpickAdPresenter;
import com.cynefen.mv_.ad.impl.HandpickAdPresenterImpl;
import com.cynefen.mv_.group.contract.GroupFollowView;
import com.cynefen.mv_.group.presenter.GroupHandpickPresenter;
import com.cynefen.mv_.group.ui.GroupHandpickView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.support.IntentHelper;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.support.util.LoadMoreChecker;

import java.util.List;

public class GroupHandpickFragment extends RecyclerFragment implements GroupHandpickView {

    private GroupFollowView presenter;
    private HandpickAdPresenter bannerPresenter;
    private GroupHandpickListAdapter adapter;
    /**
     * Filled with the display size in setupRecyclerView; its width goes to the adapter.
     */
    Point screenSize;
    /**
     * Kept after setup, though the scroll listener casts the RecyclerView's own manager instead.
     */
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_handpick, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters must exist before setupRecyclerView, since the adapter is built with
        // bannerPresenter and the listeners call presenter.
        presenter = new GroupHandpickPresenter(this, this);
        bannerPresenter = new HandpickAdPresenterImpl(this, this);
        setupRecyclerView();
        presenter.showHandpicks();
        presenter.refresh(true);
        bannerPresenter.loadAd();
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner and disables the gesture, so a second pull can't issue another
                // loadNewer while this one is pending.
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
                presenter.loadNewer();
            }
        });
        screenSize = new Point();
        // getSize fills the Point with the display width and height in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        adapter = new GroupHandpickListAdapter(getActivity(), screenSize.x, bannerPresenter);
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView,false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A page is requested only when LoadMoreChecker agrees and the wrapper's header is
                // not shown.
                if(LoadMoreChecker.shouldLoadMore(dy,(LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()){
                    presenter.loadMore();
                }
            }

            // Resume image loading when the list is idle, pause it while scrolling
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getLoader().resumeTag(CynefenApplication.getInstance());
                } else {
                    ImageLoader.getLoader().pauseTag(CynefenApplication.getInstance());
                }
            }
        });
    }

    @Override
    public void showBanner(String placement) {
        // The placement is set before the header is enabled, so the following full redraw binds
        // the header with it.
        adapter.setAdPlacement(placement);
        adapter.setShowAdHeader(true);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showError(String url) {
        // The argument is used as a URL. It is resolved to an Intent, which is started only when
        // resolveUrlIntent returns one; a null result is ignored.
        Intent intent = IntentHelper.resolveUrlIntent(getActivity(), url);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showEmpty() {
        // An empty result removes the ad header, and showBanner adds it back.
        adapter.setShowAdHeader(false);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showHandpicks(List<GroupHandpick> handpicks) {
        adapter.setHandpicks(handpicks);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void updateHandpick(int position, int adPosition) {
        Log.i("hide","load");
        // Redraws the whole list rather than one item, then returns to the top when the change is
        // at position 0.
        loadingHelper.notifyDataSetChanged();
        if (position == 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void showError(final String message,final boolean showEmptyView, final View.OnClickListener listener) {
        // Runs only while getActivity() is non-null, so an error that arrives after detach does
        // nothing. The host must be a BaseActivity for the cast. super.showError is not called, so
        // only the toast and the empty view appear.
        com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(new com.annimon.stream.function.Consumer<FragmentActivity>() {
            @Override
            public void accept(FragmentActivity activity) {
                ((BaseActivity)activity).showToast(message);
                if (showEmptyView && isActive()) {
                    ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Shows the empty view with the handpick no-result text.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_group_handpick_no_result);
        }
    }
}
