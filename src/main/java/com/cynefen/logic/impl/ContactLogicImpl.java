/*
 * Stores contacts together with their last chat and social profile in the local database, and
 * sends a signed read-all request to the server when a contact is deleted. Reads join contacts to
 * chat rows and profile rows. Writes go through callBatchTasks on the contact DAO, so a contact
 * and its related rows are saved in one batch. replaceContacts and clearContacts log and rethrow
 * failures, while saveContact only logs them. deleteContact calls the chat logic to delete local
 * chats first, then queues a Volley POST tagged with this class's name.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.Chat;
import com.cynefen.dto.Contact;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.ContactLogic;
import com.cynefen.logic.UserLogic;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactLogicImpl extends BaseLogic implements ContactLogic {

    static final String TAG = ContactLogicImpl.class.getSimpleName();
    private static final String REQUEST_TAG = ContactLogicImpl.class.getSimpleName();

    @Override
    public List<Contact> getContacts() throws SQLException {
        QueryBuilder<Contact, String> contactQueryBuilder = getDatabaseHelper().getContactDao().queryBuilder().orderBy("lastChatAt", false);
        QueryBuilder<SocialProfile, String> socialProfileQueryBuilder = getDatabaseHelper().getSocialProfileDao().queryBuilder();
        // The chat join is an inner join, so contacts without a matching chat row are left out;
        // the social profile join is a left join, so contacts without a profile are kept.
        // Results are ordered by lastChatAt, newest first.
        return contactQueryBuilder.join(getDatabaseHelper().getContactChatDao().queryBuilder()).leftJoin(socialProfileQueryBuilder).query();
    }

    @Override
    public Contact findContact(String id) throws SQLException {
        // Returns null when no contact has that id.
        return getDatabaseHelper().getContactDao().queryBuilder().where().eq("id", id).queryForFirst();
    }

    @Override
    public void replaceContacts(final List<Contact> contacts) throws Exception{
        try {
            final Dao<Contact, String> contactDao = getDatabaseHelper().getContactDao();
            final Dao<Chat, String> chatDao = getDatabaseHelper().getContactChatDao();
            final Dao<SocialProfile, String> socialProfileDao = getDatabaseHelper().getSocialProfileDao();
            contactDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for(Contact contact : contacts) {
                        chatDao.createOrUpdate(contact.getLastChat());
                        SocialProfile socialProfile = contact.getSocialProfile();
                        // A contact without a profile is still saved; getContacts' left join still
                        // returns it.
                        if(socialProfile != null) {
                            socialProfileDao.createOrUpdate(socialProfile);
                        }
                        // createOrUpdate inserts when the id is new and updates otherwise, so
                        // replaying the same list leaves one row per contact id.
                        contactDao.createOrUpdate(contact);
                        if(contact.getLastChat() != null) {
                            chatDao.createOrUpdate(contact.getLastChat());
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e){
            Log.e(TAG, "failed to saveContact ", e);
            // Rethrown after logging so the caller sees the failure.
            throw e;
        }
    }

    @Override
    public void saveContact(final Contact contact) {
        try {
            final Dao<Contact, String> contactDao = getDatabaseHelper().getContactDao();
            final Dao<Chat, String> chatDao = getDatabaseHelper().getContactChatDao();
            final Dao<SocialProfile, String> socialProfileDao = getDatabaseHelper().getSocialProfileDao();
            contactDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    chatDao.createOrUpdate(contact.getLastChat());
                    if (contact.getSocialProfile() != null) {
                        socialProfileDao.createOrUpdate(contact.getSocialProfile());
                    }
                    contactDao.createOrUpdate(contact);
                    if (contact.getLastChat() != null) {
                        chatDao.createOrUpdate(contact.getLastChat());
                    }
                    return null;
                }
            });
        } catch (Exception e){
            // Failures are only logged, so the caller cannot tell whether the contact was stored.
            Log.e(TAG, "failed to saveContact ", e);
        }
    }

    @Override
    public void clearContacts() throws Exception {
        try {
            final Dao<Contact, String> contactDao = getDatabaseHelper().getContactDao();
            final Dao<Chat, String> chatDao = getDatabaseHelper().getContactChatDao();
            contactDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // Deletes all contact rows, then all chat rows, in the same batch; social
                    // profile rows are left in place.
                    DeleteBuilder<Contact, String> contactDeleteBuilder = contactDao.deleteBuilder();
                    contactDeleteBuilder.delete();
                    DeleteBuilder<Chat, String> chatDeleteBuilder = chatDao.deleteBuilder();
                    chatDeleteBuilder.delete();
                    return null;
                }
            });
        } catch (Exception e){
            Log.e(TAG, "failed to clearContacts ", e);
            throw e;
        }
    }

    @Override
    public void deleteContact(final String contactId) {
        // The chat logic's deleteChats is called before the request is built; the request below is
        // still queued afterwards.
        CyneFenApplication.getInstance().getLogicHelper().getChatLogic().deleteChats(contactId);
        final String url = ApiUrlHelper.buildApiUrl("/chat/readall.json");
        final Map<String, String> params = new HashMap<String, String>();
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        params.put("uid", userLogic.getUser().getUid());
        params.put("cid", contactId);
        // at is the current time in epoch milliseconds, as a string.
        params.put("at", new DateTime().getMillis() + "");
        // sign receives the map as it stands with uid, cid and at already set, so those three
        // values are in place when the signature is computed.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(url, new Response.Listener<JSONObject>() {
                // The success response body is ignored.
                @Override
                public void onResponse(JSONObject response) {
                }
            },
            new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Request errors are only logged; local chats were already deleted.
                    Log.e(TAG, "failed to sendReadAllToContact " + contactId, e);
                }
            },
            params
        );
        // Tagged with REQUEST_TAG, this class's simple name.
        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectPostRequest, REQUEST_TAG);
    }
}
