package com.cynefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.AudiosSampleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The audio sample screen lists its audios with their durations.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiosSampleTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsEachAudioWithItsDuration() {
        AudiosSampleActivity activity = Robolectric.buildActivity(AudiosSampleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_audios);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);

        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("sugar1", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20\"", ((TextView) first.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals("240\"", ((TextView) list.getChildAt(1).findViewById(R.id.tv_total_time)).getText().toString());
    }
}
