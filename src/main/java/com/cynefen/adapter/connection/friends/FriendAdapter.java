/*
 * Shows ordinary friends in the friend list as rows of type 5, reusing the shared
 * avatar-with-two-lines holder. bind puts the friend's name together with the relation name on the
 * first line. It builds the second line from the first education segment's university name and
 * major, then hands both texts and the avatar to the bind method inherited from
 * ConnectionSimpleHolder. Tapping a row reports the bound friend to FriendSelectionView.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.mv_.connection.view.FriendSelectionView;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.FriendListData;

import java.util.List;

/**
 * 我的好友适配器
 */
public class FriendAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<FriendListData>> {

    /**
     * Used in bind to format string resources.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private FriendSelectionView actions;

    public FriendAdapter(Activity activity, int delegateManagerId, FriendSelectionView actions) {
        super(delegateManagerId);
        this.activity = activity;
        this.actions = actions;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<FriendListData> dataList, int position) {
        // Only type 5 items are claimed; their payload must be a Friend for the cast in
        // onBindViewHolder.
        return 5 == dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FriendHolder(inflater.inflate(R.layout.item_common_avatar_with_two_line_content, parent, false));
    }

    @Override
    public void onBindViewHolder(List<FriendListData> dataList, int position, RecyclerView.ViewHolder holder) {
        FriendHolder friendHolder = (FriendHolder) holder;
        FriendListData friendListData = dataList.get(position);
        Friend connectionFriend = (Friend) friendListData.getData();
        friendHolder.bind(connectionFriend);
    }

    public class FriendHolder extends ConnectionSimpleHolder {

        /**
         * Set in bind and read by the click listener, so a tap reports the friend currently shown
         * by this recycled row.
         */
        private Friend friend;

        public FriendHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onFriendSelected(friend);
                }
            });
        }

        public void bind(Friend friend) {
            this.friend = friend;
            String name = friend.getCareer().getProfiles().getFirstSegment().getName();
            String relation = friend.getRelation().getName();
            // Name and relation name fill the two placeholders of the string resource, in that
            // order.
            String nameWithRelation = activity.getString(R.string.text_friend_name_with_relation, name, relation);
            StringBuilder educationBuilder = new StringBuilder();
            Optional<Educations> educationsOp = friend.getCareer().getEducationsOp();
            // flatMap keeps the result empty when either the educations or their first segment is
            // absent, so the later steps need no null checks.
            Optional<Educations.Segment> firstSegmentOp = educationsOp.flatMap(new Function<Educations, Optional<Educations.Segment>>() {
                @Override
                public Optional<Educations.Segment> apply(Educations input) {
                    return input.getFirstSegmentOp();
                }
            });
            if (firstSegmentOp.isPresent()) {
                Optional<University> universityOp = firstSegmentOp.flatMap(new Function<Educations.Segment, Optional<University>>() {
                    @Override
                    public Optional<University> apply(Educations.Segment input) {
                        return input.getUniversityOp();
                    }
                });
                // The university name is added only when non-empty, then the major after a space
                // only when non-empty. Example: university "A" with major "B" gives "A B"; an
                // empty university with major "B" gives " B"; both empty leave the builder empty.
                if (universityOp.isPresent() && !TextUtils.isEmpty(universityOp.get().getName())) {
                    educationBuilder.append(universityOp.get().getName());
                }
                if (!TextUtils.isEmpty(firstSegmentOp.get().getMajor())) {
                    educationBuilder.append(" ").append(firstSegmentOp.get().getMajor());
                }
            }
            // When nothing was appended, the empty-education text fills the second line instead of
            // leaving it blank.
            if (TextUtils.isEmpty(educationBuilder)) {
                educationBuilder.append(activity.getString(R.string.text_education_empty));
            }
            // Avatar source and fallback resource both come from the first profile segment, and
            // Optional.empty() is passed as the last argument of the inherited bind.
            bind(friend.getCareer().getProfiles().getFirstSegment().getAvatar(), friend.getCareer().getProfiles().getFirstSegment().getAvatarRes(), nameWithRelation, educationBuilder.toString(), Optional.empty());
        }
    }
}
