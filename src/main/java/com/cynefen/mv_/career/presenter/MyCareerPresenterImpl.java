/*
 * Backs a career-editing screen: it fetches the user's career on an IO thread, gives the result to
 * a display presenter and to the CareerDataView, opens one edit activity per section with its own
 * request code, and merges each returned segment into the CareerDataView in onActivityResult. When
 * handleIntent sees one of the two apply-job actions it sets applying and stores the job id, plus
 * a resume id for the resume action. While applying is set, each completed fetch and the
 * education, experience and profile edit results rerun validateProfile, which sets flags on both
 * views. showError then submits the application: it calls updateJobDetail when a resume id is
 * held, and otherwise validates first and calls updateJobStatus. showLoading and hideLoading
 * register and unregister this object with EventBus, and the two onEvent methods forward segments
 * to the display presenter only in between.
 */
package com.cynefen.mv_.career.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.event.EducationSegmentEvent;
import com.cynefen.event.ObjectiveSegmentEvent;
import com.cynefen.mv_.model.api.career.CareerApi;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.api.internship.InternshipApplyApi;
import com.cynefen.mv_.model.api.internship.net.RetrofitInternshipApi;
import com.cynefen.mv_.model.api.job.JobApi;
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.MyCareerData.Types;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.mv_.career.ResumeView;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.mv_.view2.CareerDataView;
import com.cynefen.mv_.view2.PrivacyView;
import com.cynefen.support.WebUrls;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.ui.activity.career.CareerEducationEditActivity;
import com.cynefen.ui.activity.career.CareerExperienceEditActivity;
import com.cynefen.ui.activity.career.CareerHonorEditActivity;
import com.cynefen.ui.activity.career.CareerIssueEditActivity;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.career.CareerOtherEditActivity;
import com.cynefen.ui.activity.career.CareerSkillEditActivity;
import com.cynefen.ui.activity.career.CareerWorksEditActivity;
import com.cynefen.ui.activity.career.EditHobbyActivity;
import com.cynefen.ui.activity.career.EditPersonalInfoActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Works with four collaborators: view (PrivacyView) takes loading state, warnings and apply flags;
 * careerData holds the section list; imageStore is shared with the display presenter; activity
 * starts every editor and receives its results.
 */
public class MyCareerPresenterImpl implements CareerEditView {

    private AvatarView imageStore;
    private CareerDataView careerData;
    private PrivacyView view;
    private Activity activity;

    /**
     * First profile segment of the latest fetch, or the segment returned by the personal-info
     * editor, whichever came last; while it is null, validateProfile returns false and touches
     * neither view.
     */
    private Profiles.Segment profile;
    
    private CareerApi careerApi;
    private InternshipApplyApi internshipApi;
    private JobApi jobApi;
    /**
     * Every subscription here is bound until the DESTROY event, so no callback reaches the views
     * after the activity is destroyed.
     */
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;

    /**
     * CareerDisplayPresenter built over the same activity and imageStore; it receives the whole
     * career on each fetch, edited profiles, images and the segments forwarded by onEvent.
     */
    private ResumeView profilePresenter;

    /**
     * Set to true only by handleIntent and never cleared in this class; it gates every call to
     * validateProfile outside applyWithCareer.
     */
    private boolean applying;
    /**
     * Set only by handleIntent, which throws if it is empty, and sent to both apply calls.
     */
    private String jobId;
    /**
     * Non-empty only after the resume apply action; showError uses it to pick the apply path.
     */
    private String resumeId;
    /**
     * The recommendView argument becomes the careerData field, and the three APIs are built here
     * rather than passed in.
     */
    public MyCareerPresenterImpl(Activity activity, PrivacyView view, CareerDataView recommendView, AvatarView imageStore, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle) {
        this.view = view;
        this.careerData = recommendView;
        this.imageStore = imageStore;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.careerApi = new RetrofitCareerApi();
        this.internshipApi = new RetrofitInternshipApi();
        this.jobApi = new RetrofitJobsApi();
        profilePresenter = new CareerDisplayPresenter(this.activity, this.imageStore);
    }


