package com.cynefen.mv_.view.internship;

import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.job.SearchCondition;

import java.util.List;

/**
 * The internship list page as its presenter drives it.
 */
public interface FinishGreyClickListener {

    void applySearchCondition(SearchCondition searchCondition);

    void applyIdFilter(long id);

    void showInternships(List<Internship> datas);

    void refresh();

    void refreshItem(int position);

    void showLoadMoreError(String error);

    void onLoadMoreFinished();

    void openDetail(String id);

    void showEmptyView();

    void setLoading(boolean show);
}
