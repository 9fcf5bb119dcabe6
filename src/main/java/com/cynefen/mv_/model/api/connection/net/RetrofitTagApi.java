/*
 * Implements TagApi by mapping each call onto one endpoint of the private RestApi Retrofit
 * interface, which is created once in the constructor. Every method builds a fresh map with a
 * timestamp and uid, adds any call-specific field, signs it, and hands it over as the query string
 * for GET and DELETE or as form fields for POST. Path ids such as uid and tagId are substituted
 * into the URL and are separate from the uid the builder adds. Results come back as Rx Observables
 * of the response DTOs.
 */
package com.cynefen.mv_.model.api.connection.net;

import android.text.TextUtils;

import com.cynefen.mv_.model.api.connection.TagApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.tag.TagApiVo;
import com.cynefen.mv_.model.dto.connection.tag.TagCountApiVO;
import com.cynefen.mv_.model.dto.connection.tag.TagsApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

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
 * 标签相关接口
 */
public class RetrofitTagApi implements TagApi {

    private RestApi restApi;

    public RetrofitTagApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    /**
     * Despite its name, this creates a tag: createTag POSTs the name as a form field to
     * /connection/{uid}/tag.json and returns the new TagApiVo.
     */
    @Override
    public Observable<TagApiVo> getTagUpdate(String uid, String tagName) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("name", tagName)
                .sign()
                .build();
        return restApi.createTag(uid, signedUrlBuilder.getParams());
    }

    /**
     * The tag id travels only in the DELETE path; the signed timestamp and uid go in the query
     * string.
     */
    @Override
    public Observable<BaseValue> deleteTag(String tagId) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .build();
        return restApi.deleteTag(tagId, signedUrlBuilder.getParams());
    }

    /**
     * Posts the id as the tagsId form field to tags/agree.json; removeTag sends the same fields to
     * tags/disagree.json instead.
     */
    @Override
    public Observable<BaseValue> addTag(String tagId) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("tagsId", tagId)
                .sign()
                .build();
        return restApi.agreeTags(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> removeTag(String tagId) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("tagsId", tagId)
                .sign()
                .build();
        return restApi.disagreeTags(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<TagsApiVO> getTags(String uid) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .build();
        return restApi.getTags(uid, signedUrlBuilder.getParams());
    }

    /**
     * Kept as a SignedUrlBuilder rather than chained straight to a SignedUrl, so the optional
     * field can be added before sign() and build() run.
     */
    @Override
    public Observable<TagsApiVO> getRecommendedTags(String intentJobTitle) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid();
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one leaves
        // intentName out of the request.
        if (!TextUtils.isEmpty(intentJobTitle))
            signedUrlBuilder.putParam("intentName", intentJobTitle);
        return restApi.getInterestedTags(signedUrlBuilder.sign().build().getParams());
    }

    /**
     * Despite the getter name, this POSTs the tags value as a form field to
     * /connection/{uid}/tags.json through addTags and returns the resulting tag list.
     */
    @Override
    public Observable<TagsApiVO> getTagsOf(String uid, String tagName) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("tags", tagName)
                .sign()
                .build();
        return restApi.addTags(uid, signedUrlBuilder.getParams());
    }

    /**
     * Reads /connection/{uid}/addTagCount.json for the uid it is given.
     */
    @Override
    public Observable<TagCountApiVO> getTagCount(String uid) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .build();
        return restApi.getOperableTagCount(uid, signedUrlBuilder.getParams());
    }

    /**
     * Private, so the endpoints can be reached only through the TagApi methods above.
     */
    private interface RestApi {
        @GET("/connection/interested/tags.json")
        Observable<TagsApiVO> getInterestedTags(@QueryMap Map<String, String> query);

        @GET("/connection/{uid}/tags.json")
        Observable<TagsApiVO> getTags(@Path("uid") String uid, @QueryMap Map<String, String> query);

        @FormUrlEncoded
        @POST("/connection/{uid}/tags.json")
        Observable<TagsApiVO> addTags(@Path("uid") String uid, @FieldMap Map<String, String> query);

        @DELETE("/connection/tag/{tagId}.json")
        Observable<BaseValue> deleteTag(@Path("tagId") String tagId, @QueryMap Map<String, String> query);

        @FormUrlEncoded
        @POST("/connection/tags/agree.json")
        Observable<BaseValue> agreeTags(@FieldMap Map<String, String> query);

        @FormUrlEncoded
        @POST("/connection/tags/disagree.json")
        Observable<BaseValue> disagreeTags(@FieldMap Map<String, String> query);

        @FormUrlEncoded
        @POST("/connection/{uid}/tag.json")
        Observable<TagApiVo> createTag(@Path("uid") String uid, @FieldMap Map<String, String> query);

        @GET("/connection/{uid}/addTagCount.json")
        Observable<TagCountApiVO> getOperableTagCount(@Path("uid") String uid, @QueryMap Map<String, String> query);
    }
}
