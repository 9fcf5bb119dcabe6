package com.cynefen.mv_.model.dto.connection.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's entry of a phone-book contact, with its phone and e-mail data rows.
 */
public class RawContact {
    public Long id;
    public String accountName;
    public String accountType;
    public List<Data> data = new ArrayList<>();

    public void add(Data item) {
        data.add(item);
    }
}
