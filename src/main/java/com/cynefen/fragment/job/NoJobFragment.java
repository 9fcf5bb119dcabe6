/*
 * Shows an empty-result page for the current job search: a description built from the search
 * settings, controls that open the settings and keyword screens, and a help view chosen by
 * sourceType. When EventBus delivers "keywordChanged" or "intentionChanged", it updates the
 * description and posts a new JobListFragment, tagged with the matching source type, for its own
 * page index. setSourceType must be called before onCreateView for the help choice to apply.
 */
package com.cynefen.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.job.search.KeywordActivity;
import com.cynefen.activity.job.search.SearchSettingActivity;
import com.cynefen.adapter.JobCenterSectionsPagerAdapter;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.logic.SearchLogic;
import com.cynefen.logic.impl.CityLogicImpl;
import com.cynefen.utils.strings.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoJobFragment extends BaseFragment implements JobCenterSectionsPagerAdapter.FragmentPageIndexer {

    private static final String TAG = NoJobFragment.class.getSimpleName();

    private TextView descriptionView;
    private SearchLogic searchLogic;

    /**
     * Same codes that JobListFragment stores in sourceType: 1 for intention, 2 for keyword.
     */
    public final int TYPE_INTENTION = 1;
    public final int TYPE_KEYWORD = 2;

    private int pageIndex;

    private int sourceType = TYPE_KEYWORD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_job, container, false);

        searchLogic = getLogicHelper().getSearchLogic();

        // The search and filter controls both open SearchSettingActivity.
        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchSettingActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchSettingActivity.class);
                startActivity(intent);
            }
        });

        TextView mKeywordView = (TextView) rootView.findViewById(R.id.keyword);
        mKeywordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KeywordActivity.class);
                startActivity(intent);
            }
        });
        // Shows the same searchLogic.getLocation() value as JobListFragment's keyword view.
        mKeywordView.setText(searchLogic.getLocation());

        descriptionView = (TextView) rootView.findViewById(R.id.description);

        updateDescription();

        // Only the help view matching sourceType is made visible here; for any other value neither
        // one is touched.
        if ( TYPE_INTENTION == sourceType ) {
            rootView.findViewById(R.id.intention_help).setVisibility(View.VISIBLE);
        }

        if ( TYPE_KEYWORD == sourceType ) {
            rootView.findViewById(R.id.keyword_help).setVisibility(View.VISIBLE);
        }

        // Guards against registering twice; unregistering happens in onDestroy.
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEvent(String msg) {
        if (msg.equals("keywordChanged") || msg.equals("intentionChanged")) {

            // The description is updated before the list fragment is posted to take this page
            // index.
            updateDescription();

            JobListFragment fragment = new JobListFragment();
            if ( msg.equals("keywordChanged") ) {
                fragment.setSourceType(TYPE_KEYWORD);
            }
            if ( msg.equals("intentionChanged") ) {
                fragment.setSourceType(TYPE_INTENTION);
            }

            EventBus.getDefault().post(new ViewPagerFragmentChangeEvent(fragment, getPageIndex()));
        }
    }

    /**
     * Builds the parts in a fixed order: the chosen job types (full time, internship, part time),
     * then the intention name and the formatted city. For example, with full time and part time
     * selected there are four parts, joined by three "，".
     */
    private void updateDescription() {
        List<String> parts = new ArrayList<String>();
        if (searchLogic.isFullTime()) {
            parts.add(getString(R.string.full_time));
        }
        if (searchLogic.isInternship()) {
            parts.add(getString(R.string.internship));
        }
        if (searchLogic.isPartTime()) {
            parts.add(getString(R.string.part_time));
        }

        parts.add(searchLogic.getIntention().getName());

        String cityText = new CityLogicImpl().formatCityName(searchLogic.getCity());
        parts.add(cityText);

        Spannable str;
        str = new SpannableString(getString(R.string.temporally_no_job));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_of_text)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText resets the view before the two appends, so repeated calls do not pile up text;
        // the joined parts are quoted and shown in the highlight color between two normal-colored
        // strings.
        descriptionView.setText(str);

        str = new SpannableString("“" + StringUtils.join(parts, "，") + "”");
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_of_hilight)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.append(str);

        str = new SpannableString(getString(R.string.temporally_no_job2));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_of_text)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.append(str);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
