/*
 * Wraps a generic draft record as a scene post, giving names to its numbered text slots data1
 * through data9 through paired setters and getters. Callers either build an empty one with its
 * type set to TYPE_SCENE or copy an existing Draft through the second constructor. After that they
 * read and write through the named accessors. Images share a single slot as one colon-separated
 * string, joined from a list on write and split back into a list on read.
 */
package com.cynefen.dto.draft;

import android.text.TextUtils;

import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScenePostInfo extends Draft {
    
    /**
     * Column names for queries; each must match the slot its accessor pair uses, e.g.
     * COLUMN_IMAGES is data9 because setImages writes through setData9.
     */
    public final static String COLUMN_SCENE_TYPE         = "data1";
    public final static String COLUMN_SUBJECT            = "data2";
    public final static String COLUMN_CONTENT            = "data3";
    public final static String COLUMN_LATITUDE           = "data4";
    public final static String COLUMN_LONGITUDE          = "data5";
    public final static String COLUMN_ADDRESS            = "data6";
    public final static String COLUMN_CITY_NAME          = "data7";
    public final static String COLUMN_CITY_CODE          = "data8";
    public final static String COLUMN_IMAGES             = "data9";
    
    private final static String IMAGE_SEPARATOR          = ":";
    
    public ScenePostInfo() {
        setType(Draft.TYPE_SCENE);
    }
    
    /**
     * Copies id, type and each scene slot from the given draft; type is taken from the source
     * rather than forced to TYPE_SCENE, since this constructor does not call the no-argument one.
     */
    public ScenePostInfo(Draft draft) {
        setId(draft.getId());
        setType(draft.getType());
        setSceneType(draft.getData1());
        setSubject(draft.getData2());
        setContent(draft.getData3());
        setLatitude(draft.getData4());
        setLongitude(draft.getData5());
        setAddress(draft.getData6());
        setCityName(draft.getData7());
        setCityCode(draft.getData8());
        setImages(draft.getData9());
    }

    public void setSceneType(String sceneType) {
        setData1(sceneType);
    }
    
    public void setSubject(String subject) {
        setData2(subject);
    }
    
    public void setContent(String content) {
        setData3(content);
    }
    
    public void setLatitude(String latitude) {
        setData4(latitude);
    }
    
    public void setLongitude(String longitude) {
        setData5(longitude);
    }
    
    public void setAddress(String address) {
        setData6(address);
    }
    
    public void setCityName(String city) {
        setData7(city);
    }
    
    public void setCityCode(String cityCode) {
        setData8(cityCode);
    }
    
    public void setImages(String images) {
        // Null is stored as an empty string, so the images slot is never null after this setter
        // runs.
        setData9(images == null ? "" : images);
    }
    
    public void setImages(List<String> images) {
        setImages(CommonUtils.join(images, IMAGE_SEPARATOR));
    }
    
    public String getSceneType() {
        return getData1();
    }
    
    public String getSubject() {
        return getData2();
    }
    
    public String getContent() {
        return getData3();
    }
    
    public String getLatitude() {
        return getData4();
    }
    
    public String getLongitude() {
        return getData5();
    }
    
    public String getAddress() {
        return getData6();
    }
    
    public String getCityName() {
        return getData7();
    }
    
    public String getCityCode() {
        return getData8();
    }
    
    public String getRawImages() {
        String rawData = getData9();
        return rawData == null ? "" : rawData;
    }
    
    /**
     * Splits on the colon, e.g. "a.jpg:b.jpg" gives [a.jpg, b.jpg]; null or empty yields a new
     * empty ArrayList, while a non-empty value yields a fixed-size list from Arrays.asList that
     * rejects add and remove.
     */
    public List<String> getImages() {
        String rawData = getData9();
        return TextUtils.isEmpty(rawData) ? new ArrayList<String>(0) :
            Arrays.asList(rawData.split(IMAGE_SEPARATOR));
    }
}
