/*
 * Generic draft row persisted through ORMLite: a generated id, an integer type tag and twelve
 * string slots whose meaning is given by a subclass. A subclass such as GroupPostInfo sets the
 * type in its constructor and maps its own named properties onto the slots through the protected
 * setters. A row read back as a plain Draft can be turned into a typed view by copying the slots
 * across, as GroupPostInfo(Draft) does.
 */
package com.cynefen.mv_.model.dto.draft;

import com.j256.ormlite.field.DatabaseField;

public class Draft {
    /**
     * Matches the field name type, which ORMLite uses as the column name when none is given, so it
     * can be used in query conditions on the type column.
     */
    public static final String COLUMN_TYPE = "type";
    /**
     * Values held in type; GroupPostInfo's constructor stores TYPE_GROUP.
     */
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_GROUP = 2;

    /**
     * Assigned by ORMLite when the row is created, so a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private int type;
    /**
     * Untyped slots whose meaning comes from the subclass; for a group draft, for example, data4
     * holds the joined image list.
     */
    @DatabaseField
    private String data1;
    @DatabaseField
    private String data2;
    @DatabaseField
    private String data3;
    @DatabaseField
    private String data4;
    @DatabaseField
    private String data5;
    @DatabaseField
    private String data6;
    @DatabaseField
    private String data7;
    @DatabaseField
    private String data8;
    @DatabaseField
    private String data9;
    @DatabaseField
    private String data10;
    @DatabaseField
    private String data11;
    @DatabaseField
    private String data12;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Slot setters are protected so that only subclasses and this package fill the slots, under
     * their own names; the getters of the type and of data1 to data9 are public because the older
     * scene draft (dto/draft/ScenePostInfo, another package) copies them from a stored row.
     */
    public int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public String getData1() {
        return data1;
    }

    protected void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    protected void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    protected void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    protected void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    protected void setData5(String data5) {
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    protected void setData6(String data6) {
        this.data6 = data6;
    }

    public String getData7() {
        return data7;
    }

    protected void setData7(String data7) {
        this.data7 = data7;
    }

    public String getData8() {
        return data8;
    }

    protected void setData8(String data8) {
        this.data8 = data8;
    }

    public String getData9() {
        return data9;
    }

    protected void setData9(String data9) {
        this.data9 = data9;
    }

    /**
     * Unlike data1 to data9, slots data10 to data12 can be read only from subclasses and this
     * package.
     */
    protected String getData10() {
        return data10;
    }

    protected void setData10(String data10) {
        this.data10 = data10;
    }

    protected String getData11() {
        return data11;
    }

    protected void setData11(String data11) {
        this.data11 = data11;
    }

    protected String getData12() {
        return data12;
    }

    protected void setData12(String data12) {
        this.data12 = data12;
    }
}
