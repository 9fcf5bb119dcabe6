/*
 * Feeds a RecyclerView with internship search results. Rows come in this order: an optional ad
 * banner, a search-condition header, then either one row per internship or a single empty-message
 * row. The adapter also acts as the SearchInternshipView for the InternshipSearchPresenter it
 * creates. The condition and item holders get that presenter, and the presenter calls back into
 * this class to open screens or mark rows viewed. Callers supply list data and header state
 * through the setters. The setters only store the values; nothing here refreshes the list
 * afterwards.
 */
package com.cynefen.adapter.internship;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.internship.list.BannerViewHolder;
import com.cynefen.adapter.internship.list.EmptyViewHolder;
import com.cynefen.adapter.internship.list.InternshipViewHolder;
import com.cynefen.adapter.internship.list.SearchConditionViewHolder;
import com.cynefen.event.OffsetEvent;
import com.cynefen.mv_.internship.view.InternshipSearchResultView;
import com.cynefen.mv_.internship.view.InternshipSearchView;
import com.cynefen.mv_.internship.presenter.InternshipSearchPresenter;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.mv_.view.job.SearchInternshipView;
import com.cynefen.ui.activity.internship.InternshipActivity;
import com.cynefen.ui.activity.internship.InternshipSearchSettingActivity;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.job.FavoriteJobsActivity;
import com.cynefen.ui.activity.job.JobRecommendationActivity;
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import de.greenrobot.event.EventBus;

public class SearchInternshipAdapter extends BaseRecyclerAdapter implements SearchInternshipView {

    /**
     * View-type ids. They only need to differ from each other, because create and bind both switch
     * on them.
     */
    private static final int ITEM_UNVIEWED_TYPE = 4923;

    private static final int ITEM_VIEWED_TYPE = 5523;

    private static final int AD_TYPE = 7899;

    private static final int NO_ITEM_HOLDER = 9912;

    private static final int SEARCH_CONDITION_HEADER_VIEW_TYPE = 12309;

    /**
     * Used to build every Intent and passed to the banner holder.
     */
    private Activity activity;

    /**
     * Backing list. Row positions map to indexes here after subtracting headerCount().
     */
    private List<Internship> internships;

    private SearchCondition searchCondition;

    /**
     * Shown in the condition header and forwarded to the applied-jobs screen.
     */
    private long unreadCount;

    /**
     * When true, an ad row occupies position 0 and every later row shifts down by one.
     */
    private boolean hasHeader;

    private String emptyText;

    private String adText;

    /**
     * Presenter built around this adapter and handed to the condition and item holders, so their
     * actions return here through the SearchInternshipView methods.
     */
    private InternshipSearchView listPresenter;

    /**
     * External presenter, used only by the banner holder.
     */
    private InternshipSearchResultView searchPresenter;

    public SearchInternshipAdapter(Activity activity, InternshipSearchResultView presenter) {
        this.activity = activity;
        // Starts empty, so the count and type methods work before setInternships is called.
        this.internships = new ArrayList<>();
        this.listPresenter = new InternshipSearchPresenter(this);
        this.searchPresenter = presenter;
    }

    @Override
    public int getContentItemCount() {
        // The count is the header rows plus either the list size or 1 for the empty row. With the
        // ad header and 3 internships that is 2 + 3 = 5; with no internships it is 2 + 1 = 3.
        int itemCount = 0;
        if (hasHeader) {
            // AD HEADER + CONDITION HEADER
            itemCount = 2;
            if (internships.size() > 0) {
                itemCount += internships.size();
            } else {
                itemCount++;
            }
        } else {
            itemCount = 1;
            if (internships.size() > 0) {
                itemCount += internships.size();
            } else {
                itemCount++;
            }
        }
        return itemCount;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Falls back to the condition header. The branches below override this for every other
        // position.
        int viewType = SEARCH_CONDITION_HEADER_VIEW_TYPE;
        if (hasHeader) {
            if (position == 0) {
                viewType = AD_TYPE;
            } else if (position == 1) {
                // if has header, then position == 1 means condition view
                viewType = SEARCH_CONDITION_HEADER_VIEW_TYPE;
            } else {
                // An empty list turns every non-header position into the empty row;
                // getContentItemCount yields only one such position.
                if (internships.size() > 0) {
                    // Position 2 maps to index 0 because two header rows come first. The viewed
                    // flag picks between two layouts for the same holder type.
                    if (internships.get(position - 2).isViewed()) {
                        viewType = ITEM_VIEWED_TYPE;
                    } else {
                        viewType = ITEM_UNVIEWED_TYPE;
                    }
                } else {
                    viewType = NO_ITEM_HOLDER;
                }
            }
        } else {
            if (position == 0) {
                viewType = SEARCH_CONDITION_HEADER_VIEW_TYPE;
            } else {
                if (internships.size() > 0) {
                    // Without the ad row only one header precedes the items, so the offset is 1.
                    if (internships.get(position - 1).isViewed()) {
                        viewType = ITEM_VIEWED_TYPE;
                    } else {
                        viewType = ITEM_UNVIEWED_TYPE;
                    }
                } else {
                    viewType = NO_ITEM_HOLDER;
                }
            }
        }
        return viewType;
    }

