package com.cynefen.fragment.job.apply;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.http.BaseErrorResponseListener;

/**
 * The error path only stops the refresh spinner.
 */
class MyApplyFragment$5 extends BaseErrorResponseListener {

    final MyApplyFragment fragment;

    MyApplyFragment$5(MyApplyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Guarded because refreshLayout is null after the fragment's view has been reset.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }

    }
}
