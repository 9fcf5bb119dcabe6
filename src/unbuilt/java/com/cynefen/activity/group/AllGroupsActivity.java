/*
 * Screen that shows group categories as tabs over a ViewPager. onCreate binds the views, sets the
 * toolbar, passes itself to EventBus.a().a and asks a CategoryInfoPresenterImpl to load
 * categories. The presenter replies through the CategoryInfoView callbacks. showCategories builds
 * the pager and tabs; showMessage2 hides them and shows the empty view with the message in its
 * text. onDestroy passes the activity to EventBus.a().c.
 */
package com.cynefen.activity.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.AllGroupPagerAdapter;
import com.cynefen.dto.group.GroupCategory;
import com.cynefen.mvp.presenter.group.impl.CategoryInfoPresenterImpl;
import com.cynefen.mvp.view.group.CategoryInfoView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AllGroupsActivity extends BaseActivity implements CategoryInfoView{
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    View emptyView;
    View headerView;

    private int startTab;
    private CategoryInfoPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_all_group);
        ButterKnife.inject(this);
        setupToolbar("\u5168\u90e8\u5c0f\u7ec4");
        EventBus.a().a(this);

        presenter = new CategoryInfoPresenterImpl(this, this);
        presenter.loadCategories();
    }

    private void setupPager(List<GroupCategory> categories) {
        final AllGroupPagerAdapter pagerAdapter = new AllGroupPagerAdapter(getSupportFragmentManager(), categories);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the category count, every page stays loaded; with 5 categories,
        // switching tabs keeps all 5 pages alive instead of rebuilding them.
        viewPager.setOffscreenPageLimit(categories.size());

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);

        // The "STARTTAB" extra selects the first visible tab, and 0 is used when it is absent.
        startTab = getIntent().getIntExtra("STARTTAB", 0);
        viewPager.setCurrentItem(startTab);
        
        // Giving the listener the same categories list lets a tab position map to its category id.
        tabs.setOnTabDoubleClickListener(new AllGroupsActivity$1(this, categories));
    }
    
    @Override
    public void showCategories(List<GroupCategory> categories) {
        setupPager(categories);
    }

    @Override
    public void showMessage2(String message) {
        emptyView.setVisibility(View.VISIBLE);
        // Both tabs and viewPager are hidden, so only the empty view with the formatted message
        // remains visible.
        tabs.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        ((TextView)emptyView.findViewById(R.id.message_text_view)).setText(getString(R.string.all_group_category_empty_message, message));
    }

    public void onEvent(String event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }
}