    /**
     * Must agree with the offsets in getContentItemViewType (2 with the ad row, 1 without), or
     * bind would read the wrong internship.
     */
    private int headerCount() {
        return hasHeader ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // A type outside the five cases leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case SEARCH_CONDITION_HEADER_VIEW_TYPE:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_job_header, parent, false);
                viewHolder = new SearchConditionViewHolder(view, listPresenter);
                break;
            case NO_ITEM_HOLDER:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_job_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            // Viewed and unviewed rows share InternshipViewHolder and differ only in the inflated
            // layout.
            case ITEM_VIEWED_TYPE:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_list_job_viewed, parent, false);
                viewHolder = new InternshipViewHolder(view, listPresenter);
                break;
            case ITEM_UNVIEWED_TYPE:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_list_job, parent, false);
                viewHolder = new InternshipViewHolder(view, listPresenter);
                break;
            case AD_TYPE:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_internship_ad, parent, false);
                viewHolder = new BannerViewHolder(view, searchPresenter, activity);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item index is position minus headerCount(). With the ad row, position 3 binds
        // internships.get(1).
        switch (getItemViewType(position)) {
            case NO_ITEM_HOLDER:
                ((EmptyViewHolder) holder).setMessage(emptyText);
                break;
            case ITEM_VIEWED_TYPE:
                ((InternshipViewHolder) holder).bind(internships.get(position - headerCount()));
                break;
            case ITEM_UNVIEWED_TYPE:
                ((InternshipViewHolder) holder).bind(internships.get(position - headerCount()));
                break;
            case AD_TYPE:
                ((BannerViewHolder) holder).loadBanner(adText);
                break;
            case SEARCH_CONDITION_HEADER_VIEW_TYPE:
                ((SearchConditionViewHolder) holder).bind(searchCondition, unreadCount);
                break;
        }
    }

    @Override
    public void openInternship(String internshipId) {
        Intent intent = new Intent(activity, InternshipActivity.class);
        intent.putExtra("com.cynefen.ui.activity.internship.InternshipActivity.EXTRA_INTERNSHIP_ID", internshipId);
        activity.startActivity(intent);
    }

    @Override
    public void openSearchSettings() {
        Intent intent = new Intent(activity, InternshipSearchSettingActivity.class);
        Bundle args = new Bundle();
        // The condition is wrapped with Parceler so the settings screen can receive it through the
        // Bundle.
        args.putParcelable("extra_data", Parcels.wrap(searchCondition));
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Linear search by id. Only the first match is updated, and no match changes nothing.
     */
    @Override
    public void markViewed(String internshipId) {
        for (int index = 0; index < internships.size(); index++) {
            Internship internship = internships.get(index);
            if (internship.getId().equals(internshipId)) {
                // Changing the flag also changes the view type getContentItemViewType reports for
                // that row.
                internship.setViewed(true);
                // Posts the list index plus one; a match at index 0 posts OffsetEvent(1).
                EventBus.getDefault().post(new OffsetEvent(index + 1));
                break;
            }
        }
    }

    @Override
    public void openAppliedJobs() {
        Intent intent = new Intent(activity, AppliedJobsActivity.class);
        Bundle args = new Bundle();
        // Each of the three job screens is opened with startTab 1.
        args.putInt("startTab", 1);
        args.putLong("unreadcount_internshib", unreadCount);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void openFavoriteJobs() {
        Intent intent = new Intent(activity, FavoriteJobsActivity.class);
        Bundle args = new Bundle();
        args.putInt("startTab", 1);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void openRecommendJobs() {
        Intent intent = new Intent(activity, JobRecommendationActivity.class);
        Bundle args = new Bundle();
        args.putInt("startTab", 1);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    public void setInternships(List<Internship> internships) {
        // Stores the reference as given. A null list would make getContentItemCount throw.
        this.internships = internships;
    }

    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
