package com.cynefen.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored welcome message; only one row is read back.
 */
@DatabaseTable
public class Welcome {

    @DatabaseField(id = true)
    private String id;
}
