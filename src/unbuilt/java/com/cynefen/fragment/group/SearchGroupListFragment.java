/*
 * Lists groups that match a search, optionally limited to a category taken from the fragment
 * arguments, in a pull-to-refresh list with a load-more footer. Submitting the search box hands
 * the keyword to the presenter, which loads matching groups and calls back showGroups, updateCount
 * and the empty-state methods. The search box, refresh and scroll listeners reach the presenter
 * through its package-visible field.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GroupListAdapter;
import com.cynefen.dto.group.Group;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.mvp.presenter.group.GroupListPresenter;
import com.cynefen.mvp.presenter.group.impl.CategoryGroupListPresenterImpl;
import com.cynefen.mvp.view.group.GroupListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class SearchGroupListFragment extends RecyclerFragment implements GroupListView {

    /**
     * Bound by the view injector; its listeners read its text when a search is submitted.
     */
    EditText mSearchGroupEditText;
    GroupListPresenter presenter;
    private GroupListAdapter adapter;
    private String category;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_group, container, false);
        // Category is null when the fragment has no arguments or no CATEGORY entry; it is read
        // here, before onViewCreated builds the presenter with it.
        category = getArguments() != null ? getArguments().getString("CATEGORY") :null;
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchGroupEditText.setOnEditorActionListener(new SearchGroupListFragment$1(this));
        mSearchGroupEditText.setOnKeyListener(new SearchGroupListFragment$2(this));
        // Focus goes to the search box at once so the user can type straight away.
        mSearchGroupEditText.requestFocus();
        setupRecyclerView();
        ensureViews();
        // Created after the listeners are attached; they read fragment.presenter only when they
        // fire, so it must be set before any refresh, scroll or search event.
        presenter = new CategoryGroupListPresenterImpl(category, this, this);
        // onCreate runs before the first load and pairs with the presenter's onDestroy call in
        // this fragment's onDestroy.
        presenter.onCreate();
        presenter.loadGroups(true);
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SearchGroupListFragment$3(this));
        adapter = new GroupListAdapter(getActivity());
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_category, 1, false, false));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_load_more, recyclerView, false));
        recyclerView.a(new SearchGroupListFragment$4(this));
    }

    @Override
    public void showGroups(List<Group> groups) {
        // Replaces the adapter's groups and hides the footer's loading row.
        adapter.setGroups(groups);
        footerAdapter.hideLoading();
    }

    @Override
    public void refreshList() {
        footerAdapter.hideLoading();
    }

    @Override
    public void updateCount(int listCount, int totalCount) {
        // Both the number of rows shown and the total go to the footer adapter.
        footerAdapter.updateCount(listCount, totalCount);
    }

    @Override
    public void showEmptyState() {
        recyclerView.b(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showEmptyView() {
        // Uses the fixed search-empty text, unlike showSnackbarNow, which puts the error message
        // in.
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.textView)).setText(R.string.empty_search_group_view_text);
    }

    /**
     * The superclass method is not called; the message goes to the host activity, which must be a
     * BaseActivity for the cast to succeed.
     */
    @Override
    protected void showSnackbarNow(String message, boolean showEmpty, ActionClickListener actionListener) {
        ((BaseActivity) getActivity()).showMessage(message);
        // When the list is empty, the empty view shows the message folded into the post-loading
        // empty text.
        if (showEmpty) {
            ((TextView) emptyView.findViewById(R.id.textView)).setText(getString(R.string.empty_load_group_post_view_text, message));
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
