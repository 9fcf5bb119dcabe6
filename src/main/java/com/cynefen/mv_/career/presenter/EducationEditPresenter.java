/*
 * Drives the education edit screen for one Educations.Segment. It collects field changes from the
 * view and EventBus into the segment, gates the submit button, validates and uploads on save, and
 * deletes on request. showStart must come first: it creates the segment when none was passed in,
 * fixes add (14) or edit (12) mode and registers for university picks, and showStop unregisters.
 * Saving and deleting both end by handing a segment and the current mode back through
 * view.finishWithResult.
 */
package com.cynefen.mv_.career.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.career.ContentConverter;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.career.CareerPostApi;
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi;
import com.cynefen.mv_.model.api.career.CareerPostApi2;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.api.career.net.RetrofitCareerPostApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.CareerPostResultVO;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.career.EducationEditView;
import com.cynefen.mv_.view2.EducationView;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.text2.ChineseCounter;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EducationEditPresenter implements EducationEditView {
    /**
     * editApi saves in every mode except 14, addApi saves only in mode 14, and deleteApi is used
     * only by showDone.
     */
    private CareerPostWithImagesApi editApi;
    private CareerPostApi addApi;
    private CareerPostApi2 deleteApi;
    private EducationView view;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;

    /**
     * Null until showStart if the constructor got null. Nearly every method dereferences it, so
     * none of them may run before showStart.
     */
    private Educations.Segment segment;
    private Context context;

    // 12: edit, 13: delete, 14: add
    private int editMode;

    /**
     * Passing null for education selects add mode once showStart runs. A non-null segment is
     * edited in place through the same reference.
     */
    public EducationEditPresenter(Context context, EducationView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle, Educations.Segment education) {
        this.view = view;
        this.context = context;
        this.lifecycle = lifecycle;
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        deleteApi = new RetrofitCareerPostApi();
        segment = education;
    }

    /**
     * Validates the form and collects every failure into one list, so all problems are reported
     * together. Only an empty list lets the segment be filled from the view and posted. Example:
     * an inverted date range plus GPA "3.5" with an empty maximum gives two messages shown on two
     * lines.
     */
    @Override
    public void showSaving() {
        List<String> validateErrorMessages = new ArrayList<String>();
        // 时间
        if (segment.getEndDate() != null
                && DateUtils.monthsBetween(segment.getStartDate(), segment.getEndDate()) < 0) {
            // Reached only when an end date is set and monthsBetween(start, end) is negative; a
            // missing end date skips this check.
            validateErrorMessages.add(context.getResources().getString(R.string.text_education_time_error));
        }
        // 成绩
        String gpaAverage = view.getGpaAverage();
        if (!TextUtils.isEmpty(gpaAverage)) {
            if (!StringUtils.isNumber(gpaAverage)) {
                validateErrorMessages.add(context.getResources().getString(R.string.text_education_gpa_average_error));
            }
        }
        String gpaMax = view.getGpaMax();
        if (!TextUtils.isEmpty(gpaMax)) {
            if (!StringUtils.isNumber(gpaMax)) {
                validateErrorMessages.add(context.getResources().getString(R.string.text_education_gpa_max_error));
            }
        }
        // Exactly one filled GPA field is an error. "3.5" with an empty maximum fails, while both
        // empty or both filled pass this check.
        if (((TextUtils.isEmpty(gpaAverage) && !TextUtils.isEmpty(gpaMax))) || (TextUtils.isEmpty(gpaMax) && !TextUtils.isEmpty(gpaAverage))) {
            validateErrorMessages.add(context.getResources().getString(R.string.text_education_gpa_incomplete));
        }

        // 导师
        String tutor = view.getTutor();
        // The tutor is optional, but when it is given, its length as counted by ChineseCounter
        // must be 2 to 20; courses follow the same rule with 2 to 1000.
        if (!TextUtils.isEmpty(tutor)) {
            if (!ChineseCounter.isLengthInRange(tutor, 2, 20)) {
                validateErrorMessages.add(context.getResources().getString(R.string.text_education_tutor_error));
            }
        }

        // 课程
        String course = view.getCourses();
        if (!TextUtils.isEmpty(course)) {
            if (!ChineseCounter.isLengthInRange(course, 2, 1000)) {
                validateErrorMessages.add(context.getResources().getString(R.string.text_education_course_error));
            }
        }

        // Any error stops the save: nothing from the view is written into the segment and no
        // request is sent.
        if (validateErrorMessages.size() > 0) {
            view.showMessage(StringUtils.join(validateErrorMessages, "\n"));
        } else {
            // Reached only when both strings passed isNumber; "3.5" and "4" become Gpa(3.5, 4.0).
            // With both blank, the segment's earlier GPA is left untouched.
            if (!TextUtils.isEmpty(gpaAverage) && !TextUtils.isEmpty(gpaMax)) {
                segment.setAveragePoint(new Educations.Gpa(Float.valueOf(gpaAverage), Float.valueOf(gpaMax)));
            }

            // Tutor, courses, degree and major are written on every successful validation, even
            // when blank, so they overwrite earlier values.
            segment.setTutor(tutor);

            segment.setCourse(ContentConverter.convert(course));

            segment.setDegree(view.getDegree());

            segment.setMajor(view.getMajor());

            CareerPostApiVO vo = new CareerPostApiVO();
            vo.setSectionName(ProfileSection.EDUCATIONS.getValue());
            vo.setData(segment);
            // add mode
            if (editMode == 14) {
                // Loading is switched on before the request and off again in both the success and
                // the error callback.
                view.setLoading(true);
                // Runs on IO and passes through ResultCheckTransformer, and the saved segment is
                // taken from getEducations. Results arrive on the main thread, and the
                // subscription ends when the activity is destroyed.
                addApi.post(vo)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer<CareerPostResultVO>())
                        .map(new Func1<CareerPostResultVO, Educations.Segment>() {
                            @Override
                            public Educations.Segment call(CareerPostResultVO result) {
                                return result.getEducations();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                        .subscribe(new Action1<Educations.Segment>() {
                            @Override
                            public void call(Educations.Segment segment) {
                                onSaved(segment);
                            }

                            void onSaved(Educations.Segment segment) {
                                view.setLoading(false);
                                // Hands back the segment from the server response, not the local
                                // field, together with mode 14.
                                notifySaved(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            void onError(Throwable throwable) {

                                view.setLoading(false);
                                String errorMsg = ErrorMessages.toErrorMessage(throwable);

                                view.showMessage(errorMsg);
                            }
                        });
            } else {
                // Edit path: the same chain as add but through editApi. It is taken for mode 12
                // and for any mode other than 14.
                view.setLoading(true);
                editApi.post(vo)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer<CareerPostResultVO>())
                        .map(new Func1<CareerPostResultVO, Educations.Segment>() {
                            @Override
                            public Educations.Segment call(CareerPostResultVO result) {
                                return result.getEducations();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                        .subscribe(new Action1<Educations.Segment>() {
                            @Override
                            public void call(Educations.Segment segment) {
                                onSaved(segment);
                            }

                            void onSaved(Educations.Segment segment) {
                                view.setLoading(false);
                                notifySaved(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            void onError(Throwable throwable) {

                                view.setLoading(false);
                                String errorMsg = ErrorMessages.toErrorMessage(throwable);

                                view.showMessage(errorMsg);
                            }
                        });

            }
        }


    }

    /**
     * Deletes the current segment by sending only its id, wrapped in a fresh segment so no other
     * fields go out. Completion arrives through ApiCallback, not Rx, so this call is not bound to
     * the activity lifecycle.
     */
    @Override
    public void showDone() {
        Educations.Segment tmpSegment = new Educations.Segment();
        tmpSegment.setId(segment.getId());
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName(ProfileSection.EDUCATIONS.getValue());
        vo.setData(tmpSegment);
        deleteApi.deleteSection(vo, new BaseApiClient.ApiCallback() {

            @Override
            public void onSuccess() {
                view.setLoading(true);
            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A body that is not JSON, or has no resultCode, goes to the JSONException
                    // branch below.
                    int resultCode = jsonObject.getInt("resultCode");
                    // Any code other than 200 only clears loading; no message is shown and the
                    // screen stays open.
                    if (resultCode != 200) {
                        view.setLoading(false);
                    } else {
                        view.setLoading(false);
                        // delete mode, set once the delete succeeds: reports the field segment,
                        // the one just deleted, with mode 13.
                        editMode = 13;
                        notifySaved(segment);
                    }
                } catch (JSONException e) {
                    // A parse failure clears loading and shows the exception's message.
                    e.printStackTrace();
                    view.setLoading(false);
                    view.showMessage(ErrorMessages.toErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A client-reported failure shows its message string unchanged.
                view.setLoading(false);
                view.showMessage(errorMsg);
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }
        });
    }

    /**
     * The start date is required, so after storing and echoing it the submit gate is re-checked.
     */
    @Override
    public void showStartDate(Long startDate) {
        segment.setStartDate(startDate);
        view.setStartTime(startDate);
        refreshState();
    }

    @Override
    public void showEndDate(Long endDate) {
        // The end date does not count for the submit gate, so refreshState is not rerun here. The
        // date is checked against the start date only when saving.
        segment.setEndDate(endDate);
        view.setEndTime(endDate);
    }

    /**
     * With a null segment this is add mode: an empty segment is created and the delete button
     * hidden. Otherwise the existing segment is shown for editing. Either way, registration lets
     * onEvent receive picks from now on.
     */
    @Override
    public void showStart() {
        if (segment == null) {
            segment = new Educations.Segment();
            // add mode
            editMode = 14;
            view.hideDeleteButton();
        } else {
            // edit mode
            editMode = 12;
            view.showSegment(segment);
        }
        // 注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with showStart; after this call, university picks no longer reach onEvent.
     */
    @Override
    public void showStop() {
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null Editable is ignored. Otherwise the text is stored and the gate re-checked, since the
     * major must be 2 to 100 long.
     */
    @Override
    public void showMajor(Editable editable) {
        if (editable != null) {
            segment.setMajor(editable.toString());
            refreshState();
        }
    }

    @Override
    public void showDegree(String degree) {
        segment.setDegree(degree);
        refreshState();
    }

    /**
     * EventBus delivers picks here while the presenter is registered, for example from
     * UniversityPickerPresenter.showUniversity. A college with no value is replaced by an empty
     * College, so the segment's college is never set to null here. The label is the university
     * name alone, or "A-B" for university A with college B when the event carries a college.
     */
    public void onEvent(UniversityAndCollegePickedEvent event) {
        College college;
        if (event.getCollege() != null && event.getCollege().getValue() != null) {
            college = event.getCollege();
        } else {
            college = new College();
        }
        segment.setCollege(college);
        segment.setUniversity(event.getUniversity());
        if (event.getCollege() != null) {
            view.setSchool((event.getUniversity().getName()) + "-" + event.getCollege().getName());
        } else {
            view.setSchool((event.getUniversity().getName()));
        }
        refreshState();
    }


    /**
     * Shared exit for save and delete: the view finishes with the given segment and whatever
     * editMode holds at that moment.
     */
    private void notifySaved(Educations.Segment segment) {
        view.finishWithResult(segment, editMode);
    }

    /**
     * Called from the start-date, major, degree and university setters. Each call recomputes the
     * button state from the segment alone, so the order of those calls does not matter.
     */
    private void refreshState() {
        boolean universityReady = segment.getUniversity() != null;
        boolean startDateReady = segment.getStartDate() != null;
        boolean majorReady = !TextUtils.isEmpty(segment.getMajor())
                && ChineseCounter.isLengthInRange(segment.getMajor(), 2, 100);
        boolean degreeReady = !TextUtils.isEmpty(segment.getDegree());
        // Save is enabled once university, start date, a major within range and degree are all
        // present. The end date is optional.
        if (segment.getUniversity() != null
                && segment.getStartDate() != null
                && majorReady
                && !TextUtils.isEmpty(segment.getDegree())
                ) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }

    @Override
    public Long getStartDate() {
        return segment.getStartDate();
    }

    /**
     * May be null, since the end date is optional.
     */
    @Override
    public Long getEndDate() {
        return segment.getEndDate();
    }
}
