/*
 * Swaps between the floating apply button and the inline apply bar as the detail page scrolls: at
 * the bottom the bar shows and the button hides, and elsewhere the reverse.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import com.cynefen.helper.ScrollableHelper;
import com.cynefen.ui.widget.ObservableScrollView;

class ScrollListener implements ObservableScrollView.ScrollViewListener {

    final InternshipActivity activity;

    ScrollListener(InternshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int translationX, int translationY, int oldTranslationX, int oldTranslationY) {
        // Only vertical movement counts; e.g. y going from 120 to 120 does nothing, while 120 to
        // 160 runs the bottom check.
        if( !(Math.abs(translationY - oldTranslationY) == 0) ){
            if( ScrollableHelper.isScrolledToBottom(activity.mScrollContainer) ){
                activity.mApplyBtnContainer.setVisibility(View.VISIBLE);
                activity.mApplyFAB.hide();
            } else {
                activity.mApplyBtnContainer.setVisibility(View.INVISIBLE);
                activity.mApplyFAB.show();
            }
        }
    }

}
