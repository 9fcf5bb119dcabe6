/*
 * Presents one skill entry of a career profile for adding, editing or deleting, keeping the entry
 * in segment and mirroring it into a SkillsView. The constructor chooses the mode from whether a
 * segment was given, fills the view when editing, then sets submit state. A picked skill type
 * arrives as an EventBus event between showLoading and hideLoading, replacing the category and
 * clearing the complement. showPhotos validates the view's name and level text and posts through
 * the edit or add API, while hidePhotos sends an id-only delete. Results reach the view through
 * deliverResult with the mode.
 */
package com.cynefen.mv_.career.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.data.common.Image;
import com.cynefen.event.CareerSkillTypeAndCertificationPickedEvent;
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
import com.cynefen.mv_.model.dto.career.SkillType;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.career.PhotoView;
import com.cynefen.mv_.view2.SkillsView;
import com.cynefen.utils.strings.StringUtils;
import com.cynefen.utils.text2.ChineseCounter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SkillPresenter implements PhotoView {
    private SkillsView view;
    /**
     * In edit mode this is the caller's segment object itself, so setters here change it directly.
     */
    private Skills.Segment segment;
    private CareerPostWithImagesApi editApi;
    /**
     * editApi serves mode 12, addApi every other mode on save, and netApi only the delete.
     */
    private CareerPostApi addApi;
    private CareerPostApi2 netApi;
    // 12: editing, 13: deleting, 14: adding
    private int mode;
    /**
     * Images picked this session, appended by showPhoto and sent with every post; 5 is only the
     * initial capacity.
     */
    private List<Image> newImages;
    /**
     * Existing images: taken from the segment when editing, replaced by showPhotoList, and null in
     * add mode until then.
     */
    private List<Image> images;
    private ActivityLifecycleProvider lifecycleProvider;

    /**
     * When editing, the view gets the formatted category, the complement, the level, the
     * certificate tips or the please-fill text, and the images; onSkillRemove runs only when the
     * category has a certificate. updateSubmitState runs last, after the skill name has been put
     * into the view.
     */
    public SkillPresenter(SkillsView view, ActivityLifecycleProvider lifecycleProvider, Skills.Segment segment) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        if (segment == null) {
            this.segment = new Skills.Segment();
            mode = 14;
            this.view.onSkillSave();
        } else {
            this.segment = segment;
            mode = 12;
            this.view.setSkillName(formatCategory(this.segment.getCategory()));
            this.view.showSkillError(this.segment.getComplement());
            if (this.segment.getCategory() != null && this.segment.getCategory().getCertificate() != null) {
                this.view.onSkillRemove();
            }
            this.view.setSkillLevel(this.segment.getLevel());
            if (this.segment.getCategory() != null && this.segment.getCategory().getCertificate() != null) {
                this.view.setSkillDesc(this.segment.getCategory().getCertificate().getTips());
            } else {
                this.view.setSkillDesc(CynefenApplication.getInstance().getString(R.string.text_please_fill));
            }
            this.view.showSkillImages(segment.getImages());
            this.images = segment.getImages();
        }
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        netApi = new RetrofitCareerPostApi();
        newImages = new ArrayList<>(5);
        updateSubmitState();
    }

    /**
     * Shows the loading view only when there is no certificate and the skill name in the view is
     * empty. For example, no category and a blank name gives the loading view, while a category
     * with a certificate shows content even with a blank name.
     */
    private void updateSubmitState() {
        boolean hasCertificate = segment.getCategory() == null || segment.getCategory().getCertificate() == null ? false : true;
        boolean isEmptyText = TextUtils.isEmpty(view.getSkillName());
        if (!hasCertificate && isEmptyText) {
            view.showLoadingView();
        } else {
            view.showContentView();
        }
    }

    /**
     * Each length check applies only to non-empty text, so an empty name or level passes. A name
     * outside 2 to 100 or a level outside 1 to 20, as counted by ChineseCounter, adds a message.
     * The messages are joined with newlines into setSkillTags and stop the save.
     */
    @Override
    public void showPhotos() {
        List<String> stringList = new ArrayList<>();
        if (!TextUtils.isEmpty(view.getSkillName()) && !ChineseCounter.isLengthInRange(view.getSkillName(), 2, 100)) {
            stringList.add(CynefenApplication.getInstance().getString(R.string.text_skill_complement_length_error));
        } //有的技能没有补充说明的
        if (!TextUtils.isEmpty(view.getSkillLevel()) && !ChineseCounter.isLengthInRange(view.getSkillLevel(), 1, 20)) {
            stringList.add(CynefenApplication.getInstance().getString(R.string.text_skill_level_length_error));
        }// 有的技能该项为空的
        if (stringList.size() > 0) {
            view.setSkillTags(StringUtils.join(stringList, "\n"));
        } else {
            // Only the level is copied from the view here; category and complement were stored
            // earlier through the event and showPhotoUrl.
            segment.setLevel((view.getSkillLevel()));
            CareerPostApiVO apiVO = new CareerPostApiVO();
            apiVO.setSectionName(ProfileSection.SKILLS.getValue());
            apiVO.setData(segment);
            // Mode 12 edits and any other mode adds; both chains run on io, pass through
            // ResultCheckTransformer, take the skills segment, return to the main thread and end
            // at activity destroy.
            if (mode == 12) {
                view.setLoading(true);
                editApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Skills.Segment>() {
                            @Override
                            public Skills.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getSkills();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Skills.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Skills.Segment>() {
                            @Override
                            public void call(Skills.Segment segment) {
                                view.setLoading(false);
                                // The view receives the server's segment, not the local one.
                                deliverResult(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.setLoading(false);
                                // Loading is cleared first so the view is usable after a failed
                                // save.
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            } else {
                view.setLoading(true);
                addApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Skills.Segment>() {
                            @Override
                            public Skills.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getSkills();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Skills.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Skills.Segment>() {
                            @Override
                            public void call(Skills.Segment segment) {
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
     * Mode is left untouched on every path except success, so a failed delete keeps the previous
     * mode for any later save.
     */
    @Override
    public void hidePhotos() {
        // The mode is set once the delete succeeds so that a successful delete reports 13.
        Skills.Segment deleteSegment = new Skills.Segment();
        deleteSegment.setId(segment.getId());
        CareerPostApiVO careerPostApiVO = new CareerPostApiVO();
        careerPostApiVO.setSectionName(ProfileSection.SKILLS.getValue());
        careerPostApiVO.setData(deleteSegment);
        netApi.deleteSection(careerPostApiVO, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                // Loading is turned on from this callback, and each later outcome turns it off.
                view.setLoading(true);
            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject respJson = new JSONObject(result);
                    int resultCode = respJson.getInt("resultCode");
                    // A code other than 200 clears loading and warns. An unparsable response is
                    // handled the same way.
                    if (resultCode != 200) {
                        view.setLoading(false);
                        // Shows the response's failureCause, or the unknown-error text when that
                        // key is absent.
                        view.showWarning(respJson.optString("failureCause", CynefenApplication.getInstance().getString(R.string.errormsg_unknown_error)));
                    } else {
                        view.setLoading(false);//说明数据成功传回服务器
                        mode = 13;
                        // Delivers the local segment, since the delete response carries no
                        // segment.
                        deliverResult(segment);
                    }
                } catch (JSONException e) {
                    view.setLoading(false);
                    e.printStackTrace();
                    view.showWarning(ErrorMessages.toErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String message) {
                view.setLoading(false);
                view.showWarning(message);
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }
        });
    }

    @Override
    public void showPhotoList(List<Image> photoList) {
        images = photoList;
    }

    /**
     * Each call appends, so every photo added here, duplicates included, is sent with the next
     * post.
     */
    @Override
    public void showPhoto(Image photo) {
        newImages.add(photo);
    }

    /**
     * Forwards straight to the view's onSkillAdd without touching the segment.
     */
    @Override
    public void showPhotoEmpty() {
        view.onSkillAdd();
    }

    /**
     * Stores the value as the complement and re-checks submit state.
     */
    @Override
    public void showPhotoUrl(String url) {
        segment.setComplement(url);
        updateSubmitState();
    }

    private void deliverResult(Skills.Segment segment) {
        view.showSkillAt(segment, mode);
    }

    /**
     * Returns an empty string when the category, its text or its certificate is missing; otherwise
     * returns the text and the certificate text separated by a bar, so text A with certificate B
     * gives "A | B".
     */
    private String formatCategory(SkillType category) {
        StringBuilder sb = new StringBuilder();
        if (category == null || category.getText() == null || category.getCertificate() == null) {
            return sb.toString();
        }
        sb.append(category.getText());
        if (category.getCertificate() != null) {
            sb.append(" | ").append(category.getCertificate().getText());
        }
        return sb.toString();
    }

    @Override
    public void showLoading() {
        // This must stay paired with the unregister in hideLoading so the presenter stops receiving
        // events once stopped.
        EventBus.getDefault().register(this);
    }


    @Override
    public void hideLoading() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The picked data must carry a certificate, because its tips are read with no null check.
     * Picking a type resets the complement to an empty string and shows it, calls onSkillRemove,
     * then re-checks submit state against the new name.
     */
    public void onEvent(CareerSkillTypeAndCertificationPickedEvent event) {
        segment.setCategory(event.getData());
        view.setSkillName(formatCategory(event.getData()));
        view.setSkillDesc(event.getData().getCertificate().getTips());
        segment.setComplement("");
        view.showSkillError(segment.getComplement());
        view.onSkillRemove();
        updateSubmitState();
    }
}
