/*
 * Shows a fixed list of five audio entries in a vertical RecyclerView. onCreate fills the list,
 * hands it with this activity to an AudioAdapter and attaches it through a LinearLayoutManager.
 * onPause stops the AudioPlayer reached through getInstance.
 */
package com.cynefen.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.R;
import com.cynefen.utils.player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudiosSampleActivity extends BaseActivity {
    RecyclerView recyclerView;

    private AudioAdapter adapter;
    private List<AudioItem> audios;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audios);
        recyclerView = (RecyclerView) findViewById(R.id.rv_audios);

        // The list is filled before the adapter is built, so the adapter gets every entry when it
        // is constructed. Each AudioItem gets this activity, a label, a file path on shared
        // storage and two long values.
        audios = new ArrayList<>();
        audios.add(new AudioItem(this, "sugar1", "/storage/emulated/0/Download/Sugar.m4a", 0L, 20000L));
        audios.add(new AudioItem(this, "sugar2", "/storage/emulated/0/Download/Sugar2.m4a", 0L, 240000L));
        audios.add(new AudioItem(this, "sugar3", "/storage/emulated/0/Download/Sugar3.m4a", 0L, 240000L));
        audios.add(new AudioItem(this, "sugar4", "/storage/emulated/0/Download/Sugar4.m4a", 0L, 240000L));
        audios.add(new AudioItem(this, "sugar5", "/storage/emulated/0/Download/Sugar5.m4a", 0L, 240000L));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AudioAdapter(this, audios);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player comes from getInstance and is not held by this activity, so it has to be
        // stopped here or playback would carry on after the screen is left or covered.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
