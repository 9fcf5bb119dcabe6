/*
 * Reads and changes a privacy mode string through a PrivacyApi, keeping the stored preference and
 * a NameView in step. showProgress fetches the mode and, when resultCode is 200, stores the
 * "value" field and shows it. showMessage shows the chosen mode at once and toasts a description
 * for "1" or "2". It then sends the mode to the server and stores it only on a 200 result. Only
 * the onResult callbacks act; success, failure and cancel are ignored.
 */
package com.cynefen.mv_.career.presenter;

import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.career.ProgressView;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.career.PrivacyApi;
import com.cynefen.mv_.model.api.career.net.RetrofitPrivacyApi;
import com.cynefen.mv_.view.career.CareerDetailView;
import com.cynefen.mv_.view2.NameView;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentStrategyPresenter implements ProgressView {

    private PrivacyApi career;

    private NameView view;

    private CareerDetailView strategyView;

    public PresentStrategyPresenter(NameView view, CareerDetailView strategyView) {
        // The API client is built here rather than passed in.
        this.career = new RetrofitPrivacyApi();
        this.view = view;
        this.strategyView = strategyView;
    }

    @Override
    public void showProgress() {
        career.fetchPrivacy(new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResult(String jsonStr) {
                try {
                    // A null body, another resultCode, or a missing or malformed field leaves both
                    // the stored mode and the name view unchanged; getString throws JSONException
                    // when "value" is absent, and that is caught below.
                    if (jsonStr != null) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.getInt("resultCode") == 200) {
                            String mode = jsonObject.getString("value");
                            PrefsStore.setPrivacyMode(mode);
                            view.setName(mode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void hideProgress() {
        strategyView.hideLoading();
    }

    @Override
    public void showMessage(final String mode) {
        // The view changes before the server answers, so after a failed update it shows a mode
        // that is not stored. Modes other than "1" and "2" get no toast.
        view.setName(mode);
        if ("1".equals(mode)) {
            strategyView.showToastRes(R.string.text_profile_present_strategy_detail_description);
        } else if ("2".equals(mode)) {
            strategyView.showToastRes(R.string.text_profile_present_strategy_simple_description);
        }
        career.updateViewMode(mode, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResult(String jsonStr) {
                // The mode is stored only once a result with resultCode 200 arrives; failure,
                // cancel or another code keeps the previous stored value.
                try {
                    if (jsonStr != null && new JSONObject(jsonStr).getInt("resultCode") == 200) {
                        PrefsStore.setPrivacyMode(mode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
