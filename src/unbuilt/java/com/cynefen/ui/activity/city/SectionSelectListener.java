/*
 * Moves the city list to the position reported by the section selector. The position is used
 * as-is, so it must already be an adapter index.
 */
package com.cynefen.ui.activity.city;

import com.cynefen.ui.widget.OnSectionSelectedListener;

class SectionSelectListener
        implements OnSectionSelectedListener {
    final CityPickerActivity activity;

    SectionSelectListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(int i) {
        //让第一个节点出现在屏幕顶部
        activity.layoutManager.scrollToPositionWithOffset(i, 0);
    }
}
