package com.cynefen.mv_.internship.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynefen.mv_.model.api.internship.net.RetrofitSearchConditionApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.mv_.presenter.internship.ISearchConditionPresenter;
import com.cynefen.mv_.view.internship.InternshipSearchView;
import com.cynefen.mvp.model.api.internship.InternshipSearchConditionApi;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;

import rx.functions.Action1;

/**
 * Saves the internship search condition on the server and keeps whether new matching internships
 * are pushed to the user.
 */
public class SearchConditionPresenter implements ISearchConditionPresenter {

    private static final String PREFS = "internship_search";
    private static final String KEY_PUSH = "receive_notification";

    private final Context context;
    private final InternshipSearchView view;
    private final InternshipSearchConditionApi api = new RetrofitSearchConditionApi();

    public SearchConditionPresenter(Context context, InternshipSearchView view) {
        this.context = context;
        this.view = view;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void subscribePush() {
        view.setNotificationChecked(prefs().getBoolean(KEY_PUSH, false));
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_PUSH, enabled).apply();
    }

    @Override
    public void saveSearchCondition(final SearchCondition searchCondition) {
        api.getSearchResult(searchCondition)
                .lift(new ResultCheckTransformer<BaseValue>())
                .compose(IoMainSchedulers.<BaseValue>ioMainTransformer())
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.finishWithCondition(searchCondition);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
