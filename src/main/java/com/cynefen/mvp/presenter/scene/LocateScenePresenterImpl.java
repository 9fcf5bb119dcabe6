/*
 * Fills the shared ScenePostInfo with the device location during scene creation. It writes into
 * the object owned by the CreateScenePresenter, so both presenters see the same address and
 * coordinates. onResume attaches the location and timeout listeners and onStart detaches them.
 * EventBus registration lasts from onAttach to onPause, and a back event received in that window
 * makes the create presenter call showDialog.
 */
package com.cynefen.mvp.presenter.scene;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynefen.R;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.mvp.view.scene.LocateSceneView;
import com.cynefen.utils.LocClientWrapper;

import de.greenrobot.event.EventBus;

public class LocateScenePresenterImpl implements LocateScenePresenter, BDLocationListener, LocClientWrapper.LocTimeoutListener {

    private LocateSceneView view;
    private CreateScenePresenter scenePresenter;
    private LocClientWrapper locClient;

    public LocateScenePresenterImpl(LocateSceneView view, CreateScenePresenter scenePresenter) {
        this.view = view;
        this.scenePresenter = scenePresenter;
        locClient = LocClientWrapper.getInstance();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // Clears any location session left over from an earlier screen before onResume attaches
        // this one.
        locClient.stopLocating();
        locClient.removeLocationListener();
        locClient.clearTimeoutListener();
    }

    @Override
    public void onResume() {
        locClient.addLocationListener(this);
        // When the wrapper reports a timeout, onTimeout hides the loading view.
        locClient.setTimeout(10000, this);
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
    public void checkAddress() {
        // Locating starts only when the post info has no address yet, so an address from the
        // Intent skips it.
        if (TextUtils.isEmpty(scenePresenter.getPostInfo().getAddress())) {
            view.showLocationError();
            locClient.startLocating();
        }
    }

    @Override
    public void goBack() {
        EventBus.getDefault().post("event_back");
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        ScenePostInfo postInfo = scenePresenter.getPostInfo();
        String address = bdLocation.getAddrStr();
        // An empty address counts as not located yet: the coordinates stay unchanged and the
        // waiting text is shown.
        if (!TextUtils.isEmpty(address)) {
            postInfo.setAddress(address);
            postInfo.setLatitude(String.valueOf(bdLocation.getLatitude()));
            postInfo.setLongitude(String.valueOf(bdLocation.getLongitude()));
            postInfo.setCityName(bdLocation.getCity());
            // 不显示等待
            scenePresenter.showError();
        } else {
            view.showLoading();
            view.showSceneAt(R.string.name_scene_waiting_for_locating);
        }
    }

    @Override
    public void onTimeout() {
        view.hideLoading();
    }

    /**
     * Delivered through the registration made in onAttach; any other string event is ignored.
     */
    public void onEvent(String event) {
        if ("event_back".equals(event)) {
            scenePresenter.showDialog();
        }
    }
}
