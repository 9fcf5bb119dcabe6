/*
 * Runnable that finishes the nearby-people activity, letting the close be deferred to whatever
 * queue runs it.
 */
package com.cynefen.ui.activity.connection;

class NearbyPeopleFinishRunnable implements Runnable {

    final NearbyPeopleActivity activity;

    NearbyPeopleFinishRunnable(NearbyPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
