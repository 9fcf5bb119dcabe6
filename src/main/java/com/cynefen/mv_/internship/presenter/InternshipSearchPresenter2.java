package com.cynefen.mv_.internship.presenter;

import com.cynefen.event.InternshipSearchConditionEvent;
import com.cynefen.mv_.internship.view.InternshipSearchResultView;
import com.cynefen.mv_.model.api.internship.net.RetrofitSearchInternshipApi;
import com.cynefen.mv_.model.dto.ad.SearchInternshipAd;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;
import com.cynefen.mv_.model.dto.internship.SearchConditionApiVO;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.view.internship.FinishGreyClickListener;
import com.cynefen.provider.LifecycleProvider;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * The internship list: loads the internships matching the user's saved search condition (pages of
 * 25), the condition shown in the list's header, and the ad banner; reloads when the search
 * settings page posts a new condition.
 */
public class InternshipSearchPresenter2 implements InternshipSearchResultView {

    private final LifecycleProvider lifecycle;
    private final FinishGreyClickListener view;
    private final PromptView prompt;
    private final RetrofitSearchInternshipApi api = new RetrofitSearchInternshipApi();

    private final List<Internship> internships = new ArrayList<>();
    private boolean loading;
    private boolean lastPage;
    private int loadGeneration;
    private SearchInternshipAd ad;

    public InternshipSearchPresenter2(LifecycleProvider lifecycle, FinishGreyClickListener view, PromptView prompt) {
        this.lifecycle = lifecycle;
        this.view = view;
        this.prompt = prompt;
    }

    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        api.getSearchCondition()
                .lift(new ResultCheckTransformer<SearchConditionApiVO>())
                .compose(IoMainSchedulers.<SearchConditionApiVO>ioMainTransformer())
                .compose(lifecycle.<SearchConditionApiVO>bindToLifecycle())
                .subscribe(new Action1<SearchConditionApiVO>() {
                    @Override
                    public void call(SearchConditionApiVO vo) {
                        view.applySearchCondition(vo.getIntention());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        prompt.showDialog(throwable.getMessage(), false, null);
                    }
                });
    }

    @SuppressWarnings("unused")
    public void onEvent(InternshipSearchConditionEvent event) {
        view.applySearchCondition(event.getSearchCondition());
        loadInternships(true);
    }

    @Override
    public void loadInternships(final boolean showLoading) {
        loading = true;
        loadGeneration++;
        if (showLoading) {
            view.setLoading(true);
        }
        api.getInternships()
                .lift(new ResultCheckTransformer<InternshipsApiVO>())
                .compose(IoMainSchedulers.<InternshipsApiVO>ioMainTransformer())
                .compose(lifecycle.<InternshipsApiVO>bindToLifecycle())
                .subscribe(new Action1<InternshipsApiVO>() {
                    @Override
                    public void call(InternshipsApiVO vo) {
                        internships.clear();
                        addPage(vo);
                        if (internships.isEmpty()) {
                            view.showEmptyView();
                        }
                        finishLoad(showLoading);
                        // Shows the list (the fragment keeps its content hidden until a load ends).
                        prompt.setVisible(internships.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLoad(showLoading);
                        prompt.showDialog(throwable.getMessage(), internships.isEmpty(), null);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        if (loading || lastPage || internships.isEmpty()) {
            return;
        }
        loading = true;
        final int generation = loadGeneration;
        api.getInternshipsAfter(internships.get(internships.size() - 1))
                .lift(new ResultCheckTransformer<InternshipsApiVO>())
                .compose(IoMainSchedulers.<InternshipsApiVO>ioMainTransformer())
                .compose(lifecycle.<InternshipsApiVO>bindToLifecycle())
                .subscribe(new Action1<InternshipsApiVO>() {
                    @Override
                    public void call(InternshipsApiVO vo) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        addPage(vo);
                        finishLoad(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        finishLoad(false);
                        prompt.showDialog(throwable.getMessage(), false, null);
                    }
                });
    }

    private void addPage(InternshipsApiVO vo) {
        List<Internship> page = vo.getInternships();
        lastPage = page == null || page.size() < 25;
        if (page != null) {
            internships.addAll(page);
        }
        view.showInternships(internships);
    }

    private void finishLoad(boolean showLoading) {
        loading = false;
        if (showLoading) {
            view.setLoading(false);
        }
        prompt.showEmpty();
    }

    @Override
    public void loadBanner() {
        api.getSearchInternshipAd()
                .lift(new ResultCheckTransformer<SearchInternshipAd>())
                .compose(IoMainSchedulers.<SearchInternshipAd>ioMainTransformer())
                .compose(lifecycle.<SearchInternshipAd>bindToLifecycle())
                .subscribe(new Action1<SearchInternshipAd>() {
                    @Override
                    public void call(SearchInternshipAd searchInternshipAd) {
                        ad = searchInternshipAd;
                        if (ad.getBannerPath() != null) {
                            view.showLoadMoreError(ad.getBannerPath());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No banner: the list shows without it.
                    }
                });
    }

    @Override
    public void onBannerClick() {
        if (ad != null && ad.getUrl() != null) {
            view.openDetail(ad.getUrl());
        }
    }

    @Override
    public void onBannerClose() {
        view.onLoadMoreFinished();
    }
}
