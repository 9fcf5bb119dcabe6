package com.cynefen.testing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Small helpers for going from screen to screen the way the app does: wait while the main looper runs, follow
 * the intent an activity started, and write a screen to a PNG.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the value is there (not null and not false), at most 10 s. */
    public static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(25);
        }
    }

    /**
     * Taps the view as a user would: fails unless it is shown and enabled, has a size and lies inside its window (a view below
     * the fold of a scrolling parent is first scrolled to, as a user would scroll), then clicks it and runs the
     * main looper. Every test click goes through here.
     */
    public static void tap(View view) {
        assertTappable(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row at that position of a list as a user would: its row must be tappable (see {@link #tap(View)}). */
    public static void tapItem(AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTappable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static void assertTappable(View view) {
        if (view == null) {
            throw new AssertionError("no such view to tap");
        }
        ShadowLooper.idleMainLooper();
        String name = describe(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (!view.isEnabled()) {
            throw new AssertionError(name + " is disabled");
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " has no size: " + view.getWidth() + "x" + view.getHeight());
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        View root = view.getRootView();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (!view.getGlobalVisibleRect(visible) || !window.contains(visible.centerX(), visible.centerY())) {
            throw new AssertionError(name + " lies outside the window " + window + " (visible part " + visible + ")");
        }
    }

    /** Taps the activity's view of that id (see {@link #tap(View)}). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "no id" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " (" + id + ")";
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent awaitStarted(final Activity from) throws Exception {
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return Shadows.shadowOf(from).getNextStartedActivity();
            }
        });
    }

    /** Builds, starts and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent, Class<T> expected) throws Exception {
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but started " + intent.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Closes every screen the test left open, as the system does when the app goes: pauses, stops and destroys
     * each (their presenters stop and they leave the app's EventBus), takes its window away, then runs what that
     * left on the main looper. A screen left open lives on in the shared sandbox: it would act on a later test
     * class's events (e.g. sign that test's user out on "loginElsewhere") or lay out inside it. Call it in @After.
     */
    public static void closeAll() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : in(monitor, Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
        }
        for (Activity activity : in(monitor, Stage.STARTED, Stage.RESTARTED, Stage.PAUSED)) {
            instrumentation.callActivityOnStop(activity);
        }
        for (Activity activity : in(monitor, Stage.CREATED, Stage.STOPPED)) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<Activity> in(ActivityLifecycleMonitor monitor, Stage... stages) {
        List<Activity> activities = new ArrayList<>();
        for (Stage stage : stages) {
            activities.addAll(monitor.getActivitiesInStage(stage));
        }
        return activities;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File writePng(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
