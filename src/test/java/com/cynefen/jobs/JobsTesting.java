package com.cynefen.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.JobEndpoints;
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

    /** Empties what earlier tests stored in the jobs areas. */
    static void clearJobs(Store store) {
        for (String area : new String[]{"job.companies", "job.jobs", "job.favorites", "job.applications",
                "job.dislikes", "job.resumes", "job.searches", "job.topics"}) {
            store.area(area).clear();
        }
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

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the value is there (not null and not false), at most 10 s. */
    static <T> T await(Callable<T> value) throws Exception {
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

    /** Lets pending answers arrive (for checking that nothing happened). */
    static void settle() throws Exception {
        long until = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }
}
