// Stand-in for the app's backend (for tests and the start command): a live's room (its details
// and comments). Not part of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The live room on live.root.url (/live/api): GET /{liveId}.json (the live, "subscribed" when the
 * user joined it), GET /{liveId}/comment.json (its comments, oldest first; "filter"=guest keeps
 * the host's and guests' ones; "batch" = {"limit", "before", "id"} asks for the ones before that
 * comment), POST /{liveId}/comment/text_message.json ("content", "flag"=question: a new text
 * comment, also counted as a message of the live for the unread counts of My lives).
 * Data: the "lives" area of CommunityEndpoints (live with "members", "messages", "readAt"), plus
 * "comments" (a live's comments) and "host"/"guests" (uids) in each live.
 */
public class LiveEndpoints implements Endpoints {

    private static final String L = "/live/api";
    private static final int DEFAULT_LIMIT = 20;

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", L + "/{liveId}.json", this::live);
        server.route("GET", L + "/{liveId}/comment.json", this::comments);
        server.route("POST", L + "/{liveId}/comment/text_message.json", this::writeComment);
        server.route("POST", L + "/{liveId}/subscribe.json", this::subscribe);
        server.route("GET", L + "/{liveId}/sharing/list.json", this::records);
        server.route("POST", L + "/{liveId}/unsubscribe.json", this::unsubscribe);
    }

    /** A comment said in the live (seeding): role is "host", "guest" or "" for a member. */
    public static JSONObject addComment(JSONObject live, String uid, String name, String role, String text, boolean question) {
        JSONObject content = new JSONObject(true);
        content.put("id", Long.toString(System.nanoTime(), 36));
        content.put("type", "text");
        content.put("textMessage", text);
        content.put("createdAt", System.currentTimeMillis());
        content.put("isQuestion", question);
        JSONObject account = new JSONObject(true);
        account.put("accountId", uid);
        account.put("accountName", name);
        account.put("accountRole", role);
        JSONObject comment = new JSONObject(true);
        comment.put("liveId", live.getString("liveId"));
        comment.put("content", content);
        comment.put("account", account);
        JSONArray comments = commentsOf(live);
        synchronized (comments) {
            comments.add(comment);
        }
        CommunityEndpoints.addLiveMessage(live);
        return comment;
    }

    private static JSONArray commentsOf(JSONObject live) {
        synchronized (live) {
            JSONArray comments = live.getJSONArray("comments");
            if (comments == null) {
                comments = new JSONArray();
                live.put("comments", comments);
            }
            return comments;
        }
    }

    private JSONObject liveOf(String liveId) {
        JSONObject live = (JSONObject) store.area("lives").get(liveId);
        if (live == null) {
            throw new ApiFailure(404, "live not found");
        }
        return live;
    }

    private static String roleOf(JSONObject live, String uid) {
        if (uid.equals(live.getString("host"))) {
            return "host";
        }
        JSONArray guests = live.getJSONArray("guests");
        return guests != null && guests.contains(uid) ? "guest" : "";
    }

    /** A recording of a past session of the live (seeding: recordings are made by the host's streaming). */
    public static JSONObject addRecord(JSONObject live, String title, long startedAt, long closedAt) {
        JSONObject record = new JSONObject(true);
        record.put("id", Long.toString(System.nanoTime(), 36));
        record.put("title", title);
        record.put("startedAt", startedAt);
        record.put("closedAt", closedAt);
        JSONObject replays = new JSONObject(true);
        replays.put("origin", "/live/replay/" + record.getString("id") + ".m3u8");
        record.put("replays", replays);
        JSONArray records = live.getJSONArray("records");
        if (records == null) {
            records = new JSONArray();
            live.put("records", records);
        }
        records.add(record);
        return record;
    }

    /** The live's recordings, newest first. */
    private Object records(Request request) {
        request.requireUser();
        JSONArray records = liveOf(request.pathParam("liveId")).getJSONArray("records");
        JSONArray list = new JSONArray();
        if (records != null) {
            for (int i = records.size() - 1; i >= 0; i--) {
                list.add(records.get(i));
            }
        }
        JSONObject answer = ok();
        answer.put("sharings", list);
        return answer;
    }

    /** Joining a live from its intro: the user becomes a member. */
    private Object subscribe(Request request) {
        Account user = request.requireUser();
        JSONArray members = liveOf(request.pathParam("liveId")).getJSONArray("members");
        synchronized (members) {
            if (!members.contains(user.uid)) {
                members.add(user.uid);
            }
        }
        return ok();
    }

    private Object unsubscribe(Request request) {
        Account user = request.requireUser();
        JSONArray members = liveOf(request.pathParam("liveId")).getJSONArray("members");
        synchronized (members) {
            members.remove(user.uid);
        }
        return ok();
    }

    private Object live(Request request) {
        Account user = request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        JSONObject answered = new JSONObject(true);
        answered.putAll(live);
        for (String kept : new String[]{"members", "messages", "readAt", "comments", "guests", "records"}) {
            answered.remove(kept);
        }
        answered.put("memberCounter", live.getJSONArray("members").size());
        answered.put("subscribed", live.getJSONArray("members").contains(user.uid));
        JSONObject answer = ok();
        answer.put("live", answered);
        return answer;
    }

    private Object comments(Request request) {
        request.requireUser();
        JSONArray all = commentsOf(liveOf(request.pathParam("liveId")));
        boolean guestsOnly = "guest".equals(request.param("filter"));
        JSONObject batch = request.param("batch") == null ? new JSONObject() : JSON.parseObject(request.param("batch"));
        int limit = batch.getIntValue("limit") > 0 ? batch.getIntValue("limit") : DEFAULT_LIMIT;
        JSONArray picked = new JSONArray();
        synchronized (all) {
            int end = all.size();
            if (batch.getBooleanValue("before") && batch.getString("id") != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (batch.getString("id").equals(all.getJSONObject(i).getJSONObject("content").getString("id"))) {
                        end = i;
                        break;
                    }
                }
            }
            // the newest `limit` comments before `end`, oldest first
            for (int i = end - 1; i >= 0 && picked.size() < limit; i--) {
                JSONObject comment = all.getJSONObject(i);
                if (!guestsOnly || !comment.getJSONObject("account").getString("accountRole").isEmpty()) {
                    picked.add(0, comment);
                }
            }
        }
        JSONObject answer = ok();
        answer.put("comments", picked);
        return answer;
    }

    private Object writeComment(Request request) {
        Account user = request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        if (!live.getJSONArray("members").contains(user.uid) && !user.uid.equals(live.getString("host"))) {
            throw new ApiFailure(403, "not a member of this live");
        }
        String text = request.required("content");
        if (text.trim().isEmpty()) {
            throw new ApiFailure(400, "content is empty");
        }
        JSONObject comment = addComment(live, user.uid, user.name, roleOf(live, user.uid), text, "question".equals(request.param("flag")));
        JSONObject answer = ok();
        answer.put("comment", comment);
        return answer;
    }
}
