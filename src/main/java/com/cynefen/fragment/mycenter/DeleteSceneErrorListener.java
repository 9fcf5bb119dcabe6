/*
 * Handles a failed delete request. It clears the fragment's deleting flag before the base error
 * handling, so the user can try again. It allows error display only while the fragment still has
 * its list view.
 */
package com.cynefen.fragment.mycenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.http.BaseErrorResponseListener;

class DeleteSceneErrorListener extends BaseErrorResponseListener {
    private final AttenSenceListFragment fragment;

    DeleteSceneErrorListener(AttenSenceListFragment fragment, Context ctx) {
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    public boolean shouldShowError() {
        return fragment.recyclerView != null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.deleting = false;
        super.onErrorResponse(error);
    }
}
