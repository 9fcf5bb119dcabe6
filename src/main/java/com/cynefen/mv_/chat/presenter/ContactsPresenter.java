package com.cynefen.mv_.chat.presenter;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cynefen.mv_.model.api.connection.ContactsApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitContactFriendsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.contact.Contact;
import com.cynefen.mv_.model.dto.connection.contact.Data;
import com.cynefen.mv_.model.dto.connection.contact.RawContact;
import com.cynefen.mv_.connection.view.CursorView;
import com.cynefen.mv_.connection.ui.ErrorHandlingView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

@SuppressLint("UseSparseArrays")
public class ContactsPresenter implements CursorView {
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    /**
     * buildContactMap reads these columns by index (0 contact id, 1 name, 2 raw id, 3 account
     * type, 4 account name, 5 data id, 6 mimetype, 7 e-mail, 8 phone), so reordering breaks
     * parsing.
     */
    public static final String[] CONTACT_PROJECTION = new String[] {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.RawContacts.ACCOUNT_TYPE,
            ContactsContract.RawContacts.ACCOUNT_NAME,
            ContactsContract.Contacts.Data._ID,
            ContactsContract.Contacts.Data.MIMETYPE,

            ContactsContract.CommonDataKinds.Email.DATA,
            ContactsContract.CommonDataKinds.Phone.NUMBER};
    private ContactsApi api;
    private ErrorHandlingView view;
    /**
     * These maps are fields, so entries from earlier cursors stay and merge with later ones.
     * buildContactMap returns this same contactMap instance.
     */
    private HashMap<Long, Contact> contactMap;
    private HashMap<Long, RawContact> rawContactMap;
    private Cursor cursor;
    public ContactsPresenter(ErrorHandlingView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        contactMap = new HashMap<>();
        rawContactMap = new HashMap<>();
        api = new RetrofitContactFriendsApi();
    }

    @Override
    public void showCursor(Cursor cursor) {
        this.cursor = cursor;
        // Cursor parsing runs on the io scheduler. The subscription is tied to DESTROY.
        rx.Observable.just(this.cursor).subscribeOn(Schedulers.io()).map(new rx.functions.Func1<Cursor, HashMap<Long, Contact>>() {
            @Override
            public HashMap<Long, Contact> call(Cursor cursor) {
                HashMap<Long, Contact> result = buildContactMap(cursor);
                return result;
            }
        }).delay(500L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY)).subscribe(new rx.functions.Action1<HashMap<Long, Contact>>() {
            @Override
            public void call(HashMap<Long, Contact> longContactHashMap) {
                handleContacts(longContactHashMap);
            }

            public void handleContacts(HashMap<Long, Contact> longContactHashMap) {
                onContactsRead(longContactHashMap);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                view.showError(throwable);
                // The cursor is closed on failure as well.
                closeCursor();
            }
        });
    }

    /**
     * Groups the cursor rows into contacts, their raw contacts and their phone or e-mail data.
     * @param cursor
     * @return null if the cursor is empty
     */
    private HashMap<Long, Contact> buildContactMap(Cursor cursor) {
        HashMap<Long, Contact> result = null;
        // An empty cursor returns null, which onContactsRead reports as a read failure. Rows that
        // all lack phone and e-mail give an empty map instead.
        if (cursor.getCount() == 0) {
            return result;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String phone = cursor.getString(8);
            String email = cursor.getString(7);
            // Email.DATA and Phone.NUMBER both name the data1 column, so phone and email hold the
            // same value. Rows of other mimetypes with data1 also pass and get a Data without
            // content.
            if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email)) {
                Long contactId = cursor.getLong(0);
                if (!contactMap.containsKey(contactId)) {
                    Contact contact = new Contact();
                    contact.id = contactId;
                    contact.name = cursor.getString(1);
                    contactMap.put(contactId, contact);
                }
                Long rawContactId = cursor.getLong(2);
                if (!rawContactMap.containsKey(rawContactId)) {
                    RawContact rawContact = new RawContact();
                    rawContact.id = rawContactId;
                    rawContact.accountName = cursor.getString(4);
                    rawContact.accountType = cursor.getString(3);
                    // A raw contact is attached to its contact only the first time its id is seen.
                    contactMap.get(contactId).add(rawContact);
                    rawContactMap.put(rawContactId, rawContact);
                }

                Long dataId = cursor.getLong(5);
                String dataMimetype = cursor.getString(6);
                Data data = new Data();
                data.id = dataId;
                data.dataType = dataMimetype;
                  // The mimetype alone decides whether data1 is stored as a phone or an e-mail.
                  if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(dataMimetype)) {
                    data.content = phone;
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(dataMimetype)) {
                    data.content = email;
                }
                // Each qualifying row adds one Data. The same data id read again is added again.
                rawContactMap.get(rawContactId).add(data);
            }
            cursor.moveToNext();
        }
        result = contactMap;
        return result;
    }

    private void onContactsRead(HashMap<Long, Contact> longContactHashMap) {
        // Null means the read failed, and an empty map means nothing to upload. Only a non-empty
        // map is uploaded, and all three branches close the cursor.
        if (longContactHashMap == null) {
            view.setRefreshing(true);
            view.showError(new NullPointerException("read contact failed"));
            closeCursor();
        } else if (longContactHashMap.isEmpty()) {
            view.setRefreshing(true);
            view.hideError();
            closeCursor();
        } else {
            uploadContacts(new ArrayList<>(longContactHashMap.values()));
            closeCursor();
        }
    }


    @Override
    public void showLoading() {

    }
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void hideLoading() {
        closeCursor();
    }

    private void closeCursor(){
        ScreenUtils.close(cursor);
    }


    public void uploadContacts(List<Contact> contacts){
        api.uploadContacts(contacts).subscribeOn(Schedulers.io()).lift(new ResultCheckTransformer()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY)).subscribe(new rx.functions.Action1<BaseValue>() {
            @Override
            public void call(BaseValue baseValue) {
                handleUploadSuccess(baseValue);
            }

            public void handleUploadSuccess(BaseValue baseValue) {
                // new Handler() uses the calling thread's looper. The success UI appears 2000 ms
                // after the server answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setRefreshing(true);
                        view.hideError();

                    }
                }, 2000);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleUploadError(throwable);
            }

            public void handleUploadError(Throwable throwable) {
                // A failure shows at once: refreshing is set to false and the error text follows a
                // fixed prefix.
                view.setRefreshing(false);
                view.showWarning("\u5339\u914d\u5931\u8d25\uff1a" + ErrorMessages.toErrorMessage(throwable));
            }
        });
    }
}
