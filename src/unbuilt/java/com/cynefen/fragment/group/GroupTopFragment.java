/*
 * Screen that lists top group posts and acts as the view for a GroupTopPresenter. onCreateView
 * inflates the layout, binds the toolbar views and builds the popup menu and its listeners before
 * handing on to RecyclerFragment. onViewCreated then sets up the list and creates the presenter,
 * which starts with loadTopGroups(true). After that, the presenter drives the screen through the
 * view methods here: posts, inserted ranges, menu badges, the empty and error view, and a delayed
 * showcase. Refresh, scroll and gesture listeners call back into presenter, which stays null until
 * onViewCreated has run.
 */
package com.cynefen.fragment.group;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import carbon.widget.TextView;
import carbon.widget.Toolbar;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.group.GroupCompositeSearchActivity;
import com.cynefen.activity.group.MyGroupActivity;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.group.ShowCaseViewWhiteHelper;
import com.cynefen.mvp.presenter.group.GroupTopPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupTopPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.GroupTopView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.cynefen.widget.picasso.scroll.PicassoFlingScrollListener;

import java.util.List;

public class GroupTopFragment extends RecyclerFragment implements GroupPostLikeListView, GroupTopView {

    Toolbar toolbar;
    ImageView menuIndicator;

    View topEmptyView;

    /**
     * Built in onCreateView; read by the menu icon listener and by each menu row after a click.
     */
    ListPopupWindow popupWindow;
    /**
     * The inner list adapter; footerAdapter wraps it and is the adapter set on recyclerView.
     */
    GroupPostListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Its badgeVisible entries are set by index: 1 by the my-post methods and 2 by the be-at
     * methods.
     */
    private GroupTopFragment$MenuAdapter menuAdapter;
    GroupTopPresenter presenter;

    // Lets the delayed runnable reach the private showcase method.
    static void showShowcaseFor(GroupTopFragment fragment, View itemView) {
        fragment.showShowcase(itemView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before binding so that ButterKnife.inject can find the toolbar,
        // menu indicator and empty view in it.
        rootView = inflater.inflate(R.layout.fragment_top_group, container, false);
        ButterKnife.inject(this, rootView);
        popupWindow = new ListPopupWindow(getActivity());
        popupWindow.a(toolbar.findViewById(com.cynefen.R.id.iv_header_menu));
        menuAdapter = new GroupTopFragment$MenuAdapter(this);
        popupWindow.setAdapter(menuAdapter);
        // The width comes from a dimension resource and is truncated to an int.
        popupWindow.d((int) getResources().getDimension(R.dimen.pop_window_header_width));
        ((TextView) rootView.findViewById(com.cynefen.R.id.tv_menu)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.toobar_icon_edit, 0, 0, 0);
        toolbar.findViewById(com.cynefen.R.id.iv_header_menu).setOnClickListener(new GroupTopFragment$1(this));
        toolbar.findViewById(2131820919).setOnClickListener(new GroupTopFragment$2(this));
        // The detector is final so the touch listener can hold it; toolbar double taps reach the
        // presenter through it.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GroupTopFragment$3(this));
        toolbar.setOnTouchListener(new GroupTopFragment$4(this, gestureDetector));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up before the presenter exists, and the presenter is created before its
        // first load, which passes true; a swipe refresh passes false instead.
        setupRecyclerView();
        presenter = new GroupTopPresenterImpl(GroupTopFragment.this, this);
        presenter.onCreate();
        presenter.loadTopGroups(true);
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new GroupTopFragment$5(this));
        adapter = new GroupPostListAdapter(getActivity(), this, "group_top");
        // The flag is set only while the topic tutorial has not been read; dismissing the showcase
        // clears it again.
        adapter.setFlagged(!PreferenceHelper.isReadPostGroupTopicTutorial());
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal, 1, false, false));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The footer is inflated with recyclerView as parent but not attached, so its layout
        // params suit the list.
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, recyclerView, false));

        // The scroll listener is built around GroupTopFragment$6 and the same "group_top" tag used
        // for the adapter.
        recyclerView.setOnScrollListener(new PicassoFlingScrollListener("group_top", new GroupTopFragment$6(this)));

    }

    private void showShowcase(View itemView) {
        // itemView must contain a view with this id; otherwise findViewById returns null and the
        // next call throws.
        android.widget.TextView likeText = (android.widget.TextView) itemView.findViewById(R.id.tv_like_controller);

        int[] location = new int[2];

        likeText.getLocationInWindow(location);
        // The centre of the like control in window coordinates. For location (40, 900) and a 100 x
        // 60 view, the point is (40 + 50, 900 + 30) = (90, 930).
        int x = location[0] + likeText.getWidth() / 2;
        int y = location[1] + likeText.getHeight() / 2;

        ShowcaseView showcaseView = ShowCaseViewWhiteHelper.createShowCaseView(new Point(x, y), getActivity());
        showcaseView.setOnShowcaseEventListener(new GroupTopFragment$7(this));
        // Two seconds later, GroupTopFragment$8 lets a touch outside hide the showcase.
        new Handler().postDelayed(new GroupTopFragment$8(this, showcaseView), 2000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void openSearch() {
        startActivity(new Intent(getActivity(), GroupCompositeSearchActivity.class));
    }

    @Override
    public void openMyGroups() {
        Intent intent = new Intent(getActivity(), MyGroupActivity.class);
        startActivity(intent);
    }

    @Override
    public void showBeAtIndicator() {
        // Index 2 is the third menu row; notifyDataSetChanged makes getView re-apply its badge.
        menuAdapter.badgeVisible[2] = true;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideBeAtIndicator() {
        menuAdapter.badgeVisible[2] = false;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMyPostIndicator() {
        // Index 1 is the second menu row.
        menuAdapter.badgeVisible[1] = true;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideMyPostIndicator() {
        menuAdapter.badgeVisible[1] = false;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMenuIndicator() {
        menuIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMenuIndicator() {
        menuIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showShowcaseDelayed() {
        // Waits 500 ms before GroupTopFragment$9 takes a view from layoutManager.b(0); without
        // one, no showcase appears.
        new Handler().postDelayed(new GroupTopFragment$9(this), 500);
    }

    @Override
    public void scrollToTop() {
        recyclerView.b(0);
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        // Posts go into the inner adapter, and then d() is called on footerAdapter, the adapter
        // the list holds.
        adapter.setPosts(posts);
        footerAdapter.d();
    }

    @Override
    public void notifyDataChanged() {
        footerAdapter.d();
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        footerAdapter.a(positionStart, itemCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onViewCreated has already created the presenter.
        presenter.onDestroy();
    }

    /**
     * Does not call super: every message goes to the host activity's showMessage, so getActivity()
     * must be a BaseActivity.
     */
    @Override
    protected void showSnackbarNow(String message, boolean showing, ActionClickListener actionClickListener) {
        ((BaseActivity) getActivity()).showMessage(message);
        // Only when showing is true is the error also written into topEmptyView through the
        // text_load_error format, and the view made visible.
        if (showing) {
            android.widget.TextView errorMessage = (android.widget.TextView) topEmptyView.findViewById(R.id.tv_content);
            errorMessage.setText(getString(R.string.text_load_error, message));
            topEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // Shows this fragment's own topEmptyView, not the inherited emptyView, and fills it with
        // the empty-group tip.
        topEmptyView.setVisibility(View.VISIBLE);
        ((android.widget.TextView) topEmptyView.findViewById(R.id.tv_content)).setText(R.string.tips_empty_group);
    }

}
