package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.chat.presenter.ConversationAdapterView;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows for the conversation list. Constructing an adapter overwrites the static instance, so it
 * always points at the most recently built one.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {
    public static ConversationAdapter instance;
    private Context context;
    private ConversationAdapterView presenter;

    private List<Conversation> conversations;
    private User currentUser;
    public ConversationAdapter(Context context, ConversationAdapterView presenter) {
        // Read once here. The share-message summary uses it to tell the user's own messages from
        // the other side's.
        this.currentUser = CynefenApplication.getInstance().getCurrentUser();
        instance  = this;
        this.context = context;
        this.presenter = presenter;

        conversations = new ArrayList<Conversation>();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_circle_avatar, parent, false);
        final ConversationViewHolder holder = new ConversationViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        final Conversation conversation = conversations.get(position);
        // The click opens the conversation captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("extra_conversation", conversation);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click looks the row up again by the holder's current position. Removals
                // or sorts after binding therefore don't act on a stale entry.
                Conversation conversation = conversations.get(holder.getAdapterPosition());
                presenter.updatePair(conversation.getId(), conversation.getLastChat().getId());
                return true;
            }
        });
        ImageLoader
                .loadImage(conversation.getAvatar())
                .placeholder(conversation.getFailedAvatar())
                .error(conversation.getFailedAvatar())
                .into(holder.avatar);
        holder.primary.setText(conversation.getName());

        Chat lastChat = conversation.getLastChat();
        // Both fields are cleared explicitly so a recycled row doesn't keep the previous
        // conversation's text.
        if (lastChat == null) {
            holder.secondary.setText("");
            holder.time.setText("");
        } else {
            // 14: 分享消息
            if (14 == lastChat.getType() && lastChat.getShareMessage() != null) {
                String displayName;
                // The summary names the sender. That is the current user's name when they sent it,
                // otherwise the conversation's name.
                if (currentUser.getUid().equals(lastChat.getUid())) {
                    displayName = currentUser.getName();
                } else {
                    displayName = conversation.getName();
                }
                holder.secondary.setText(lastChat.getShareSummary(displayName));

            } else {
                //  显示文本消息的内容
                holder.secondary.setText(lastChat.getMessage().orElse(""));
            }

            holder.time.setText(DateUtils.formatSmart(lastChat.getCreatedAt()));
            // The badge shows only for an unread message sent by the other party, i.e. the sender
            // uid equals the conversation id. Both branches set visibility so recycled rows reset.
            if (!lastChat.isRead() && lastChat.getUid().equals(conversation.getId())) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setConversations having been given null.
        return this.conversations == null ? 0 : this.conversations.size();
    }

    public void setConversations(List<Conversation> conversations) {
        // The caller's list becomes the backing list as is; it is not copied.
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    // 新增数据或更新数据
    public void upsertConversation(Conversation conversation) {
        // Matching relies on Conversation.equals.
        int index = conversations.indexOf(conversation);
        if (index == -1) {
            // A new conversation goes to the top, ahead of all existing ones, and the list is not
            // re-sorted.
            List<Conversation> newConversations = new ArrayList<>(conversations.size() * 2);
            newConversations.add(conversation);
            newConversations.addAll(this.conversations);
            this.conversations = newConversations;
            notifyDataSetChanged();
        } else {
            // An existing conversation is replaced in place, then the whole list is re-sorted by
            // Conversation's natural order.
            this.conversations.set(index, conversation);
            Collections.sort(conversations);
            notifyDataSetChanged();
        }
    }

    public void removeConversation(String id) {
        // Only the first entry with this id is removed.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getId().equals(id)) {
                conversations.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        // Runs even when no id matched, so a call on an already empty list also triggers a
        // refresh.
        if (conversations.isEmpty()) {
            presenter.refresh();
        }
    }

    public void markAllRead() {
        for (Conversation conversation: conversations) {
            // Conversations without a last chat are skipped.
            if (conversation.getLastChat() != null) {
                conversation.getLastChat().setRead(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts conversations whose isRead() is false.
     */
    public long countUnread() {
        return com.annimon.stream.Stream.of(conversations)
                .filter(new com.annimon.stream.function.Predicate<Conversation>() {
                    @Override
                    public boolean test(Conversation conversation) {
                        return !conversation.isRead();
                    }
                })
                .count();
    }

    public String getLastChatId(String id) {
        // An id not in the list gives index -1, and get then throws IndexOutOfBoundsException.
        return conversations.get(conversations.indexOf(new Conversation(id))).getLastChat().getId();
    }

}
