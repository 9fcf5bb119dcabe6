/*
 * Downloads a URL with GET, writes the response body into a given file and hands that same file to
 * the listener.
 */
package com.cynefen.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileRequest extends Request<File> {

    private Response.Listener<File> listener;
    private File file;

    /**
     * 负责传入文件对象
     */
    public FileRequest(File file, String url, Response.Listener<File> listener, Response.ErrorListener errorListener){
        super(0, url, errorListener); // GET
        this.file = file;
        this.listener = listener;
    }

    /**
     * 将接口返回的Response内容转为File写入本地文件
     */
    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The whole body is already in memory as a byte array and is passed to
            // FileUtils.writeBytes in one call.
            FileUtils.writeBytes(networkResponse.data, file);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write becomes a ParseError, so the error listener gets it instead of the
            // success listener.
            return Response.error(new ParseError(e));
        }

        // The response's cache headers let Volley cache this result like any other request.
        return Response.success(file, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    protected void deliverResponse(File file) {
        listener.onResponse(file);
    }
}
