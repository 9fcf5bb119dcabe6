/*
 * Response value for a career page: the Career plus counts, evaluation state, tags, competitive
 * strength, talent pool, privacy mode, connection and visitors, on top of BaseValue's result
 * fields. Three fields are bound to snake_case JSON keys through fastjson annotations. As a
 * Parcelable it carries only career, privacyMode, connection and visitors. All other fields,
 * including the inherited result code and failure causes, come back as null, false or 0 after a
 * parcel round trip.
 */
package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.Visitors;
import com.cynefen.mv_.model.dto.connection.tag.Tag;

import java.util.List;

public class CareerApiVO extends BaseValue implements Parcelable {

    private Career career;

    /**
     * The counts are boxed Longs, so an absent value stays null rather than 0, and unboxing one
     * without a check throws NullPointerException.
     */
    private Long groupCount;

    private Long postCount;

    private Long evaluationCount;

    private boolean evaluated;

    private FriendsEvaluations latestEvaluation;

    private List<Tag> tags;

    /**
     * fastjson maps the JSON key competitive_strength onto this field. talent_pool and
     * privacy_mode below follow the same pattern, while the other fields use fastjson's default
     * name matching.
     */
    @JSONField(name = "competitive_strength")
    private CompetitiveStrength competitiveStrength;

    @JSONField(name = "talent_pool")
    private TalentPool talentPool;

    @JSONField(name = "privacy_mode")
    private String privacyMode;

    private Connection connection;

    private List<Visitors> visitors;

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public String getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(String privacyMode) {
        this.privacyMode = privacyMode;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public List<Visitors> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<Visitors> visitors) {
        this.visitors = visitors;
    }

    public Long getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Long groupCount) {
        this.groupCount = groupCount;
    }

    public Long getPostCount() {
        return postCount;
    }

    public void setPostCount(Long postCount) {
        this.postCount = postCount;
    }

    public Long getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(Long evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public FriendsEvaluations getLatestEvaluation() {
        return latestEvaluation;
    }

    public void setLatestEvaluation(FriendsEvaluations latestEvaluation) {
        this.latestEvaluation = latestEvaluation;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public TalentPool getTalentPool() {
        return talentPool;
    }

    public void setTalentPool(TalentPool talentPool) {
        this.talentPool = talentPool;
    }

    public CompetitiveStrength getCompetitiveStrength() {
        return competitiveStrength;
    }

    public void setCompetitiveStrength(CompetitiveStrength competitiveStrength) {
        this.competitiveStrength = competitiveStrength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four values in a fixed order that the Parcel constructor reads back by position,
        // so keep both in step when adding a field.
        dest.writeParcelable(this.career, 0);
        dest.writeString(this.privacyMode);
        dest.writeParcelable(this.connection, 0);
        // writeTypedList records a null list differently from an empty one, and
        // createTypedArrayList on the read side returns null or a list to match.
        dest.writeTypedList(visitors);
    }

    public CareerApiVO() {
    }

    protected CareerApiVO(Parcel in) {
        this.career = in.readParcelable(Career.class.getClassLoader());
        this.privacyMode = in.readString();
        this.connection = in.readParcelable(Connection.class.getClassLoader());
        // Visitors.CREATOR rebuilds each element, so the element type must match what
        // writeTypedList wrote.
        this.visitors = in.createTypedArrayList(Visitors.CREATOR);
    }

    /**
     * Static CREATOR that Android uses to recreate CareerApiVO instances and arrays from a Parcel.
     */
    public static final Creator<CareerApiVO> CREATOR = new Creator<CareerApiVO>() {
        public CareerApiVO createFromParcel(Parcel source) {
            return new CareerApiVO(source);
        }

        public CareerApiVO[] newArray(int size) {
            return new CareerApiVO[size];
        }
    };
}
