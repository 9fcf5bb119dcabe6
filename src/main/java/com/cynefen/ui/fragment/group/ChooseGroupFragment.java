/*
 * Shows a grid of recommended groups to choose from, with the grid and title sized from the
 * display height, and switches between a grey and a blue finish button. onCreateView inflates the
 * layout, binds the views and registers the fragment on the default EventBus. onViewCreated builds
 * a GroupJoinPresenter that it shares with the grid adapter, sizes the views, and requests
 * recommended groups. The presenter answers through the GroupListView callbacks below. onDestroy
 * posts a refresh string and then unregisters.
 */
package com.cynefen.ui.fragment.group;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupChooseListAdapter;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.contract.GroupJoinView;
import com.cynefen.mv_.group.presenter.GroupJoinPresenter;
import com.cynefen.mv_.group.ui.GroupListView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.BaseProgressFragment;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ChooseGroupFragment extends BaseProgressFragment implements GroupListView {

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.btn_finish_choose_grey)
    Button mFinishButtonGrey;

    @BindView(R.id.tv_change_group)
    TextView mChangeGroup;

    @BindView(R.id.btn_finish_choose_blue)
    Button mFinishButtonBlue;

    @BindView(R.id.ll_choose_title)
    View mTitleView;

    @BindView(R.id.gv_choose_group)
    GridView mGridView;

    /**
     * Created in onViewCreated and handed to the adapter as well, so the grid items and this
     * fragment drive the same presenter.
     */
    private GroupJoinView mPresenter;

    private GroupChooseListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and the fragment's view is whatever
        // that super call returns.
        rootView = inflater.inflate(R.layout.fragment_choose_group, container, false);
        ButterKnife.bind(this, rootView);
        // Guards against registering twice when the view is created again for the same fragment
        // instance, which the default EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();

        Point size = new Point();
        // size receives the display width and height in pixels. Only size.y is used below.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        mPresenter = new GroupJoinPresenter(this, this);

        // Grid item height is 11% of the display height. For example, a 1920-pixel display gives
        // (int)(0.11 * 1920) = 211.
        mAdapter = new GroupChooseListAdapter(getActivity(), mPresenter, (int)(0.11 * size.y));

        mGridView.setAdapter(mAdapter);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mGridView.getLayoutParams();
        // Taller displays get a smaller share of the height. For example, 1920 gives (int)(0.58 *
        // 1920) = 1113, while 800 gives (int)(0.63 * 800) = 504.
        if(size.y > 1000){
            params.height = (int)(0.58 * size.y);
        }else{
            params.height = (int)(0.63 * size.y);
        }
        mGridView.setLayoutParams(params);

        int margins;
        // Vertical margin of the title row, using the same 1000-pixel split. For example, 1920
        // gives 84 and 800 gives 24.
        if(size.y > 1000){
            margins = (int)(0.044 * size.y);
        }else{
            margins = (int)(0.03 * size.y);
        }
        RelativeLayout.LayoutParams topTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topTitleParams.setMargins(-2, margins,  -2, margins);
        mTitleView.setLayoutParams(topTitleParams);

        LinearLayout.LayoutParams bottomTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin is 0.4% of the display height (7 pixels at 1920). The bottom margin is a
        // fixed 16 pixels.
        bottomTitleParams.setMargins(-2, (int)(0.004*size.y), -2, 16);
        mChangeGroup.setLayoutParams(bottomTitleParams);

        // Under the standard lifecycle the fragment is not yet resumed in onViewCreated, so the
        // activity's loading indicator shows for the first request.
        if(!this.isResumed()) {
            ((BaseActivity) getActivity()).showLoading();
        }
        mPresenter.loadRecommendGroups();
        // Tapping the empty view, which showMessage reveals after a failure, requests the
        // recommended groups again.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ChooseGroupFragment.this.isResumed()){
                    ((BaseActivity) getActivity()).showLoading();
                }
                mPresenter.loadRecommendGroups();
            }
        });

        mChangeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for a different batch of groups. The result comes back
                // through showGroups.
                mPresenter.loadMoreGroups();
            }
        });
    }

    @Override
    public void showGroups(List<Group> list) {
        if (this.isResumed()) {
            ((BaseActivity) getActivity()).hideLoading();
            showProgress();
        }
        // The empty view is hidden before the new list reaches the adapter, and the grid redraws
        // from the adapter's updated data.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.setGroups(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Only one finish button is visible at a time. Here the grey one appears, and tapping it
        // shows a reminder snack message instead of joining.
        mFinishButtonGrey.setVisibility(View.VISIBLE);
        mFinishButtonBlue.setVisibility(View.GONE);
        mFinishButtonGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackMessage("至少要选一个小组哦");
            }
        });
    }

    @Override
    public void hideLoading() {
        // Swaps to the blue button, whose tap asks the presenter to join the selected groups.
        mFinishButtonGrey.setVisibility(View.GONE);
        mFinishButtonBlue.setVisibility(View.VISIBLE);
        mFinishButtonBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.joinSelectedGroups();
            }
        });
    }

    @Override
    public void clearGroups() {
        // Only redraws the grid. The adapter's data is not changed here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(final String exceptionMessage) {
        // The Handler posts to the current thread's looper, and the body runs one second later.
        // The state checks are made at run time because the fragment may have paused or detached
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    ((BaseActivity) getActivity()).hideLoading();
                    showProgress();
                    mEmptyView.setVisibility(View.VISIBLE);
                    // getActivity and getString need an attached fragment. The description view is
                    // looked up in the activity's views, and the exception message is formatted
                    // into the connection-error text.
                    if (isAdded()) {
                        TextView textView = (TextView) getActivity().findViewById(R.id.tv_empty_description);
                        textView.setText(getString(R.string.text_choose_group_connect_error, exceptionMessage));
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void showError(String message) {
        showSnackMessage(message);
    }

    @Override
    public void refresh() {
        // Finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // The post happens while the fragment is still registered, so its own onEvent(String) also
        // receives this string before unregister runs.
        EventBus.getDefault().post("event_refresh_post_list");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * As a public onEvent method, this is what EventBus finds when the fragment registers in
     * onCreateView.
     */
    public void onEvent(String event) {
        // Receives string events from the event bus; nothing is handled here.
    }

}
