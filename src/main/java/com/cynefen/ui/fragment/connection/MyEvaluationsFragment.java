/*
 * Lists the user's evaluations with pull-to-refresh, paging on scroll and a confirmation before
 * deleting, and offers a share button. FriendsRequestFactory is both presenter and data source:
 * HeaderAdapter wraps it, and it calls back through ConnectionCountView methods that become
 * adapter notifications or a confirmation dialog. The presenter is created before
 * setupRecyclerView, since the adapter and refresh listener use it, and loading starts right
 * after.
 */
package com.cynefen.ui.fragment.connection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.connection.FriendsRequestFactory;
import com.cynefen.support.WebUrls;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.mv_.connection.ui.ConnectionCountView;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

public class MyEvaluationsFragment extends RecyclerFragment implements ConnectionCountView {

  private FriendsRequestFactory presenter;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_my_evaluations, container, false);
    ButterKnife.bind(this, rootView);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A presenter left from an earlier view is ended before it is replaced.
    if (presenter != null) {
      presenter.onDestroy();
    }
    presenter = new FriendsRequestFactory(this, this, this, getActivity());
    // The presenter already exists here because setupRecyclerView hands it to HeaderAdapter;
    // loading begins only after the adapter is attached.
    setupRecyclerView();
    presenter.onCreate();
    presenter.loadEvaluations(false);
    presenter.markMessageCountRead();
  }

  private void setupRecyclerView() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.reload();
      }
    });
    loadingHelper = new HeaderAdapter(presenter);
    recyclerView.setAdapter(loadingHelper);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
        R.drawable.pic_group_divider_light_grey, 1, false, false));
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // The footer_progress layout is used as the header view, and while it is shown the scroll
    // listener below requests no further pages.
    loadingHelper.setHeaderView(inflater.inflate(R.layout.footer_progress, recyclerView, false));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // LoadMoreChecker decides from the scroll delta and the layout manager whether the list is
        // near its end; loadMore is skipped while the header is shown.
        if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()) {
          presenter.loadMore();
        }
      }
    });
  }

  @Override
  public void refresh() {
    loadingHelper.notifyDataSetChanged();
  }

  @Override
  public void updateProgress(int start, int count) {
    // For example start 20 and count 10 marks adapter positions 20 to 29 as new without rebinding
    // the rows above them.
    loadingHelper.notifyItemRangeInserted(start, count);
  }

  @Override
  public void updateCount(int id) {
    // The id is used as an adapter position.
    loadingHelper.notifyItemRemoved(id);
  }

  /**
   * Asks for confirmation and deletes the evaluation at position only when the positive button is
   * pressed; cancel does nothing.
   */
  @Override
  public void updateBadge(final int position) {
    new StyledAlertDialog.Builder(getActivity())
        .setCancelable(true)
        .setTitle(R.string.text_delete_evaluation_titile)
        .setNegativeButton(R.string.text_cancel, null)
        .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.deleteEvaluation(position);
          }
        })
        .create()
        .show();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  protected void showError(String message, boolean isError, View.OnClickListener onClickListener) {
    super.showError(message, isError, onClickListener);
    // Only real errors show the empty view with the message put into its text; other messages get
    // just the parent's handling.
    if (isError) {
      TextView tvEmptyDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
      tvEmptyDescription.setText(getString(R.string.text_group_top_connect_error, message));
      mEmptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    // Shows the empty view with the no-evaluations text.
    mEmptyView.setVisibility(View.VISIBLE);
    TextView tvEmptyDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
    tvEmptyDescription.setText(R.string.text_list_no_evaluations);
  }

  @OnClick(R.id.fl_share_container)
  public void onShareClick() {
    // Shares the current user's career page, with their name in the title and their small portrait
    // as the image; when sharing completes, a success message is shown through showErrorRes.
    ShareHelper.shareToWechat(
        getActivity(),
        getString(R.string.text_share_connection_evaluation_wechat_title, CynefenApplication.getInstance().getCurrentUser().getName()),
        getString(R.string.text_share_connection_evaluation_wechat_content),
        null,
        CynefenApplication.getInstance().getSocialProfile().getPortraitSmall(),
        1001,
        WebUrls.careerUrl(CynefenApplication.getInstance().getCurrentUser().getUid()),
        new ShareHelper.CompleteCallback() {
          @Override
          public void onComplete() {
            showErrorRes(R.string.text_share_success);
          }
        },
        null,
        null);
  }

}
