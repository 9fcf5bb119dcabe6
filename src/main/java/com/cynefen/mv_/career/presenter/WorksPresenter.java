/*
 * Presents one works entry of a career profile for adding, editing or deleting, keeping the entry
 * in segment and mirroring it into a WorksView. Callbacks showId, showKeyword, removeKeyword and
 * showKeywordList write the start date, title, subtitle and content into segment and re-check
 * whether it can be submitted. showKeywords validates title, content and url text from the view,
 * turns the url text into content lines and posts through the edit or add API; hideKeywords sends
 * an id-only delete. Every result reaches the view through deliverResult together with the mode.
 */
package com.cynefen.mv_.career.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.data.common.Image;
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
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.career.KeywordView;
import com.cynefen.mv_.view2.WorksView;
import com.cynefen.utils.strings.StringUtils;
import com.cynefen.utils.text2.ChineseCounter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorksPresenter implements KeywordView {

    private WorksView view;
    /**
     * When editing, this is the caller's segment object, so setters here change it directly.
     */
    private Works.Segment segment;
    private CareerPostWithImagesApi editApi;
    private CareerPostApi addApi;
    private CareerPostApi2 netApi;
    private ActivityLifecycleProvider lifecycleProvider;
    // 12: editing, 13: deleting, 14: adding
    private int mode;
    /**
     * Images picked this session, appended by showImage and sent with every post; 5 is only the
     * initial capacity.
     */
    private List<Image> newImages;
    /**
     * Existing images: from the segment when editing, replaced by showImages, and null in add mode
     * until then.
     */
    private List<Image> images;

    /**
     * A null segment starts a new entry with mode 14 and onWorkSave; otherwise mode is 12 and the
     * view shows the segment. The API clients and newImages are assigned only after these view
     * calls.
     */
    public WorksPresenter(WorksView view, ActivityLifecycleProvider lifecycleProvider, Works.Segment segment) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        if (segment == null) {
            this.segment = new Works.Segment();
            mode = 14;
            this.view.onWorkSave();
        } else {
            this.segment = segment;
            mode = 12;
            this.view.showWork(this.segment);
            this.images = segment.getImages();
        }
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        netApi = new RetrofitCareerPostApi();
        newImages = new ArrayList<>(5);
    }

    /**
     * All three checks run before deciding: title and content must be 2 to 100 and the url text 2
     * to 1000, as counted by ChineseCounter. Any failure stops the save, and the messages are
     * joined with newlines into setWorkTitle.
     */
    @Override
    public void showKeywords() {
        List<String> stringList = new ArrayList<>();
        String title = view.getWorkTitle();
        if (!ChineseCounter.isLengthInRange(title, 2, 100)) {
            stringList.add(CynefenApplication.getInstance().getResources().getString(R.string.text_work_title_length_error));
        }
        String subtitle = view.getWorkContent();
        if (!ChineseCounter.isLengthInRange(subtitle, 2, 100)) {
            stringList.add(CynefenApplication.getInstance().getResources().getString(R.string.text_work_subtitle_length_error));
        }
        String content = view.getWorkUrl();
        if (!ChineseCounter.isLengthInRange(content, 2, 1000)) {
            stringList.add(CynefenApplication.getInstance().getResources().getString(R.string.text_work_content_length_error));
        }
        if (stringList.size() > 0) {
            view.setWorkTitle(StringUtils.join(stringList, "\n"));
        } else {
            // The saved values are the same strings read once for validation. The url text becomes
            // the content through ContentConverter, replacing any list stored by showKeywordList.
            segment.setTitle(title);
            segment.setSubtitle(subtitle);
            segment.setContent(ContentConverter.convert(content));

            CareerPostApiVO apiVO = new CareerPostApiVO();
            apiVO.setSectionName(ProfileSection.WORKS.getValue());
            apiVO.setData(segment);
            // Mode 12 edits and any other mode adds; both chains run on io, pass through
            // ResultCheckTransformer, take the works segment, return to the main thread and end at
            // activity destroy.
            if (mode == 12) {
                view.setLoading(true);
                editApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Works.Segment>() {
                            @Override
                            public Works.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getWorks();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Works.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Works.Segment>() {
                            @Override
                            public void call(Works.Segment segment) {
                                view.setLoading(false);
                                // The view receives the server's segment, not the local one.
                                deliverResult(segment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.setLoading(false);
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            } else {
                view.setLoading(true);
                addApi.post(apiVO, images, newImages)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<CareerPostResultVO, Works.Segment>() {
                            @Override
                            public Works.Segment call(CareerPostResultVO careerPostResultVO) {
                                return careerPostResultVO.getWorks();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Works.Segment>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Action1<Works.Segment>() {
                            @Override
                            public void call(Works.Segment segment) {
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
     * Mode stays unchanged on every non-success path, so a failed delete keeps the previous mode.
     */
    @Override
    public void hideKeywords() {
        // The mode is set to 13 only once the delete succeeds, so that it reports 13.
        Works.Segment deleteSegment = new Works.Segment();
        deleteSegment.setId(segment.getId());
        CareerPostApiVO careerPostApiVO = new CareerPostApiVO();
        careerPostApiVO.setSectionName(ProfileSection.WORKS.getValue());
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
                    // A code other than 200 clears loading and warns. A parse error does the same.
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

    /**
     * Stores the value as the start date and passes it to removeWork; the start date is a submit
     * condition.
     */
    @Override
    public void showId(Long id) {
        segment.setStartDate(id);
        view.removeWork(id);
        updateSubmitState();
    }

    /**
     * Stores the list as the content directly, without ContentConverter.
     */
    @Override
    public void showKeywordList(List<String> keywordList) {
        segment.setContent(keywordList);
        updateSubmitState();
    }

    @Override
    public void showImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Each call appends, so every image added here, duplicates included, is sent with the next
     * post.
     */
    @Override
    public void showImage(Image image) {
        newImages.add(image);
    }

    /**
     * Stores the argument as the title.
     */
    @Override
    public void showKeyword(String s) {
        segment.setTitle(s);
        updateSubmitState();
    }

    /**
     * Stores the argument as the subtitle, which updateSubmitState does not check.
     */
    @Override
    public void removeKeyword(String s) {
        segment.setSubtitle(s);
        updateSubmitState();
    }

    /**
     * The mode passed along tells the view whether the segment came from an edit, delete or add.
     */
    private void deliverResult(Works.Segment segment) {
        view.showWorkAt(segment, mode);
    }

    /**
     * Shows the loading view when the title is empty, the start date is missing, or content is
     * null or empty. For example, a title and start date with an empty content list gives loading,
     * and adding one content line gives the content view.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(segment.getTitle()) || segment.getStartDate() == null || segment.getContent() == null) {
            view.showLoadingView();
        } else {
            if (segment.getContent().size() < 1) {
                view.showLoadingView();
            } else {
                view.showContentView();
            }
        }
    }

}
