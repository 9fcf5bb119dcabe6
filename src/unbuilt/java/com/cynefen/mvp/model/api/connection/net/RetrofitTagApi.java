/*
 * Retrofit-backed tag calls for connections. Each public method builds a signed parameter map in
 * the same order: timestamp, uid, any call-specific fields, then signature. It then forwards the
 * map to exactly one method of the nested RestApi, which turns it into a GET, a form POST or a
 * DELETE on a /connection endpoint. Every RestApi method is used by exactly one public method. The
 * pairing is traced at each method below, since the public names do not predict the endpoint.
 */
package com.cynefen.mvp.model.api.connection.net;

import android.text.TextUtils;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.connection.TagApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.tag.TagApiVo;
import com.cynefen.mv_.model.dto.connection.tag.TagCountApiVO;
import com.cynefen.mv_.model.dto.connection.tag.TagsApiVO;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * 标签的具体实现
 */
public class RetrofitTagApi implements TagApi {

    /**
     * Retrofit proxy built once in the constructor and shared by every call on this instance.
     */
    private RestApi restApi;

    public RetrofitTagApi() {
        this.restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<TagApiVo> updateTag(String tagId, String tagName) {
        // Form-posts name together with the signed fields to /connection/{uid}/tag.json, with
        // tagId filling the uid segment. As everywhere here, the extra field is put before
        // addSignature is chained.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().put("name", tagName).addSignature();
        return restApi.createTag(tagId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> createTag(String tagId) {
        // Sends a DELETE to /connection/tag/{tagId}.json with only timestamp, uid and signature in
        // the query string.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().addSignature();
        return restApi.deleteTag(tagId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> deleteTag(String tagsId) {
        // Form-posts tagsId with the signed fields to /connection/tags/agree.json; no path segment
        // is involved.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().put("tagsId", tagsId).addSignature();
        return restApi.agreeTags(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> getTagsOfContact(String contactId) {
        // Form-posts to /connection/tags/disagree.json, sending contactId under the tagsId key.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().put("tagsId", contactId).addSignature();
        return restApi.disagreeTags(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<TagsApiVO> getTags(String contactId) {
        // GETs /connection/{uid}/tags.json with contactId as the uid segment and no extra fields.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().addSignature();
        return restApi.getTags(contactId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<TagsApiVO> getTagsOfFriend(String intentName) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().
                addUid();
        // TextUtils.isEmpty is true for null and for zero-length text, so intentName is sent only
        // when it has characters. Signing is chained after this branch, so the optional field is
        // already in the map.
        if (!TextUtils.isEmpty(intentName)) {
            signedUrlBuilder.put("intentName", intentName);
        }
        return restApi.getInterestedTags(signedUrlBuilder.addSignature().getParams());
    }

    @Override
    public Observable<TagsApiVO> getTagsByCategory(String contactId, String tagsId) {
        // Form-posts the tagsId argument under the tags key to /connection/{uid}/tags.json, with
        // contactId filling uid.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().put("tags", tagsId).addSignature();
        return restApi.addTags(contactId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<TagCountApiVO> getTagCount(String contactId) {
        // GETs /connection/{uid}/addTagCount.json with contactId as uid and emits a TagCountApiVO.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp()
                .addUid().addSignature();
        return restApi.getOperableTagCount(contactId, signedUrlBuilder.getParams());
    }

    /**
     * 标签有关接口
     */
    interface RestApi {

        @FormUrlEncoded
        @POST("/connection/{uid}/tag.json")
        Observable<TagApiVo> createTag(@Path("uid") String uid, @FieldMap Map<String, String> params);

        @DELETE("/connection/tag/{tagId}.json")
        Observable<BaseValue> deleteTag(@Path("tagId") String tagId, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/connection/tags/agree.json")
        Observable<BaseValue> agreeTags(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/connection/tags/disagree.json")
        Observable<BaseValue> disagreeTags(@FieldMap Map<String, String> params);

        @GET("/connection/{uid}/tags.json")
        Observable<TagsApiVO> getTags(@Path("uid") String uid, @QueryMap Map<String, String> params);

        //获取感兴趣的人的标签
        @GET("/connection/interested/tags.json")
        Observable<TagsApiVO> getInterestedTags(@QueryMap Map<String, String> params);

        //添加标签
        @FormUrlEncoded
        @POST("/connection/{uid}/tags.json")
        Observable<TagsApiVO> addTags(@Path("uid") String uid, @FieldMap Map<String, String> params);

        //可操作的标签个数
        @GET("/connection/{uid}/addTagCount.json")
        Observable<TagCountApiVO> getOperableTagCount(@Path("uid") String uid, @QueryMap Map<String, String> params);

    }
}
