/*
 * Drives the edit screen for one issue segment, whose input fields come from a picked issue type
 * and subcategory. The constructor restores the type, subcategory, field widgets and images of an
 * existing segment in state 12, or starts an empty segment in state 14. A
 * CareerIssueTypesPickedEvent, delivered while registered through showLoading, replaces the type,
 * subcategory and field list. showImagePicker checks the selection and every field's text from the
 * view, writes the values into the segment and posts it to the edit or add API. hideImages deletes
 * by id and on result code 200 moves to state 13, and every result goes to render with the current
 * state.
 */
package com.cynefen.mv_.career.presenter;

import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.data.common.Image;
import com.cynefen.event.CareerIssueTypesPickedEvent;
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
import com.cynefen.mv_.model.dto.career.IssueField;
import com.cynefen.mv_.model.dto.career.IssueSubCategory;
import com.cynefen.mv_.model.dto.career.IssueType;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.career.ImageSectionView;
import com.cynefen.mv_.view2.IssuesView;
import com.cynefen.utils.text2.ChineseCounter;
import com.cynefen.utils.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class IssuesEditPresenter implements ImageSectionView {

    private IssuesView view;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;

    /**
     * The segment being edited. Its field list is what gets validated on save, and it is replaced
     * when another subcategory is picked.
     */
    private Issues.Segment segment;

    // 12 = existing segment, 13 = deleted, 14 = new segment
    private int state;
    private CareerPostWithImagesApi editApi;
    private CareerPostApi addApi;
    private CareerPostApi2 deleteApi;

    private List<Image> images;
    private List<Image> newImages;
    /**
     * The selected type and subcategory; both stay null for a new segment until a pick event
     * arrives, and until then saving is refused.
     */
    private IssueType issueType;
    private IssueSubCategory subCategory;

    public IssuesEditPresenter(IssuesView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider, Issues.Segment segment) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        if (segment != null) {
            this.segment = segment;
            state = 12;
            // 获取事件类型和事件题目
            this.issueType = segment.getIssueType();
            // The subcategory is read from the type, so a segment without a type leaves both
            // fields null.
            this.subCategory = segment.getIssueType() != null ? segment.getIssueType().getSubCategory() : null;
            // 重新显示事件类型和事件题目
            if (subCategory != null){
                // Field widgets are rebuilt only when a subcategory exists. A field with a max
                // length of 1000 or more goes through removeIssueField and shorter ones through
                // addIssueField, the same split that onEvent uses.
                view.showIssueError(issueType.getText() + "-" + subCategory.getText());
                for (IssueField field : this.segment.getFields()) {
                    if (field.getMaxLength() >= 1000){
                        view.removeIssueField(field);
                    }else{
                        view.addIssueField(field);
                    }
                }
            }
            // Images are shown even when there is no subcategory.
            view.showIssueImages(segment.getImages());
            this.images = segment.getImages();
        } else {
            this.segment = new Issues.Segment();
            state = 14;
            view.onIssueSave();
        }
        editApi = new RetrofitEditSectionApi();
        addApi = new RetrofitAddSectionApi();
        deleteApi = new RetrofitCareerPostApi();
        newImages = new ArrayList<>(5);
    }

    @Override
    public void showImagePicker() {
        // 验证是否选择了事件类型和事件题目
        if (issueType == null || issueType.getValue() == null || subCategory == null || subCategory.getValue() == null){
            // A missing type, subcategory or either value stops the save with a prompt, and
            // nothing is sent.
            view.setIssueTitle(CynefenApplication.getInstance().getString(R.string.text_please_choose_issue_type));
            return;
        }
        // 验证事件
        List<String> errors = new ArrayList<String>();
        // Every field is checked and stored even after an earlier one fails, so all messages are
        // collected in one pass.
        for (IssueField field : segment.getFields()) {
            String fieldValue = view.getIssueText(field.getKey());
            // 校验最大最小长度
            boolean isFieldValueInRange = TextUtils.isEmpty(fieldValue) || ChineseCounter.isLengthInRange(fieldValue, field.getMinLength(), field.getMaxLength());
            boolean isFieldValueEmpty = TextUtils.isEmpty(fieldValue) && field.getRequired();
            if(!isFieldValueInRange || isFieldValueEmpty){
                // A single message per failing field, built from its min, max and display text,
                // even when both checks fail.
                errors.add(CynefenApplication.getInstance().getString(R.string.text_length_limit_with_field_name, field.getMinLength(), field.getMaxLength(), field.getText()));
            }
            // The value is written even when the field failed, so the segment always holds the
            // latest text.
            field.setValue(fieldValue);
        }
        // 是否有错误
        if (errors.size() > 0) {
            // All messages are shown at once, separated by line breaks, and nothing is sent.
            view.setIssueTitle(StringUtils.join(errors, "\n"));
            return;
        }
        // 保存事件
        segment.setIssueType(issueType);
        // The type is set on the segment only after validation has passed.
        final CareerPostApiVO requestVO = new CareerPostApiVO();
        requestVO.setSectionName(ProfileSection.ISSUES.getValue());
        requestVO.setData(segment);
        // Only state 12 edits; any other state, including 13 after a delete, uses the add API.
        if (state == 12) {
            editApi.post(requestVO, images, newImages)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<CareerPostResultVO, Issues.Segment>() {
                        @Override
                        public Issues.Segment call(CareerPostResultVO careerPostResultVO) {
                            return careerPostResultVO.getIssues();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            // The raw Action1 receives Object, so this cast relies on the map
                            // producing Issues.Segment.
                            handleSegment((Issues.Segment) data);
                        }

                        public void handleSegment(Issues.Segment segment) {
                            view.setLoading(false);
                            // Renders the returned segment with the current state.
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
        } else {
            view.setLoading(true);
            // Same pipeline as the edit branch; state is left unchanged, so a new segment still
            // renders with 14.
            addApi.post(requestVO, images, newImages)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<CareerPostResultVO, Issues.Segment>() {
                        @Override
                        public Issues.Segment call(CareerPostResultVO careerPostResultVO) {
                            return careerPostResultVO.getIssues();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object data) {
                            handleSegment((Issues.Segment) data);
                        }

                        public void handleSegment(Issues.Segment segment) {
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
    public void hideImages() {
        // State is set to 13 once the delete succeeds, and only the id is sent in a fresh segment.
        Issues.Segment segment = new Issues.Segment();
        segment.setId(this.segment.getId());
        CareerPostApiVO requestVO = new CareerPostApiVO();
        requestVO.setSectionName(ProfileSection.ISSUES.getValue());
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
                    // Only resultCode 200 renders with state 13. Other codes and a parse error
                    // clear loading and warn.
                    if (root.getInt("resultCode") != 200) {
                        view.setLoading(false);
                        view.showWarning(root.optString("failureCause", CynefenApplication.getInstance().getString(R.string.errormsg_unknown_error)));
                    } else {
                        view.setLoading(false);
                        state = 13;
                        // Renders the local segment with state 13, not a segment from the
                        // response.
                        render((IssuesEditPresenter.this.segment));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.setLoading(false);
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
    public void showImages(List<Image> images) {
        // Replaces the existing-image list that the next save sends.
        this.images = images;
    }

    @Override
    public void showImage(Image newImage) {
        // Appends to the images sent as new on the next save.
        this.newImages.add(newImage);
    }

    @Override
    public void showImageEmpty() {
        // Shows the subcategory text, or null when none has been picked.
        view.setIssueContent(subCategory != null ? subCategory.getText() : null);
    }

    private void render(Issues.Segment segment) {
        // The state passed here is 12 or 14 after a save and 13 after a delete.
        view.showIssueAt(segment, state);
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
    public void showLoading() {
        // Needed before CareerIssueTypesPickedEvent can reach onEvent; it must be paired with
        // hideLoading.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * 修改事件类型
     */
    public void onEvent(CareerIssueTypesPickedEvent event) {
        // onIssueDelete is called before any new field widget is added.
        view.onIssueDelete();
        issueType = event.getIssueType();
        // The subcategory is attached to the type, which is how the constructor reads it back
        // through getSubCategory for a saved segment.
        issueType.setSubCategory(event.getSubCategory());
        subCategory = event.getSubCategory();
        // The segment's fields become the subcategory's fields, replacing the previous list along
        // with any values it held.
        segment.setFields(subCategory.getFields());
        // 重新载入事件类型名称和字段列表
        view.showIssueError(issueType.getText() + "-" + subCategory.getText());
        // Same split as the constructor: a max length of 1000 or more goes to removeIssueField,
        // and shorter fields go to addIssueField.
        for (IssueField field : subCategory.getFields()) {
            if (field.getMaxLength() >= 1000){
                view.removeIssueField(field);
            }else{
                view.addIssueField(field);
            }
        }

    }
}
