/*
 * ORMLite-mapped row whose only column, iid, is also its primary key.
 */
package com.cynefen.mv_.model.dto;

import com.j256.ormlite.field.DatabaseField;

public class ViewedInternship {
    /**
     * Being the id column, each iid value can occupy only one row.
     */
    @DatabaseField (id = true  , unique = true)
    private String iid ;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }
}
