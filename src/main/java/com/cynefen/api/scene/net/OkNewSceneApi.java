/*
 * Creates a scene post with a multipart POST. ScenePostInfo fields become signed form params and
 * its images are compressed into files. Both go into one multipart body, which OkBaseApi executes
 * with the caller's callback.
 */
package com.cynefen.api.scene.net;

import android.text.TextUtils;

import com.cynefen.api.OkBaseApi;
import com.cynefen.api.scene.NewSceneApi;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ImageHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.utils.ParamsBuilder;
import com.squareup.okhttp.Request;

import java.io.File;

public class OkNewSceneApi extends OkBaseApi implements NewSceneApi {
    @Override
    public void createScene(ScenePostInfo scenePostInfo, OkBaseApi.Callback callback) {
        String sceneType = scenePostInfo.getSceneType();
        // A custom scene type is not appended to the subject
        sceneType = sceneType == null || "自定义".equals(sceneType) ? "" : sceneType;
        // The subject is sent with the type text joined straight on, with no separator: subject
        // "Lunch" and type "Cafe" send "LunchCafe". A null or custom type leaves the subject
        // unchanged.
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .timestamp()
                .uid()
                .param("subject", scenePostInfo.getSubject() + sceneType)
                .param("addressName", scenePostInfo.getAddress())
                .param("latitude", scenePostInfo.getLatitude())
                .param("longitude", scenePostInfo.getLongitude());
        String content = scenePostInfo.getContent();
        // Null or empty content and city are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(content)) {
            paramsBuilder.param("content", content);
        }
        String cityCode = scenePostInfo.getCityCode();
        if (!TextUtils.isEmpty(cityCode)) {
            paramsBuilder.param("city", cityCode);
        }
        // Signing comes after the optional params are added, so they are already in the builder
        // when it signs.
        paramsBuilder.signed();
        String url = ApiUrlHelper.buildApiUrl("/scene/post.json");
        File[] files = ImageHelper.compressImages(scenePostInfo.getImages());
        Request req = buildPostRequest(url,
                OkHttpHelper.buildMultipartBody(paramsBuilder.getParams(), files));
        executeRequest(req, callback);
    }
}
