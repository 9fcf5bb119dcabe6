/*
 * Displays a list of users as cards. Each card shows a gender icon beside the name, followed, fan
 * and post counts, and an avatar. Two buttons, like and cancel-like, are shown or hidden per row
 * using the current user's uid, a set of hidden uids and the row's isFollow flag. Taps on the card
 * or on either button are forwarded to OnCardItemClickListener with the row's uid. addUid,
 * removeUid and clearUids edit the hidden set, which onBindViewHolder reads, so a change shows
 * only when the affected rows are bound again.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.MyFollow;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ViewHolder> {

    List<MyFollow> follows;

    /**
     * use for check the follows state
     */
    private final List<String> uids;

    private Context context;

    private String currentUid;

    OnCardItemClickListener listener;

    public interface OnCardItemClickListener {
        public void onCenterClick(String uid, boolean follow);

        public void like(String uid, boolean isCancel, MyFollow follow);
    }

    /**
     * mineUid marks the signed-in user: a row with that uid never shows either button.
     */
    public FollowListAdapter(List<MyFollow> follows, OnCardItemClickListener listener, Context context, String mineUid) {
        this.follows = follows;
        this.listener = listener;

        this.context = context;

        this.currentUid = mineUid;

        uids = new ArrayList<>();
    }

    /**
     * Leaves listener and currentUid null, so no taps reach a listener and no row is treated as
     * the user's own.
     */
    public FollowListAdapter(List<MyFollow> follows, Context context) {
        this.follows = follows;
        this.context = context;

        uids = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_follow, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the exact string "female" selects the female icon; any other value, including null,
        // gets the male icon, since equals is called on the literal.
        if ("female".equals(follows.get(position).getProfile().getGender())) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female_bg_light, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male_bg_light, 0);
        }

        holder.nameView.setText(follows.get(position).getProfile().getName().toString());

        // Each count is inserted into a localized format string from resources.
        holder.followCountView.setText(String.format(context.getString(R.string.follow_followed_count), follows.get(position).getFollowedCount()));
        holder.fansCountView.setText(String.format(context.getString(R.string.follow_fans_count), follows.get(position).getFansCount()));
        holder.postCountView.setText(String.format(context.getString(R.string.follow_post_count), follows.get(position).getPostCount()));

        // The default avatar is shown while loading and also if the load fails.
        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(follows.get(position).getProfile().getPortraitSmall()))
                .placeholder(R.drawable.img_default_avatar)
                .error(R.drawable.img_default_avatar)
                .into(holder.avatarView);

        // The checks run in order and the first match wins. Own row: both buttons hidden. Uid in
        // the hidden set: both hidden. isFollow true: only likeButton shows. Otherwise only
        // cancelLikeButton shows. For example, with currentUid "u1", a row for "u1" hides both
        // buttons even when isFollow is true.
        if (currentUid != null && currentUid.equals(follows.get(position).getProfile().getUid())) {
            holder.likeButton.setVisibility(View.GONE);
            holder.cancelLikeButton.setVisibility(View.GONE);
        } else if (containsUid(follows.get(position).getProfile().getUid())) {
            holder.likeButton.setVisibility(View.GONE);
            holder.cancelLikeButton.setVisibility(View.GONE);
        } else if (follows.get(position).isFollow()) {
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.cancelLikeButton.setVisibility(View.GONE);
        } else {
            holder.likeButton.setVisibility(View.GONE);
            holder.cancelLikeButton.setVisibility(View.VISIBLE);

        }

        // The handlers are created once per holder, so the position must be refreshed on every
        // bind.
        holder.likeClick.setPosition(position);
        holder.cancelLikeClick.setPosition(position);
        holder.seeCenterClick.setPosition(position);

    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView followCountView;
        public TextView fansCountView;
        public TextView postCountView;
        public CircleImageView avatarView;

        public OnSeeCenterClick seeCenterClick;
        public ImageButton likeButton;
        public OnLikeClick likeClick;

        public ImageButton cancelLikeButton;
        public OnCancelLikeClick cancelLikeClick;

        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.item_follow_user_name);
            followCountView = (TextView) itemView.findViewById(R.id.tv_follow_count);
            postCountView = (TextView) itemView.findViewById(R.id.tv_post_count);
            fansCountView = (TextView) itemView.findViewById(R.id.item_follow_fans_count);
            avatarView = (CircleImageView) itemView.findViewById(R.id.item_follow_user_avatar);

            seeCenterClick = new OnSeeCenterClick();
            itemView.setOnClickListener(seeCenterClick);

            likeButton = (ImageButton) itemView.findViewById(R.id.item_follow_like);
            likeClick = new OnLikeClick();
            likeButton.setOnClickListener(likeClick);

            cancelLikeButton = (ImageButton) itemView.findViewById(R.id.item_follow_cancel_like);
            cancelLikeClick = new OnCancelLikeClick();
            cancelLikeButton.setOnClickListener(cancelLikeClick);
        }
    }

    class OnSeeCenterClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            String uid = follows.get(position).getProfile().getUid();
            // The row's isFollow value is passed as the follow argument of onCenterClick.
            boolean isCancel = follows.get(position).isFollow();
            if (listener != null) {
                listener.onCenterClick(uid, isCancel);
            }
        }
    }

    class OnLikeClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            String uid = follows.get(position).getProfile().getUid();
            if (listener != null) {
                // isCancel is false for likeButton; the MyFollow item itself is passed along.
                listener.like(uid, false, follows.get(position));
            }
        }
    }

    class OnCancelLikeClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            String uid = follows.get(position).getProfile().getUid();
            if (listener != null) {
                // Same call as the like button, but with isCancel true.
                listener.like(uid, true, follows.get(position));
            }
        }
    }

    /**
     * Marks a user whose follow buttons are hidden in the list.
     *
     * @param uid the user's id
     */
    public void addUid(String uid) {
        // Duplicates are skipped, so each uid appears at most once. That is why a single
        // List.remove in removeUid fully clears it.
        if (!uids.contains(uid)) {
            uids.add(uid);
        }
    }

    public void removeUid(String uid) {
        uids.remove(uid);
    }

    public void clearUids() {
        uids.clear();
    }

    /**
     * Linear search, done once per bound row.
     */
    private boolean containsUid(String uid) {
        return uids.contains(uid);
    }

}
