package com.cynefen.adapter.connection;

import android.view.View;

import com.b.a.d_2;
import com.cynefen.adapter.connection.holder.UserViewHolder;
import com.cynefen.common.text.JsonListHelper;
import com.cynefen.mv_.model.dto.connection.Interested;

public class MaybeKnowViewHolder extends UserViewHolder {

    Interested interested;
    final MaybeKnowAdapter adapter;

    public MaybeKnowViewHolder(MaybeKnowAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // Set once per holder. The listener reads interested at click time, so rebinding retargets
        // it.
        v.setOnClickListener(new MaybeKnowClickListener(this, adapter));
    }

    public void bind(Interested interested) {
        // Assumes career, profiles and a first profile segment are present. The relation
        // description is joined by JsonListHelper.joinTopThreeLines.
        this.interested = interested;
        String desc = JsonListHelper.joinTopThreeLines(interested.getRelationDescription());
        this.bindUser(
                interested.getCareer().getProfiles().getFirstSegment().getPhoto(),
                interested.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                interested.getCareer().getProfiles().getFirstSegment().getName(),
                desc,
                d_2.a()
        );
    }
}
