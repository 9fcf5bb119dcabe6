/*
 * Handles location fixes for BaseScenesFragment. Each fix first stops the shared location client.
 * While a post is selected, it resets the status row and compares the fix with that post's
 * coordinates. A fix too far away gets a refusal toast, and a close fix opens CreateSceneActivity
 * to attach a new scene to the post. A fix with an empty address gets a failure toast.
 */
package com.cynefen.fragment.scene.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynefen.R;
import com.cynefen.activity.scene.CreateSceneActivity;
import com.cynefen.helper.DistanceHelper;

/**
 * Reacts to a fix only while a post is selected, and reads its views from locationStatusView.
 */
class BaseScenesFragment$LocationListener implements BDLocationListener {
    final BaseScenesFragment fragment;

    BaseScenesFragment$LocationListener(BaseScenesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping comes first so each started request is handled once; the fragment sets a 3000
        // ms scan span, so the client would otherwise keep delivering fixes.
        fragment.locationClient.stop();
        // With no selection, as after cancelFilter, the fix is dropped, but the client has still
        // been stopped above.
        if (null != fragment.selectedPost) {
            fragment.locationStatusView.findViewById(R.id.location_loading_progress_bar).setVisibility(View.GONE);
            TextView locationTextView = (TextView) fragment.locationStatusView.findViewById(R.id.location_info_tv);
            locationTextView.setText(R.string.choose_location);
            String address = location.getAddrStr();
            // An empty or null address string counts as a failed fix, whatever coordinates came
            // with it.
            if (!TextUtils.isEmpty(address)) {
                double distance = DistanceHelper.calculateDistance(fragment.selectedPost.getLatitude(),
                        fragment.selectedPost.getLongitude(), location.getLatitude(), location.getLongitude());
                // The threshold is 0.5 in DistanceHelper's units: a result of 0.7 shows the
                // refusal toast, and a result of 0.3 opens the editor.
                if (distance > 0.5) {
                    Toast.makeText(fragment.getActivity(), "距离太远，不能发布", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(fragment.getActivity(), CreateSceneActivity.class);
                    intent.setAction("action_attach_to_scene");
                    intent.putExtra("extra_scene_subject", fragment.selectedPost.getSubject());
                    // The new scene uses the device's fix coordinates, not the selected post's.
                    intent.putExtra("extra_scene_latitude", location.getLatitude());
                    intent.putExtra("extra_scene_longitude", location.getLongitude());
                    // The city code is looked up from the fix's address string by the city logic.
                    intent.putExtra("extra_scene_city_code",
                            fragment.getLogicHelper().getCityLogic().getCityCode(address));
                    intent.putExtra("extra_scene_address_name", address);
                    fragment.startActivity(intent);
                }

            } else {
                Toast.makeText(fragment.getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
