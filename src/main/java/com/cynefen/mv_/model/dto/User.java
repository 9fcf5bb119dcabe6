package com.cynefen.mv_.model.dto;

import com.j256.ormlite.field.DatabaseField;

/**
 * The logged-in account as the server returns it at login ("user": uid, token, name, mail) and as
 * database/DatabaseHelper stores it (table keyed by uid).
 */
public class User {

    @DatabaseField(id = true, unique = true)
    private String uid;
    @DatabaseField
    private String token;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mail;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
