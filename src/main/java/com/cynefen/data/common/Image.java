/*
 * Models one image that can come from a content Uri, a local file path, an Android resource id or
 * remote URLs, stored as an ORMLite row and passed between Android components as a Parcelable.
 * Each source-specific constructor derives a synthetic id from its source, and equality and
 * hashing use only that id together with the isLocal flag. The static helpers convert between
 * lists of paths, images and files, and join ids into one comma-separated string. Fields without a
 * database annotation are not stored in the table and travel only through the Parcel.
 */
package com.cynefen.data.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Image implements Parcelable{
	
	/**
	 * The ordinal of a constant is what writeToParcel stores, so reordering or inserting constants
	 * changes how already parceled values are read back.
	 */
	public enum Quality {
		LOW,HIGH,RAW;
	}
	
	/**
	 * This is the primary key of the table; the Uri, path and resource constructors fill it, while
	 * the no-argument constructor leaves it null.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private int sort;
	
	@DatabaseField
	private boolean isLocal;

	@DatabaseField
	private String path;

	@DatabaseField
	private String small;

	@DatabaseField
	private String large;
	
	@DatabaseField
	private String raw;

	/**
	 * From here down, fields without a database annotation survive a Parcel round trip but are
	 * lost when the row is saved and reloaded.
	 */
	private int resId;

	private Uri uri;

	private Quality quality;

	private int width;

	private int height;

	private double ratio;

	private String thumbnail;

	@DatabaseField
	@Deprecated
	private String pid;
	@DatabaseField
	@Deprecated
	private String thumbNailForList;
	@Deprecated
	private String thumbNailForListGrid;
	@DatabaseField
	@Deprecated
	private String thumbNailForDetail;

	@Deprecated
	private String portraitBig;
	
	@Deprecated
	private String portraitSmall;

	/**
	 * The id stays null here, so equals returns false for this image until setId is called.
	 */
	public Image() {
		this.quality = Quality.LOW;
	}

	public Image(Uri uri) {
		this.uri = uri;
		// For a Uri whose path is "/a/b.jpg", this gives "uri:/a/b.jpg-uri-image"; isLocal keeps
		// its default of false.
		this.id = "uri:" + uri.getPath() + "-uri-image";
		this.quality = Quality.LOW;
	}
	
	public Image(Uri uri,boolean isLocal){
		// The delegated constructor sets uri and id first, and isLocal is overwritten only
		// afterwards.
		this(uri);
		this.isLocal = isLocal;
		this.quality = Quality.LOW;
	}
	
	public Image(String path){
		this.path = path;
		this.isLocal = true;
		// A path of "/sdcard/x.png" becomes the id "path:/sdcard/x.png-local-image".
		this.id = "path:"+path + "-local-image";
		this.quality = Quality.LOW;
	}
	
	public Image(int resId){
		this.resId = resId;
		this.isLocal = true;
		// A resource id of 5 becomes "res:5-res-image"; path and uri stay null.
		this.id = "res:"+resId+ "-res-image";
		this.quality = Quality.LOW;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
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

	public void setIsLocal(boolean isNative) {
		this.isLocal = isNative;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Quality getQuality() {
		return quality;
	}

	public void setQuality(Quality quality) {
		this.quality = quality;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	
	@Override
	public boolean equals(Object other) {
		try{
			Image otherImage = (Image) other;
			return otherImage != null && getId() != null &&
					this.isLocal == otherImage.isLocal
					&& getId().equals(otherImage.getId());
		}catch(ClassCastException e){
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal images always share a hash
		// code.
		int result = id == null ? 0 : id.hashCode();
		return 31 * result + (isLocal ? 1 : 0);
	}
	
	/**
	 * Returns null for remote images; for local ones the Uri path takes precedence over the stored
	 * path.
	 */
	public File toFile(){
		if(!isLocal()){
			return null;
		}else{
			String s = getUri() == null ? getPath() : getUri().getPath();
			return new File(s);
		}
	}

	/**
	 * Each path is passed to the path constructor, so every result is local and gets a
	 * path-derived id.
	 */
	public static List<Image> fromLocalImages(List<String> pathList){
		List<Image> list = new ArrayList<Image>(pathList.size());
		for(String path : pathList){
			list.add(new Image(path));
		}
		return list;
	}
	
	/**
	 * Remote images are skipped, so the result can be shorter than the input, and a local image
	 * built from a Uri contributes its null path.
	 */
	public static List<String> toLocalImages(List<Image> imageList){
		List<String> list = new ArrayList<String>(imageList.size());
		for(Image image : imageList){
			if(image.isLocal()){
				list.add(image.getPath());
			}
		}
		return list;
	}
	
	/**
	 * The array keeps the input's length and order, and a remote image leaves null at its index.
	 */
	public static File[] toFiles(List<Image> imageList){
		File[] images = new File[imageList.size()];
		for(int i = 0; i < imageList.size(); i ++){
			images[i] = imageList.get(i).toFile();
		}
		return images;
	}

	/**
	 * Null or empty ids are skipped without adding a separator; ids "a", "" and "b" give "a,b",
	 * and a null or empty list gives "".
	 */
	public static String getDeletedIds(List<Image> deletedImages) {
		StringBuilder result = new StringBuilder();
		if (deletedImages != null && deletedImages.size() > 0) {
			Iterator<Image> iterator = deletedImages.iterator();
			while(iterator.hasNext()) {
				Image image = iterator.next();
				String id = image.getId();
				if (!TextUtils.isEmpty(id)) {
					if (result.length() > 0) {
						result.append(",");
					}
					result.append(id);
				}
			}
		}
		return result.toString();
	}

	@Deprecated
	public String getPid() {
		return pid;
	}
	
	@Deprecated
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	@Deprecated
	public String getThumbNailForList() {
		return thumbNailForList;
	}

	@Deprecated
	public String getThumbNailForDetail() {
		return thumbNailForDetail;
	}

	@Deprecated
	public String getThumbNailForListGrid() {
		return thumbNailForListGrid;
	}

	@Deprecated
	public void setThumbNailForList(String thumbNailForList) {
		this.thumbNailForList = thumbNailForList;
	}

	@Deprecated
	public void setThumbNailForDetail(String thumbNailForDetail) {
		this.thumbNailForDetail = thumbNailForDetail;
	}

	@Deprecated
	public void setThumbNailForListGrid(String thumbNailForListGrid) {
		this.thumbNailForListGrid = thumbNailForListGrid;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId){
		this.resId = resId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor exactly,
		// because the fields are read back by position.
		dest.writeString(this.id);
		dest.writeInt(this.sort);
		dest.writeByte(isLocal ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.uri, 0);
		dest.writeString(this.path);
		dest.writeString(this.small);
		dest.writeString(this.large);
		dest.writeString(this.raw);
		dest.writeInt(this.resId);
		// -1 stands for a null quality and is turned back into null when the Parcel is read.
		dest.writeInt(this.quality == null ? -1 : this.quality.ordinal());
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeDouble(this.ratio);
		dest.writeString(this.thumbnail);
		dest.writeString(this.pid);
		dest.writeString(this.thumbNailForList);
		dest.writeString(this.thumbNailForListGrid);
		dest.writeString(this.thumbNailForDetail);
		dest.writeString(this.portraitBig);
		dest.writeString(this.portraitSmall);
	}

	protected Image(Parcel in) {
		this.id = in.readString();
		this.sort = in.readInt();
		this.isLocal = in.readByte() != 0;
		this.uri = in.readParcelable(Uri.class.getClassLoader());
		this.path = in.readString();
		this.small = in.readString();
		this.large = in.readString();
		this.raw = in.readString();
		this.resId = in.readInt();
		int tmpQuality = in.readInt();
		// Any value other than -1 is used as an index into values(), so it must be an ordinal
		// written by this same enum.
		this.quality = tmpQuality == -1 ? null : Quality.values()[tmpQuality];
		this.width = in.readInt();
		this.height = in.readInt();
		this.ratio = in.readDouble();
		this.thumbnail = in.readString();
		this.pid = in.readString();
		this.thumbNailForList = in.readString();
		this.thumbNailForListGrid = in.readString();
		this.thumbNailForDetail = in.readString();
		this.portraitBig = in.readString();
		this.portraitSmall = in.readString();
	}

	/**
	 * Android uses this creator to rebuild images, and arrays of images, from a Parcel.
	 */
	public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
		public Image createFromParcel(Parcel source) {
			return new Image(source);
		}

		public Image[] newArray(int size) {
			return new Image[size];
		}
	};
}
