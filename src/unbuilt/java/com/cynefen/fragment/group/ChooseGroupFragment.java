/*
 * Runs a group-picking screen. After binding its views, it sizes the grid, the title margins and
 * the change link from the screen height in pixels, gives a new presenter to the grid adapter and
 * asks the presenter for groups. The presenter answers through the GroupChooseView methods. These
 * fill the grid, write a message naming a group into the empty view one second later, switch
 * between a grey and a blue finish button, or open MainActivity.
 */
package com.cynefen.fragment.group;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.MainActivity;
import com.cynefen.adapter.ChooseGroupAdapter;
import com.cynefen.dto.group.Group;
import com.cynefen.fragment.CynefenProgressFragment;
import com.cynefen.mvp.presenter.group.ChooseGroupPresenter;
import com.cynefen.mvp.presenter.group.impl.ChooseGroupPresenterImpl;
import com.cynefen.mvp.view.group.GroupChooseView;

import java.util.List;

public class ChooseGroupFragment extends CynefenProgressFragment implements GroupChooseView {
    GridView gridView;
    private ChooseGroupAdapter adapter;
    ChooseGroupPresenter presenter;
    Button finishButtonGrey;
    Button finishButtonBlue;
    View groupEmptyView;
    TextView changeGroupView;
    View titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is inflated and bound before super.onCreateView runs, and the method returns
        // what that super call returns, not mRootView itself.
        mRootView = inflater.inflate(R.layout.fragment_choose_group, container, false);
        ButterKnife.inject(this, mRootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureViews();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        presenter = new ChooseGroupPresenterImpl(this);
        // For a display height of 1920, the adapter receives (int)(1920 * 0.11) = 211.
        adapter = new ChooseGroupAdapter(getActivity(), presenter, (int) (screenSize.y * 0.11));
        gridView.setAdapter(adapter);

        // Grid height is set in code. A height of 1920 gives (int)(1920 * 0.58) = 1113, while 800
        // gives (int)(800 * 0.63) = 504. A height of exactly 1000 takes the second branch because
        // the test is strict.
        ViewGroup.LayoutParams gridLP = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        if (screenSize.y > 1000) {
            gridLP.height = (int) (screenSize.y * 0.58);
        } else {
            gridLP.height = (int) (screenSize.y * 0.63);
        }

        gridView.setLayoutParams(gridLP);

        // The same height split sets the title margin: 1920 gives 84 above and below, and 800
        // gives 24.
        int marginValue;
        if (screenSize.y > 1000) {
            marginValue = (int) (screenSize.y * 0.044);
        } else {
            marginValue = (int) (screenSize.y * 0.03);
        }

        // These new params replace the ones the title was inflated with, so only the width, height
        // and margins set here remain.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(-2, marginValue, -2, marginValue);
        titleView.setLayoutParams(titleParams);

        LinearLayout.LayoutParams BTDParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin scales with height, for example (int)(1920 * 0.004) = 7, while the bottom
        // margin stays at a fixed 16.
        BTDParams.setMargins(-2, (int) (screenSize.y * 0.004), -2, 16);
        changeGroupView.setLayoutParams(BTDParams);
        if (!isContentShown()) {
            showLoading();
        }
        presenter.loadGroups();

        // Tapping the empty view repeats the initial load, including the same loading check.
        groupEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isContentShown()) {
                    showLoading();
                }
                presenter.loadGroups();
            }
        });
        changeGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMoreGroups();
            }
        });
    }

    @Override
    public void showGroups(List<Group> groups) {
        if (isContentShown()) {
            hideLoading();
            ensureViews();
        }
        // The empty view is hidden on every call, before the adapter gets the new list and is told
        // its data changed.
        groupEmptyView.setVisibility(View.GONE);
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupName(final String groupName) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The body runs one second later and acts only if content is shown by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isContentShown()) {
                    hideLoading();
                    ensureViews();
                    groupEmptyView.setVisibility(View.VISIBLE);
                    // The text view is looked up through the activity, which is only reached while
                    // the fragment is added; the empty view is already visible at this point.
                    if (isAdded()) {
                        TextView textView = (TextView) getActivity().findViewById(R.id.tv_empty_content);
                        textView.setText(getString(R.string.choose_group_not_find_group_tip, groupName));
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void showTip(String message) {
        showErrorDialog(message);
    }

    @Override
    public void goToMainPage() {
        // Finishing the current activity after starting MainActivity takes this screen off the
        // back stack.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showEmptyState() {
        // Swaps in the blue button and gives it a listener that submits the selection to the
        // presenter.
        finishButtonGrey.setVisibility(View.GONE);
        finishButtonBlue.setVisibility(View.VISIBLE);
        finishButtonBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitSelection();
            }
        });
    }

    @Override
    public void hideEmptyState() {
        // Swaps in the grey button, whose click only shows an error dialog and never reaches the
        // presenter.
        finishButtonGrey.setVisibility(View.VISIBLE);
        finishButtonBlue.setVisibility(View.GONE);
        finishButtonGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorDialog("至少要选一个小组哦");
            }
        });
    }

    @Override
    public void refreshGroups() {
        adapter.notifyDataSetChanged();
    }
}
