/*
 * Shows the user's friends in an alphabetically indexed list, with a side scroller that jumps to a
 * letter's section and shows that letter in a floating marker. FriendListAdapter is both the list
 * adapter and the scroller's section indexer, and it reports back to this fragment as a
 * SystemFriendView: most callbacks start another activity, while onErrorShown and onAfterLoad
 * toggle an inline error view. Views are bound in onCreateView, the list and scroller are wired in
 * onViewCreated, which also starts the first load, and the adapter is ended in onDestroy.
 */
package com.cynefen.ui.fragment.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.cynefen.R;
import com.cynefen.adapter.connection.FriendListAdapter;
import com.cynefen.mv_.connection.ui.SystemFriendView;
import com.cynefen.mv_.model.dto.connection.SystemFriend;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.SearchCareerActivity;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.activity.connection.MakeFriendsActivity;
import com.cynefen.ui.activity.connection.MaybeKnowActivity;
import com.cynefen.ui.activity.connection.NearbyPeopleActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.divider.DividerItemDecoration;
import com.cynefen.ui.widget.recyclerview.AlphabetScroller;

public class FriendsFragment extends RecyclerFragment implements
    SystemFriendView {

  @BindView(R.id.tv_alphabet_marker)
  TextView mAlphabetMarker;

  @BindView(R.id.fl_alphabet_marker_container)
  View mAlphabetMarkerContainer;

  @BindView(R.id.alphabet_scroller)
  AlphabetScroller mAlphabetScroller;
  @BindView(R.id.error_view)
  View mErrorView;
  @BindView(R.id.tv_error)
  TextView mError;
  private FriendListAdapter adapter;
  private LinearLayoutManager layoutManager;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is inflated and bound before super.onCreateView runs. The value from the super
    // call is what gets returned.
    rootView = inflater.inflate(R.layout.fragment_friends, container, false);
    ButterKnife.bind(this, rootView);
    // An adapter left from an earlier view is ended before it is replaced, so each adapter
    // onCreate is paired with an onDestroy.
    if (adapter != null) {
      adapter.onDestroy();
    }
    // The fragment itself is passed for three constructor parameters, so the adapter reports back
    // through it.
    adapter = new FriendListAdapter(getActivity(), this, this, this);
    adapter.onCreate();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before the listener below is used, because it creates layoutManager, which
    // onSectionSelected scrolls with.
    setupRecyclerView();
    mAlphabetScroller.setAlphabetSectionIndexer(Optional.of(adapter));
    mAlphabetScroller.setSectionSelectedListener(new AlphabetScroller.OnSectionSelectedListener() {
      @Override
      public void onSectionSelected(int position, String letter) {
        mAlphabetMarker.setText(letter);
        mAlphabetMarkerContainer.setVisibility(View.VISIBLE);
        // Offset 0 puts the first item of the chosen section at the top; for example position 12
        // for letter C scrolls item 12 to the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
      }

      @Override
      public void onSelectionFinished() {
        mAlphabetMarkerContainer.setVisibility(View.GONE);
      }
    });
    // The first load passes true, while pull-to-refresh passes false.
    adapter.loadFriends(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  // Suppresses the default snackbar; errors are shown in the error view instead.
  @Override
  protected void showError(String message, boolean isError, View.OnClickListener onClickListener) {
  }

  /**
   * Needs mSwipeRefreshLayout and recyclerView from RecyclerFragment to be bound already.
   */
  private void setupRecyclerView() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        adapter.loadFriends(false);
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1));
    // Kept in a field because the section listener scrolls with it.
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * From here to dismiss, every callback except showFinished only starts an activity; refresh
   * opens MakeFriendsActivity rather than reloading the list.
   */
  @Override
  public void refresh() {
    Intent intent = new Intent(getActivity(), MakeFriendsActivity.class);
    startActivity(intent);
  }

  @Override
  public void showAcceptAction() {
    Intent intent = new Intent(getActivity(), IncomingFriendshipActivity.class);
    startActivity(intent);
  }

  @Override
  public void showRejectAction() {
    Intent intent = new Intent(getActivity(), MaybeKnowActivity.class);
    startActivity(intent);
  }

  @Override
  public void showIgnoreAction() {
    Intent intent = new Intent(getActivity(), NearbyPeopleActivity.class);
    startActivity(intent);
  }

  @Override
  public void showFriendDetail(String profileUrl) {
    Intent intent = new Intent(getActivity(), CareerActivity.class);
    // The profileUrl value travels under the EXTRA_USER_ID key.
    intent.putExtra("EXTRA_USER_ID", profileUrl);
    startActivity(intent);
  }

  @Override
  public void showFriend(SystemFriend friend) {
    Intent intent = new Intent(getActivity(), ChatActivity.class);
    // The friend is wrapped in a new Conversation and sent as an intent extra, so Conversation has
    // to be Parcelable or Serializable.
    Conversation conversation = new Conversation(friend);
    intent.putExtra("extra_conversation", conversation);
    startActivity(intent);
  }

  @Override
  public void showFinished() {
    // Redraws the scroller after a load so it reflects the adapter's current sections.
    mAlphabetScroller.invalidate();
  }

  @Override
  public void dismiss() {
    Intent intent = new Intent(getActivity(), SearchCareerActivity.class);
    startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the adapter created in onCreateView.
    adapter.onDestroy();
  }


  @Override
  public void onAfterLoad() {
    // The error view is shown by onErrorShown and stays visible until a refresh finishes.
    mErrorView.setVisibility(View.GONE);
  }

  @Override
  public void onErrorShown(String message) {
    // The message stays on screen until onAfterLoad hides the error view.
    mError.setText(message);
    mErrorView.setVisibility(View.VISIBLE);
  }

}
