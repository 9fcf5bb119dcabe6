/*
 * Validates and saves the free-text others segment through the edit API, and tracks through
 * setFieldValue whether saving should be allowed. The existing flag starts true when the segment
 * has an id, and pendingSave, which isValid returns, is updated on each value change.
 * showFieldError enforces a 200-length limit, converts the text into content, posts the segment
 * and renders the returned segment with state 12.
 */
package com.cynefen.mv_.career.presenter;

import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.career.ContentConverter;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.CareerPostResultVO;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.career.FieldValidator;
import com.cynefen.mv_.view2.OthersView;
import com.cynefen.utils.text2.ChineseCounter;

import rx.schedulers.Schedulers;

public class OthersEditPresenter implements FieldValidator {

    /**
     * The segment edited by this presenter instance.
     */
    private Others.Segment segment;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    private CareerPostWithImagesApi editApi;
    private OthersView view;

    /**
     * Whether the current text should be saved; isValid returns it.
     */
    boolean pendingSave;
    /**
     * True only for a segment with an id until the first non-empty value arrives, which clears it
     * without setting pendingSave.
     */
    boolean existing;

    public OthersEditPresenter(OthersView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider, Others.Segment segment) {
        editApi = new RetrofitEditSectionApi();
        this.lifecycleProvider = lifecycleProvider;
        this.segment = segment;
        this.view = view;
        if(!TextUtils.isEmpty(segment.getId())){
           existing=true;
        }
    }

    @Override
    public void showFieldError(String value) {
        // content is limited to 200 characters
        if (ChineseCounter.countLength(value)> 200) {
            // Length is counted by ChineseCounter; above 200 the limit message goes through
            // setOther and nothing is sent.
            view.setOther(CynefenApplication.getInstance().getString(R.string.text_length_limit_with_upper, 200));
            return;
        }
        // The raw text is converted into the content form before the whole segment is posted.
        segment.setContent(ContentConverter.convert(value));
        CareerPostApiVO requestVO = new CareerPostApiVO();
        requestVO.setSectionName(ProfileSection.OTHERS.getValue());
        requestVO.setData(segment);
        view.setLoading(true);
        // Runs on io, checks the result, maps out the others segment and delivers on the main
        // thread until the activity is destroyed.
        editApi.post(requestVO)
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<CareerPostResultVO, Others.Segment>() {
                    @Override
                    public Others.Segment call(CareerPostResultVO careerPostResultVO) {
                        return careerPostResultVO.getOthers();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        handleSegment((Others.Segment) data);
                    }

                    public void handleSegment(Others.Segment segment) {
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

    @Override
    public void setFieldValue(String value) {
        // Trace for a segment with an id: the first non-empty value only clears existing, leaving
        // pendingSave false; a later non-empty value sets it true, and an empty value also sets it
        // true. For a segment without an id, non-empty sets true, and empty sets false and shows
        // the loading view.
        if(!TextUtils.isEmpty(value)){
            if(!existing) {
                pendingSave = true;
            } else{
                existing=false;
            }
            view.showContentView();
        } else {
            if (!TextUtils.isEmpty(segment.getId())) {
                pendingSave = true;
                view.showContentView();
            } else if(TextUtils.isEmpty(segment.getId())){
                pendingSave = false;
                view.showLoadingView();
            }
        }
    }

    @Override
    public boolean isValid() {
        // Reflects only the last setFieldValue outcome and never checks the length limit.
        return pendingSave;
    }

    private void render(Others.Segment segment) {
        // Renders the segment returned by the server, always with state 12.
        view.showOtherAt(segment, 12);
    }


}