    /**
     * Loads the full career again; besides the first load it runs after experience edits return.
     * Errors raised by the fetch or by the lifted ResultCheckTransformer arrive at the second
     * callback.
     */
    @Override
    public void showEditor() {
        // setLoading(true) is called after subscribe. Results are observed on the main thread, so
        // when this runs on the main thread both callbacks fire after it, and their
        // setLoading(false) comes last.
        careerApi.fetchCareer()
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<CareerApiVO>() {
                    @Override
                    public void call(CareerApiVO careerData) {
                        handleCareer(careerData);
                    }

                    private void handleCareer(CareerApiVO careerData) {
                        // Replaces profile on every fetch, overwriting a profile set earlier by
                        // the personal-info editor result.
                        profile = careerData.getCareer().getProfiles().getFirstSegment();

                        profilePresenter.showCareer(careerData.getCareer());

                        // Qualified with the outer class because the callback parameter careerData
                        // hides the field of the same name.
                        MyCareerPresenterImpl.this.careerData.showCareerData(careerData);
                        // applying is read when the result arrives, so handleIntent must have run
                        // before the fetch finishes for this load to be validated.
                        if (applying) {
                            validateProfile(profile, MyCareerPresenterImpl.this.careerData.getCareerData());
                        }
                        //正常加载完成
                        MyCareerPresenterImpl.this.view.setLoading(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // ErrorMessages turns the throwable into text for the warning; loading is
                        // cleared after it, as in the success path.
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        //错误
                        MyCareerPresenterImpl.this.view.setLoading(false);
                    }
                });
        //加载中
        view.setLoading(true);
    }

    @Override
    public void showImage(Image image) {
        profilePresenter.showImage(image);
    }


    /**
     * Opens the personal-info editor; its result comes back as request 22999 and carries the
     * profile under EXTRA_PROFILE.
     */
    @Override
    public void hideEditor() {
        Intent intent = new Intent(activity, EditPersonalInfoActivity.class);
        activity.startActivityForResult(intent, 22999);
    }

