/*
 * Presents one experience entry of a career profile for adding, editing or deleting, keeping the
 * entry in segment and mirroring it into an ExperiencesView. The constructor chooses the mode from
 * whether a segment was passed. Callbacks such as showId, showBirthday, showNickname and showBio
 * write into segment and re-check whether the form can be submitted. showProfileSaving validates
 * the view's text and posts the segment, with kept and new images, through the edit or add API,
 * while hideProfile sends a delete carrying only the id. Results reach the view through
 * deliverResult with the current mode, and content changes arrive as EventBus events between
 * showLoading and hideLoading.
 */
package com.cynefen.mv_.career.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.data.common.Image;
import com.cynefen.event.CareerExperienceContentChangedEvent;
import com.cynefen.career.ContentConverter;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.career.CareerPostApi;
import com.cynefen.mv_.model.api.career.CareerPostApi2;
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.api.career.net.RetrofitCareerPostApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.CareerPostResultVO;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.career.ProfileEditView;
import com.cynefen.mv_.view2.ExperiencesView;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.strings.StringUtils;
import com.cynefen.utils.text2.ChineseCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExperiencePresenter implements ProfileEditView {
    private ExperiencesView view;
    private Context context;
    /**
     * The entry being built or edited. In edit mode this is the caller's own segment object, so
     * every setter here changes that same object.
     */
    private Experiences.Segment segment;
    /**
     * Used when mode is 12; addApi serves every other mode on save, and deleteApi is used only by
     * hideProfile.
     */
    private CareerPostWithImagesApi editApi;
    private CareerPostApi addApi;
    private CareerPostApi2 deleteApi;
    private ActivityLifecycleProvider lifecycleProvider;
    // 12: editing, 13: deleting, 14: adding
    private int mode;
    /**
     * Images picked during this session, appended by showAvatar and sent with every post; 5 is
     * only the initial capacity, not a limit.
     */
    private List<Image> newImages;
    /**
     * Images already attached: taken from the segment in edit mode and replaced wholesale by
     * showImages, so it stays null in add mode until showImages runs.
     */
    private List<Image> images;

    /**
     * A null segment starts a new entry: an empty segment, mode 14 and onExperienceSave on the
     * view; otherwise mode is 12 and the view shows the given segment. The API clients and
     * newImages are assigned only after these view calls, so they are still null while those calls
     * run.
     */
    public ExperiencePresenter(Context context, ExperiencesView view, ActivityLifecycleProvider lifecycleProvider, Experiences.Segment segment) {
        this.view = view;
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        if (segment == null) {
            this.segment = new Experiences.Segment();
            mode = 14;
            this.view.onExperienceSave();
        } else {
            this.segment = segment;
            mode = 12;
            this.view.showExperience(segment);
            this.images = segment.getImages();
        }
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        deleteApi = new RetrofitCareerPostApi();
        newImages = new ArrayList<>(5);
    }

    /**
     * Collects every validation failure before acting, so all problems appear together: title and
     * content must each be 2 to 100 long as counted by ChineseCounter. Any failure stops the save,
     * and the messages are joined with newlines and passed to setExperienceTitle.
     */
    @Override
    public void showProfileSaving() {
        List<String> stringList = new ArrayList<>();
        if (!ChineseCounter.isLengthInRange(view.getExperienceTitle(), 2, 100)) {
            stringList.add(context.getResources().getString(R.string.text_show_toast_out_of_title));
        }
        if (!ChineseCounter.isLengthInRange(view.getExperienceContent(), 2, 100)) {
            stringList.add(context.getResources().getString(R.string.text_show_toast_out_of_subtitle));
        }
        // The date check runs only when an end date is set; a negative month count from start to
        // end, such as a start in March and an end in January, adds the time error.
        if (segment.getEndDate() != null && DateUtils.monthsBetween(segment.getStartDate(), segment.getEndDate()) < 0) {
            stringList.add(context.getResources().getString(R.string.text_experience_time_error));
        }
        if (stringList.size() > 0) {
            view.setExperienceTitle(StringUtils.join(stringList, "\n"));
        } else {
            segment.setTitle(view.getExperienceTitle());
            segment.setSubtitle(view.getExperienceContent());
            // Null content is replaced with an empty list before sending, so the posted segment
            // never carries null content.
            if (segment.getContent() == null) {
                segment.setContent(Collections.<String>emptyList());
            }
            CareerPostApiVO apiVO = new CareerPostApiVO();
            apiVO.setSectionName(ProfileSection.EXPERIENCES.getValue());
            apiVO.setData(segment);
            // Mode 12 posts through the edit API and any other mode through the add API. Both
            // chains run the request on the io scheduler, pass through ResultCheckTransformer,
            // take the experience segment from the result, return to the main thread and stop when
            // the activity is destroyed.
            if (mode == 12) {
                view.setLoading(true);
                editApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Experiences.Segment>() {
                            @Override
                            public Experiences.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getExperiences();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Experiences.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Experiences.Segment>() {
                            @Override
                            public void call(Experiences.Segment segment) {
                                view.setLoading(false);
                                // The view receives the segment returned by the server, not the
                                // local one.
                                deliverResult(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.setLoading(false);
                                // Loading is cleared before the warning so the view is usable
                                // again after a failed save.
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            } else {
                view.setLoading(true);
                addApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Experiences.Segment>() {
                            @Override
                            public Experiences.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getExperiences();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Experiences.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Experiences.Segment>() {
                            @Override
                            public void call(Experiences.Segment segment) {
                                view.setLoading(false);
                                deliverResult(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.setLoading(false);
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            }
        }
    }

    /**
     * Stores the value as the segment's start date and passes it to removeExperience, then
     * re-checks submit state, since the start date is one of its conditions.
     */
    @Override
    public void showId(Long id) {
        segment.setStartDate(id);
        view.removeExperience(id);
        updateSubmitState();
    }

    /**
     * Stores the value as the end date. This does not re-run updateSubmitState, because the end
     * date is not a submit condition.
     */
    @Override
    public void showBirthday(Long birthday) {
        segment.setEndDate(birthday);
        view.showExperienceDetail(birthday);
    }

    /**
     * The next post sends this list as the existing images.
     */
    @Override
    public void showImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Each call appends, so duplicates are kept and every appended image goes out with the next
     * post.
     */
    @Override
    public void showAvatar(Image avatar) {
            newImages.add(avatar);
    }

    /**
     * The title is a submit condition, so an empty value here leaves the loading view in place.
     */
    @Override
    public void showNickname(String nickname) {
        segment.setTitle(nickname);
        updateSubmitState();
    }

    @Override
    public void showBio(String bio) {
        segment.setSubtitle(bio);
        updateSubmitState();
    }

    /**
     * Returns the start date, which is null until showId sets it in add mode.
     */
    @Override
    public Long getFirstId() {
        return segment.getStartDate();
    }

    @Override
    public Long getSecondId() {
        return segment.getEndDate();
    }

    /**
     * Joins the segment's content lines with newlines; in add mode the content is unset until a
     * content event or a save fills it.
     */
    @Override
    public void showProfileDone() {
        view.setExperienceContent(StringUtils.join(segment.getContent(), "\n"));
    }

    /**
     * These three callbacks take no action in this presenter.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Sets mode to 13 before the request so a successful delete reports 13. The previous mode is
     * saved so that every other outcome (non-200 code, unparsable response, cancel or failure)
     * restores it. The request sends a fresh segment holding only the id.
     */
    @Override
    public void hideProfile() {
        final int previousMode = mode;
        mode = 13;
        Experiences.Segment deleteSegment = new Experiences.Segment();
        deleteSegment.setId(segment.getId());
        CareerPostApiVO careerPostApiVO = new CareerPostApiVO();
        careerPostApiVO.setSectionName(ProfileSection.EXPERIENCES.getValue());
        careerPostApiVO.setData(deleteSegment);
        deleteApi.deleteSection(careerPostApiVO, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                view.setLoading(true);
            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject respJson = new JSONObject(result);
                    int resultCode = respJson.getInt("resultCode");
                    // A non-200 code restores the mode and clears loading but shows no warning,
                    // unlike the parse-error and failure paths.
                    if (resultCode != 200) {
                        mode = previousMode;
                        view.setLoading(false);
                    } else {
                        view.setLoading(false);//说明数据成功传回服务器
                        // Delivers the local segment with mode 13, since the delete response
                        // carries no segment.
                        deliverResult(segment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mode = previousMode;
                    view.setLoading(false);
                    view.showWarning(ErrorMessages.toErrorMessage(e));
                }
            }

            @Override
            public void onCancel() {
                mode = previousMode;
                view.setLoading(false);
            }

            @Override
            public void onFailure(String message) {
                mode = previousMode;
                view.setLoading(false);
                view.showWarning(message);
            }
        });
    }

    /**
     * The mode passed along tells the view which operation produced the segment.
     */
    private void deliverResult(Experiences.Segment segment) {
        view.showExperienceAt(segment, mode);
    }

    /**
     * Content view only when a start date is set and both title and subtitle are non-empty. For
     * example, a filled title and subtitle with no start date still gives the loading view.
     */
    private void updateSubmitState(){
        if(segment.getStartDate() != null && !TextUtils.isEmpty(segment.getSubtitle()) && !TextUtils.isEmpty(segment.getTitle())){
            view.showContentView();
        }else{
            view.showLoadingView();
        }
    }

    @Override
    public void showLoading() {
        // This must stay paired with the unregister in hideLoading, or EventBus keeps a reference to
        // this presenter and keeps delivering events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null content becomes an empty list; otherwise ContentConverter turns it into the segment's
     * lines. Then the view is refreshed and submit state re-checked.
     */
    public void onEvent(CareerExperienceContentChangedEvent event) {
        if (event.getContent() != null) {
            segment.setContent(ContentConverter.convert(event.getContent()));
        } else {
            segment.setContent(Collections.<String>emptyList());
        }
        view.showExperience(segment);
        updateSubmitState();
    }
}
