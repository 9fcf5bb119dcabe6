/*
 * Row click handler for a chat contact: it opens ChatActivity with the contact's id under the
 * CONTACT_ID extra, started from the adapter's context.
 */
package com.cynefen.adapter;

import android.content.Intent;
import android.view.View;

import com.cynefen.activity.message.chat.ChatActivity;
import com.cynefen.dto.Contact;

class ChatListAdapter$1 implements View.OnClickListener {
    final ChatListAdapter adapter;
    final Contact contact;

    ChatListAdapter$1(ChatListAdapter chatlistadapter, Contact contact) {
        adapter = chatlistadapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // Uses the adapter's package-private context; when that is not an Activity, Android
        // requires a new-task flag to start an activity from it.
        Intent intent = new Intent(adapter.context, ChatActivity.class);
        intent.putExtra("CONTACT_ID", contact.getId());
        adapter.context.startActivity(intent);
    }
}
