/*
 * Listener given to the attacher: a() sends a back press to the fragment's activity through the
 * owning setup task.
 */
package com.cynefen.ui.fragment.gallery;

import android.view.View;

import h.a.a.a.l;

class ExitOnTapListener implements l {

    final AttacherSetupTask parent;

    ExitOnTapListener(AttacherSetupTask father) {
        this.parent = father;
    }

    @Override
    public void a(View view, float v, float v2) {
        parent.fragment.getActivity().onBackPressed();
    }

}
