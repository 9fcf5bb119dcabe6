package com.cynefen.mv_.model.dto.mypage;

/**
 * One row of the My tab's list: its view type and the object the row shows (null for rows that
 * show nothing but their type).
 */
public class MyPageData {

    private int type;
    private Object data;
    /** A second object of the row (the talent-pool row keeps the pool here: data holds its tutorial flag). */
    private Object extraData;

    public MyPageData(int type) {
        this.type = type;
    }

    public MyPageData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
