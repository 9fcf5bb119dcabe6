package com.cynefen.dto.scene;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image of a scene post (id "pid_index"), read back by pid in sort order.
 */
@DatabaseTable
public class AtScenePostImage {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String pid;

    @DatabaseField
    private int sort;
}
