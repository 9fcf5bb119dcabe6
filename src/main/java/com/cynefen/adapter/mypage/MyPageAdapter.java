/*
 * Drives the my page list: a flat list of MyPageData rows, each carrying an int type that picks
 * both the layout and the holder class. loadItems fills the fixed row order, and the update and
 * clear methods later find the first row of a given type, change its data or extraData, and call
 * notifyDataSetChanged so every visible row is rebound. The skill tag and evaluation holders treat
 * Boolean data as a tutorial indicator flag and Long data as a count. setPresenter and setListener
 * must run before rows are created, because each holder keeps the reference it got at
 * construction.
 */
package com.cynefen.adapter.mypage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.holder.career.VisitorsHolder;
import com.cynefen.adapter.mypage.viewholder.AccountSettingHolder;
import com.cynefen.adapter.mypage.viewholder.ArchiveHolder;
import com.cynefen.adapter.mypage.viewholder.CompetitiveStrengthHolder;
import com.cynefen.adapter.mypage.viewholder.EmptyDividerHolder;
import com.cynefen.adapter.mypage.viewholder.EvaluationsHolder;
import com.cynefen.adapter.mypage.viewholder.MyPageViewHolder;
import com.cynefen.adapter.mypage.viewholder.PrivacyHolder;
import com.cynefen.adapter.mypage.viewholder.ProfileHolder;
import com.cynefen.adapter.mypage.viewholder.SectionTitleHolder;
import com.cynefen.adapter.mypage.viewholder.SkillTagsHolder;
import com.cynefen.adapter.mypage.viewholder.TalentPoolHolder;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CompetitiveStrength;
import com.cynefen.mv_.model.dto.career.TalentPool;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career.ProgressView;
import com.cynefen.mv_.career2.CareerView;
import com.cynefen.mv_.view2.NameView;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends RecyclerView.Adapter implements NameView {

    private Activity activity;
    private List<MyPageData> items;
    /**
     * Width handed to each visitors holder: screen width minus the left and right visitor margins,
     * e.g. 1080 px minus 48 and 48 gives 984 px. It is computed once in the constructor.
     */
    private int itemWidth;
    /**
     * Both this and the listener stay null until their setters run, and holders created before
     * that keep the null.
     */
    private CareerView presenter;
    private ProgressView listener;

    public MyPageAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        itemWidth = ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_left_margin) - activity.getResources().getDimensionPixelSize(R.dimen.my_page_visitors_right_margin);
    }

    /**
     * Maps the row type from getItemViewType to a layout and a holder; several types share a
     * layout and differ only by holder class. A type with no case leaves holder null and returns
     * null, so every type put into items needs a case here.
     */
    public MyPageViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MyPageViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 4800: // visitors
                View visitorsView = layoutInflater.inflate(R.layout.item_visitor_friends, parent, false);
                holder = new VisitorsHolder(visitorsView, activity, presenter, itemWidth);
                break;
            case 4900: // normal divider
                View normalDivider = layoutInflater.inflate(R.layout.item_my_page_line_divider, parent, false);
                holder = new EmptyDividerHolder(normalDivider);
                break;
            case 5000: // large divider
                View largeDivider = layoutInflater.inflate(R.layout.item_my_page_line_divider_large, parent, false);
                holder = new EmptyDividerHolder(largeDivider);
                break;
            case 5200: // section title
                View titleView = layoutInflater.inflate(R.layout.item_my_page_section_title, parent, false);
                holder = new SectionTitleHolder(titleView);
                break;
            case 5201: // profile
                View profileView = layoutInflater.inflate(R.layout.item_my_page_item, parent, false);
                holder = new ProfileHolder(profileView, presenter);
                break;
            case 5203: // privacy
                View privacyView = layoutInflater.inflate(R.layout.item_my_page_privacy, parent, false);
                // The privacy row is the only one given the ProgressView listener as well as the
                // presenter.
                holder = new PrivacyHolder(privacyView, listener, presenter);
                break;
            case 5204: // archive
                View archiveView = layoutInflater.inflate(R.layout.item_my_page_item, parent, false);
                holder = new ArchiveHolder(archiveView, presenter);
                break;
            case 5205: // skill tags
                View skillTagsView = layoutInflater.inflate(R.layout.item_my_page_item_with_red_point, parent, false);
                holder = new SkillTagsHolder(skillTagsView, presenter);
                break;
            case 5206: // evaluations
                View evaluationsView = layoutInflater.inflate(R.layout.item_my_page_item_with_red_point, parent, false);
                holder = new EvaluationsHolder(evaluationsView, presenter);
                break;
            case 5207: // talent pool
                View talentPoolView = layoutInflater.inflate(R.layout.item_my_page_item_with_red_point, parent, false);
                holder = new TalentPoolHolder(talentPoolView, presenter);
                break;
            case 5208: // competitive strength
                View competitiveStrengthView = layoutInflater.inflate(R.layout.item_my_page_item_with_red_point, parent, false);
                holder = new CompetitiveStrengthHolder(competitiveStrengthView, presenter);
                break;
            case 5202: // account setting
                View accountSettingView = layoutInflater.inflate(R.layout.item_my_page_item, parent, false);
                holder = new AccountSettingHolder(accountSettingView, presenter);
                break;
        }

        return holder;
    }

    public void bindItem(MyPageViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is both the view type and the key the update methods search for.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setPresenter(CareerView careerPresenter) {
        this.presenter = careerPresenter;
    }

    public void setListener(ProgressView listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only produces MyPageViewHolder subclasses.
        bindItem((MyPageViewHolder) holder, position);
    }

    /**
     * Appends the fixed order: section title, profile, privacy, skill tags, evaluations,
     * competitive strength, talent pool and account setting, separated by normal (4900) and large
     * (5000) dividers. It does not clear items, so a second call appends a second copy of every
     * row.
     */
    public void loadItems() {
        items.add(new MyPageData(5200));
        items.add(new MyPageData(5201));
        items.add(new MyPageData(4900));
        items.add(new MyPageData(5203));
        items.add(new MyPageData(4900));
        // The flag is the inverse of the stored tutorial state: true while the tutorial has not
        // been displayed, which the holder shows as the indicator and which blocks count updates.
        items.add(new MyPageData(5205, PrefsStore.isDisplayedTagsMessageTutorial() == true ? false : true));
        items.add(new MyPageData(4900));
        items.add(new MyPageData(5206, PrefsStore.isDisplayedEvaluationTutorial() == true ? false : true));
        items.add(new MyPageData(5000));
        items.add(new MyPageData(5208));
        items.add(new MyPageData(4900));
        items.add(new MyPageData(5207, PrefsStore.isDisplayedTalentPoolTutorial() == true ? false : true));
        items.add(new MyPageData(5000));
        items.add(new MyPageData(5202));
        notifyDataSetChanged();
    }

    /**
     * Shows visitors only when the list is non-null and non-empty; an empty result leaves any
     * existing visitors row as it is. The visitors row is kept at index 0, so reading items.get(0)
     * assumes loadItems has already filled the list; on an empty list that call throws.
     */
    public void updateVisitors(CareerApiVO careerApiVO) {
        if (careerApiVO.getVisitors()!=null && careerApiVO.getVisitors().size()>0) {
            // Reuses an existing visitors row instead of inserting a second one.
            if (items.get(0).getType()==4800) {
                items.get(0).setData(careerApiVO);
            } else {
                MyPageData visitorsData = new MyPageData(4800, careerApiVO);
                items.add(0, visitorsData);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the given string as the privacy row's data; PrivacyHolder reads that data as its
     * strategy code and matches it against "1" and "2".
     */
    @Override
    public void setName(String name) {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5203) {
                pageData.setData(name);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Only the first evaluations row is changed. While its data is Boolean true, the tutorial
     * indicator wins and the count is dropped; once the data is false, null or an earlier Long,
     * the count replaces it. For example, after clearEvaluationIndicator sets false, a count of 3
     * stores 3L and the holder shows "3".
     */
    public void updateEvaluationCount(long count) {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5206) {
                if (pageData.getData()!=null && pageData.getData() instanceof Boolean && (Boolean)pageData.getData()==true) {
                    // 仍然显示引导,在此不更新count
                } else {
                    pageData.setData(count);
                    notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Same rule as updateEvaluationCount, for the skill tags row: a true flag blocks the count,
     * and anything else is overwritten with the Long.
     */
    public void updateSkillTagCount(long count) {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5205) {
                if (pageData.getData()!=null && pageData.getData() instanceof Boolean && (Boolean)pageData.getData()==true) {
                    // 仍然显示引导,在此不更新count
                } else {
                    pageData.setData(count);
                    notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Setting false hides the indicator and lets the next updateEvaluationCount store its count.
     */
    public void clearEvaluationIndicator() {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5206) {
                pageData.setData(false);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Same as clearEvaluationIndicator, for the skill tags row.
     */
    public void clearSkillTagIndicator() {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5205) {
                pageData.setData(false);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * False makes TalentPoolHolder show the in-pool status from extraData instead of the
     * introduction text.
     */
    public void clearTalentPoolIndicator() {
        for (MyPageData pageData : items) {
            if (pageData.getType()==5207) {
                pageData.setData(false);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The talent pool goes in extraData because data keeps the tutorial flag that TalentPoolHolder
     * checks first. Null input is ignored.
     */
    public void updateTalentPool(TalentPool talentPool) {
        if (talentPool!=null) {
            for (MyPageData pageData : items) {
                if (pageData.getType()==5207) {
                    pageData.setExtraData(talentPool);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Stored as the row's data, where CompetitiveStrengthHolder checks for this class before
     * showing the points; null input is ignored, so the row keeps its previous value.
     */
    public void updateCompetitiveStrength(CompetitiveStrength competitiveStrength) {
        if (competitiveStrength!=null) {
            for (MyPageData pageData : items) {
                if (pageData.getType()==5208) {
                    pageData.setData(competitiveStrength);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
