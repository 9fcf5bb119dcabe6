/*
 * Shows the visitors list carried in the launching intent. onCreate inflates the layout, binds the
 * recycler view and sets the toolbar title. It then reads a CareerApiVO parcel from the intent
 * extra and takes its visitors list. setupRecyclerView feeds that list to a VisitorsAdapter, adds
 * a divider and sets a vertical linear layout.
 */
package com.cynefen.ui.activity.connection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.connection.VisitorsAdapter;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.connection.Visitors;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;

import java.util.List;

public class VisitorsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<Visitors> visitors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_friend_list);
        // Binding must come after setContentView, because the binder looks up views in the
        // inflated layout, and setupRecyclerView needs mRecyclerView filled.
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_visitor_friends);
        // The extra key must match the one the launcher used; if the parcel is absent,
        // getParcelableExtra returns null and the getVisitors call throws a NullPointerException.
        visitors = ((CareerApiVO) getIntent().getParcelableExtra("com.cynefen.ui.activity.connection.VisitorFriendListActivity.EXTRA_DATA"))
                .getVisitors();
        setupRecyclerView();

    }



    private void setupRecyclerView() {
        mRecyclerView.setAdapter(new VisitorsAdapter(visitors, this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public String getPageName() {
        // Reuses the same string as the toolbar title.
        return getResources().getString(R.string.text_visitor_friends);
    }
}
