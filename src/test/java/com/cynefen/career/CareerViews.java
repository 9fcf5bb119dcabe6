package com.cynefen.career;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Finds a shown text in a screen's view tree (rows of a list included); opens screens keeping their
 * controllers, so that a test closes all it opened.
 */
final class CareerViews {

    private CareerViews() {
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger drags the page's list up: the header goes, the bar pinned at the top holds only the title that the
     * collapsing toolbar holding it draws (the bar's own title, the app's name, shows nowhere). Returns that title.
     */
    static CharSequence collapsedTitle(Activity page) throws Exception {
        View rows = page.findViewById(R.id.rv_content);
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, 200, 0));
        final View bar = page.findViewById(R.id.toolbar);
        Screens.await(() -> {
            int[] barAt = new int[2];
            int[] rowsAt = new int[2];
            bar.getLocationInWindow(barAt);
            rows.getLocationInWindow(rowsAt);
            return barAt[1] == 0 && bar.getHeight() == rowsAt[1];
        });
        CollapsingToolbarLayout collapsing = page.findViewById(R.id.collapsing_toolbar);
        assertSame(collapsing, bar.getParent());
        TextView appName = findText(bar, page.getString(R.string.app_name));
        assertTrue("the app's name shows", appName == null || appName.getWidth() == 0);
        return collapsing.getTitle();
    }

    /**
     * Each shown CareerInfoLayout row of the screen has a label, and each row the user types into shows a hint
     * that fits in it (without a hint the field is a few pixels wide and the user can't see where to type).
     */
    static void assertRowsNamed(Activity activity) {
        List<View> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), rows);
        if (rows.isEmpty()) {
            throw new AssertionError("no rows shown");
        }
        for (View row : rows) {
            String id = activity.getResources().getResourceEntryName(row.getId());
            ViewGroup left = row.findViewById(com.cynefen.R.id.career_info_left_container);
            TextView name = (TextView) left.getChildAt(0);
            if (name.getText() == null || name.getText().toString().trim().isEmpty() || name.getWidth() <= 0) {
                throw new AssertionError(id + " shows no name");
            }
            android.widget.EditText field = ((CareerInfoLayout) row).getEditText();
            if (field != null && (field.getHint() == null || field.getHint().toString().trim().isEmpty()
                    || field.getWidth() < field.getPaint().measureText(field.getHint().toString()))) {
                throw new AssertionError(id + ": the field to type in shows no hint, it is " + field.getWidth() + " px wide");
            }
        }
    }

    private static void collectRows(View view, List<View> rows) {
        if (view instanceof CareerInfoLayout && view.isShown()) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** Waits for the list to show a row with the text (scrolling it on), then clicks that row as a user would. */
    static void clickRow(final RecyclerView list, final String text) throws Exception {
        View row;
        try {
            row = awaitRow(list, text);
        } catch (AssertionError e) {
            throw new AssertionError("no row '" + text + "' in a list of " + (list.getAdapter() == null ? "no"
                    : list.getAdapter().getItemCount()) + " rows, " + list.getHeight() + " px high, showing "
                    + texts(list, new StringBuilder()));
        }
        Screens.tap(row);
    }

    private static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static View awaitRow(final RecyclerView list, final String text) throws Exception {
        return Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            TextView found = findText(list, text);
            if (found == null) {
                // not on screen yet: swipe the list on
                list.scrollBy(0, Math.max(1, list.getHeight() / 2));
                return null;
            }
            return list.findContainingItemView(found);
        });
    }

    /** The page at the url as a web view loads it (its text). */
    static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Builds and shows the activity as the system would, keeping its controller in opened. */
    static <T extends Activity> T open(List<ActivityController<?>> opened, Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Opens the activity the intent names (as Screens.follow), keeping its controller in opened. */
    static <T extends Activity> T follow(List<ActivityController<?>> opened, Intent intent, Class<T> type) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but started " + intent.getComponent().getClassName());
        }
        return open(opened, type, intent);
    }

    /** Waits until no screen shows its loading (progress) dialog: the request it waits for has been answered. */
    static void awaitLoaded() throws Exception {
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Closes what the test opened, latest first (pause, stop, destroy), and runs what that posts.
     * Screens already destroyed (by a shared closing hook) are skipped.
     */
    static void closeAll(List<ActivityController<?>> opened) {
        List<ActivityController<?>> open = new ArrayList<>(opened);
        opened.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity;
            try {
                activity = open.get(i).get();
            } catch (IllegalStateException destroyed) {
                continue;
            }
            if (activity != null && !activity.isDestroyed()) {
                open.get(i).pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
