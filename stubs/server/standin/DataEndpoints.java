// Stand-in for the app's backend (for tests and the start command): the shared endpoints of the
// data layer (access log, push binding, qiniu upload token and key). Not part of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Request;

import static standin.StandInServer.ok;

/**
 * Access log (syncadapter/AccessLogSyncAdapter and RetrofitAccessLogApi: POST /behavior.json on the
 * api root, form field "data" = JSON array of access_log rows): each row with a type is kept in area
 * "behavior" (id -> row, with the signer's uid when the request was signed by a user); rows without
 * a type, or naming another uid than the signer's, come back in "errorList" by their _id.
 * Push binding (RetrofitPushApi / RetrofitUnbindPushApi: POST /push/bind.json, /push/unbind.json, the latter on the cv base):
 * area "push.bindings" (uid or "guest" -> the registration id sent as "pid").
 * Qiniu (RetrofitQiniuApi: GET /{module}/token and /{module}/key on the upload root): a token per
 * (user, module) kept in area "qiniu.tokens", and a new unique key per request.
 * Images (GET /image/NAME, also under /cv and /image): the bytes kept in area "images" (Store.putImage).
 */
public class DataEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/behavior.json", this::behavior);
        server.route("POST", "/api/push/bind.json", this::bindPush);
        server.route("POST", "/api/push/unbind.json", this::unbindPush);
        server.route("POST", "/cv/rest/app/push/unbind.json", this::unbindPush);
        server.route("GET", "/upload/{module}/token", this::uploadToken);
        server.route("GET", "/upload/{module}/key", this::uploadKey);
        // an image path "/image/NAME" as the app resolves it: on the cv root (ImageUrls) and on the
        // image root (ImagePathHelper), and as it is
        for (String root : new String[]{"", "/cv", "/image"}) {
            server.route("GET", root + "/image/{name}", this::image);
        }
    }

    /** The bytes of an image uploaded or put on the store (Store.putImage). */
    private Object image(Request request) {
        Object bytes = store.area("images").get(request.pathParam("name"));
        if (bytes == null) {
            throw new StandInServer.ApiFailure(404, "no image " + request.pathParam("name"), 404);
        }
        return bytes;
    }

    /** The access log rows received so far, in the order they came. */
    public static List<JSONObject> accessLogs(Store store) {
        List<JSONObject> logs = new ArrayList<>();
        for (Object value : store.area("behavior").values()) {
            logs.add((JSONObject) value);
        }
        return logs;
    }

    private Object behavior(Request request) {
        JSONArray rows = JSON.parseArray(request.required("data"));
        String signer = request.user == null ? null : request.user.uid;
        List<String> errors = new ArrayList<>();
        Map<String, Object> area = store.area("behavior");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String uid = row.getString("uid");
            boolean otherUser = uid != null && !uid.equals(signer);
            if (!row.containsKey("type") || otherUser) {
                errors.add(String.valueOf(row.get("_id")));
                continue;
            }
            JSONObject kept = new JSONObject(true);
            kept.putAll(row);
            kept.put("uid", signer);
            area.put(store.newId(), kept);
        }
        JSONObject answer = ok();
        answer.put("errorList", errors);
        return answer;
    }

    private Object bindPush(Request request) {
        String regId = request.required("pid");
        store.area("push.bindings").put(bindingKey(request), regId);
        return ok();
    }

    private Object unbindPush(Request request) {
        Object removed = store.area("push.bindings").remove(bindingKey(request));
        JSONObject answer = ok();
        if (removed == null) {
            answer.put("resultCode", 404);
            answer.put("failureCause", "no push binding");
        }
        return answer;
    }

    private String bindingKey(Request request) {
        return request.user == null ? "guest" : request.user.uid;
    }

    private Object uploadToken(Request request) {
        String module = request.pathParam("module");
        String key = (request.user == null ? "guest" : request.user.uid) + "/" + module;
        Map<String, Object> tokens = store.area("qiniu.tokens");
        Object token = tokens.get(key);
        if (token == null) {
            token = "upload-" + module + "-" + store.newId();
            tokens.put(key, token);
        }
        JSONObject answer = ok();
        answer.put("module", module);
        answer.put("token", token);
        return answer;
    }

    private Object uploadKey(Request request) {
        JSONObject answer = ok();
        answer.put("unique_id", request.pathParam("module") + "/" + store.newId());
        return answer;
    }
}
