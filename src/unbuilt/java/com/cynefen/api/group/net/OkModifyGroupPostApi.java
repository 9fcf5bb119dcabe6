/*
 * Sends edits to an existing group post. Subject, content and a comma-separated list of removed
 * image ids are signed into the parameters, and new images are compressed to files. Everything
 * goes as one multipart POST to the post's URL, with the result passed to the callback.
 */
package com.cynefen.api.group.net;

import com.cynefen.api.OkBaseApi;
import com.cynefen.api.OkBaseApi.Callback;
import com.cynefen.api.group.GroupPostEditApi;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.draft.GroupPostInfo;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ImageHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.utils.ParamsBuilder;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class OkModifyGroupPostApi extends OkBaseApi implements GroupPostEditApi {

    /**
     * Id of the post being modified, used in the URL path.
     */
    private String postId;

    public OkModifyGroupPostApi(String postId) {
        this.postId = postId;
    }

    @Override
    public void editPost(GroupPostInfo groupPostInfo, Callback callback) {

        // Joins the removed images' ids with commas and no trailing separator, so ids 7, 9 and 12
        // give "7,9,12". A null or empty list leaves the string empty, and deleteImages is still
        // sent.
        List<Image> images = groupPostInfo.getDeletedImages();
        StringBuilder deleteImages = new StringBuilder();
        if (images != null && images.size() > 0) {
            Iterator<Image> iterator = images.iterator();
            while (iterator.hasNext()) {
                Image image = iterator.next();
                deleteImages.append(image.getId());
                if (iterator.hasNext()) {
                    deleteImages.append(",");
                }
            }
        }


        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .timestamp()
                .uid()
                .param("subject", groupPostInfo.getSubject())
                .param("content", groupPostInfo.getContent())
                .param("deleteImages", deleteImages.toString())
                .signed();

        File[] files = ImageHelper.compressImages(groupPostInfo.getImages());


        Request request = super.buildPostRequest(ApiUrlHelper.formatApiUrl("/group/post/%s.json", postId),
                OkHttpHelper.buildMultipartBody(paramsBuilder.getParams(), files));

        execute(request, callback);
    }
}
