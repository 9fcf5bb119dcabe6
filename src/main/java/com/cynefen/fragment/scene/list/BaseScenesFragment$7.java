package com.cynefen.fragment.scene.list;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.adapter.SceneAdapter;
import com.cynefen.http.BaseErrorResponseListener;

class BaseScenesFragment$7 extends BaseErrorResponseListener {
    final BaseScenesFragment fragment;
    final String scenePid;
    final boolean like;

    BaseScenesFragment$7(BaseScenesFragment fragment, Context context, String scenePid, boolean like) {
        super(context);
        this.fragment = fragment;
        this.scenePid = scenePid;
        this.like = like;
    }

    /**
     * The base handler reports the error first. Then the pending marks clear and a failure event
     * is posted for subscribers.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        ((SceneAdapter) fragment.mainAdapter.getAdapter()).unmarkPending(scenePid);
        ((SceneAdapter) fragment.filterAdapter.getAdapter()).unmarkPending(scenePid);
        BaseScenesFragment.notifyLikeFailure(fragment, scenePid, like);
    }
}
