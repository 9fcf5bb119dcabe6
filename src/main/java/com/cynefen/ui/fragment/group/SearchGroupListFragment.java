/*
 * Searches groups by a typed keyword, within the category passed as the CATEGORY argument if there
 * is one, and shows the results with swipe refresh and scroll paging. onViewCreated wires the
 * search box so that IME actions and the Enter key pass its text to the presenter's setKeyword. It
 * then builds the list, creates a GroupListPresenterImpl with this fragment as its view and starts
 * the first load. Results and states come back through showGroups, showPage, refresh, hideLoading
 * and showError.
 */
package com.cynefen.ui.fragment.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupListAdapter;
import com.cynefen.mv_.group.contract.GroupListView;
import com.cynefen.mv_.group.presenter.GroupListPresenterImpl;
import com.cynefen.mv_.group.ui.GroupPagingView;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.List;

public class SearchGroupListFragment extends RecyclerFragment implements GroupPagingView {
    /**
     * Null when the fragment has no arguments; passed unchanged to the presenter.
     */
    private String category;
    private GroupListView presenter;
    @BindView(R.id.et_search_group_text)
    EditText mSearchGroupEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_group_list, container, false);
        category = getArguments() != null ? getArguments().getString("CATEGORY") : null;
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchGroupEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these five IME actions runs the search and then hides the keyboard if an
                // input method is active. Returning false leaves the action to the editor's
                // default handling as well.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEND)) {
                    presenter.setKeyword(mSearchGroupEditText.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        mSearchGroupEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN searches, so one Enter press does not search on both down and
                // up. Returning true consumes the key, and the keyboard is not hidden on this
                // path.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    presenter.setKeyword(mSearchGroupEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Focus goes to the search box once its listeners are in place.
        mSearchGroupEditText.requestFocus();

        // The list and its listeners are set up before the presenter exists; the listeners read
        // presenter only when they fire.
        setupRecyclerView();
        showProgress();
        presenter = new GroupListPresenterImpl(category, this, this, this);
        presenter.showLoading();
        // true marks the first load; the swipe listener passes false.
        presenter.loadGroups(true);
    }


    private GroupListAdapter adapter;

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGroups(false);
            }
        });
        adapter = new GroupListAdapter(getActivity());
        // loadingHelper wraps the adapter and carries the progress layout as its header.
        // Scroll-driven paging is gated on that header.
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast assumes the LinearLayoutManager set above is still in place.
                if (!loadingHelper.isHeaderShown() && LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    presenter.loadMoreGroups();
                }
            }
        });
    }

    /**
     * Hands the full list to the inner adapter but notifies loadingHelper, the adapter the
     * RecyclerView observes.
     */
    @Override
    public void showGroups(List<Group> groups) {
        adapter.setGroups(groups);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    /**
     * pos and offset are the start and count of inserted rows, in loadingHelper's positions: pos
     * 20 with offset 10 animates rows 20 to 29 in.
     */
    @Override
    public void showPage(int pos, int offset) {
        loadingHelper.notifyItemRangeInserted(pos, offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.hideLoading();
    }

    /**
     * Does not call the base version. While the fragment is active it always shows the warning on
     * the activity, which must be a BaseActivity, and only with hideListView does it also show the
     * empty view with the connect-error text.
     */
    @Override
    protected void showError(String message, boolean hideListView, View.OnClickListener onClickListener) {
        if (isActive()) {
            ((BaseActivity) getActivity()).showWarning(message);
            if (hideListView) {
                TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
                tvDescription.setText(getString(R.string.text_group_top_connect_error, message));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While the fragment is active, shows the empty view with the no-result text.
     */
    @Override
    public void hideLoading() {
        if (isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(R.string.text_search_group_no_result);
        }
    }

}
