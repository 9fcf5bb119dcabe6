package com.cynefen.mv_.model.dto.connection.contact;

/**
 * A data row of a raw contact: its id, mimetype and the phone number or e-mail address.
 */
public class Data {
    public Long id;
    public String dataType;
    public String content;
}
