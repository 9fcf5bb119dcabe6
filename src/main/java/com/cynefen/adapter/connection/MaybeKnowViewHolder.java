/*
 * Row view holder for one person. bind stores the entry for the click listener and fills the
 * shared simple layout with the first profile segment's photo, avatar resource and name, plus a
 * shortened relation description.
 */
package com.cynefen.adapter.connection;

import android.view.View;

import com.annimon.stream.Optional;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.text.JsonArrays;
import com.cynefen.mv_.model.dto.connection.Interested;

public class MaybeKnowViewHolder extends ConnectionSimpleHolder {

    Interested interested;
    final MaybeKnowAdapter adapter;

    public MaybeKnowViewHolder(MaybeKnowAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new MaybeKnowClickListener(this, adapter));
    }

    public void bind(Interested interested) {
        this.interested = interested;
        String desc = JsonArrays.firstThreeLines(interested.getRelationDescription());
        // Career, profiles and first segment are read without checks, so each must be present for
        // every entry.
        this.bind(
                interested.getCareer().getProfiles().getFirstSegment().getPhoto(),
                interested.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                interested.getCareer().getProfiles().getFirstSegment().getName(),
                desc,
                Optional.empty()
        );
    }
}
