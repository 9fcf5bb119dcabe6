package com.cynefen.fragment.scene.list;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

/**
 * Holds the original request arguments for the retry action. No error is shown once the view is
 * destroyed.
 */
class BaseScenesFragment$4 extends BaseErrorResponseListener {
    final BaseScenesFragment fragment;
    final String categoryId;
    final AtScenePost post;
    final boolean isRefresh;
    final boolean isLocal;

    BaseScenesFragment$4(BaseScenesFragment fragment, Context context, String categoryId, AtScenePost post,
            boolean isRefresh, boolean isLocal) {
        super(context);
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.post = post;
        this.isRefresh = isRefresh;
        this.isLocal = isLocal;
    }

    @Override
    public boolean shouldShowError() {
        return fragment.recyclerView != null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showSnackbar(VolleyErrorHelper.getErrorMessage(error, fragment.getActivity()),
                fragment.hideLoading2(), new BaseScenesFragment$4$1(this));
    }
}
