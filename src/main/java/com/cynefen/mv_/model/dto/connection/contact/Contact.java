package com.cynefen.mv_.model.dto.connection.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone-book contact as ContactsPresenter reads it and uploads it (JSON): id, display name and
 * its raw contacts.
 */
public class Contact {
    public Long id;
    public String name;
    public List<RawContact> rawContacts = new ArrayList<>();

    public void add(RawContact rawContact) {
        rawContacts.add(rawContact);
    }
}
