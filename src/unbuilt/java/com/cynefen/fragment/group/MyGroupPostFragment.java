/*
 * Shows the current user's group posts in a pull-to-refresh list with a load-more footer, and lets
 * the user edit or share a post from a small action dialog. onViewCreated builds the presenter
 * first, then the list, then asks for the first page and for the user's own posts. The presenter
 * later calls the view methods here to fill the list, update counts, show empty states or open a
 * post. The refresh, scroll and dialog-button listeners are separate classes that reach the
 * presenter and the dialog through the package-visible fields.
 */
package com.cynefen.fragment.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.group.GroupPostActivity;
import com.cynefen.adapter.MyGroupPostAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.mvp.presenter.group.MyGroupPostListPresenter;
import com.cynefen.mvp.presenter.group.impl.MyGroupPostListPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.MyGroupPostListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class MyGroupPostFragment extends RecyclerFragment implements GroupPostLikeListView, MyGroupPostListView {

    /**
     * Package-visible so the refresh and scroll listeners can call it; it stays null until
     * onViewCreated runs.
     */
    MyGroupPostListPresenter presenter;
    /**
     * Action dialog for the post chosen last; showPost replaces it on every call, and the edit and
     * share handlers dismiss it.
     */
    Dialog dialog;
    private MyGroupPostAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupRecyclerView, because the post adapter is built with this
        // presenter; the fragment serves as both view interfaces.
        presenter = new MyGroupPostListPresenterImpl(this, this);
        setupRecyclerView();
        // true marks the start-up load, as opposed to the false passed on pull-to-refresh.
        presenter.loadPosts(true);
        presenter.loadMyPosts();

    }


    private void setupRecyclerView() {
        // The footer adapter wraps the post adapter, so the RecyclerView holds the wrapper and the
        // load-more row comes after the posts.
        adapter = new MyGroupPostAdapter(presenter, getActivity(), this);
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_recyclerview, 1, false, false));
        // The footer row is the shared load-more item, inflated against the list without being
        // attached to it.
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_load_more, recyclerView, false));
        swipeRefreshLayout.setOnRefreshListener(new MyGroupPostFragment$1(this));
        recyclerView.a(new MyGroupPostFragment$2(this));
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        // New posts replace the adapter's list, and the footer's loading row is hidden once they
        // arrive.
        adapter.setPosts(posts);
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
    public void showPost(final com.cynefen.dto.group.GroupPost post) {
        // A new cancelable dialog with no title is built on every call, and the edit and share
        // handlers capture this post.
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        final View actionView = getActivity().getLayoutInflater().inflate(R.layout.fragment_qbt_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button modifyButton = (Button) actionView.findViewById(R.id.dialog_button_content);
        // Only the edit button is relabeled here; the share button keeps the text from the layout.
        modifyButton.setText("修改");
        Button shareButton = (Button) actionView.findViewById(R.id.dialog_button_title);
        modifyButton.setOnClickListener(new MyGroupPostFragment$3(this, post));
        shareButton.setOnClickListener(new MyGroupPostFragment$4(this, post));
        dialog.setContentView(actionView);
        dialog.show();
    }

    @Override
    public void showTip(String message) {
        showErrorDialog(message);
    }

    @Override
    public void openPost(String postId) {
        // Opens the post screen with only the post id; unlike showNotice, no starting comment is
        // passed.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        getActivity().startActivity(intent);
    }

    @Override
    public void showNotice(final String postId, final String commentId, final long createdAt) {
        // Opens the same post screen as openPost, adding the comment id and its creation time as
        // the start-comment extras.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_start_comment_id", commentId);
        intent.putExtra("extra_start_comment_created_at", createdAt);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.loadMoreMyPosts();
    }

    @Override
    protected  void showSnackbarNow(String message, boolean showEmpty, ActionClickListener actionListener) {
        // The superclass shows the message first; when showEmpty is set, the empty view also gets
        // the message folded into its text and is made visible.
        super.showSnackbarNow(message, showEmpty, actionListener);
        if (showEmpty) {
            ((TextView) emptyView.findViewById(R.id.textView)).setText(getString(R.string.empty_load_group_post_view_text, message));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // Uses the fixed no-posts text, unlike showSnackbarNow, which puts the error message into
        // this view.
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.textView)).setText(R.string.empty_my_group_post_view_text);
    }
}
