/*
 * Lists scenes near the device: one location fix supplies longitude and latitude as filter
 * parameters for /scene/post.json. loadInitialScenes configures the shared location client and
 * starts locating through onViewsReady instead of loading; LocationListener stops the client on
 * its first callback and calls either showLocation, which stores the coordinates and requests
 * scenes, or initRecyclerView, which shows the failure view. onPause stops the client, and
 * onResume restarts locating if no callback came yet. The location header is hidden while a filter
 * is active.
 */
package com.cynefen.fragment.scene.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.helper.ApiUrlHelper;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 附近约&附近动态
 */
public class NearbyScenesFragment extends BaseScenesFragment {

    private static final String tag = NearbyScenesFragment.class.getSimpleName();
    private static final String tagAlias = NearbyScenesFragment.class.getSimpleName();

    View locationContainer;
    ImageView locateIcon;
    TextView locationText;
    TextView nearbySceneText;
    Button relocateBtn;
    View locateFailView;

    // 自定义百度定位监听
    private LocationListener nearbyLocationListener = new LocationListener();
    private Animation rotateAnimation;

    /**
     * Shared client from the application object; this fragment registers its listener in
     * loadInitialScenes and removes it in onDestroy.
     */
    LocationClient nearbyLocationClient;
    private String address;
    private double longitude;
    private double latitude;

    /**
     * True from the start of locating until the listener's callback; onResume relocates only while
     * it is true.
     */
    private boolean needsRelocate;
    private Map<String, String> params;

    @Override
    public boolean hasEmptyView() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrlHelper.buildApiUrl("/scene/post.json");
    }

    @Override
    public boolean isCreatorMode() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        params = new HashMap<>();
        params.put("longitude", null);
        params.put("latitude", null);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadInitialScenes() {
        // Do not load initial scenes, wait for location to be ready.
        showLoading();
        // Locating replaces the initial load here; scenes are requested only from showLocation
        // once a fix with an address arrives.
        nearbyLocationClient = CyneFenApplication.getInstance().getLocationClient();
        nearbyLocationClient.registerLocationListener(nearbyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's latitude/longitude system, so the coordinates sent to the server are
        // in it.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        // Needed because the listener treats a fix without an address string as a failure.
        option.setIsNeedAddress(true);
        nearbyLocationClient.setLocOption(option);
        // Must come after nearbyLocationClient is assigned above, because onViewsReady uses it.
        onViewsReady();
    }

    @Override
    public Map<String, String> getFilterParams() {
        return params;
    }

    @Override
    protected void refreshScenes() {
        lastRequestTime = new DateTime();
        lastRequestTime = new DateTime();
        clearScenes();
        requestScenes(filterPid, null, true, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_nearby_scenes;
    }

    private void onViewsReady() {
        locateFailView.setVisibility(View.GONE);
        // Set before starting so that a pause before the callback still makes onResume start
        // locating again.
        needsRelocate = true;
        nearbyLocationClient.start();
        locationText.setText(getString(R.string.text_locating));
        nearbySceneText.setVisibility(View.GONE);
        locateIcon.setImageResource(R.drawable.icon_create_locating);
        locateIcon.startAnimation(rotateAnimation);
        relocateBtn.setVisibility(View.GONE);
    }

    private void showLocation(BDLocation location) {
        locationText.setText(location.getAddrStr());
        nearbySceneText.setVisibility(View.VISIBLE);
        relocateBtn.setVisibility(View.VISIBLE);
        needsRelocate = false;

        address = location.getAddrStr();
        longitude = location.getLongitude();
        latitude = location.getLatitude();

        // Stored as decimal text, e.g. 116.4 becomes "116.4", replacing the null placeholders put
        // in by onCreateView.
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));

        lastRequestTime = new DateTime();
        requestScenes(null, null, false, true);
    }

    /**
     * Failure path: shows the fail view and relocate button; needsRelocate is cleared so onResume
     * does not retry, and relocate must be tapped instead.
     */
    final void initRecyclerView() {
        locateFailView.setVisibility(View.VISIBLE);
        locationText.setText(getString(R.string.text_locate_failed));
        relocateBtn.setVisibility(View.VISIBLE);
        needsRelocate = false;
    }

    public void relocate() {
        // The old list is cleared before locating; params keep the previous coordinates until the
        // new fix replaces them.
        clearScenes();
        onViewsReady();

    }

    @Override
    public void onFilterClick(String filterPid) {
        super.onFilterClick(filterPid);
        locationContainer.setVisibility(View.GONE);
    }

    @Override
    public void cancelFilter() {
        super.cancelFilter();
        locationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nearbyLocationClient.stop();
        // The client is shared, so the listener is removed to keep later fixes from reaching this
        // fragment.
        nearbyLocationClient.unRegisterLocationListener(nearbyLocationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        nearbyLocationClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRelocate) {
            onViewsReady();
        }
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            nearbyLocationClient.stop();
            if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                showLocation(bdLocation);
            } else {
                initRecyclerView();
            }
            // Runs on both paths, so the spinner stops and the success icon appears even after a
            // failure.
            locateIcon.clearAnimation();
            locateIcon.setImageResource(R.drawable.icon_create_locate_success);
        }
    }
}
