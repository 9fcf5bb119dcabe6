/*
 * Screen that lists groups under sticky headers and is the view for a GroupWithCategoryPresenter.
 * The group adapter and the sticky headers adapter are both built on one groups list, so
 * showGroups refills that list in place rather than replacing it. onViewCreated creates the
 * presenter, sets up the list and headers, adds a divider and then starts the first load. The
 * presenter reports back through showGroups, showEmptyView and showSnackbarNow.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.adapter.MyGroupAdapter;
import com.cynefen.adapter.MyGroupStickyHeadersAdapter;
import com.cynefen.dto.group.Group;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.mvp.presenter.group.GroupWithCategoryPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupWithCategoryPresenterImpl;
import com.cynefen.mvp.view.group.MyGroupListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGroupFragment extends RecyclerFragment implements MyGroupListView {

    View parentView;

    /**
     * Passed to both MyGroupAdapter and MyGroupStickyHeadersAdapter; showGroups refills this
     * instance instead of assigning a new list.
     */
    private List<Group> groups = new ArrayList<>();
    private MyGroupAdapter groupAdapter;
    /**
     * Wraps groupAdapter and is the adapter set on recyclerView.
     */
    private RecyclerFooterAdapter groupFooterAdapter;
    private MyGroupStickyHeadersAdapter stickyHeadersAdapter;
    /**
     * Rebuilt by every setupStickyHeaders call; showGroups first passes the previous one to
     * recyclerView.b().
     */
    private StickyHeadersItemDecoration stickyHeadersDecoration;
    GroupWithCategoryPresenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first so it exists for the refresh listener and the load below.
        // Here loadGroups(true) is requested before presenter.onCreate().
        presenter = new GroupWithCategoryPresenterImpl(this, this);
        setupRecyclerView();
        // The sticky headers need groupAdapter and recyclerView, so setupRecyclerView must run
        // first.
        setupStickyHeaders();
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal_white, 1, false, false));
        presenter.loadGroups(true);
        presenter.onCreate();
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new MyGroupFragment$1(this));
        groupAdapter = new MyGroupAdapter(groups, getActivity());
        groupFooterAdapter = new RecyclerFooterAdapter(groupAdapter);
        recyclerView.setAdapter(groupFooterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupStickyHeaders() {
        stickyHeadersAdapter = new MyGroupStickyHeadersAdapter(groups);
        // The builder is given the group adapter, the recycler view and the headers adapter, and
        // the chain's result is kept as the decoration.
        stickyHeadersDecoration = new StickyHeadersBuilder().a(groupAdapter).a(recyclerView).a(stickyHeadersAdapter).a();
        recyclerView.a(stickyHeadersDecoration);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before ButterKnife.inject so that parentView can be found in it.
        rootView = inflater.inflate(R.layout.fragment_my_group, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showGroups(List<Group> groups) {
        // The background colour is set on every call, even for an empty list.
        parentView.setBackgroundColor(getResources().getColor(R.color.bg_microstory));
        // Clearing and then calling addAll keeps the one list both adapters were built on. The
        // argument must be a different list from this.groups, because clearing first would empty
        // it.
        this.groups.clear();
        this.groups.addAll(groups);
        groupFooterAdapter.d();
        // The old decoration is passed to b(), and setupStickyHeaders then builds a new one around
        // the refilled list.
        recyclerView.b(stickyHeadersDecoration);
        setupStickyHeaders();
    }

    @Override
    public void scrollToTop() {
        recyclerView.b(0);
    }

    @Override
    protected void showSnackbarNow(String message, boolean showing, ActionClickListener actionClickListener) {
        // The parent's handling runs first; when showing is true, the inherited emptyView also
        // gets the text_load_error message and is made visible.
        super.showSnackbarNow(message, showing, actionClickListener);
        if (showing) {
            ((TextView)emptyView.findViewById(R.id.tv_content)).setText(getString(R.string.text_load_error, message));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // Uses the inherited emptyView with the empty-group tip for this screen.
        emptyView.setVisibility(View.VISIBLE);
        ((TextView)emptyView.findViewById(R.id.tv_content)).setText(getString(R.string.tips_empty_my_group));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in onViewCreated, which must have run before onDestroy.
        presenter.onDestroy();
    }
}
