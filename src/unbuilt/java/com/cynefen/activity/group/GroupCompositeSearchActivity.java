/*
 * Hosts a combined group search screen with three tabs (posts, groups and comments), each a list
 * fragment in a ViewPager linked to a tab strip. onCreate inflates the layout, binds the views and
 * sets up the toolbar and SearchView. Only then does it create the presenter and pass it the
 * launch intent, and later intents from onNewIntent go to the same presenter. The activity also
 * serves as the presenter's view and shows its messages as toasts. SEARCH_TYPES fixes the tab
 * order and is indexed by position in the adapter, the page titles and the tab double-click
 * handler.
 */
package com.cynefen.activity.group;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.internal.widget.TintImageView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.constants.GroupCompositeSearchType;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.fragment.group.CompositeSearchGroupListFragment;
import com.cynefen.fragment.group.SearchGroupPostCommentListFragment;
import com.cynefen.fragment.group.SearchGroupPostListFragment;
import com.cynefen.helper.ToastHelper;
import com.cynefen.mvp.presenter.group.GroupCompositeSearchPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupCompositeSearchPresenterImpl;
import com.cynefen.mvp.view.group.GroupCompositeSearchView;

public class GroupCompositeSearchActivity extends BaseActivity implements GroupCompositeSearchView {

    private static final String TAG = GroupCompositeSearchActivity.class.getSimpleName();

    /**
     * Tab清单
     */
    final static GroupCompositeSearchType[] SEARCH_TYPES = new GroupCompositeSearchType[]{
            GroupCompositeSearchType.POST,
            GroupCompositeSearchType.GROUP,
            GroupCompositeSearchType.COMMENT};

    /**
     * These view fields are not private, so the ViewInjector in this package can assign them
     * during ButterKnife.inject.
     */
    Toolbar toolbar;

    SearchView searchView;

    ViewPager viewPager;

    PagerSlidingTabStrip tabs;

    GroupCompositeSearchPresenter presenter;

    private GroupCompositeSearchPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_composite_search);
        // Must come after setContentView, because the views are looked up in the inflated layout
        // and every step below uses them.
        ButterKnife.inject(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(R.string.title_group_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupViewPager();
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opens the field expanded instead of as a search icon.
        this.searchView.setIconified(false);
        final AutoCompleteTextView searchText = (AutoCompleteTextView) this.searchView.findViewById(R.id.search_src_text);
        searchText.setHintTextColor(getResources().getColor(R.color.gray_piggy));
        searchText.setTextColor(getResources().getColor(R.color.black_bat));
        TintImageView closeButton = (TintImageView) this.searchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        // Moves the close button in from the right edge by the margin_24 dimension. The cast
        // relies on the button's parent being a LinearLayout.
        params.rightMargin = (int) getResources().getDimension(R.dimen.margin_24);
        closeButton.setLayoutParams(params);
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Clears the text and returns true to consume the close event, so the SearchView
                // stays expanded instead of collapsing to an icon.
                searchText.setText("");
                return true;
            }
        });
        // Expands the search view again 200 ms later, through a Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.setIconified(false);
            }
        }, 200L);
        this.tabs.setOnTabDoubleClickListener(new PagerSlidingTabStrip.OnTabDoubleClickListener() {
            @Override
            public void a(int position, View tabView) {
                // Acts only when the double-clicked tab is already the current page, and each
                // search type triggers a different presenter call.
                if (viewPager.getCurrentItem() == position) {
                    if (SEARCH_TYPES[position] == GroupCompositeSearchType.POST) {
                        presenter.showPostFilter();
                    } else if (SEARCH_TYPES[position] == GroupCompositeSearchType.GROUP) {
                        presenter.clearHistory();
                    } else if (SEARCH_TYPES[position] == GroupCompositeSearchType.COMMENT) {
                        presenter.loadHistory();
                    }
                }
            }
        });
        // The presenter is created after all listeners are registered; the listeners only call it
        // on user input, which comes after onCreate returns.
        presenter = new GroupCompositeSearchPresenterImpl(this);
        presenter.onSearchClick();
        presenter.handleIntent(getIntent());
    }

    private void setupViewPager() {
        this.pagerAdapter = new GroupCompositeSearchPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // With three pages, a limit of 2 keeps both of the other pages alive whichever one is
        // shown, so switching tabs does not recreate their fragments.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must follow setAdapter, because the strip builds its tabs from the pager's adapter.
        this.tabs.setViewPager(this.viewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later search intents go to the presenter created in onCreate.
        presenter.handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_composite_search, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.showGroupFilter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button goes back, and the super call still runs and supplies the return
                // value.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void showSearchResult(int searchResultCount, GroupCompositeSearchType searchType) {

    }

    /**
     * 小组广场搜索结果页面Adapter
     */
    class GroupCompositeSearchPagerAdapter extends FragmentPagerAdapter {

        final GroupCompositeSearchActivity activity;

        /**
         * Optional suffix per tab, indexed like SEARCH_TYPES; a null or empty entry leaves the
         * label on its own.
         */
        String[] titles = new String[SEARCH_TYPES.length];

        public GroupCompositeSearchPagerAdapter(GroupCompositeSearchActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets a new fragment of the matching type, so a type outside these
            // three would yield null.
            RecyclerFragment fragment = null;
            if (SEARCH_TYPES[position] == GroupCompositeSearchType.POST) {
                fragment = new SearchGroupPostListFragment();
            } else if (SEARCH_TYPES[position] == GroupCompositeSearchType.GROUP) {
                fragment = new CompositeSearchGroupListFragment();
            } else if (SEARCH_TYPES[position] == GroupCompositeSearchType.COMMENT) {
                fragment = new SearchGroupPostCommentListFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return SEARCH_TYPES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, a label "Posts" with suffix "(5)" gives "Posts(5)".
            return !TextUtils.isEmpty(this.titles[position])
                    ? this.activity.getString(SEARCH_TYPES[position].getLabelRes()) + this.titles[position]
                    : this.activity.getString(SEARCH_TYPES[position].getLabelRes());
        }


    }


}
