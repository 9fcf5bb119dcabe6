/*
 * Shows another user's groups in a list with sticky category headers, taking the user id from the
 * fragment arguments. onViewCreated replaces any earlier presenter with an OtherGroupPresenterImpl
 * for that id, builds the list and starts the first load. showGroups, hideLoading, showError and
 * refresh are the view callbacks the presenter receives through this. groups is the one list that
 * both MyGroupAdapter and GroupCategoryAdapter are built from, so showGroups refills it in place
 * and then rebuilds the sticky decoration. Swipe to refresh asks the presenter for a non-initial
 * refresh.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupCategoryAdapter;
import com.cynefen.adapter.group.MyGroupAdapter;
import com.cynefen.mv_.group.contract.GroupListFragmentView;
import com.cynefen.mv_.group.presenter.OtherGroupPresenterImpl;
import com.cynefen.mv_.group.ui.GroupSuggestionView;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherGroupFragment extends RecyclerFragment implements GroupSuggestionView {

    /**
     * Runs the base handling first. Only when the list is to be hidden and the fragment is active
     * does it put the message into the connect-error text and show the empty view.
     */
    @Override
    protected void showError(String message, boolean hideListView,View.OnClickListener onClickListener){
        super.showError(message, hideListView, onClickListener);
        if (hideListView && isActive()) {
            TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(getString(R.string.text_group_top_connect_error,message));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the fragment is active, shows the empty view with the no-groups text each time loading
     * is hidden.
     */
    @Override
    public void hideLoading(){
        if (isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(getString(R.string.text_my_group_noting));
        }
    }

    @Override
    public void showToast(String message) {

    }
    private MyGroupAdapter adapter;
    /**
     * The RecyclerView holds this wrapper, so change notifications go to it rather than to
     * adapter.
     */
    private HeaderAdapter wrapperAdapter;
    private GroupCategoryAdapter stickyHeaderAdapter;
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration stickyDecoration;

    /**
     * This list is never reassigned: showGroups clears and refills it, so both adapters built from
     * it see the same contents.
     */
    private List<Group> groups = new ArrayList<>();
    private GroupListFragmentView presenter;

    @BindView(R.id.root_view)
    View mParentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is inflated and bound before the base call, so the base class gets the
        // inflated layout.
        rootView = inflater.inflate(R.layout.fragment_my_group, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here or this line throws; a missing key gives a null
        // uid.
        String uid = getArguments().getString("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID");
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new OtherGroupPresenterImpl(this,this,uid,this);
        // setupDecoration passes adapter and recyclerView, so setupRecyclerView has to run first
        // or adapter would still be null.
        setupRecyclerView();
        setupDecoration();
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        // true marks the first load, while the swipe listener passes false.
        presenter.refresh(true);
        presenter.attach();
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(false);
            }
        });
        adapter = new MyGroupAdapter(groups, getActivity());
        wrapperAdapter = new HeaderAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupDecoration() {
        stickyHeaderAdapter = new GroupCategoryAdapter(groups);
        stickyDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(stickyHeaderAdapter)
                .build();
        recyclerView.addItemDecoration(stickyDecoration);
    }

    /**
     * The old decoration is removed before setupDecoration adds a new one, so the list keeps a
     * single sticky decoration built against the refilled groups.
     */
    @Override
    public void showGroups(List<Group> myGroups) {
        mParentView.setBackgroundColor(getResources().getColor(R.color.greyececec));
        groups.clear();
        groups.addAll(myGroups);
        wrapperAdapter.notifyDataSetChanged();
        recyclerView.removeItemDecoration(stickyDecoration);
        setupDecoration();
    }

    /**
     * Only scrolls back to the top; nothing is reloaded here.
     */
    @Override
    public void refresh() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

}
