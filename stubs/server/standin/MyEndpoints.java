// Stand-in for the app's backend (for tests and the start command): the upload host the Qiniu SDK
// (com.qiniu.android.storage.UploadManager) posts images and audio to. Not part of the app.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;

/**
 * Qiniu upload (RetrofitQiniuApi through the app's UploadManager, whose zone the setting
 * "upload.root.url" gives): the token route (GET /upload/{module}/token on the upload api root,
 * also registered by DataEndpoints) hands out a token in Qiniu's form
 * accessKey:sign:urlsafe-base64(put policy {"scope","deadline"}), one per (user, module), kept in
 * area "qiniu.tokens"; the form upload (POST /upload, multipart "token", "key", "file") takes a file
 * only with a token handed out before (else HTTP 401, as Qiniu answers) and keeps its bytes in area
 * "qiniu.files" under its key. Install after DataEndpoints.
 */
public class MyEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", "/upload/{module}/token", this::uploadToken);
        server.route("POST", "/upload", this::upload);
    }

    /** The bytes uploaded under the key, or null. */
    public static byte[] uploadedFile(Store store, String key) {
        return (byte[]) store.area("qiniu.files").get(key);
    }

    private Object uploadToken(Request request) {
        String module = request.pathParam("module");
        String owner = (request.user == null ? "guest" : request.user.uid) + "/" + module;
        Map<String, Object> tokens = store.area("qiniu.tokens");
        Object token;
        synchronized (tokens) {
            token = tokens.get(owner);
            if (token == null) {
                JSONObject policy = new JSONObject(true);
                policy.put("scope", module);
                policy.put("deadline", (int) (System.currentTimeMillis() / 1000) + 3600);
                String encodedPolicy = urlSafe(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
                token = "standin:" + urlSafe(sha1(store.newId() + encodedPolicy)) + ":" + encodedPolicy;
                tokens.put(owner, token);
            }
        }
        JSONObject answer = StandInServer.ok();
        answer.put("module", module);
        answer.put("token", token);
        return answer;
    }

    private Object upload(Request request) {
        String token = request.required("token");
        if (!store.area("qiniu.tokens").containsValue(token)) {
            throw new ApiFailure(401, "bad token", 401);
        }
        byte[] file = request.files.get("file");
        if (file == null) {
            throw new ApiFailure(400, "file is empty", 400);
        }
        String key = request.required("key");
        store.area("qiniu.files").put(key, file);
        JSONObject answer = new JSONObject(true);
        answer.put("key", key);
        answer.put("hash", urlSafe(sha1(file)));
        return answer;
    }

    private static String urlSafe(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] sha1(String text) {
        return sha1(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
