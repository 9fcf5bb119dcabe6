/*
 * Describes a registered contact by career, relation, relation description and uid, on top of the
 * BaseValue fields, with identity resting on uid alone.
 */
package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.career.Career;

import java.util.Objects;

/**
 * 通讯录中已注册用户
 */
public class Interested extends BaseValue {

    private Career career;//用户职业信息

    private Relation relation;//用户和自己的关系

    private String relationDescription;//用户关系描述

    private String uid;

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public String getRelationDescription() {
        return relationDescription;
    }

    public void setRelationDescription(String relationDescription) {
        this.relationDescription = relationDescription;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }
    /**
     * Two instances with the same uid are equal even when career or relation differ, so sets and
     * maps keep one entry per uid. Two null uids also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Interested interested = (Interested) o;
        return Objects.equals(uid, interested.uid);
    }

    /**
     * Hashes only uid to stay consistent with equals; changing uid while an instance sits in a
     * hash set would strand its entry.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }
}
