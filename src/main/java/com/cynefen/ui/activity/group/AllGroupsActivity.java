/*
 * Shows group categories as tabbed pages, or an error message in place of the tabs. onCreate binds
 * views, sets the toolbar title and creates a GroupCategoryPresenter that gets this activity as
 * its view, then asks it to load categories. The view callbacks showCategories and showMessage
 * then either build the pager and tabs from the list or replace them with the empty view and an
 * error text.
 */
package com.cynefen.ui.activity.group;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupCategoryPagerAdapter;
import com.cynefen.mv_.model.dto.group.GroupCategory;
import com.cynefen.mv_.group.contract.Loadable;
import com.cynefen.mv_.group.presenter.GroupCategoryPresenter;
import com.cynefen.mv_.group.ui.GroupCategoryView;
import com.cynefen.ui.activity.BaseActivity;

import java.util.List;

public class AllGroupsActivity extends BaseActivity implements GroupCategoryView {
    @BindView(R.id.ll_header)
    View mHeaderView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private Loadable presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group);
        // Binding must follow setContentView and come before the presenter starts, since both
        // callbacks touch the bound pager, tabs and empty view.
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_all_group);
        presenter = new GroupCategoryPresenter(this, this);
        presenter.loadCategories();
    }

    private void showGroups(List<GroupCategory> groupCategoryList) {
        GroupCategoryPagerAdapter adapter = new GroupCategoryPagerAdapter(getSupportFragmentManager(), groupCategoryList);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the category count, so pages stay alive once created. With 5
        // categories, up to 5 pages on each side of the current one are retained.
        mViewPager.setOffscreenPageLimit(groupCategoryList.size());
        // START_TAB from the launching intent picks the first page shown and defaults to tab 0. It
        // is set before setupWithViewPager so the tab layout picks up that page when it links to
        // the pager.
        int startTabPosition = getIntent().getIntExtra("START_TAB", 0);
        mViewPager.setCurrentItem(startTabPosition);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void showCategories(List<GroupCategory> categories) {
        showGroups(categories);
    }

    @Override
    public void showMessage(String message) {
        // On the error path, the empty view replaces both tabs and pager. The message is passed as
        // the format argument of the all-group error string.
        mEmptyView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        TextView tvEmptyDescription = (TextView)mEmptyView.findViewById(R.id.tv_empty_description);
        tvEmptyDescription.setText(getString(R.string.text_all_group_error, message));
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_all_groups);
    }
}
