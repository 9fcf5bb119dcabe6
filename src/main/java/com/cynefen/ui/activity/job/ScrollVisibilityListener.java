/*
 * Switches between the inline apply button and the floating one as the job page scrolls: at the
 * bottom the inline container shows and the floating button hides, and anywhere else the reverse.
 */
package com.cynefen.ui.activity.job;

import android.view.View;

import com.cynefen.helper.ScrollableHelper;
import com.cynefen.ui.widget.ObservableScrollView;

class ScrollVisibilityListener implements ObservableScrollView.ScrollViewListener {

    final JobActivity activity;

    ScrollVisibilityListener(JobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Only vertical movement counts; a purely horizontal change leaves both buttons as they
        // are.
        if (Math.abs(top - oldTop) != 0) {
            // Inline apply button at the bottom of the content, floating button elsewhere
            if (ScrollableHelper.isScrolledToBottom(activity.mScrollContainer)) {
                activity.mApplyBtnContainer.setVisibility(View.VISIBLE);
                activity.mApplyFAB.hide();
            } else {
                // INVISIBLE keeps the container's layout space, so hiding it does not change the
                // content height.
                activity.mApplyBtnContainer.setVisibility(View.INVISIBLE);
                activity.mApplyFAB.show();
            }

        }
    }


}
