/*
 * Uploads a list of contacts and returns the BaseValue result as an RxJava Observable.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.Contact;

import java.util.List;

import rx.Observable;

public interface ContactUploadApi {

    Observable<BaseValue> uploadContacts(List<Contact> contacts);
}
