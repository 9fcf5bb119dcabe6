/*
 * Declares a single call that uploads a list of Contact objects and answers with a BaseValue
 * Observable.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.contact.Contact;

import java.util.List;

import rx.Observable;

public interface ContactsApi {
    Observable<BaseValue> uploadContacts(List<Contact> contacts);
}
