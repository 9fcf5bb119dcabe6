/*
 * Row view holder for a mutual friend. bind builds a one-line education summary from the first
 * education segment's university name and major. It then fills the shared user layout with the
 * first profile segment's avatar, avatar resource and name, plus that summary. The two extractor
 * classes supply the steps that reach the segment and the university.
 */
package com.cynefen.adapter.connection;

import android.text.TextUtils;
import android.view.View;

import com.b.a.d_2;
import com.cynefen.R;
import com.cynefen.adapter.connection.holder.UserViewHolder;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.connection.Connection;

public class MutualFriendViewHolder extends UserViewHolder {

    Connection.MutualFriends mutualFriend;
    final MutualFriendsAdapter adapter;


    public MutualFriendViewHolder(MutualFriendsAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new MutualFriendClickListener(this, adapter));
    }

    public void bind(Connection.MutualFriends mutualFriend) {
        this.mutualFriend = mutualFriend;
        StringBuilder sb = new StringBuilder();
        d_2<Educations.Segment> first = mutualFriend.getCareer().getEducationsOp().b(new FirstSegmentExtractor(this));
        // When c is false, neither university nor major is read and the summary stays empty.
        if (first.c()) {
            d_2<University> university = first.b(new UniversityExtractor(this));
            if (university.c() && !TextUtils.isEmpty(university.b().getName())) {
                // The trailing space separates university from major; with no major it stays at
                // the end, e.g. a name alone gives the name followed by a space.
                sb.append(university.b().getName()).append(" ");
            }
            if (!TextUtils.isEmpty(first.b().getMajor())) {
                sb.append(first.b().getMajor());
            }
        }

        // When neither part was added, for example a segment with an empty university name and an
        // empty major, the text_education_empty string is shown instead.
        if (TextUtils.isEmpty(sb)) {
            sb.append(adapter.context.getString(R.string.text_education_empty));
        }

        this.bindUser(
                mutualFriend.getCareer().getProfiles().getFirstSegment().getAvatar(),
                mutualFriend.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                mutualFriend.getCareer().getProfiles().getFirstSegment().getName(),
                sb.toString(), d_2.a());
    }
}
