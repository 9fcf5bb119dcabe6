/*
 * Describes one picture, either through id, pid, thumbnail and raw strings with a sort order, or
 * as a local bitmap given by a file path with isLocal set. Most fields are ORMLite columns keyed
 * by id, and the class is also Parcelable so instances can travel between Android components. The
 * static helpers convert between lists of local file paths and Image lists, and equality compares
 * isLocal together with id.
 */
package com.cynefen.dto.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class Image implements Parcelable {

    @DatabaseField(id = true)
    private String id;
    
    @DatabaseField
    private String pid;

    @DatabaseField
    private String thumbNailForList;
    
    /**
     * Not annotated, so ORMLite does not store it, though it is still written to and read from
     * parcels.
     */
    private String thumbNailForListGrid;

    @DatabaseField
    private String thumbNailForDetail;

    @DatabaseField
    private String raw;

    @DatabaseField
    private int sort;
    
    // 是否为本地 Bitmap 对应的 Image
    @DatabaseField
    private boolean isLocal;
    
    // 本地 Bitmap 的 path
    @DatabaseField
    private String path;

    public Image() {}

    /**
     * Builds a local image whose id is derived from the path, e.g. "/sdcard/a.jpg" gives id
     * "/sdcard/a.jpg-local-image".
     */
    public Image(String path) {
        this.path = path;
        this.isLocal = true;
        this.id = path + "-local-image";
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getThumbNailForList() {
        return thumbNailForList;
    }

    public void setThumbNailForList(String thumbNailForList) {
        this.thumbNailForList = thumbNailForList;
    }

    public String getThumbNailForDetail() {
        return thumbNailForDetail;
    }

    public void setThumbNailForDetail(String thumbNailForDetail) {
        this.thumbNailForDetail = thumbNailForDetail;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbNailForListGrid() {
        return thumbNailForListGrid;
    }

    public void setThumbNailForListGrid(String thumbNailForListGrid) {
        this.thumbNailForListGrid = thumbNailForListGrid;
    }

    @Override
    public String toString() {
        return "AtScenePostImage{" + "id='" + id + '\'' + ", pid='" + pid + '\''
                + ", thumbNailForList='" + thumbNailForList + '\''
                + ", thumbNailForListGrid='" + thumbNailForListGrid + '\''
                + ", thumbNailForDetail='" + thumbNailForDetail + '\'' + ", raw='" + raw + '\''
                + ", sort=" + sort + '}';
    }

    /**
     * Two images are equal when both isLocal and id match; a null argument casts without error and
     * returns false through the null check, and a non-Image argument lands in the
     * ClassCastException handler and returns false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Image image = (Image) o;
            return image != null && image.isLocal == isLocal && this.getId().equals(image.getId());
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Wraps each path with the local constructor, keeping list order and sizing the result to the
     * input.
     */
    public static List<Image> fromLocalImages(List<String> localImages) {
        List<Image> imageList = new ArrayList<>(localImages.size());
        for (String path : localImages) {
            imageList.add(new Image(path));
        }
        return imageList;
    }
    
    /**
     * Acts as the inverse of fromLocalImages but drops any image that is not local, so the result
     * can be shorter than the input.
     */
    public static List<String> toLocalImages(List<Image> imageList) {
        List<String> localImages = new ArrayList<>(imageList.size());
        for (Image image : imageList) {
            if (image.isLocal()) {
                localImages.add(image.getPath());
            }
        }
        return localImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the reading order in the private Parcel constructor exactly; the
     * boolean travels as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pid);
        dest.writeString(this.thumbNailForList);
        dest.writeString(this.thumbNailForListGrid);
        dest.writeString(this.thumbNailForDetail);
        dest.writeString(this.raw);
        dest.writeInt(this.sort);
        dest.writeByte(isLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.path);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; any byte other than 0 restores
     * isLocal as true.
     */
    private Image(Parcel in) {
        this.id = in.readString();
        this.pid = in.readString();
        this.thumbNailForList = in.readString();
        this.thumbNailForListGrid = in.readString();
        this.thumbNailForDetail = in.readString();
        this.raw = in.readString();
        this.sort = in.readInt();
        this.isLocal = in.readByte() != 0;
        this.path = in.readString();
    }
}
