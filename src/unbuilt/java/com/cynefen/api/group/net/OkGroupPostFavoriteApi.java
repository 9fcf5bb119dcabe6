/*
 * Marks a group post as a favorite by posting a signed form to the post's favorite endpoint. The
 * form holds the current user's id and a millisecond timestamp, and the signing is done by hand on
 * a map rather than through ParamsBuilder.
 */
package com.cynefen.api.group.net;

import com.cynefen.CyneFenApplication;
import com.cynefen.api.OkBaseApi;
import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.api.group.GroupPostFavoriteApi;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.logic.UserLogic;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class OkGroupPostFavoriteApi extends OkBaseApi implements GroupPostFavoriteApi {

    @Override
    public void favoritePost(String postId, Callback callback) {

        Map<String, String> params = new HashMap<>();
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUser();

        params.put("uid", userLogic.getUser2().getUid());

        params.put("at", String.valueOf(System.currentTimeMillis()));
        // The signature is computed from the map as it stands, using the user's token, so uid and
        // at must be put first. Any field added after this line would not be covered.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        RequestBody requestBody = OkHttpHelper.buildFormBody(params);

        Request request = buildPostRequest(ApiUrlHelper.formatApiUrl("/group/post/%s/favorite.json", postId), requestBody);

        execute(request, callback);

    }
}
