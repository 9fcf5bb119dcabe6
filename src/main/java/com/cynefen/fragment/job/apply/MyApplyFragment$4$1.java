package com.cynefen.fragment.job.apply;

/**
 * Turns the refresh spinner off once the response listener's delay has passed.
 */
class MyApplyFragment$4$1 implements Runnable {
    final MyApplyFragment$4 parent;

    MyApplyFragment$4$1(MyApplyFragment$4 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Guarded as MyApplyFragment$5 is: refreshLayout is null once the user has left the page.
        if (parent.fragment.refreshLayout != null) {
            parent.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
