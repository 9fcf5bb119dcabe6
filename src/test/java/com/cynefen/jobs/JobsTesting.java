package com.cynefen.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;

import standin.JobEndpoints;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import timber.log.Timber;
import standin.Store;

/**
 * What the jobs tests share: companies and jobs put into the stand-in server (through
 * JobEndpoints' seeding methods), finding a text on a screen, and waiting for the app's
 * background requests while the main looper runs. The server and the signed-in user come from
 * com.cynefen.testing.TestSession.
 */
final class JobsTesting {

    private JobsTesting() {
    }

    /** The screens a test started (start), closed by closeAll in its @After. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen as the app would (created, started, resumed); closeAll closes it. */
    static <A extends Activity> A start(Class<A> type) {
        return start(type, null);
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes the started screens, last first, so none is left with work queued for the next test. */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        started.clear();
        ShadowLooper.idleMainLooper();
    }

    /** Empties what earlier tests stored in the jobs areas. */
    static void clearJobs(Store store) {
        logTimber();
        for (String area : new String[]{"job.companies", "job.jobs", "job.favorites", "job.applications",
                "job.dislikes", "job.resumes", "job.searches", "job.topics"}) {
            store.area(area).clear();
        }
    }

    /** Logs the app's Timber lines (the app plants no tree of its own), so a failed wait can show them. */
    static void logTimber() {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
            // Errors that a subscriber's own handler swallows (RxJava hands each to this first).
            try {
                RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                    @Override
                    public void handleError(Throwable e) {
                        android.util.Log.w("rx", "error in a subscription", e);
                    }
                });
            } catch (IllegalStateException alreadyRegistered) {
                // kept from an earlier test of this run
            }
        }
    }

    private static int signIns;

    /**
     * Signs in as a new user of its own. TestSession.signIn gives the server a new account each
     * time, but the login finds the first account of that name: a name used twice would sign in
     * as the earlier account.
     */
    static Store.Account signIn() {
        return TestSession.signIn(String.format("1391%07d", ++signIns + (int) (System.nanoTime() % 1000) * 1000), "secret");
    }

    static JSONObject company(Store store, String name) {
        return JobEndpoints.addCompany(store, name, "Internet", "We make " + name);
    }

    static JSONObject fullTimeJob(Store store, JSONObject company, String title) {
        return JobEndpoints.addJob(store, company, title, "Beijing", 1, null, "Engineering");
    }

    static JSONObject internship(Store store, JSONObject company, String title) {
        return JobEndpoints.addJob(store, company, title, "Shanghai", 2, null, "Engineering");
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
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
     * Looks on the screen, then through the rows of each shown list, scrolling it as a user would
     * (a list lays out only the rows that fit).
     */
    static TextView findText(Activity activity, String text) {
        lastSeen = activity;
        View decor = activity.getWindow().getDecorView();
        TextView found = findText(decor, text);
        if (found != null) {
            return found;
        }
        List<RecyclerView> lists = new ArrayList<>();
        lists(decor, lists);
        for (RecyclerView list : lists) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && found == null; i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                found = findText(list, text);
            }
            list.scrollToPosition(0);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first shown view of that id in the rows of the shown lists, scrolling each as a user would
     * (a list lays out only the rows that fit), or null.
     */
    static View findInRows(Activity activity, int id) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                View found = list.findViewById(id);
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void lists(View root, List<RecyclerView> out) {
        if (root instanceof RecyclerView && root.isShown()) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                lists(group.getChildAt(i), out);
            }
        }
    }

    /** The activity last searched, whose texts a timed-out wait prints. */
    private static Activity lastSeen;

    private static void texts(View root, StringBuilder out) {
        if (root instanceof TextView && root.isShown()) {
            out.append(" [").append(((TextView) root).getText()).append(']');
        }
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            out.append(" <list ").append(list.getId() == View.NO_ID ? "-" : list.getResources().getResourceEntryName(list.getId()))
                    .append(" items=").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    .append(" rows=").append(list.getChildCount())
                    .append(" shown=").append(list.isShown())
                    .append(" h=").append(list.getHeight()).append('>');
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** What a failed wait shows: the screen's texts, the last toast and the warnings logged. */
    private static String report() {
        StringBuilder out = new StringBuilder("timed out waiting; screen:");
        if (lastSeen != null) {
            texts(lastSeen.getWindow().getDecorView(), out);
        }
        out.append("\nfocus: ").append(lastSeen == null ? null : lastSeen.getCurrentFocus());
        out.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= android.util.Log.WARN) {
                out.append("\nlog ").append(item.tag).append(": ").append(item.msg);
                if (item.throwable != null) {
                    out.append(" ").append(android.util.Log.getStackTraceString(item.throwable));
                }
            }
        }
        return out.toString();
    }

    /** Taps the view as a user would (Screens.tap: it must be shown, have a size and lie in the window). */
    static void click(Activity activity, int viewId) {
        Screens.tap(activity, viewId);
    }

    /** Runs the main looper until the value is there (not null and not false), at most 10 s. */
    static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError(report());
            }
            Thread.sleep(25);
        }
    }

    /**
     * Waits until the page of the pager holding view has scrolled in, drawing the screen meanwhile as the
     * device does each frame: a pager's smooth scroll goes on only when it is drawn, and Robolectric
     * draws no frames of its own.
     */
    static void awaitPageShown(Activity activity, View view) throws Exception {
        View page = view;
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ViewPager pager = (ViewPager) page.getParent();
        View shown = page;
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            decor.draw(new Canvas(frame));
            return shown.getLeft() - pager.getScrollX() == 0;
        });
    }

    /** Lets pending answers arrive (for checking that nothing happened). */
    static void settle() throws Exception {
        long until = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }
}
