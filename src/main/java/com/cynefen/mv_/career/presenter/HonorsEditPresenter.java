/*
 * Drives the edit screen for one honors segment. The constructor sets state 12 when a segment is
 * passed in and state 14 when it builds a new one, and tells the view which case applies. View
 * callbacks then feed images, a start date and content into the shared segment, and
 * showPhotoPicker posts it to the edit API in state 12 or to the add API in any other state.
 * hidePhotos sends a delete carrying only the id and, on result code 200, switches to state 13.
 * Content changes arrive as EventBus events, so showLoading must register the presenter and
 * hideLoading must unregister it.
 */
package com.cynefen.mv_.career.presenter;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.data.common.Image;
import com.cynefen.event.CareerHonorContentChangedEvent;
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
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.career.PhotoSectionView;
import com.cynefen.mv_.view2.HonorsView;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class HonorsEditPresenter implements PhotoSectionView {

    private HonorsView view;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;

    /**
     * The segment every view callback writes into; it is never null after construction, so each
     * save sends whatever it holds at that moment.
     */
    private Honors.Segment segment;

    // 12 = existing segment, 13 = deleted, 14 = new segment
    private int state;
    /**
     * Separate clients: edit for an existing segment, add for a new one, and a callback-based
     * client for deletes.
     */
    private CareerPostWithImagesApi editApi;
    private CareerPostApi addApi;
    private CareerPostApi2 deleteApi;

    /**
     * Images already on the segment. It is taken from the segment on construction and replaced by
     * showPhotos, and it stays null for a new segment until showPhotos is called.
     */
    private List<Image> images;
    /**
     * Images picked in this session; they are sent next to the existing ones on every save.
     */
    private List<Image> newImages;

    public HonorsEditPresenter(HonorsView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider, Honors.Segment segment) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        if (segment != null) {
            this.segment = segment;
            state = 12;
            // For an existing segment the view is filled first, and the images are read after
            // that.
            view.showHonor(segment);
            this.images = segment.getImages();
        } else {
            // A null argument means creating: an empty segment is used, so later setters and the
            // save have something to work on.
            this.segment = new Honors.Segment();
            state = 14;
            view.onHonorSave();
        }
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        deleteApi = new RetrofitCareerPostApi();
        // The capacity of 5 only sizes the list; showPhoto adds without any limit.
        newImages = new ArrayList<>(5);
    }

    @Override
    public void showPhotoPicker() {
        // A new request is built on each call, naming the honors section and carrying the whole
        // current segment.
        final CareerPostApiVO requestVO = new CareerPostApiVO();
        requestVO.setSectionName(ProfileSection.honors.getValue());
        requestVO.setData(segment);
        // Only state 12 edits. State 14, and state 13 after a delete, take the add branch.
        if (state == 12) {
            view.setLoading(true);
            // Network work runs on the io scheduler and the response is checked before the honors
            // segment is mapped out. Results return on the main thread, and the DESTROY binding
            // unsubscribes, so neither callback runs once the activity is destroyed.
            editApi.post(requestVO, images, newImages)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<CareerPostResultVO, Honors.Segment>() {
                        @Override
                        public Honors.Segment call(CareerPostResultVO careerPostResultVO) {
                            return careerPostResultVO.getHonors();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            // The raw Action1 receives Object, so this cast relies on the map
                            // above producing Honors.Segment.
                            handleSegment((Honors.Segment) data);
                        }

                        public void handleSegment(Honors.Segment segment) {
                            view.setLoading(false);
                            // Renders the segment returned by the server, not the local one,
                            // together with the current state.
                            render(segment);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object error) {
                            handleError((Throwable) error);
                        }

                        public void handleError(Throwable error) {
                            view.setLoading(false);
                            // Any failure, including one raised by the result check, clears
                            // loading and shows a converted message.
                            view.showWarning(ErrorMessages.toErrorMessage(error));
                        }
                    });
        } else {
            view.setLoading(true);
            // Same pipeline as the edit branch; state is not changed here, so a new segment still
            // renders with 14.
            addApi.post(requestVO, images, newImages)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<CareerPostResultVO, Honors.Segment>() {
                        @Override
                        public Honors.Segment call(CareerPostResultVO careerPostResultVO) {
                            return careerPostResultVO.getHonors();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            handleSegment((Honors.Segment) data);
                        }

                        public void handleSegment(Honors.Segment segment) {
                            view.setLoading(false);
                            render(segment);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object error) {
                            handleError((Throwable) error);
                        }

                        public void handleError(Throwable error) {
                            view.setLoading(false);
                            view.showWarning(ErrorMessages.toErrorMessage(error));
                        }
                    });
        }
    }

    @Override
    public void hidePhotos() {
        // State is set to 13 once the delete succeeds, so a successful delete renders with 13.
        // The request carries a fresh segment holding only the id, so no other edited field is
        // sent.
        Honors.Segment segment = new Honors.Segment();
        segment.setId(this.segment.getId());
        CareerPostApiVO requestVO = new CareerPostApiVO();
        requestVO.setSectionName(ProfileSection.honors.getValue());
        requestVO.setData(segment);
        // Loading is switched on only in onSuccess, and each other callback path switches it off.
        deleteApi.deleteSection(requestVO, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                view.setLoading(true);
            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    // Only resultCode 200 renders, and other codes clear loading and warn. A
                    // missing key throws JSONException and ends in the catch.
                    if (root.getInt("resultCode") != 200) {
                        view.setLoading(false);
                        view.showWarning(root.optString("failureCause", CynefenApplication.getInstance().getString(R.string.errormsg_unknown_error)));
                    } else {
                        view.setLoading(false);
                        state = 13;
                        // Renders the local segment with state 13; the delete response is read
                        // only for its code and failure cause.
                        render((HonorsEditPresenter.this.segment));
                    }
                } catch (JSONException e) {
                    view.setLoading(false);
                    e.printStackTrace();
                    view.showWarning(ErrorMessages.toErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.setLoading(false);
                view.showWarning(errorMsg);
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }
        });
    }

    @Override
    public void showPhotoId(Long date) {
        // The date is stored as the start date, passed to removeHonor, and then refreshState
        // rechecks which view to show.
        segment.setStartDate(date);
        view.removeHonor(date);
        refreshState();
    }

    @Override
    public void showPhotos(List<Image> images) {
        // Replaces the existing-image list that the next save sends.
        this.images = images;
    }

    @Override
    public void showPhoto(Image newImage) {
        this.newImages.add(newImage);
    }

    @Override
    public void showPhotoEmpty() {
        // The content entries are joined with line breaks into a single title string.
        view.setHonorTitle(StringUtils.join(segment.getContent(), "\n"));
    }

    private void render(Honors.Segment segment) {
        // Passes the state along with the segment: 12 or 14 after a save, 13 after a delete.
        view.showHonorAt(segment, state);
    }

    /**
     * The content view is shown only when the start date is set and the content has at least one
     * entry; a null date, null content or an empty list shows the loading view. For example, a
     * date with ["x"] shows content, and a date with [] shows loading.
     */
    private void refreshState() {
        boolean hasContent = segment.getStartDate() != null
                && segment.getContent() != null;
        if (!hasContent) {
            view.showLoadingView();
        } else if (segment.getContent().size() >= 1) {
            view.showContentView();
        } else {
            view.showLoadingView();
        }
    }

    /**
     * Interface callbacks with no behaviour here.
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
     * The event text is converted separately for the segment and for the view, and then
     * refreshState re-evaluates with the new content.
     */
    public void onEvent(CareerHonorContentChangedEvent event) {
        segment.setContent(ContentConverter.convert(event.getContent()));
        view.showHonorTags(ContentConverter.convert(event.getContent()));
        refreshState();
    }

    @Override
    public void showLoading() {
        // Registering lets EventBus deliver CareerHonorContentChangedEvent to onEvent; without the
        // matching hideLoading call the presenter stays registered.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

}
