/*
 * Renders a chat thread in a RecyclerView where each row layout holds both an incoming and an
 * outgoing bubble, and binding shows only one of them. A message counts as outgoing when its
 * contact id differs from its sender id. Outgoing rows also show a sending animation and a retry
 * button, depending on the message state. Pressing retry passes the row's position to the
 * OnRetryClickListener supplied to the constructor.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Chat;
import com.cynefen.helper.AnimationHelper;
import com.cynefen.helper.MessageTimeHelper;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    OnRetryClickListener retryListener;

    private List<Chat> chats;

    public ConversationAdapter(List<Chat> chats, OnRetryClickListener retryListener) {
        this.chats = chats;
        this.retryListener = retryListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.conversation_list_item, parent, false);
        return new ViewHolder(this, convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Chat chat = chats.get(position);
        // A sender equal to the contact means the other party wrote the message, so it goes in the
        // incoming bubble. The opposite container is hidden explicitly because holders are
        // recycled between both kinds of message.
        if (!chat.getContactId().equals(chat.getSenderId())) {
            holder.incomingContainer.setVisibility(View.GONE);
            holder.outgoingContainer.setVisibility(View.VISIBLE);

            holder.outgoingContentView.setText(chat.getMakerArgs());
            holder.outgoingTimeView.setText(MessageTimeHelper.formatMessageTime(chat.getCreateAt()));
            // Both branches run on every bind, so a recycled row never keeps an animation or retry
            // button left over from its previous message.
            if (chat.isSending()) {
                AnimationHelper.startAnimation(holder.sendingIndicator);
            } else {
                AnimationHelper.stopAnimation(holder.sendingIndicator);
            }
            if (chat.isSendFailed()) {
                holder.retryButton.setVisibility(View.VISIBLE);
            } else {
                holder.retryButton.setVisibility(View.GONE);
            }
        } else {
            holder.outgoingContainer.setVisibility(View.GONE);
            holder.incomingContainer.setVisibility(View.VISIBLE);

            // Incoming rows have no sending or failure state, so only the text and time are set.
            holder.incomingContentView.setText(chat.getMakerArgs());

            holder.incomingTimeView.setText(MessageTimeHelper.formatMessageTime(chat.getCreateAt()));

        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Back reference the retry click handler uses to reach retryListener.
         */
        final ConversationAdapter adapter;

        public View incomingContainer;

        public TextView incomingContentView;

        public TextView incomingTimeView;

        public View outgoingContainer;

        public ImageView sendingIndicator;

        public Button retryButton;

        public TextView outgoingContentView;

        public TextView outgoingTimeView;

        public ViewHolder(final ConversationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            incomingContainer = itemView.findViewById(R.id.conversation_item_incoming_container);
            incomingContentView = (TextView) itemView.findViewById(R.id.conversation_item_incoming_content);
            incomingTimeView = (TextView) itemView.findViewById(R.id.conversation_item_incoming_time);
            outgoingContainer = itemView.findViewById(R.id.conversation_item_outgoing_container);
            sendingIndicator = (ImageView) itemView.findViewById(R.id.conversation_item_sending_indicator);
            retryButton = (Button) itemView.findViewById(R.id.conversation_item_retry_button);
            outgoingContentView = (TextView) itemView.findViewById(R.id.conversation_item_outgoing_content);
            outgoingTimeView = (TextView) itemView.findViewById(R.id.conversation_item_outgoing_time);

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getAdapterPosition, not captured
                    // at bind time, so it reflects later inserts and removals. retryListener is
                    // called without a null check and must be supplied.
                    adapter.retryListener.onRetryClick(getAdapterPosition());
                }
            });
        }

    }

    public interface OnRetryClickListener {

        void onRetryClick(int position);

    }

}
