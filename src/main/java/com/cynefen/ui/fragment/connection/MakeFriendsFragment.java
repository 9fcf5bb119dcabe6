/*
 * Shows a list through InterestedAdapter and routes the adapter's events to an
 * InvitationPresenter, which also receives this fragment as its view. refresh and reloadList each
 * open a list dialog whose first two items call presenter methods, and loadNextPage opens
 * PhoneFriendsActivity. The open dialog is kept in a field so onDestroyView can dismiss it when
 * the view goes away.
 */
package com.cynefen.ui.fragment.connection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.connection.InterestedAdapter;
import com.cynefen.mv_.connection.view.ContactListView;
import com.cynefen.mv_.chat.presenter.InvitationPresenter;
import com.cynefen.mv_.connection.ui.ConnectionListView;
import com.cynefen.ui.dialog.ListDialog;
import com.cynefen.ui.activity.connection.PhoneFriendsActivity;
import com.cynefen.ui.fragment.BaseFragment;
import com.cynefen.ui.widget.DividerItemDecoration;

public class MakeFriendsFragment extends BaseFragment implements ConnectionListView {


  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private InterestedAdapter adapter;

  private Dialog dialog;

  private ContactListView presenter;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connection_add_friend, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Creates the adapter, so it must run before adapter.setListener below.
    setupRecyclerView();
    // The presenter has to exist before the adapter receives it as its listener.
    presenter = new InvitationPresenter(this, this, getActivity());
    presenter.showLoading();
    adapter.setListener(presenter);
  }

  private void setupRecyclerView() {
    adapter = new InterestedAdapter(getActivity());
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addItemDecoration(
        new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

  @Override
  public void refresh() {
    dialog = new ListDialog.Builder(getActivity())
        .setItemsResource(R.array.text_array_share_wechat, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            // Positions 0 and 1 map to presenter calls; any other position only closes the dialog.
            switch (position) {
              case 0:
                presenter.refreshContacts();
                break;
              case 1:
                presenter.onContactsEmpty();
                break;
            }
            // Qualified with MakeFriendsFragment.this because the parameter named dialog hides the
            // field.
            MakeFriendsFragment.this.dialog.dismiss();
          }
        })
        .create();
    dialog.show();
  }

  @Override
  public void loadNextPage() {
    Intent intent = new Intent(getActivity(), PhoneFriendsActivity.class);
    startActivity(intent);
  }

  @Override
  public void reloadList() {
    dialog = new ListDialog.Builder(getActivity())
        .setItemsResource(R.array.text_array_share_qq, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            // Same shape as refresh: positions 0 and 1 call the presenter, any other position only
            // closes the dialog.
            switch (position) {
              case 0:
                presenter.onContactsLoaded();
                break;
              case 1:
                presenter.onContactSelected();
                break;
            }
            MakeFriendsFragment.this.dialog.dismiss();
          }
        })
        .create();
    dialog.show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Keeps an open dialog from outliving the fragment's view; nulling the field lets a later call
    // start fresh.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
