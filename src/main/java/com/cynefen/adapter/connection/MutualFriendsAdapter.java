/*
 * A RecyclerView adapter for a list of mutual friends, where each row shows an avatar, a name and
 * one line of education drawn from the friend's career. The holder assembles that line from the
 * first education segment's university name and major, using a string resource when both are
 * missing. Tapping a row opens the career screen for that friend.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.ui.activity.career.CareerActivity;

import java.util.List;

/**
 * The list is kept as given and never changed here; its owner must call the notify methods after
 * changing it.
 */
public class MutualFriendsAdapter extends RecyclerView.Adapter<MutualFriendsAdapter.MutualFriendsViewHolder> {

    private List<Connection.MutualFriends> mutualFriends;

    private Context context;

    public MutualFriendsAdapter(List<Connection.MutualFriends> mutualFriends, Context context) {
        super();
        this.mutualFriends = mutualFriends;
        this.context = context;
    }

    /**
     * The second argument is the view type despite its name; it is ignored, since every row uses
     * one layout.
     */
    @Override
    public MutualFriendsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_common_avatar_with_two_line_content, viewGroup, false);
        return new MutualFriendsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MutualFriendsViewHolder viewHolder, int position) {
        viewHolder.bindMutualFriend(mutualFriends.get(position));
    }

    @Override
    public int getItemCount() {
        return mutualFriends.size();
    }


    public class MutualFriendsViewHolder extends ConnectionSimpleHolder {

        /**
         * Set on each bind and read by the click listener, so a recycled holder opens the friend
         * it currently shows.
         */
        Connection.MutualFriends friend;

        public MutualFriendsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CareerActivity.class);
                    intent.putExtra("EXTRA_USER_ID", friend.getUid());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * The line is built as "name major": with both present it reads "Uni Physics", with only a
         * name "Uni " with a trailing space, with only a major "Physics".
         */
        public void bindMutualFriend(Connection.MutualFriends mutualFriends) {
            this.friend = mutualFriends;
            StringBuilder stringBuilder = new StringBuilder();
            com.annimon.stream.Optional<Educations.Segment> segmentOp = mutualFriends.getCareer().getEducationsOp().flatMap(new com.annimon.stream.function.Function<Educations, com.annimon.stream.Optional<Educations.Segment>>() {
                @Override
                public com.annimon.stream.Optional<Educations.Segment> apply(Educations educations) {
                    return educations.getFirstSegmentOp();
                }
            });
            // The major is looked at only when a first education segment exists; otherwise the
            // line stays empty.
            if (segmentOp.isPresent()) {
                com.annimon.stream.Optional<University> universityOptional = segmentOp.flatMap(new com.annimon.stream.function.Function<Educations.Segment, com.annimon.stream.Optional<University>>() {
                    @Override
                    public com.annimon.stream.Optional<University> apply(Educations.Segment segment) {
                        return segment.getUniversityOp();
                    }
                });
                if (universityOptional.isPresent()) {
                    if (!TextUtils.isEmpty(universityOptional.get().getName())) {
                        stringBuilder.append(universityOptional.get().getName()).append(" ");
                    }
                }
                if (!TextUtils.isEmpty(segmentOp.get().getMajor())) {
                    stringBuilder.append(segmentOp.get().getMajor());
                }
            }
            // An empty builder, meaning no segment or neither field set, shows the education-empty
            // text instead.
            if (TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(context.getString(R.string.text_education_empty));
            }
            // Avatar URL, avatar resource and name all come from the first profile segment; the
            // last slot is left empty.
            bind(mutualFriends.getCareer().getProfiles().getFirstSegment().getAvatar(), mutualFriends.getCareer().getProfiles().getFirstSegment().getAvatarRes(), mutualFriends.getCareer().getProfiles().getFirstSegment().getName(), stringBuilder.toString(), com.annimon.stream.Optional.empty());
        }
    }
}
