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

    @DatabaseField
    private String thumbNailForList;

    @DatabaseField
    private String thumbNailForDetail;

    @DatabaseField
    private String raw;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setThumbNailForList(String thumbNailForList) {
        this.thumbNailForList = thumbNailForList;
    }

    public String getThumbNailForList() {
        return thumbNailForList;
    }

    public void setThumbNailForDetail(String thumbNailForDetail) {
        this.thumbNailForDetail = thumbNailForDetail;
    }

    public String getThumbNailForDetail() {
        return thumbNailForDetail;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }
}
