/*
 * Drives the form that fills in and submits a scene post, working on a ScenePostInfo taken from
 * the create presenter until showPreview swaps in a fresh one. Location fixes from
 * LocClientWrapper write the address, coordinates and city into that info, and the action given to
 * setSubject picks which layout the view shows. post merges the form into the info and validates
 * it. It then either sends the info directly or first rotates the existing images and sends from
 * RotatedImagesCallback, and CreateSceneCallback records the outcome in posted.
 */
package com.cynefen.mvp.presenter.scene;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.api.OkBaseApi;
import com.cynefen.api.scene.NewSceneApi;
import com.cynefen.api.scene.net.OkNewSceneApi;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.helper.CommonHelper;
import com.cynefen.helper.ImageHelper;
import com.cynefen.logic.LogicHelper;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.view.scene.PostSceneView;
import com.cynefen.utils.FileUtils;
import com.cynefen.utils.LocClientWrapper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PostScenePresenterImpl implements BDLocationListener, PostScenePresenter, LocClientWrapper.LocTimeoutListener {

    PostSceneView view;
    ScenePostInfo postInfo;
    NewSceneApi sceneApi;
    OkBaseApi.Callback callback;
    /**
     * Set by CreateSceneCallback and read by onEvent: once it is true, going back skips the
     * unsaved-input check.
     */
    boolean posted;

    private LocClientWrapper locClient;
    private LogicHelper logicHelper;
    private CreateScenePresenter createPresenter;
    private boolean attachToScene;
    private boolean fromDraft;
    /**
     * Starts true; showPicker and onTimeout clear it, onReceiveLocation sets it, and isValid
     * reports it.
     */
    private boolean locationReady = true;

    public PostScenePresenterImpl(PostSceneView view, CreateScenePresenter createPresenter) {
        this.view = view;
        this.createPresenter = createPresenter;
        this.postInfo = createPresenter.getPostInfo();
        this.locClient = LocClientWrapper.getInstance();
        this.logicHelper = CyneFenApplication.getInstance().getLogicHelper();
        this.sceneApi = new OkNewSceneApi();
        this.callback = new CreateSceneCallback(this);
    }

    @Override
    public void clearDraft() {
        createPresenter.showDialog();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // onStart runs before onResume, so this drops any earlier listener and timeout before
        // onResume attaches them again; in between, no fixes reach this presenter.
        locClient.stopLocating();
        locClient.removeLocationListener();
        locClient.clearTimeoutListener();
    }

    @Override
    public void onResume() {
        locClient.addLocationListener(this);
        // Sets a timeout of 10 * 1000 = 10000 with this as the listener, so onTimeout can clear
        // locationReady and hide loading.
        locClient.setTimeout(10 * 1000, this);
    }

    @Override
    public void onAttach(Activity activity) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setSubject(String action) {
        // A null or empty action throws, and an unrecognised action sets neither flag, which
        // leaves the view on the non-attach path. Flags are only set here; showPreview clears
        // them.
        if (TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException("Action is needed for creating scene");
        }
        if ("action_from_draft".equals(action)) {
            fromDraft = true;
        } else if ("action_attach_to_scene".equals(action)) {
            attachToScene = true;
        }
    }

    @Override
    public void onCreateView() {
        if (fromDraft) {
            view.showPostInfo(postInfo);
        }
    }

    @Override
    public void onViewCreated() {
        // Every case other than attach, including a draft, shows the success and draft views.
        if (attachToScene) {
            view.showPostStart();
            view.updatePostInfo(postInfo);
        } else {
            view.showPostSuccess();
            view.showPostDraft(postInfo);
        }
    }

    @Override
    public boolean isValid() {
        return locationReady;
    }

    @Override
    public void showPicker() {
        // Marks location as pending, so isValid returns false until a fix arrives, and stays false
        // after a timeout.
        locationReady = false;
        view.finishPost();
        locClient.startLocating();
    }

    @Override
    public void showPreview() {
        fromDraft = false;
        attachToScene = false;
        // A fresh info drops any subject, content, images and location gathered so far, so
        // hasLocation fails until the next fix.
        postInfo = new ScenePostInfo();
        postInfo.setSceneType("\u81ea\u5b9a\u4e49");
        view.showLoading();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationReady = true;
        String address = location.getAddrStr();
        // A fix with an empty address keeps the previous address and coordinates, so all three
        // stay in step.
        if (!TextUtils.isEmpty(address)) {
            postInfo.setAddress(address);
            postInfo.setLatitude(String.valueOf(location.getLatitude()));
            postInfo.setLongitude(String.valueOf(location.getLongitude()));
        }
        String cityName = location.getCity();
        // The city name is always overwritten, even with null, but the code is set only when
        // findCity matches, so an unmatched city keeps the older code.
        postInfo.setCityName(cityName);
        City city = logicHelper.getCityLogic().findCity(cityName);
        if (city != null) {
            postInfo.setCityCode(city.getCode());
        }
        view.showPostError(address);
    }

    @Override
    public void onTimeout() {
        locationReady = false;
        view.hideLoading();
    }

    @Override
    public void setPostInfo(ScenePostInfo scenePostInfo) {
        mergeInfo(scenePostInfo);
        logicHelper.getDraftLogic().saveSceneDraft(postInfo);
    }

    @Override
    public void post(ScenePostInfo scenePostInfo) {
        mergeInfo(scenePostInfo);
        // On failure, validateInput has already shown the reason and nothing else happens, so
        // progress is never shown.
        boolean allPassed = validateInput(postInfo.getSubject(), postInfo.getContent());
        if (allPassed) {
            view.showProgress(true);
            List<String> rawImageList = postInfo.getImages();
            if (rawImageList != null && rawImageList.size() > 0) {
                // Example: three picked paths with one missing file give a toast, and then only
                // the two existing paths are rotated; createScene then runs from
                // RotatedImagesCallback, not here.
                List<String> existedImageList = FileUtils.filterExistingFiles(rawImageList);
                if (existedImageList.size() != rawImageList.size()) {
                    view.showToast(R.string.toast_some_image_not_exist);
                }
                ImageHelper.rotateImages(CyneFenApplication.getInstance(), existedImageList, new RotatedImagesCallback(this));
            } else {
                sceneApi.createScene(postInfo, callback);
            }
        }
    }

    private void mergeInfo(ScenePostInfo scenePostInfo) {
        // The subject is replaced only when non-empty, so a subject copied from a picked scene
        // survives an empty field; content and images are always replaced, even with null.
        String subject = scenePostInfo.getSubject();
        if (!TextUtils.isEmpty(subject)) {
            postInfo.setSubject(subject);
        }
        postInfo.setContent(scenePostInfo.getContent());
        postInfo.setImages(scenePostInfo.getRawImages());
    }

    private boolean validateInput(String title, String jobDescription) {
        // Checks run in order and only the first failure is shown. Example: a 16-character title
        // fails the 15 limit before content length (up to 1000) or location is examined.
        boolean allInputValid = false;
        if (TextUtils.isEmpty(title)) {
            view.showErrorMessage(R.string.text_title_is_blank);
        } else if (title.length() > 15) {
            String text = CommonHelper.getFormattedString(R.string.input_text_exceeds, CommonHelper.getString(R.string.text_title), 15);
            view.showError(text);
        } else if (jobDescription.length() > 1000) {
            String inputContent = CommonHelper.getFormattedString(R.string.input_text_exceeds, CommonHelper.getString(R.string.text_job_content), 1000);
            view.showError(inputContent);
        } else if (!hasLocation()) {
            view.showErrorMessage(R.string.error_scene_no_location);
        } else {
            allInputValid = true;
        }
        return allInputValid;
    }

    private boolean hasLocation() {
        // Needs a non-empty address and both coordinate strings; after showPreview all of them are
        // unset until a fix arrives.
        return !TextUtils.isEmpty(postInfo.getAddress())
                && postInfo.getLatitude() != null && postInfo.getLongitude() != null;
    }

    public void onEvent(String event) {
        if ("event_back".equals(event)) {
            // Unposted input left in the form asks the user before leaving
            boolean needSaveDraft = false;
            // After a successful post, the form is not inspected and clearDraft runs. Otherwise
            // the current form is merged into postInfo, which changes it even though nothing is
            // sent.
            if (!posted) {
                mergeInfo(view.getPostInfo());
                List<String> imageList = postInfo.getImages();
                // && binds before ||, so images count only when the list is non-null and
                // non-empty.
                if (!TextUtils.isEmpty(postInfo.getSubject())
                        || !TextUtils.isEmpty(postInfo.getContent())
                        || imageList != null && imageList.size() > 0) {
                    needSaveDraft = true;
                }
            }
            if (needSaveDraft) {
                view.clearPostForm();
            } else {
                clearDraft();
            }
        }
    }

    /**
     * Holds the presenter and writes the createScene outcome back into its fields and view.
     */
    static class CreateSceneCallback implements OkBaseApi.Callback {
        final PostScenePresenterImpl presenter;

        CreateSceneCallback(PostScenePresenterImpl impl) {
            presenter = impl;
        }

        @Override
        public void onStart() {
            // Clears posted when a request begins, so a back event during the request still checks
            // the form.
            presenter.posted = false;
        }

        @Override
        public void onSuccess() {
            presenter.posted = true;
            presenter.view.showToast(R.string.text_scene_posted);
            presenter.view.showProgress(false);
            // Broadcasts "newScenePosted" on the default EventBus, then clearDraft asks the create
            // presenter to show its dialog.
            EventBus.getDefault().post("newScenePosted");
            presenter.clearDraft();
        }

        @Override
        public void onError(String errorResponse) {
            if (errorResponse == null)
                presenter.view.showProgress(false);
            else
            {
                BaseValue baseValue = null;
                try
                {
                    // A body that fastjson cannot parse leaves baseValue null, which only hides
                    // progress, the same as a null body.
                    baseValue = JSON.parseObject(errorResponse, BaseValue.class);
                } catch (RuntimeException e)
                {
                }
                if (baseValue == null)
                    presenter.view.showProgress(false);
                else if (baseValue.resultCode != 200)
                {
                    presenter.view.showError(baseValue.failureCause);
                    presenter.view.showProgress(false);
                } else
                {
                    presenter.posted = true;
                    presenter.view.showToast(R.string.text_post_succeeded);
                    presenter.view.showProgress(false);
                    EventBus.getDefault().post("newScenePosted");
                    presenter.clearDraft();
                }
            }
        }
    }

    static class RotatedImagesCallback implements ImageHelper.Callback {
        final PostScenePresenterImpl presenter;

        RotatedImagesCallback(PostScenePresenterImpl impl) {
            presenter = impl;
        }

        @Override
        public void onImagesReady(List<String> imagePaths) {
            presenter.postInfo.setImages(imagePaths);
            presenter.sceneApi.createScene(presenter.postInfo, presenter.callback);
        }
    }

}
