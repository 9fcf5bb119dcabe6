package com.cynefen.ui.fragment.internship;

import android.support.v4.widget.cl;

class InternshipRefreshListener implements cl {
    final InternshipFragment fragment;

    InternshipRefreshListener(InternshipFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe refresh reloads with false, unlike the initial load, which passes true.
     */
    @Override
    public void a() {
        fragment.presenter.loadInternships(false);
    }
}
