/*
 * Turns the Intent that opened scene creation into a ScenePostInfo and tells the CreateSceneView
 * which mode it is in. handleIntent must run before getPostInfo, because postInfo stays null until
 * parseIntent builds it. The location presenter later reads and fills that same object. The
 * remaining methods forward to the view or post a back event.
 */
package com.cynefen.mvp.presenter.scene;

import android.content.Intent;

import com.cynefen.CyneFenApplication;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.logic.DraftLogic;
import com.cynefen.mvp.view.scene.CreateSceneView;

import de.greenrobot.event.EventBus;

public class CreateScenePresenterImpl implements CreateScenePresenter {

    private CreateSceneView view;
    private ScenePostInfo postInfo;
    /**
     * Obtained once from the application's logic helper; it supplies any saved scene draft.
     */
    private DraftLogic draftLogic;

    public CreateScenePresenterImpl(CreateSceneView view) {
        this.view = view;
        draftLogic = CyneFenApplication.getInstance().getLogicHelper().getDraftLogic();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A new scene starts from a saved draft when one exists, replacing the blank post;
        // attaching keeps the values taken from the Intent.
        if (parseIntent(intent)) { // 新建
            if (draftLogic.hasDraft()) {
                postInfo = new ScenePostInfo(draftLogic.getSceneDraft());
                view.showNameError("action_from_draft");
            } else {
                view.showProgress();
            }
        } else { // 关联已有场景
            view.showNameError("action_attach_to_scene");
        }
    }

    /**
     * Resets postInfo first, so a repeated call drops earlier data. It returns true only for
     * action_new_scene, and actions other than the two handled here throw. A null action throws
     * NullPointerException from the String switch.
     */
    public boolean parseIntent(Intent intent) {
        postInfo = new ScenePostInfo();
        switch (intent.getAction()) {
            case "action_new_scene":
                return true;
            case "action_attach_to_scene":
                postInfo.setSubject(intent.getStringExtra("extra_scene_subject"));
                // Missing coordinate extras default to 0 and are stored as text, so an absent
                // latitude becomes "0.0".
                postInfo.setLatitude(String.valueOf(intent.getDoubleExtra("extra_scene_latitude", 0)));
                postInfo.setLongitude(String.valueOf(intent.getDoubleExtra("extra_scene_longitude", 0)));
                postInfo.setCityCode(intent.getStringExtra("extra_scene_city_code"));
                postInfo.setAddress(intent.getStringExtra("extra_scene_address_name"));
                return false;
            default:
                throw new IllegalArgumentException("unsupported action");
        }
    }

    @Override
    public void showError() {
        view.hideProgress();
    }

    @Override
    public void showMessage(String msg) {
        view.showNameError(msg);
    }

    @Override
    public void onBack() {
        EventBus.getDefault().post("event_back");
    }

    @Override
    public void showDialog() {
        view.onSceneCreated();
    }

    @Override
    public ScenePostInfo getPostInfo() {
        return postInfo;
    }
}
