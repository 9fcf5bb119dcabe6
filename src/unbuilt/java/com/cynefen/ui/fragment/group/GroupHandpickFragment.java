package com.cynefen.ui.fragment.group;

import android.content.Context;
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
import com.cynefen.util.image.ImageLoadController;
import com.cynefen.support.util.LoadMoreChecker;

import java.util.List;

/**
 * Shows handpicked group content with an optional ad header at the top of the list. A second
 * presenter loads the banner ad.
 */
public class GroupHandpickFragment extends RecyclerFragment implements GroupHandpickView {

    private GroupFollowView presenter;
    private HandpickAdPresenter bannerPresenter;
    private GroupHandpickListAdapter adapter;
    Point screenSize;
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_handpick, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created before setupRecyclerView because the adapter takes
        // bannerPresenter in its constructor.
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
                // The spinner goes on and swipe goes off, so a second pull can't start another
                // loadNewer while this one runs.
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
                presenter.loadNewer();
            }
        });
        screenSize = new Point();
        // getSize gives the display size in pixels; only the width is handed to the adapter.
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        adapter = new GroupHandpickListAdapter(getActivity(), screenSize.x, bannerPresenter);
        mLoadingState = new HeaderAdapter(adapter);
        mRecyclerView.setAdapter(mLoadingState);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        mLoadingState.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, mRecyclerView,false));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same load-more guard as the other lists: no request while the progress row is
                // visible.
                if(LoadMoreChecker.shouldLoadMore(dy,(LinearLayoutManager) mRecyclerView.getLayoutManager()) && !mLoadingState.isHeaderShown()){
                    presenter.loadMore();
                }
            }

            // Resume image loading when the list is idle, pause it while scrolling
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoadController.getInstance().resume(CynefenApplication.getInstance());
                } else {
                    ImageLoadController.getInstance().pause(CynefenApplication.getInstance());
                }
            }
        });
    }

    @Override
    public void showMessage3(String placement) {
        adapter.setAdPlacement(placement);
        adapter.setShowAdHeader(true);
        mLoadingState.notifyDataSetChanged();
    }

    @Override
    public void showError(String url) {
        // A null intent means nothing is started.
        Intent intent = IntentHelper.resolveUrlIntent((Context) getActivity(), url);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showEmpty() {
        // Turns the ad header off again and rebinds the list.
        adapter.setShowAdHeader(false);
        mLoadingState.notifyDataSetChanged();
    }

    @Override
    public void showHandpicks(List<GroupHandpick> handpicks) {
        adapter.setHandpicks(handpicks);
        mLoadingState.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mLoadingState.notifyDataSetChanged();
    }

    @Override
    public void updateHandpick(int position, int adPosition) {
        Log.i("hide","load");
        // Only a change at position 0 scrolls the list back to the top.
        if (position == 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void showSnackbar(final String message,final boolean showEmptyView, final View.OnClickListener listener) {
        com.b.a.e_2.b(getActivity()).a(new com.b.a.a.a_2<FragmentActivity>() {
            // The host must be a BaseActivity for the message. The empty view is filled only while
            // the fragment is still attached.
            @Override
            public void a(FragmentActivity activity) {
                ((BaseActivity)activity).showMessage(message);
                if (showEmptyView && isActivityAttached()) {
                    ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void hideLoading() {
        // Shows the empty view with the no-handpicks text, only while attached.
        if (isActivityAttached()) {
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_group_handpick_no_result);
        }
    }
}
