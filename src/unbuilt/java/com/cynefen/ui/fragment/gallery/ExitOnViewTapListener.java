/*
 * Works like ExitOnTapListener but for the j listener type: a() sends a back press to the
 * fragment's activity.
 */
package com.cynefen.ui.fragment.gallery;

import android.view.View;

class ExitOnViewTapListener implements h.a.a.a.j {

    final AttacherSetupTask parent;

    ExitOnViewTapListener(AttacherSetupTask father) {
        this.parent = father;
    }

    @Override
    public void a(View view, float v, float v2) {
        parent.fragment.getActivity().onBackPressed();
    }

}
