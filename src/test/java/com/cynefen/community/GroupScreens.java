package com.cynefen.community;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The group tests' screens: opened here, closed in @After (latest first) so that no activity of a test stays
 * registered on the EventBus or keeps view traversals queued for the next test.
 */
final class GroupScreens {

    private static final List<ActivityController<?>> open = new ArrayList<>();

    private GroupScreens() {
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        open.add(controller);
        return controller;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, null);
    }

    /** Closes what is still open, latest first. */
    static void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = open.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        open.clear();
    }
}
