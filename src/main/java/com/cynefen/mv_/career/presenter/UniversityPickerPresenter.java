/*
 * Loads university lists for the view and turns a picked university into either a college list or
 * a UniversityAndCollegePickedEvent on EventBus. The foreign field decides which: the list last
 * requested, by City or by Foreign value, sets whether a pick triggers a college lookup. Each
 * request runs on IO, reaches the view on the main thread and is cut off when the activity is
 * destroyed. Failures become a warning carrying the error message.
 */
package com.cynefen.mv_.career.presenter;

import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.career.CollegePickerApi;
import com.cynefen.mv_.model.api.career.UniversityPickerApi;
import com.cynefen.mv_.model.api.career.net.RetrofitCollegePickerApi;
import com.cynefen.mv_.model.api.career.net.RetrofitUniversityPickerApi;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.career.UniversityPickerView;
import com.cynefen.mv_.view2.UniversityView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UniversityPickerPresenter implements UniversityPickerView {
    private UniversityView view;
    /**
     * Both APIs are created by the presenter itself rather than passed in.
     */
    private UniversityPickerApi universityApi = new RetrofitUniversityPickerApi();
    private CollegePickerApi collegeApi;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;
    /**
     * Set by showForeignUniversities and cleared by showCityUniversities. While it is set,
     * showUniversity skips the college lookup for every pick.
     */
    private Foreign foreign;

    public UniversityPickerPresenter(UniversityView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
        this.view = view;
        collegeApi = new RetrofitCollegePickerApi();
    }

    @Override
    public void showCityUniversities(City city) {
        // Cleared before the request starts, so a pick made even before this list arrives already
        // uses the college lookup.
        this.foreign = null;
        // observeOn comes before lift and map, so the result check and the list extraction also
        // run on the main thread.
        universityApi.fetchUniversities(city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<UniversitiesApiVO>())
                .map(new Func1<UniversitiesApiVO, List<University>>() {
                    @Override
                    public List<University> call(UniversitiesApiVO universitiesApiVO) {
                        return universitiesApiVO.getUniversities();
                    }
                })
                .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<List<University>>() {
                    @Override
                    public void call(List<University> universities) {
                        onUniversities(universities);
                    }
                    void onUniversities(List<University> universities) {
                        view.showUniversities(universities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        // Failures only show a warning; the view's list is not cleared here.
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showForeignUniversities(Foreign foreign) {
        // Set before the request, so picks skip the college lookup. It stays set until
        // showCityUniversities runs, even if this request fails.
        this.foreign = foreign;
        // Same chain as the city case; only the fetch argument differs.
        universityApi.fetchUniversities(foreign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<UniversitiesApiVO>())
                .map(new Func1<UniversitiesApiVO, List<University>>() {
                    @Override
                    public List<University> call(UniversitiesApiVO universitiesApiVO) {
                        return universitiesApiVO.getUniversities();
                    }
                })
                .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<List<University>>() {
                    @Override
                    public void call(List<University> universities) {
                        onUniversities(universities);
                    }

                    void onUniversities(List<University> universities) {
                        view.showUniversities(universities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }



    /**
     * In foreign mode the pick is final and posted at once. Otherwise colleges are fetched first:
     * an empty list posts the university alone, and any other list goes to the view so a college
     * can be chosen.
     */
    @Override
    public void showUniversity(final University item) {
        if (foreign != null) {
            // The fresh University carries only the item's id, stored as its value, and its name,
            // so listeners such as EducationEditPresenter.onEvent get just these two fields.
            University university = new University();
            university.setValue(item.getId());
            university.setName(item.getName());
            // The event has no college, so EducationEditPresenter.onEvent stores an empty College
            // and labels the school with the university name alone.
            EventBus.getDefault().post(new UniversityAndCollegePickedEvent(university));
        } else {
            // item is final because the callbacks below read it after the request completes.
            collegeApi.fetchColleges(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<CollegesApiVO>())
                    .map(new Func1<CollegesApiVO, List<College>>() {
                        @Override
                        public List<College> call(CollegesApiVO collegesApiVO) {
                            return collegesApiVO.getColleges();
                        }
                    }).compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new Action1<List<College>>() {
                        @Override
                        public void call(List<College> colleges) {
                            onColleges(colleges);
                        }

                        void onColleges(List<College> colleges) {
                            // Zero colleges leave nothing more to choose, so the pick completes
                            // here exactly as in the foreign case.
                            if (colleges.size() == 0) {
                                University university = new University();
                                university.setValue(item.getId());
                                university.setName(item.getName());
                                EventBus.getDefault().post(new UniversityAndCollegePickedEvent(university));
                            } else {
                                // The cast requires getColleges to return an ArrayList; the view
                                // receives the picked item alongside its colleges.
                                view.showUniversity(item, (ArrayList) colleges);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        void onError(Throwable throwable) {
                            // A failed college lookup shows a warning and posts no event, so the
                            // pick has no effect on the edit screen.
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        }
                    });
        }
    }
}
