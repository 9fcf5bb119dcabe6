/*
 * Recycler adapter for the chat contact list. Each bind gives the row a new click handler for its
 * contact and shows a letter avatar built from the contact name, or loads the large portrait with
 * that avatar passed to the loader. It also fills the name, the last message, the formatted last
 * chat time and the unread marker. The avatar size is read once from resources in the constructor
 * and reused for every letter avatar.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.cynefen.R;
import com.cynefen.dto.Contact;
import com.cynefen.dto.SocialProfile;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.ThirdPartyLibUtils;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListViewHolder> {
    private List<Contact> contacts;
    /**
     * Package-private so the click handler can start the chat screen from it.
     */
    Context context;
    private DateUtils dateUtils;
    private int avatarSize;

    public ChatListAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
        dateUtils = DateUtils.getInstance();
        Resources resources = context.getResources();
        // The same pixel size is used for both the width and the height of the letter avatar.
        avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_profile_home_size);
    }

    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chat_list, parent, false);
        return new ChatListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatListViewHolder holder, int position) {
        final Contact contact = contacts.get(position);

        // A new listener on every bind captures this position's contact, so a recycled row opens
        // the correct chat.
        holder.itemView.setOnClickListener(new ChatListAdapter$1(this, contact));

        SocialProfile speaker = contact.getSocialProfile();
        String name = contact.getName();
        TextDrawable defaultAvatar = ThirdPartyLibUtils.createTextDrawable(avatarSize, avatarSize, name);
        // With no profile or no large portrait, the letter avatar is shown without a border.
        if (speaker == null || speaker.getPortraitBig() == null) {
            holder.avatar.setBorderWidth(0);
            holder.avatar.setImageDrawable(defaultAvatar);
        } else {
            // With a portrait, a border is added and the letter avatar is passed into the loader's
            // chained calls along with the image path.
            holder.avatar.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.border_width));
            PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(speaker.getPortraitBig()))
                    .a(defaultAvatar)
                    .b(defaultAvatar)
                    .a(holder.avatar);
        }

        holder.name.setText(name);
        // getLastChat is used without a null check, so every contact in the list needs a last
        // chat.
        holder.lastMessage.setText(contact.getLastChat().getMakerArgs());
        holder.time.setText(dateUtils.formatTime(contact.getLastChatAt()));
        // Visibility is set in both branches so a recycled row doesn't keep the previous contact's
        // marker.
        if (contact.hasUnread()){
            holder.unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * Only swaps the reference; notify the adapter afterwards so the rows refresh.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
