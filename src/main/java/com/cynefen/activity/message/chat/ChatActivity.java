/*
 * Shows one chat with a contact and keeps it in step with the server and the local store. onCreate
 * reads the cached chats for the CONTACT_ID extra into a sorted list that a header-wrapped
 * RecyclerView adapter displays. It then asks the server for the page older than the first cached
 * chat, or for the newest page when nothing is cached. Each result is saved and put in front of
 * the list. Scrolling to the top repeats that request with the current first chat as the cursor,
 * with the header row acting as the loading indicator. Typed messages are added to the list and
 * then posted, and their sending and failed flags let onRetryClick resend them. For company
 * contacts, a toolbar item toggles a panel that is filled on demand with applied jobs.
 */
package com.cynefen.activity.message.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.adapter.ChatAppliedJobAdapter;
import com.cynefen.adapter.ConversationAdapter;
import com.cynefen.constants.ContactType;
import com.cynefen.dto.Chat;
import com.cynefen.dto.Contact;
import com.cynefen.dto.Job;
import com.cynefen.event.ContactChatReadEvent;
import com.cynefen.event.ContactChatSendEvent;
import com.cynefen.event.NewChatMessageEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.ChatLogic;
import com.cynefen.logic.ContactLogic;
import com.cynefen.logic.JobLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.SortedArrayList;
import com.cynefen.utils.UiUtils;
import org.apache.commons.lang3.SerializationUtils;
import com.cynefen.widget.HeaderFooterAdapter;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements ConversationAdapter.OnRetryClickListener {

    static final String LOG_TAG = ChatActivity.class.getSimpleName();
    /**
     * Every request this screen queues through addRequestWithTag carries this tag, so all of them
     * can be handled as one group.
     */
    static final String REQUEST_TAG = ChatActivity.class.getSimpleName();
    Toolbar toolbar;
    /**
     * Filled by ButterKnife.bind in onCreate, like the other view fields without a modifier; none
     * of them may be used before that call.
     */
    protected RecyclerView recyclerView;
    EditText messageBox;
    View companyInfoContainerView;
    View companyInfoView;
    View fetchingCompanyInfoProgress;
    private UserLogic userLogic;
    private InputMethodManager inputMethodManager;
    ContactLogic contactLogic;
    ChatLogic chatLogic;
    JobLogic jobLogic;
    /**
     * Sent as the "limit" query parameter, so each history request asks for at most 10 chats.
     */
    private static final Long PAGE_SIZE = 10L;
    /**
     * The same list instance is handed to ConversationAdapter, so every change here must be
     * followed by a notify call. Element 0 is the paging cursor for older pages, so the list must
     * keep the oldest loaded chat first.
     */
    SortedArrayList<Chat> chats;
    /**
     * Wraps the conversation adapter with an optional header row. While the header shows, adapter
     * positions are one step ahead of list indexes, which onRetryClick corrects with
     * getHeaderCount.
     */
    HeaderFooterAdapter adapter;
    String contactId;
    Contact contact;
    /**
     * Cleared only when a history response has no chats; after that, scrolling to the top stops
     * requesting older pages.
     */
    boolean hasMoreChats = true;
    /**
     * Set only when a job-apply response contains "jobs"; until then, every tap on the company
     * menu item sends the request again.
     */
    boolean jobsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat);
        // Must run before any view field is touched, because it fills toolbar, recyclerView,
        // messageBox and the three company panel views.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        userLogic = getLogicHelper().getUserLogic();
        contactLogic = getLogicHelper().getContactLogic();
        chatLogic = getLogicHelper().getChatLogic();
        jobLogic = getLogicHelper().getJobLogic();
        contactId = getIntent().getStringExtra("CONTACT_ID");
        try {
            contact = contactLogic.findContact(contactId);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to query contact by id " + contactId, e);
        }
        chats = new SortedArrayList<>();

        try {
            // Local chats are shown at once, before the server answers.
            chats.addAll(chatLogic.getChats(contactId));
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryChats by contactId " + contactId, e);
        }
        ConversationAdapter conversationAdapter = new ConversationAdapter(chats, this);
        adapter = new HeaderFooterAdapter(conversationAdapter);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list as parent but not attached (false), so it gets list layout
        // params. HeaderFooterAdapter decides when it is shown.
        adapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.loading_chat_records_header, recyclerView, false));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ScrollableHelper.isScrolledToTop(dy, (LinearLayoutManager) ChatActivity.this.recyclerView.getLayoutManager()) && hasMoreChats) {
                    // A shown header marks a history request in flight, which blocks a second one.
                    // An empty list is skipped because there is no first chat to page from.
                    if (! adapter.isHeaderShown() && chats != null && chats.size() > 0) {
                        adapter.showHeader();
                        Chat chat = chats.get(0);
                        loadChats(chat);
                    }
                }
            }
        });

        // Example: with cached chats [a, b, c], the request asks for the page before a; with none,
        // buildChatUrl leaves out "batch" and the server is asked for the latest 10.
        loadChats(chats.size() > 0 ? chats.get(0) : null);

        if (chats.size() > 0) {
            // Jumps to the newest chat without animation.
            recyclerView.scrollToPosition(chats.size() - 1);
        }

        // Relies on contact having been found in the lookup above.
        setupToolbar(contact.getName());

        messageBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getId() == R.id.messageBox) {
                    // Any editor action from the message box sends. Returning true marks the
                    // action as handled.
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        messageBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the box scrolls to the newest chat after a 300 ms delay.
                    scrollToBottomDelayed();
                }
            }
        });

        // Gives focus to the list so the message box does not start focused and its focus listener
        // does not fire at start.
        recyclerView.requestFocus();

        // greenrobot EventBus throws if the same subscriber is registered twice, so registration
        // is guarded.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void setupToolbar(String title) {
        super.setupToolbar(title);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                boolean handled = false;
                switch (menuItem.getItemId()) {
                    case R.id.menu_item_view_company_info:
                        // The request runs in the background while the panel is shown at once, so
                        // the progress view stays visible until the jobs arrive.
                        if (! jobsLoaded) {
                            loadJobApplyInfo(contactId);;
                        }
                        if (companyInfoContainerView.getVisibility() != View.VISIBLE) {
                            showCompanyInfo();
                        } else {
                            hideCompanyInfo();
                        }
                        handled = true;
                        break;
                }
                return handled;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = true;
        // Only COMPANY contacts get the menu. Returning false tells Android not to show an options
        // menu, so the company panel can't be opened for other contacts.
        if (contact.getType().equals(ContactType.COMPANY.getCode())) {
            getMenuInflater().inflate(R.menu.menu_chat, menu);
            result = super.onCreateOptionsMenu(menu);
        } else {
            result = false;
        }

        return result;
    }

    private void loadChats(Chat chat) {
        // Kept so the header is hidden no sooner than 800 ms after the load started, via
        // postAfterMinDuration.
        final long startTimeMills = System.currentTimeMillis();
        String url;
        if (chat != null) {
            // The cursor is the creation time and id of the given chat, which buildChatUrl encodes
            // as the "batch" token.
            url = buildChatUrl(chat.getCreateAt(), chat.getId(), PAGE_SIZE);
        } else {
            url = buildChatUrl(null, null, PAGE_SIZE);
        }
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or empty "chats" array is the only thing that ends paging.
                    if (response.has("chats") && response.getJSONArray("chats").length() > 0) {
                        JSONArray chatJSONArray = response.getJSONArray("chats");
                        List<Chat> newChats = new ArrayList<Chat>();
                        for (int i = 0; i < chatJSONArray.length(); i++) {
                            Chat chat = JobJSONHelper.parseChat(chatJSONArray.getJSONObject(i));
                            chat.setContactId(contactId);
                            // Chats fetched here are on screen, so they are stored as already
                            // read.
                            chat.setRead(true);
                            newChats.add(chat);
                        }
                        // Saved in the order received, before the reversal below.
                        chatLogic.saveChats(newChats);
                        // Reversing the page before prepending keeps the list order. Example: a
                        // page [z, y, x] becomes [x, y, z] and goes in front of the old first
                        // chat.
                        Collections.reverse(newChats);
                        chats.addAll(0, newChats);
                        adapter.notifyItemRangeInserted(0, newChats.size());
                    } else {
                        hasMoreChats = false;
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.general_read_data_exception));
                }
                // Runs after both the data and the error paths above, so the header is always
                // released and the next load can start.
                UiUtils.postAfterMinDuration(startTimeMills, 800L, recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.isHeaderShown()) {
                            adapter.hideHeader();
                        }
                    }
                });
            }
        }, new BaseErrorResponseListener(ChatActivity.this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // An HTTP failure leaves hasMoreChats true, so hiding the header lets the next
                // scroll to the top retry.
                UiUtils.postAfterMinDuration(startTimeMills, 800L, recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.isHeaderShown()) {
                            adapter.hideHeader();
                        }
                    }
                });
            }
        });
        // The Handler is made on the main thread in onCreate or a scroll callback, so queueing the
        // request waits one second on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
            }
        }, 1000);
    }

    final void loadJobApplyInfo(String contactId) {
        // The contact id fills the %s in the path.
        final String url = ApiUrlHelper.formatApiUrl("/chat/ordinary/jobapply/%s.json", contactId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        String token = userLogic.getToken();
        params.put("uid", userLogic.getUser().getUid());
        // The signature covers only "at" and "uid", signed with the user token. "sig" is added
        // afterwards and the token itself never goes into the URL.
        String sig = ApiSigurnatureHelper.sign(params, token);
        params.put("sig", sig);
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));

        final String jobApplyUrl = uriBuilder.toString();
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, jobApplyUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The company link is wired only when the response names a company; otherwise
                    // tapping it does nothing new.
                    if (response.has("companyId")) {
                        final String companyId = response.getString("companyId");
                        companyInfoView.findViewById(R.id.company_info).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChatActivity.this, CompanyDetailActivity.class);
                                intent.putExtra("COMPANY_ID", companyId);
                                startActivity(intent);

                            }
                        });
                    }
                    TextView nameView = ((TextView) companyInfoView.findViewById(R.id.tv_company_name));
                    // The name comes from the local contact, not from the response.
                    nameView.setText(contact.getName());
                    if (response.has("count")) {
                        Long count = response.getLong("count");
                        TextView count_view = ((TextView) companyInfoView.findViewById(R.id.tv_apply_times));
                        count_view.setText(String.format(getString(R.string.apply_times), count));
                    }
                    if (response.has("jobs")) {
                        JSONArray jsonArray = response.getJSONArray("jobs");
                        List<Job> jobs = new ArrayList<Job>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Job job = JobJSONHelper.parseJob(jsonArray.getJSONObject(i));
                            // Each job is stored locally before it is listed, so JobDetailActivity
                            // can be opened with just its id.
                            jobLogic.updateJob(job);
                            jobs.add(job);
                        }
                        ListView appliedJobsList = (ListView) companyInfoView.findViewById(R.id.chat_applied_jobs);
                        // This local adapter hides the activity's chat adapter field inside this
                        // block.
                        ChatAppliedJobAdapter adapter = new ChatAppliedJobAdapter(ChatActivity.this, jobs);
                        appliedJobsList.setAdapter(adapter);
                        appliedJobsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ChatActivity.this, JobDetailActivity.class);
                                intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", ((Job) parent.getItemAtPosition(position)).getId());
                                startActivity(intent);
                            }
                        });
                        // Only a response with "jobs" marks loading done and hides the progress
                        // view. Without it, the progress stays and the next open requests again.
                        jobsLoaded = true;
                        fetchingCompanyInfoProgress.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.general_read_data_exception));
                }
            }
        }, new BaseErrorResponseListener(ChatActivity.this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // jobsLoaded stays false here, so reopening the panel retries.
                super.onErrorResponse(error);
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    final void showCompanyInfo() {
        companyInfoContainerView.setVisibility(View.VISIBLE);
        // The toolbar item exists only after onCreateOptionsMenu inflated menu_chat, which happens
        // only for company contacts, the only ones that can call this.
        ActionMenuItemView menuItem = (ActionMenuItemView) findViewById(R.id.menu_item_view_company_info);
        // The pressed-style icon marks the panel as open; hideCompanyInfo restores the normal one.
        menuItem.setIcon(getResources().getDrawable(R.drawable.boss_chat_company_detail_pre));
    }

    final void hideCompanyInfo() {
        companyInfoContainerView.setVisibility(View.GONE);
        ActionMenuItemView menuItem = (ActionMenuItemView) findViewById(R.id.menu_item_view_company_info);
        menuItem.setIcon(getResources().getDrawable(R.drawable.boss_chat_company_detail_icon));
    }

    /**
     * Builds the signed GET URL for one page of chats with this contact. "batch" is both signed
     * and sent only when batchTime is given. Example: loadChats(null) signs and sends limit=10,
     * at, uid and tid; a cursor chat adds batch built from its createAt and id.
     */
    private String buildChatUrl(Long batchTime, String batchId, Long limit) {
        String url = ApiUrlHelper.buildApiUrl("/chat.json");
        Map<String, String> params = new HashMap<String, String>();
        if (batchTime != null) {
            params.put("batch", PagingHelper.encodePagingToken("createdAt", 0, batchTime, batchId));
        }
        params.put("limit", limit.toString());
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        String token = userLogic.getToken();
        params.put("uid", userLogic.getUser().getUid());
        params.put("tid", contactId);
        // The signature is computed before "sig" is put into the map, so it does not sign itself.
        String sig = ApiSigurnatureHelper.sign(params, token);
        params.put("sig", sig);
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("limit", params.get("limit"));
        uriBuilder.appendQueryParameter("at", params.get("at"));
        if (batchTime != null) {
            uriBuilder.appendQueryParameter("batch", params.get("batch"));
        }
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("tid", params.get("tid"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));
        return uriBuilder.toString();
    }


    /**
     * greenrobot EventBus delivers NewChatMessageEvent to this public onEvent method. Events for
     * other contacts are ignored.
     */
    public void onEvent(NewChatMessageEvent event) {
        if (contactId.equals(event.getContact().getId())) {
            // The list gets its own serialized copy of the contact's last chat, so later changes
            // to that contact object don't reach it. insertSorted places it by the list's order,
            // which is why the whole adapter is refreshed rather than one position.
            chats.insertSorted(SerializationUtils.clone(event.getContact().getLastChat()));
            adapter.notifyDataSetChanged();
            contactLogic.deleteContact(contactId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLastItem();
                }
            }, 300);
        }
    }

    public void sendMessage() {
        // Empty input sends nothing.
        if (! TextUtils.isEmpty(messageBox.getText().toString())) {
            Chat chat = new Chat();
            chat.setContactId(contactId);
            chat.setMaker(10);
            chat.setMakerArgs(messageBox.getText().toString());
            chat.setSenderId(userLogic.getUser().getUid());
            // Stamped with the local clock, which places the chat until the server's copy is
            // stored.
            chat.setCreateAt(DateTimeUtils.currentTimeMillis());
            chats.add(chat);
            if (chats.size() > 0) {
                // The chat was just added, so the list is never empty here and the new item's
                // position is its last index.
                adapter.notifyItemInserted(chats.size() - 1);
            } else {
                adapter.notifyItemInserted(0);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLastItem();
                }
            }, 300);
            // sendChat runs before the box is cleared; the chat already holds the text.
            sendChat(chat);
            messageBox.setText(null);
        }
    }

    public void onMessageBoxClick() {
       scrollToBottomDelayed();
    }

    final void scrollToBottomDelayed() {
        messageBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToLastItem();
            }
        }, 300);
    }

    /**
     * Posts uid, tid, content and at, signed with the user token. The Chat object passed in is the
     * one shown in the list, so its flags change in place and then the adapter is refreshed.
     */
    public void sendChat(final Chat chat) {
        String url = ApiUrlHelper.buildApiUrl("/chat/send.json");

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userLogic.getUser().getUid());
        params.put("tid", contactId);
        params.put("content", chat.getMakerArgs());
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        JsonObjectPostRequest request = new JsonObjectPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                chat.setSending(false);
                chat.setSendFailed(false);
                adapter.notifyDataSetChanged();
                try {
                    // The server's version of the chat becomes the contact's last chat and is
                    // saved. The ContactChatSendEvent lets other screens update, while the locally
                    // added chat stays in the list.
                    Chat resultChat = JobJSONHelper.parseChat(response);
                    if (resultChat != null) {
                        resultChat.setContactId(contactId);
                        contact.setLastChat(resultChat);
                        contactLogic.saveContact(contact);
                        EventBus.getDefault().post(new ContactChatSendEvent(contact));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.general_read_data_exception));
                }
            }
        }, new BaseErrorResponseListener(ChatActivity.this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                chat.setSending(false);
                // A failed chat stays in the list, and onRetryClick can send the same object
                // again.
                chat.setSendFailed(true);
                adapter.notifyDataSetChanged();
            }
        },
                params
        );
        // Marked as sending before queueing. The callbacks that reset the flag run later, so they
        // always see this value set.
        chat.setSending(true);
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);

    }

    public String getContactId() {
        return contactId;
    }

    @Override
    public void onRetryClick(int position) {
        // Resends the chat at that list position (less the "loading older" header while it shows) with a freshly
        // timestamped signature.
        sendChat(chats.get(position - adapter.getHeaderCount()));
    }

    final void scrollToLastItem() {
        // Does nothing when there are no chats.
        if (chats.size() > 0) {
            recyclerView.smoothScrollToPosition(chats.size() - 1);
        }
    }

    /**
     * Runs on every stop, not only when finishing. It marks the contact and its last chat read and
     * saves them. It then lowers the unread chat count by one if the stored contact was unread (the
     * count holds one per unread contact) and posts the change events.
     */
    @Override
    protected void onStop() {
        contactLogic.deleteContact(contactId);
        contact.setHasUnread(false);
        Chat lastChat = contact.getLastChat();
        lastChat.setRead(true);
        contact.setLastChat(lastChat);
        try {
            boolean wasUnread = contactLogic.findContact(contactId).hasUnread();
            contactLogic.saveContact(contact);
            if (wasUnread) {
                MessageCountRetriever.getInstance().addUnreadChatCount(- 1L);
            }
            EventBus.getDefault().post("unreadMessageCountChanged");
            EventBus.getDefault().post(new ContactChatReadEvent(contactId));
        } catch (Exception e) {
            Log.e(LOG_TAG, "failed to save contact ", e);
        }
        // The read-state work above runs before the superclass stop.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts until destroy, so messages that arrive while the screen is stopped
        // are still put into the list.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes straight away; onStop then still stores the read state.
        finish();
    }
}
