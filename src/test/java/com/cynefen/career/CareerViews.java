package com.cynefen.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.testing.Screens;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Finds a shown text in a screen's view tree (rows of a list included). */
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
        row.performClick();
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
}
