package com.cynefen.mv_.model.dto.message;

import com.j256.ormlite.field.DatabaseField;

/**
 * One row per message type (id) with the number stored for it (count): the table that
 * mv_/model/database/impl/MessageCountDatabase reads and writes through DatabaseHelper.
 */
public class MessageCount {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private long count;

    public void setId(int id) {
        this.id = id;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
