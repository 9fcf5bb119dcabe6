// Stand-in for the app's backend (for tests and the start command): the older version's message
// centre (system messages of a user). Not part of the app.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The older screens' endpoints on the api root (api.root.url = /api): the posts at a scene
 * (fragment/scene/list), a user's social profile for the personal centre (activity/mycenter) and the "improve info"
 * form that sets it (activity/account), the
 * signed user's system
 * messages, newest first (fragment/message/NotificationFragment, activity/job/MessageCountRetriever),
 * and one message's detail, which the older NotificationDetailActivity fetches when it opens it;
 * fetching the detail marks the message read.
 */
public class OlderEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/message.json", this::messages);
        server.route("GET", "/api/message/{id}.json", this::message);
        server.route("GET", "/api/scene/post.json", this::scenePosts);
        server.route("GET", "/api/scene/{pid}/comment.json", this::sceneComments);
        server.route("POST", "/api/scene/{pid}/comment.json", this::commentScene);
        server.route("GET", "/api/social/{uid}/profile.json", this::socialProfile);
        server.route("POST", "/api/social/profile.json", this::improveProfile);
    }

    /**
     * The older "improve info" form: keeps the signed user's gender (and a portrait file when one
     * is sent) and answers with the profile as it now stands.
     */
    private Object improveProfile(Request request) {
        Account user = request.requireUser();
        String gender = request.required("gender");
        if (!gender.equals("male") && !gender.equals("female")) {
            throw new ApiFailure(400, "unknown gender " + gender);
        }
        user.profile.put("gender", gender);
        if (!request.files.isEmpty()) {
            user.profile.put("portrait", request.files.keySet().iterator().next());
        }
        JSONObject poster = new JSONObject();
        poster.put("uid", user.uid);
        poster.put("name", user.name);
        poster.put("gender", gender);
        JSONObject answer = ok();
        answer.put("poster", poster);
        return answer;
    }

    /** {"replies":[...]}: the comments on a scene post, newest first. */
    private Object sceneComments(Request request) {
        request.requireUser();
        String pid = request.pathParam("pid");
        if (store.area("older.scenePosts").get(pid) == null) {
            throw new ApiFailure(404, "the scene was deleted");
        }
        JSONArray replies = new JSONArray();
        Map<String, Object> area = store.area("older.sceneComments");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject comment = (JSONObject) value;
                if (pid.equals(comment.getString("pid"))) {
                    replies.add(0, comment);
                }
            }
        }
        JSONObject answer = ok();
        answer.put("replies", replies);
        return answer;
    }

    /** A comment by the signed user on a scene post; counts on the post; {"reply":{...}}. */
    private Object commentScene(Request request) {
        Account user = request.requireUser();
        String pid = request.pathParam("pid");
        JSONObject post = (JSONObject) store.area("older.scenePosts").get(pid);
        if (post == null) {
            throw new ApiFailure(404, "the scene was deleted");
        }
        String content = request.required("content");
        JSONObject reply = new JSONObject();
        reply.put("cid", store.newId());
        reply.put("pid", pid);
        reply.put("content", content);
        reply.put("createdAt", System.currentTimeMillis());
        JSONObject poster = new JSONObject();
        poster.put("uid", user.uid);
        poster.put("name", user.name);
        reply.put("poster", poster);
        store.area("older.sceneComments").put(reply.getString("cid"), reply);
        post.put("commentCount", post.getIntValue("commentCount") + 1);
        JSONObject answer = ok();
        answer.put("reply", reply);
        return answer;
    }

    /** Someone's social profile as the personal centre shows it; isfollowed is the asker's view. */
    private Object socialProfile(Request request) {
        Account asker = request.requireUser();
        Account owner = store.findByUid(request.pathParam("uid"));
        if (owner == null) {
            throw new ApiFailure(404, "no such user");
        }
        JSONObject profile = new JSONObject();
        profile.put("uid", owner.uid);
        profile.put("name", owner.name);
        if (owner.profile.get("gender") != null) {
            profile.put("gender", owner.profile.get("gender"));
        }
        profile.put("isfollowed", store.area("older.follows").containsKey(asker.uid + ">" + owner.uid));
        JSONObject answer = ok();
        answer.put("profile", profile);
        return answer;
    }

    /**
     * A post of a user at a scene (the older "at scene" posts); scenePid names the scene it was
     * posted at (null for a new scene, whose own pid is then the scene). Returns its pid.
     */
    public static String addScenePost(Store store, Account poster, String subject, String scenePid, String address) {
        String pid = store.newId();
        JSONObject post = new JSONObject();
        post.put("pid", pid);
        post.put("subject", subject);
        post.put("scene", scenePid == null ? pid : scenePid);
        JSONObject by = new JSONObject();
        by.put("uid", poster.uid);
        by.put("name", poster.name);
        post.put("poster", by);
        JSONObject place = new JSONObject();
        place.put("name", address);
        place.put("latitude", 39.9);
        place.put("longitude", 116.4);
        post.put("address", place);
        post.put("createdAt", System.currentTimeMillis());
        post.put("commentCount", 0);
        JSONObject like = new JSONObject();
        like.put("likeCount", 0);
        like.put("liked", false);
        post.put("like", like);
        post.put("images", new JSONArray());
        store.area("older.scenePosts").put(pid, post);
        return pid;
    }

    /** {"posts":[...]}, newest first; pid keeps the posts at that scene; limit caps the page. */
    private Object scenePosts(Request request) {
        request.requireUser();
        String scene = request.param("pid");
        String limit = request.param("limit");
        int max = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
        List<JSONObject> posts = new ArrayList<>();
        Map<String, Object> area = store.area("older.scenePosts");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject post = (JSONObject) value;
                if (scene == null || scene.equals(post.getString("scene"))) {
                    posts.add(0, post);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (JSONObject post : posts) {
            if (page.size() < max) {
                JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(post));
                view.remove("scene");
                page.add(view);
            }
        }
        JSONObject answer = ok();
        answer.put("posts", page);
        return answer;
    }

    /** A system message for a user (what the backend's own jobs make); returns its id. */
    public static String addSystemMessage(Store store, Account to, int makerCode, String cause) {
        String id = store.newId();
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("makerCode", makerCode);
        message.put("isRead", false);
        message.put("updateAt", System.currentTimeMillis());
        JSONObject content = new JSONObject();
        content.put("cause", cause);
        message.put("content", content);
        message.put("to", to.uid);
        store.area("older.messages").put(id, message);
        return id;
    }

    private List<JSONObject> messagesOf(Account user) {
        List<JSONObject> mine = new ArrayList<>();
        Map<String, Object> area = store.area("older.messages");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject message = (JSONObject) value;
                if (user.uid.equals(message.getString("to"))) {
                    mine.add(0, message);
                }
            }
        }
        return mine;
    }

    private static JSONObject publicView(JSONObject message) {
        // A copy: fastjson's JSONObject(Map) wraps the map it is given.
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(message));
        view.remove("to");
        return view;
    }

    /** {"systemMessages":[...],"unreadSystemMessageCount":n}; limit caps the page. */
    private Object messages(Request request) {
        Account user = request.requireUser();
        List<JSONObject> mine = messagesOf(user);
        String limit = request.param("limit");
        int max = limit == null ? mine.size() : Integer.parseInt(limit);
        JSONArray page = new JSONArray();
        int unread = 0;
        for (JSONObject message : mine) {
            if (!message.getBooleanValue("isRead")) {
                unread++;
            }
            if (page.size() < max) {
                page.add(publicView(message));
            }
        }
        JSONObject answer = ok();
        answer.put("systemMessages", page);
        answer.put("unreadSystemMessageCount", unread);
        return answer;
    }

    /** {"systemMessage":{...}} for the user's own message; reading it marks it read. */
    private Object message(Request request) {
        Account user = request.requireUser();
        JSONObject message = (JSONObject) store.area("older.messages").get(request.pathParam("id"));
        if (message == null || !user.uid.equals(message.getString("to"))) {
            throw new ApiFailure(404, "no such message");
        }
        message.put("isRead", true);
        JSONObject answer = ok();
        answer.put("systemMessage", publicView(message));
        return answer;
    }
}
