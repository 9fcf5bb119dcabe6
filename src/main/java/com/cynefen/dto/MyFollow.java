package com.cynefen.dto;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A followed person: the profile (stored on its own) and the time of the follow, listed newest first.
 */
@DatabaseTable
public class MyFollow {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true)
    private SocialProfile profile;

    @DatabaseField
    private long updateAt;

    public SocialProfile getProfile() {
        return profile;
    }
}
