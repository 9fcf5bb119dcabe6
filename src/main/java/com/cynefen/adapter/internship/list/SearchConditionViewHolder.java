/*
 * Renders the summary header of the internship search list. bind turns a SearchCondition into one
 * comma-joined sentence of region, industry, work time and optional day pay, and sets an unread
 * badge. The constructor wires the condition area and the applied, favorite and recommend
 * containers to four listeners. Each listener calls a different method on the shared
 * InternshipSearchView.
 */
package com.cynefen.adapter.internship.list;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.internship.view.InternshipSearchView;
import com.cynefen.mv_.model.dto.job.SearchCondition;

public class SearchConditionViewHolder extends RecyclerView.ViewHolder {

    View appliedContainer;

    View favoriteContainer;

    View recommendContainer;

    TextView searchConditionTv;

    TextView countIndicatorTv;
    ImageView unreadMoreIv;

    InternshipSearchView listener;

    public SearchConditionViewHolder(View itemView, InternshipSearchView listener) {
        super(itemView);
        this.listener = listener;
        appliedContainer = itemView.findViewById(R.id.ll_applied_container);
        favoriteContainer = itemView.findViewById(R.id.ll_favorite_container);
        recommendContainer = itemView.findViewById(R.id.ll_recommend_container);
        searchConditionTv = (TextView) itemView.findViewById(R.id.tv_search_condition);
        countIndicatorTv = (TextView) itemView.findViewById(R.id.tv_count_indicator);
        unreadMoreIv = (ImageView) itemView.findViewById(R.id.iv_unread_count_more);
        itemView.findViewById(R.id.fl_search_condition_container).setOnClickListener(new SearchConditionClickListener(this));
        appliedContainer.setOnClickListener(new AppliedContainerClickListener(this));
        favoriteContainer.setOnClickListener(new FavoriteContainerClickListener(this));
        recommendContainer.setOnClickListener(new RecommendContainerClickListener(this));
    }


    public void bind(SearchCondition searchCondition, long unreadCount) {
        // For a null condition the result is the region placeholder, the industry placeholder and
        // the work-time no-limit text, with no day-pay segment.
        StringBuilder builder = new StringBuilder();
        // A null condition or a null city id falls back to the region placeholder. So does an id
        // for which the city store returns a null or empty name.
        if (searchCondition != null && searchCondition.getCityId() != null) {
            String cityName = CynefenApplication.getInstance().getAppDataStore().getCityStore().findCityName(searchCondition.getCityId());
            if (TextUtils.isEmpty(cityName)) {
                builder.append("地区-不限");
            } else {
                builder.append(cityName);
            }
        } else {
            builder.append("地区-不限");
        }

        // Full-width commas separate the segments. The first three segments are always written, so
        // the text never starts with a comma.
        builder.append("，");
        // An intent counts as chosen only when both it and its code are non-null, yet it is the
        // intent's name that is displayed.
        if (searchCondition != null && searchCondition.getIntent() != null && searchCondition.getIntent().getCode() != null)  {
            builder.append(searchCondition.getIntent().getName());
        } else {
            builder.append("行业-不限");
        }

        builder.append("，");
        // A worktime of exactly 7 gets the same no-limit text as a missing one; any other value,
        // e.g. 3, is formatted into the limit template.
        if (searchCondition != null && searchCondition.getWorktime() != null && searchCondition.getWorktime() != 7) {
            builder.append(CynefenApplication.getInstance().getString(R.string.text_internship_work_time_limit, searchCondition.getWorktime()));
        } else {
            builder.append(CynefenApplication.getInstance().getString(R.string.text_internship_work_time_no_limit));
        }

        // The day-pay segment, including its leading comma, appears only when dayPay is non-null.
        // A value of 0 or below shows the no-limit text, while e.g. 150 shows the not-less-than
        // text with 150.
        if (searchCondition != null && searchCondition.getDayPay() != null) {
            builder.append("，");
            if (searchCondition.getDayPay() > 0) {
                builder.append(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay_not_less_than, searchCondition.getDayPay()));
            } else {
                builder.append(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay_no_limit));
            }
        }
        // The joined text is inserted into a string template and parsed as HTML, so markup in the
        // template is rendered as styled text.
        searchConditionTv.setText(Html.fromHtml(CynefenApplication.getInstance().getString(R.string.text_search_condition_string, builder.toString())));
        // Both badges are hidden first, so a recycled holder never keeps the previous row's badge.
        // Then 100 or more shows the more image, 1 to 99 shows the number (e.g. 42 shows 42), and
        // 0 or a negative count leaves both hidden.
        countIndicatorTv.setVisibility(View.GONE);
        unreadMoreIv.setVisibility(View.GONE);
        if (unreadCount >= 100) {
            unreadMoreIv.setVisibility(View.VISIBLE);
        } else if (unreadCount > 0 && unreadCount < 100) {
            countIndicatorTv.setText(String.valueOf(unreadCount));
            countIndicatorTv.setVisibility(View.VISIBLE);
        }
    }
}
