package com.cynefen.mv_.model.dto.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.cynefen.mv_.model.dto.career.Career;

import java.util.List;

/**
 * How the user stands to another person (part of a career answer): friends or not, the relation
 * (or the likely one), what they have in common and their mutual friends. Handed to
 * MutualFriendListActivity as a Parcelable (written as its JSON).
 */
public class Connection implements Parcelable {
    private String id;
    private boolean friend;
    private Relation relation;
    private Relation possibleRelation;
    private List<CommonPoint> commonPoints;
    private List<MutualFriends> mutualFriends;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public Relation getPossibleRelation() {
        return possibleRelation;
    }

    public void setPossibleRelation(Relation possibleRelation) {
        this.possibleRelation = possibleRelation;
    }

    public List<CommonPoint> getCommonPoints() {
        return commonPoints;
    }

    public void setCommonPoints(List<CommonPoint> commonPoints) {
        this.commonPoints = commonPoints;
    }

    public List<MutualFriends> getMutualFriends() {
        return mutualFriends;
    }

    public void setMutualFriends(List<MutualFriends> mutualFriends) {
        this.mutualFriends = mutualFriends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Parcelable.Creator<Connection> CREATOR = new Parcelable.Creator<Connection>() {
        @Override
        public Connection createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), Connection.class);
        }

        @Override
        public Connection[] newArray(int size) {
            return new Connection[size];
        }
    };

    /** Something both have in common (the same school, company, ...), by type. */
    public static class CommonPoint {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /** A friend both have. */
    public static class MutualFriends {
        private String uid;
        private Career career;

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
    }
}