    /**
     * The returned objective reaches careerData.showObjective under request 38941, and
     * showExperience and showSave later read it back through careerData.getObjective.
     */
    @Override
    public void showObjective(Objective.Segment objective) {
        Intent intent = new Intent(activity, CareerJobIntentEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE", objective);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 38941);
    }

    /**
     * The experience is stored under a key with the CareerPersonalExperienceEditActivity prefix,
     * and onActivityResult reads the same string for requests 139 and 833, so the two must stay
     * identical.
     */
    @Override
    public void showExperience(Experiences.Segment experience) {
        Intent intent = new Intent(activity, CareerExperienceEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE", experience);
        Objective.Segment objective = careerData.getObjective();
        // The intention uses the current objective when its intention id is non-empty; otherwise
        // it has a null id and the text_general string as its name, so the editor always receives
        // an intention.
        if (objective != null && !TextUtils.isEmpty(objective.getIntentionId())) {
            bundle.putParcelable("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION", new Intention(objective.getIntentionId(), objective.getIntentionName()));
        } else {
            bundle.putParcelable("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION", new Intention(null, CynefenApplication.getInstance().getString(R.string.text_general)));
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 139);
    }


    /**
     * Opens the experience editor with no experience, only the intention; request 833 with result
     * 14 goes to updateExperience and then reloads the career.
     */
    @Override
    public void showSave() {
        //直接编辑，则添加经历
        Intent intent = new Intent(activity, CareerExperienceEditActivity.class);
        Objective.Segment objective = careerData.getObjective();
        if (objective != null && !TextUtils.isEmpty(objective.getIntentionId())) {
            // The intention is put straight on the intent instead of a bundle, under the same key
            // as in showExperience, so the editor reads it the same way.
            intent.putExtra("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION", new Intention(objective.getIntentionId(), objective.getIntentionName()));
        } else {
            intent.putExtra("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION", new Intention(null, CynefenApplication.getInstance().getString(R.string.text_general)));
        }
        activity.startActivityForResult(intent, 833);

    }

    @Override
    public void showEducation(Educations.Segment education) {
        Intent intent = new Intent(activity, CareerEducationEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS", education);
        //如果为仅存的教育经历，则隐藏删除按钮
        if (careerData.getEducations().size() <= 1) {
            bundle.putBoolean("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_HIDE_DELETE_EDUCATION", true);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1311);
    }

    /**
     * Opens the education editor with no segment; request 2341 with result 14 goes to
     * updateEducation.
     */
    @Override
    public void showCancel() {
        Intent intent = new Intent(activity, CareerEducationEditActivity.class);
        activity.startActivityForResult(intent, 2341);
    }

    @Override
    public void showWork(Works.Segment work) {
        Intent intent = new Intent(activity, CareerWorksEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS", work);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1312);
    }

    /**
     * Opens the works editor with no segment; request 2342 with result 14 goes to updateWork.
     */
    @Override
    public void showDelete() {
        Intent intent = new Intent(activity, CareerWorksEditActivity.class);
        activity.startActivityForResult(intent, 2342);
    }

    @Override
    public void showHonor(Honors.Segment honor) {
        Intent intent = new Intent(activity, CareerHonorEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR", honor);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1313);
    }

    /**
     * Opens the honor editor with no segment; request 2343 with result 14 goes to updateHonor.
     */
    @Override
    public void showAdd() {
        Intent intent = new Intent(activity, CareerHonorEditActivity.class);
        activity.startActivityForResult(intent, 2343);
    }


    @Override
    public void showIssue(Issues.Segment issue) {
        Intent intent = new Intent(activity, CareerIssueEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE", issue);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1314);
    }

    /**
     * Opens the issue editor with no segment; request 2344 with result 14 goes to updateIssue.
     */
    @Override
    public void showEdit() {
        Intent intent = new Intent(activity, CareerIssueEditActivity.class);
        activity.startActivityForResult(intent, 2344);
    }

    @Override
    public void showSkill(Skills.Segment skill) {
        Intent intent = new Intent(activity, CareerSkillEditActivity.class);
        Bundle bundle = new Bundle();
        // The skill key is spelled "CarrerSkillEditActivity" and onActivityResult reads exactly
        // that string for requests 1315 and 2345, so both places must change together.
        bundle.putParcelable("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL", skill);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1315);
    }

    /**
     * Opens the skill editor with no segment; request 2345 with result 14 goes to updateSkill.
     */
    @Override
    public void showDone() {
        Intent intent = new Intent(activity, CareerSkillEditActivity.class);
        activity.startActivityForResult(intent, 2345);
    }


    /**
     * Uses the plain key extra_hobby; only result 12 is handled for request 6234, passing the
     * hobby to showHobby.
     */
    @Override
    public void showHobby(Hobbies.Segment hobby) {
        Intent intent = new Intent(activity, EditHobbyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_hobby", hobby);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 6234);
    }


    /**
     * Only result 12 is handled for request 18234, passing the segment to careerData.showOthers.
     */
    @Override
    public void showOther(Others.Segment other) {
        Intent intent = new Intent(activity, CareerOtherEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cynefen.ui.activity.career.CareerOtherEditActivity.EXTRA_OTHER", other);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 18234);
    }

    /**
     * Submits the job application: resumeId is non-empty only after the resume apply action, so
     * that case skips validation, and every other case goes through applyWithCareer.
     */
    @Override
    public void showError() {
        if (!TextUtils.isEmpty(resumeId)) {
            applyWithResume();
        } else {
            applyWithCareer();
        }
    }

    /**
     * Passes the career preview URL built from the current user's uid to setPrivacyText.
     */
    @Override
    public void showEmpty() {
        view.setPrivacyText(WebUrls.careerPreviewUrl(CynefenApplication.getInstance().getCurrentUser().getUid()));
    }


    /**
     * validateProfile runs first and sets its view flags even when it fails; loading is shown and
     * the request sent only when it returns true.
     */
    private void applyWithCareer() {
        //判断简历是否可用
        if (!validateProfile(profile, careerData.getCareerData())) {
            view.showErrorRes(R.string.text_apply_career_failed_because_data_empty);
        } else {
            //正在加载
            view.setLoading(true);
            // The privacy mode is read from the view at the moment the request is built, not when
            // the result arrives.
            jobApi.updateJobStatus(jobId, view.getPrivacyMode())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new Action1<BaseValue>() {
                        @Override
                        public void call(BaseValue baseValue) {
                            handleApplied(baseValue);
                        }

                        private void handleApplied(BaseValue value) {
                            // The analytics event is logged for every response before resultCode
                            // is checked, so it fires for 400 and for any other code as well.
                            com.umeng.analytics.MobclickAgent.onEvent(activity, "job_deliver_career_success");
                            view.setLoading(false);
                            // Only 200 and 400 change the screen; for any other code, such as 500,
                            // the callback clears loading and shows nothing more.
                            if (value.resultCode == 200) {
                                // Posted as a plain string event through EventBus, so subscribers
                                // outside this class match on the string value.
                                de.greenrobot.event.EventBus.getDefault().post("event_applied_job_successfully");
                                view.showErrorRes(R.string.text_apply_success);
                                view.showPrivacyError();
                            } else if (value.resultCode == 400) {
                                view.showWarning(value.failureCause);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {
                            view.setLoading(false);
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        }
                    });
        }
    }

    /**
     * Unlike applyWithCareer, this path runs no profile validation and logs no analytics event;
     * response handling is otherwise the same.
     */
    private void applyWithResume() {
        //正在加载
        view.setLoading(true);
        // Sends the resume id along with the job id and the privacy mode read at call time.
        jobApi.updateJobDetail(jobId, resumeId, view.getPrivacyMode())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        handleApplied(baseValue);
                    }

                    private void handleApplied(BaseValue value) {
                        // Loading is cleared before the result code is checked, so it is hidden
                        // whatever code comes back.
                        view.setLoading(false);
                        if (value.resultCode == 200) {
                            de.greenrobot.event.EventBus.getDefault().post("event_applied_job_successfully");
                            view.showErrorRes(R.string.text_apply_success);
                            view.showPrivacyError();
                        } else if (value.resultCode == 400) {
                            view.showWarning(value.failureCause);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        view.setLoading(false);
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * Returns true only when a profile is present with non-empty name, phone and email, and the
     * list holds at least one item of type TYPE_EDUCATION and one of type TYPE_EXPERIENCE. A null
     * profile returns false at once and calls nothing on either view. An empty list leaves both
     * flags true, so the result is false.
     */
    private boolean validateProfile(Profiles.Segment profile, List<MyCareerData> careerData) {
        if (null != profile) {
            boolean emptyName = TextUtils.isEmpty(profile.getName());
            boolean emptyPhone = TextUtils.isEmpty(profile.getPhone());
            boolean emptyEmail = TextUtils.isEmpty(profile.getEmail());
            // true while no item of the respective type is present
            boolean refreshable = true;
            boolean saveable = true;
            // Two separate passes over the list, each stopping at its first match; a list holding
            // both types ends with both flags false.
            for (MyCareerData data : careerData) {
                if (data.getType() == Types.TYPE_EDUCATION) {
                    refreshable = false;
                    break;
                }
            }
            for (MyCareerData data : careerData) {
                if (data.getType() == Types.TYPE_EXPERIENCE) {
                    saveable = false;
                    break;
                }
            }
            // Exactly one method from each pair is called on every validation with a profile, so
            // the list view always receives a state for both educations and experiences.
            if (refreshable) {
                this.careerData.onCareerRefresh();
            } else {
                this.careerData.onCareerSave();
            }
            if (saveable) {
                this.careerData.onCareerLoad();
            } else {
                this.careerData.onCareerCancel();
            }
            // complete needs all three fields; with only the phone empty it stays false and
            // setPrivacyFlags receives false, false, false, false, true, false.
            boolean complete = false;
            if (!emptyName && !emptyPhone && !emptyEmail) {
                complete = true;
            }
            //单项检验
            if (complete) {
                view.onPrivacySave();
            } else {
                // The three middle flags are always passed as false here; only name, phone and
                // email come from the profile.
                view.setPrivacyFlags(emptyName, false, false, false, emptyPhone, emptyEmail);
            }
            // For example, with name, phone and email filled in and a list holding a TYPE_EDUCATION
            // item but no TYPE_EXPERIENCE item, refreshable is false and saveable is true. This then
            // returns false even though showComplete was already called.
            return complete && !refreshable && !saveable;
        } else {
            return false;
        }
    }

    /**
     * The edited event is posted for every result, before the switch, even when the editor was
     * left without a change and data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //任意修改都会请求刷新
        de.greenrobot.event.EventBus.getDefault().post("event_my_career_edited");
        // Each case matches the request code of one launching method; result 12 goes to a show
        // method, 13 to a remove method and 14 to an update method, and any other code only gets
        // the event posted above. data is read only inside those result branches.
        switch (requestCode) {
            case 1311:
                if (resultCode == 12) {
                    careerData.showEducation((Educations.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS"));
                }
                if (resultCode == 13) {
                    careerData.removeEducation((Educations.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS"));
                }
                // Educations feed validateProfile, so the apply flags are recomputed after any
                // education result.
                if (applying) {
                    validateProfile(profile, careerData.getCareerData());
                }
                break;
            case 2341:
                if (resultCode == 14) {
                    careerData.updateEducation((Educations.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS"));
                }
                if (applying) {
                    validateProfile(profile, careerData.getCareerData());
                }
                break;
            case 139:
                if (resultCode == 12) {
                    careerData.showExperience((Experiences.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE"));
                }
                if (resultCode == 13) {
                    careerData.removeExperience((Experiences.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE"));
                }
                if (resultCode == 12 || resultCode == 13) {
                    // the header names the career's first experience: it is loaded again
                    showEditor();
                }
                if (applying) {
                    validateProfile(profile, careerData.getCareerData());
                }
                break;
            case 833:
                if (resultCode == 14) {
                    careerData.updateExperience((Experiences.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE"));
                    // After an update the career is fetched again as well, so the list and header
                    // catch up with the server copy.
                    showEditor();
                }
                if (applying) {
                    validateProfile(profile, careerData.getCareerData());
                }
                break;
            // Works, honors, issues and skills are not revalidated, since validateProfile only
            // checks the education and experience types and the profile fields.
            case 1312:
                if (resultCode == 12) {
                    careerData.showWork((Works.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS"));
                }
                if (resultCode == 13) {
                    careerData.removeWork((Works.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS"));
                }
                break;
            case 2342:
                if (resultCode == 14) {
                    careerData.updateWork((Works.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerWorksEditActivity.EXTRA_WORKS"));
                }
                break;
            case 1313:
                if (resultCode == 12) {
                    careerData.showHonor((Honors.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR"));
                }
                if (resultCode == 13) {
                    careerData.removeHonor((Honors.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR"));
                }
                break;
            case 2343:
                if (resultCode == 14) {
                    careerData.updateHonor((Honors.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR"));
                }
                break;
            case 1314:
                if (resultCode == 12) {
                    careerData.showIssue((Issues.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE"));
                }
                if (resultCode == 13) {
                    careerData.removeIssue((Issues.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE"));
                }
                break;
            case 2344:
                if (resultCode == 14) {
                    careerData.updateIssue((Issues.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE"));
                }
                break;
            case 1315:
                if (resultCode == 12) {
                    careerData.showSkill((Skills.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL"));
                }
                if (resultCode == 13) {
                    careerData.removeSkill((Skills.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL"));
                }
                break;
            case 2345:
                if (resultCode == 14) {
                    careerData.updateSkill((Skills.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL"));
                }
                break;
            case 6234:
                if (resultCode == 12) {
                    careerData.showHobby((Hobbies.Segment) data.getParcelableExtra("extra_hobby"));
                }
                break;
            case 18234:
                if (resultCode == 12) {
                    careerData.showOthers((Others.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerOtherEditActivity.EXTRA_OTHER"));
                }
                break;
            case 22999:
                if (resultCode == 12) {
                    // The field is updated before validation so validateProfile checks the edited
                    // name, phone and email rather than those of the last fetch.
                    profile = data.getParcelableExtra("EXTRA_PROFILE");
                    profilePresenter.showProfile((Profiles.Segment) data.getParcelableExtra("EXTRA_PROFILE"));
                    if (applying) {
                        validateProfile(profile, careerData.getCareerData());
                    }
                }
                break;
            case 38941:
                if (resultCode == 12) {
                    // careerData now holds the edited objective, which is the one showExperience
                    // and showSave later turn into an intention.
                    careerData.showObjective((Objective.Segment) data.getParcelableExtra("com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE"));
                }
                break;
        }
    }

    /**
     * Registers with EventBus; hideLoading must balance each call, and the onEvent methods receive
     * events only between the two.
     */
    @Override
    public void showLoading() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each EducationSegmentEvent while registered; the segment goes only to
     * the display presenter, not to careerData.
     */
    public void onEvent(EducationSegmentEvent event) {
        profilePresenter.showEducation(event.getSegment());
    }

    /**
     * Called by EventBus for each ObjectiveSegmentEvent while registered; like the education
     * event, it updates only the display presenter.
     */
    public void onEvent(ObjectiveSegmentEvent event) {
        profilePresenter.showObjective(event.getSegment());
    }

    /**
     * Intents with any other action leave all apply state untouched. For both apply actions
     * applying is set before the job id is checked, so it is already true when the empty-id
     * exception is thrown.
     */
    @Override
    public void handleIntent(Intent intent) {
        if ("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER".equals(intent.getAction()) || "com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_RESUME".equals(intent.getAction())) {
            applying = true;
            jobId = intent.getStringExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_JOB_ID");
            if (TextUtils.isEmpty(jobId)) {
                throw new IllegalArgumentException("job id must not be emtpy");
            }
            // Called for both apply actions; onPrivacyReset follows only for the career action.
            view.onPrivacyLoad();
            if ("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER".equals(intent.getAction())) {
                view.onPrivacyReset();
            }
            // The resume id is required only for this action, and a non-empty value is what later
            // sends showError to applyWithResume.
            if ("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_RESUME".equals(intent.getAction())) {
                resumeId = intent.getStringExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_RESUME_ID");
                if (TextUtils.isEmpty(resumeId)) {
                    throw new IllegalArgumentException("resume id must not be emtpy");
                }
            }
        }
    }

}
