/*
 * Shows notifications in a RecyclerView with two row kinds chosen from each notification's maker
 * code. getItemViewType picks the kind, createNotificationViewHolder inflates the matching layout
 * and hands the holder the current click listener, and bindNotificationViewHolder fills avatar,
 * title, text, time and unread mark. Social or scene notifications load a portrait from a URL; the
 * others show a fixed icon for their type. The list is held by reference and read on every count,
 * type and bind call.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Notification;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.NotificationHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.utils.DateUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    private List<Notification> notifications;
    private Context context;
    private DateUtils dateUtils;

    private NotificationAdapter$OnItemClickListener itemClickListener;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
        this.dateUtils = DateUtils.INSTANCE;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createNotificationViewHolder(parent, type);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotificationViewHolder((NotificationViewHolder) holder, position);
    }
    public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Type 0 comes from getItemViewType for social or scene codes; every other value gets the
        // fixed layout.
        if (type == 0) {
            view = layoutInflater.inflate(R.layout.item_notification_entry, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.item_notification_fixed, parent, false);
        }
        NotificationViewHolder holder = new NotificationViewHolder(view);
        // The listener is copied into the holder only here, so setOnItemClickListener must run
        // before rows are created, or those holders keep whatever listener was set at their
        // creation.
        holder.setListener(itemClickListener);

        return holder;
    }
    @Override
    public int getItemCount() {
        return notifications.size();
    }
    public void bindNotificationViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        // Click handlers report the position from the last bind, so a recycled holder reports the
        // row it now shows.
        holder.itemClick.setPosition(position);
        holder.avatarClick.setPosition(position);

        int makerCode = notification.getMakerCode();
        if (getItemViewType(position) == 0) {
            PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(notification.getPortraitSmall()))
                    .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.avatarView);
            // Only portrait rows tint the unread mark green; fixed rows keep the colour from their
            // own layout.
            holder.unreadView.setColorFilter(context.getResources().getColor(R.color.common_green));
        } else {
            // -1 means no listed type matched; for any other code the avatar image is not set in
            // this call.
            int imageResId = -1;
            if (makerCode == NotificationType.SYSTEM_MESSAGE.getCode()) {
                imageResId = R.drawable.ic_default_system;
            } else if (makerCode == NotificationType.RESUME_CONTEST.getCode()) {
                imageResId = R.drawable.ic_default_resume_contest;
            } else if (makerCode == NotificationType.APPLY_PROGRESS.getCode()) {
                imageResId = R.drawable.ic_default_apply_process;
            } else if (makerCode == NotificationType.TEACHER_RECOMMEND.getCode()) {
                imageResId = R.drawable.ic_default_teacher_recommend;
            }
            if (imageResId != -1) {
                holder.avatarView.setImageResource(imageResId);
            }
        }

        holder.titleView.setText(NotificationHelper.getNotificationTitle(notification));
        holder.contentView.setText(NotificationHelper.getNotificationText(notification));
        Long timestamp = notification.getUpdateAt();
        String timeText = dateUtils.formatSmart(timestamp);
        holder.timeView.setText(timeText);
        if (notification.isRead()) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // 0 for social or scene maker codes, 1 otherwise; onCreateViewHolder receives this value
        // as its type.
        return NotificationType.isSocialOrSceneCode(notifications.get(position).getMakerCode()) ? 0 : 1;
    }

    /**
     * 更新消息
     */
    public void setNotifications(List<Notification> notifications) {
        // Swaps the list reference only; no notify call is made, so the RecyclerView shows the new
        // data once the caller notifies it.
        this.notifications = notifications;
    }

    public void setOnItemClickListener(NotificationAdapter$OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
