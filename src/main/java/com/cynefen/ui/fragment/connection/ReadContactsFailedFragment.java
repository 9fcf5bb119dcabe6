/*
 * Shows a tip when reading contacts fails or finds none, chosen by an int argument, and forwards a
 * retry tap to the hosting activity. Create it with newInstance so the argument is set, and host
 * it only in an activity that implements RetryListener.
 */
package com.cynefen.ui.fragment.connection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynefen.R;
import com.cynefen.ui.fragment.BaseFragment;

public class ReadContactsFailedFragment extends BaseFragment {

  public static final String ARGS_ACTION = "args_action";

  private RetryListener listener;

  private Unbinder unbinder;

  @BindView(R.id.tv_tip)
  TextView mTvTip;

  public static ReadContactsFailedFragment newInstance(int action) {
    ReadContactsFailedFragment fragment = new ReadContactsFailedFragment();
    Bundle args = new Bundle();
    args.putInt(ARGS_ACTION, action);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws ClassCastException when the activity does not implement RetryListener.
    listener = (RetryListener) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_read_contacts_not_so_successfully, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Action 1 selects the no-contacts tip; any other value, including 0 when the key is missing,
    // selects the read-failed tip.
    int action = getArguments().getInt(ARGS_ACTION);
    int textId = (action == 1) ? R.string.text_no_available_contacts_tip
        : R.string.text_read_contacts_failed_tip;
    mTvTip.setText(textId);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases mTvTip and the retry listener bound in onCreateView.
    unbinder.unbind();
  }

  @OnClick(R.id.btn_retry)
  void retryFetch() {
    listener.onRetry();
  }

  public interface RetryListener {

    void onRetry();

  }
}
