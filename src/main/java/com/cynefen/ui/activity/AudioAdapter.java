package com.cynefen.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.utils.player.AudioPlayHelper;

import java.util.List;

/**
 * AudiosSampleActivity's rows: each audio's name, duration and seek bar; its play view toggles it through the
 * shared AudioPlayer (AudioPlayHelper).
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioHolder> {

    private final Context context;
    private final List<AudioItem> audios;

    public AudioAdapter(Context context, List<AudioItem> audios) {
        this.context = context;
        this.audios = audios;
    }

    @Override
    public AudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioHolder(LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioHolder holder, int position) {
        AudioItem audio = audios.get(position);
        holder.name.setText(audio.name);
        holder.helper.setSource(audio.uri, audio.duration);
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    static class AudioHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final AudioPlayHelper helper;

        AudioHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            ImageView voice = (ImageView) itemView.findViewById(R.id.ic_voice);
            helper = new AudioPlayHelper().setContext(itemView.getContext())
                    .setAnimationDrawable((AnimationDrawable) voice.getDrawable())
                    .setPlayView(voice)
                    .setDurationView((TextView) itemView.findViewById(R.id.tv_total_time))
                    .setSeekBar((SeekBar) itemView.findViewById(R.id.media_seekbar));
        }
    }
}
