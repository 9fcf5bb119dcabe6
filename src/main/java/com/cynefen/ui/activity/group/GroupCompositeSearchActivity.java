/*
 * Shows a search screen with three tabs for posts, groups and comments, hosted by a ViewPager
 * under a toolbar that holds an expanded SearchView. Search intents, both the launching one and
 * any later one, go to a presenter. The presenter is registered in onCreate and unregistered in
 * onDestroy. The page index shown by the pager is used both to pick the tab's fragment type and to
 * look up the statistics page name. Tracking starts and ends per tab on tab changes and on resume
 * and pause.
 */
package com.cynefen.ui.activity.group;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.common.GroupPostType;
import com.cynefen.mv_.group.contract.GroupRecommendView;
import com.cynefen.mv_.group.presenter.GroupSearchPresenterImpl;
import com.cynefen.mv_.group.ui.GroupPostAdapterView;
import com.cynefen.support.StatisticsTracker;
import com.cynefen.g.settings.StringResources;
import com.cynefen.support.util.ToastHelper;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.fragment.group.CompositeSearchGroupListFragment;
import com.cynefen.ui.fragment.group.SearchGroupPostCommentListFragment;
import com.cynefen.ui.fragment.group.SearchGroupPostListFragment;
import com.cynefen.ui.widget.TabSelectedListenerAdapter;

public class GroupCompositeSearchActivity extends BaseActivity implements GroupPostAdapterView {

    /**
     * Sets the tab order, and its indexes run parallel to tabTitles; for example, position 1 is
     * GROUP and is tracked under the group statistics title.
     */
    private static final GroupPostType[] searchTypes = new GroupPostType[]{GroupPostType.POST, GroupPostType.GROUP, GroupPostType.COMMENT};
    /**
     * Resolved once when the class loads, and used only as statistics page names; the visible tab
     * text comes from getPageTitle.
     */
    private static final String[] tabTitles = new String[]{
            StringResources.getString(R.string.stat_page_group_composite_search_post),
            StringResources.getString(R.string.stat_page_group_composite_search_group),
            StringResources.getString(R.string.stat_page_group_composite_search_comment)};

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.searchView)
    SearchView mSearchView;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private SearchPagerAdapter pagerAdapter;
    private GroupRecommendView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_composite_search);

        // Must follow setContentView, because the required lookups search the inflated layout and
        // would fail before it exists.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setTitle(R.string.text_search);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupViewPager();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to the searchable configuration registered for this activity's own
        // component.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setIconified(false);
        // Reaches into the SearchView's internal text field by its library id to recolour the hint
        // and the typed text.
        final AutoCompleteTextView searchEditText = (AutoCompleteTextView) mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey656565));
        searchEditText.setTextColor(getResources().getColor(R.color.black212121));

        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // The cast assumes the close button sits inside a LinearLayout, since it reuses that
        // parent's layout params to widen the right margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.md_small_gap);
        closeButton.setLayoutParams(layoutParams);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close, so only the text is cleared and the view does
                // not collapse back to an icon.
                searchEditText.setText("");
                return true;
            }
        });
        // Expand the search view again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 200 ms after onCreate and expands the view again once
                // the first layout has settled.
                mSearchView.setIconified(false);
            }
        }, 200);
        // Created only after the views and the pager exist, so intent handling can reach a ready
        // screen; register is paired with unregister in onDestroy.
        presenter = new GroupSearchPresenterImpl(this);
        presenter.register();
        presenter.handleIntent(getIntent());
    }

    private void setupViewPager() {
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every tab's fragment alive; from page 0, pages 1
        // and 2 stay created.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // This listener moves the pager to the chosen tab and opens that tab's statistics page.
        mTabLayout.setOnTabSelectedListener(new TabSelectedListenerAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
                StatisticsTracker.onPageStart(GroupCompositeSearchActivity.this, tabTitles[position]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Closes the page record of the tab being left, so each start from onTabSelected
                // gets a matching end.
                StatisticsTracker.onPageEnd(GroupCompositeSearchActivity.this, tabTitles[tab.getPosition()]);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later search intents reuse the same presenter instead of restarting the screen.
        presenter.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void bindItem(int position, GroupPostType groupPostType) {

    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the record for whichever tab is current; for example, on the comment tab index 2
        // gives the comment title. onPause closes that same record.
        StatisticsTracker.onPageStart(this, tabTitles[mViewPager.getCurrentItem()]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsTracker.onPageEnd(this, tabTitles[mViewPager.getCurrentItem()]);
    }

    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            RecyclerFragment fragment = null;
            if (searchTypes[position] == GroupPostType.POST) {
                fragment = new SearchGroupPostListFragment();
            } else if (searchTypes[position] == GroupPostType.GROUP) {
                fragment = new CompositeSearchGroupListFragment();
            } else if (searchTypes[position] == GroupPostType.COMMENT) {
                fragment = new SearchGroupPostCommentListFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Follows the searchTypes array, so there are three pages.
            return searchTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Takes the tab label from the type's own text resource, not from tabTitles.
            return getString(searchTypes[position].getTextRes());
        }
    }
}
