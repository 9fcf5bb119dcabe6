package com.cynefen.mv_.model.dto.connection;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.text.LetterIndex;

/**
 * A friend of the user as the friends list gives it: uid, career (its first profile segment names
 * the friend), and the relation.
 */
public class Friend {
    private String uid;
    private Career career;
    private Relation relation;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    /** The first letter of the friend's name, for the alphabet index. */
    @JSONField(serialize = false)
    public String getNameFirstCharacter() {
        return LetterIndex.firstLetter(career.getProfiles().getFirstSegment().getName());
    }

    /**
     * The friends list's sort key: the name prefixed with its section letter (the default index when
     * its first letter is not A-Z, as SystemFriend does), so it sorts into that section whatever its case.
     */
    @JSONField(serialize = false)
    public String getNamePinYin() {
        String name = career.getProfiles().getFirstSegment().getName();
        return LetterIndex.firstLetter(name) + name;
    }
}
