package com.cynefen.mv_.presenter.internship;

import com.cynefen.mv_.model.dto.job.SearchCondition;

public interface ISearchConditionPresenter {

    void subscribePush();

    void setPushEnabled(boolean enabled);

    void saveSearchCondition(SearchCondition searchCondition);
}
