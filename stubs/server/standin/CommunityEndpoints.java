// Stand-in for the app's backend (for tests and the start command): groups, posts, comments,
// handpicks. Not part of the app.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The group API: Retrofit services on api.root.url (/api/group/...) and the OkHttp clients on
 * cv.root.url + "/rest/app" (/cv/rest/app/group/...: handpicks, writing posts and comments).
 * Data: area "groups" (group id -> group with a "category" object and a "members" array of uids,
 * the shape PortalEndpoints' my-groups answer reads), "group.categories" (id -> {id, name}),
 * "group.posts" (pid -> post with "gid", "posterUid", "likers", "favoriters", "posterReadAt": when its
 * poster last opened it, for the poster's unreadCommentCount), "group.comments"
 * (id -> comment with "pid"), "group.handpicks" (id -> {id, createdAt, subject, description,
 * image, pid}), "lives" (liveId -> live with "members" (uids), "messages" (times of the live's
 * messages) and "readAt" (uid -> time the user last read it); answered with its unread count for
 * the user, its latest comment of LiveEndpoints' "comments" as "lastComment" and its start as
 * "displayTime"). Lists are newest first and paged by the app's batch cursor (Base64 of
 * "createdAt,0,&lt;createdAt&gt;,&lt;id&gt;,&lt;position&gt;": position 0 asks for older items, 1 for newer).
 * A comment written is pushed to the commenter it replies to and to the post's poster (see pushComment).
 */
public class CommunityEndpoints implements Endpoints {

    private static final String A = "/api/group";
    private static final String C = "/cv/rest/app/group";
    private static final String L = "/live/api";

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", C + "/handpicks.json", this::handpicks);
        server.route("POST", C + "/{gid}/post.json", this::writePost);
        server.route("POST", C + "/post/{pid}/comment.json", this::writeComment);
        server.route("GET", C + "/post/{pid}.json", this::post);
        server.route("POST", C + "/post/{pid}.json", this::editPost);
        server.route("DELETE", C + "/post/{pid}.json", this::deletePost);
        server.route("DELETE", C + "/post/comment/{cid}.json", this::deleteComment);
        server.route("GET", A + "/handpicksAd.json", this::handpickAd);
        server.route("GET", A + "/category.json", this::categories);
        server.route("GET", A + "/category/{category}.json", this::groupsOfCategory);
        server.route("GET", A + "/mine.json", this::myGroups);
        server.route("GET", A + "/mine/post.json", this::postsOfMyGroups);
        server.route("GET", A + "/search.json", this::searchGroups);
        server.route("GET", A + "/recommend.json", this::recommendedGroups);
        server.route("POST", A + "/join.json", this::joinGroups);
        server.route("GET", A + "/post/mine.json", this::myPosts);
        server.route("GET", A + "/post/favorite.json", this::favoritePosts);
        server.route("GET", A + "/post/search.json", this::searchPosts);
        server.route("GET", A + "/post/comment/search.json", this::searchComments);
        server.route("GET", A + "/post/mention/unread.json", this::unreadMentions);
        server.route("POST", A + "/post/mention/markRead.json", this::markMentionsRead);
        server.route("GET", A + "/member/{uid}/posts.json", this::postsOfMember);
        server.route("GET", A + "/member/{mid}/joined.json", this::groupsOfMember);
        server.route("GET", A + "/post/{pid}/comment.json", this::comments);
        server.route("GET", A + "/post/{pid}/correlation.json", this::relatedPosts);
        server.route("POST", A + "/post/{pid}/like.json", this::likePost);
        server.route("POST", A + "/post/comment/{cid}/like.json", this::likeComment);
        server.route("POST", A + "/post/{pid}/favorite.json", this::favoritePost);
        server.route("GET", A + "/post/{pid}.json", this::post);
        server.route("GET", A + "/{gid}/post.json", this::postsOfGroup);
        server.route("POST", A + "/{gid}/join.json", this::join);
        server.route("POST", A + "/{gid}/quit.json", this::quit);
        server.route("GET", A + "/{gid}.json", this::group);
        server.route("GET", L + "/recommendation/list.json", this::myLives);
        server.route("POST", L + "/{liveId}/push/accept.json", this::markLiveRead);
        server.route("POST", L + "/{liveId}/push/refuse.json", this::muteLive);
        server.route("POST", L + "/{liveId}/top.json", this::pinLive);
        server.route("POST", L + "/{liveId}/untop.json", this::unpinLive);
    }

    // ---- data the tests and the start command put in ---------------------------------------------

    public static JSONObject addCategory(Store store, String name) {
        JSONObject category = new JSONObject(true);
        String id = store.newId();
        category.put("id", id);
        category.put("name", name);
        store.area("group.categories").put(id, category);
        return category;
    }

    public static JSONObject addGroup(Store store, JSONObject category, String name) {
        JSONObject group = new JSONObject(true);
        String id = store.newId();
        group.put("id", id);
        group.put("name", name);
        group.put("logo", null);
        group.put("createdAt", System.currentTimeMillis());
        group.put("category", category);
        group.put("members", new JSONArray());
        store.area("groups").put(id, group);
        return group;
    }

    /** Hands a stored post to the editors' picks with its subject and description. */
    public static JSONObject addHandpick(Store store, JSONObject post, String subject, String description) {
        JSONObject handpick = new JSONObject(true);
        String id = store.newId();
        handpick.put("id", id);
        handpick.put("createdAt", System.currentTimeMillis());
        handpick.put("subject", subject);
        handpick.put("description", description);
        JSONObject image = new JSONObject(true);
        image.put("large", "");
        handpick.put("image", image);
        handpick.put("pid", post.getString("pid"));
        store.area("group.handpicks").put(id, handpick);
        return handpick;
    }

    /** Stores a post as the app's write-a-post request does. */
    public static JSONObject addPost(Store store, Account poster, JSONObject group, String subject, String content) {
        JSONObject post = new JSONObject(true);
        String pid = store.newId();
        long now = System.currentTimeMillis();
        post.put("pid", pid);
        post.put("gid", group.getString("id"));
        post.put("posterUid", poster.uid);
        post.put("subject", subject);
        post.put("content", content);
        post.put("createdAt", now);
        post.put("updatedAt", now);
        post.put("readCount", 0);
        post.put("images", new JSONArray());
        post.put("likers", new JSONArray());
        post.put("favoriters", new JSONArray());
        store.area("group.posts").put(pid, post);
        return post;
    }

    // ---- groups ---------------------------------------------------------------------------------

    private JSONObject groupOf(String gid) {
        JSONObject group = (JSONObject) store.area("groups").get(gid);
        if (group == null) {
            throw new ApiFailure(404, "group not found");
        }
        return group;
    }

    /** A group as the app reads it: joined for this user, member and topic counts. */
    private JSONObject answerGroup(JSONObject group, Account user) {
        JSONObject answered = new JSONObject(true);
        answered.putAll(group);
        JSONArray members = group.getJSONArray("members");
        answered.remove("members");
        answered.put("joined", user != null && members.contains(user.uid));
        answered.put("memberCount", members.size());
        int topics = 0;
        int comments = 0;
        for (JSONObject post : values("group.posts")) {
            if (group.getString("id").equals(post.getString("gid"))) {
                topics++;
                comments += commentsOf(post.getString("pid")).size();
            }
        }
        answered.put("topicCount", topics);
        answered.put("commentCount", comments);
        return answered;
    }

    private JSONArray answerGroups(List<JSONObject> groups, Account user) {
        JSONArray list = new JSONArray();
        for (JSONObject group : groups) {
            list.add(answerGroup(group, user));
        }
        return list;
    }

    private Object categories(Request request) {
        JSONObject answer = ok();
        answer.put("categories", new JSONArray(new ArrayList<>(values("group.categories"))));
        return answer;
    }

    private Object groupsOfCategory(Request request) {
        String category = request.pathParam("category");
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : values("groups")) {
            JSONObject c = group.getJSONObject("category");
            if (c != null && category.equals(c.getString("id"))) {
                groups.add(group);
            }
        }
        JSONObject answer = ok();
        answer.put("groups", answerGroups(page(request, groups, "id"), request.user));
        return answer;
    }

    /** The user's groups by category ({"groupWithCategory":[{"category":{...},"groups":[...]}]}). */
    private Object myGroups(Request request) {
        return groupsWithCategory(request.requireUser().uid, request.user);
    }

    private Object groupsOfMember(Request request) {
        return groupsWithCategory(request.pathParam("mid"), request.user);
    }

    private Object groupsWithCategory(String memberUid, Account viewer) {
        Map<String, JSONObject> byCategory = new java.util.LinkedHashMap<>();
        for (JSONObject group : values("groups")) {
            if (!group.getJSONArray("members").contains(memberUid)) {
                continue;
            }
            JSONObject category = group.getJSONObject("category");
            String key = category == null ? "" : category.getString("id");
            JSONObject entry = byCategory.get(key);
            if (entry == null) {
                entry = new JSONObject(true);
                entry.put("category", category);
                entry.put("groups", new JSONArray());
                byCategory.put(key, entry);
            }
            entry.getJSONArray("groups").add(answerGroup(group, viewer));
        }
        JSONObject answer = ok();
        answer.put("groupWithCategory", new JSONArray(new ArrayList<>(byCategory.values())));
        return answer;
    }

    private Object group(Request request) {
        JSONObject answer = ok();
        answer.putAll(answerGroup(groupOf(request.pathParam("gid")), request.user));
        return answer;
    }

    /** Groups to choose from (choose groups): those the user has not joined, at most "limit" of them. */
    private Object recommendedGroups(Request request) {
        Account user = request.requireUser();
        String limit = request.param("limit");
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : values("groups")) {
            if (!group.getJSONArray("members").contains(user.uid)
                    && (limit == null || groups.size() < Integer.parseInt(limit))) {
                groups.add(group);
            }
        }
        JSONObject answer = ok();
        answer.put("groups", answerGroups(groups, user));
        answer.put("total", groups.size());
        return answer;
    }

    private Object searchGroups(Request request) {
        String word = firstOf(request, "keyword", "word", "q");
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : values("groups")) {
            if (word != null && group.getString("name").contains(word)) {
                groups.add(group);
            }
        }
        // nothing found: the groups the user has not joined are recommended instead
        List<JSONObject> recommended = new ArrayList<>();
        for (JSONObject group : groups.isEmpty() ? values("groups") : new ArrayList<JSONObject>()) {
            if (request.user == null || !group.getJSONArray("members").contains(request.user.uid)) {
                recommended.add(group);
            }
        }
        JSONObject answer = ok();
        answer.put("groups", answerGroups(page(request, groups, "id"), request.user));
        answer.put("total", groups.size());
        answer.put("recommendResult", answerGroups(recommended, request.user));
        answer.put("recommendReason", recommended.isEmpty() ? null : "Groups you have not joined yet");
        return answer;
    }

    private Object join(Request request) {
        Account user = request.requireUser();
        JSONArray members = groupOf(request.pathParam("gid")).getJSONArray("members");
        synchronized (members) {
            if (!members.contains(user.uid)) {
                members.add(user.uid);
            }
        }
        return ok();
    }

    /** Joins every group of the comma-separated gids (choose groups). */
    private Object joinGroups(Request request) {
        Account user = request.requireUser();
        for (String gid : request.required("gids").split(",")) {
            JSONArray members = groupOf(gid.trim()).getJSONArray("members");
            synchronized (members) {
                if (!members.contains(user.uid)) {
                    members.add(user.uid);
                }
            }
        }
        return ok();
    }

    private Object quit(Request request) {
        Account user = request.requireUser();
        JSONArray members = groupOf(request.pathParam("gid")).getJSONArray("members");
        synchronized (members) {
            // the last member cannot leave the group (the app shows its own message for 406)
            if (members.size() == 1 && members.contains(user.uid)) {
                throw new ApiFailure(406, "the last member cannot quit");
            }
            members.remove(user.uid);
        }
        return ok();
    }

    // ---- posts ----------------------------------------------------------------------------------

    private JSONObject postOf(String pid) {
        JSONObject post = (JSONObject) store.area("group.posts").get(pid);
        if (post == null) {
            throw new ApiFailure(404, "post not found");
        }
        return post;
    }

    /** A post as the app reads it (GroupPost): poster, group, liked/favorite and counts for this user. */
    private JSONObject answerPost(JSONObject post, Account user) {
        JSONObject answered = new JSONObject(true);
        answered.putAll(post);
        answered.remove("likers");
        answered.remove("favoriters");
        answered.remove("posterUid");
        answered.remove("gid");
        answered.put("poster", publicUser(store.findByUid(post.getString("posterUid"))));
        answered.put("group", answerGroup(groupOf(post.getString("gid")), user));
        JSONArray likers = post.getJSONArray("likers");
        answered.put("likeCount", likers.size());
        answered.put("liked", user != null && likers.contains(user.uid));
        answered.put("favorite", user != null && post.getJSONArray("favoriters").contains(user.uid));
        answered.put("commentCount", commentsOf(post.getString("pid")).size());
        answered.remove("posterReadAt");
        if (user != null && user.uid.equals(post.getString("posterUid"))) {
            // the poster's own post (My posts): others' comments since the poster last opened it
            long readAt = post.getLongValue("posterReadAt");
            int unread = 0;
            for (JSONObject comment : commentsOf(post.getString("pid"))) {
                if (!user.uid.equals(comment.getString("commenterUid")) && comment.getLongValue("createdAt") > readAt) {
                    unread++;
                }
            }
            answered.put("unreadCommentCount", unread);
        }
        return answered;
    }

    private Object posts(Request request, List<JSONObject> posts) {
        JSONArray list = new JSONArray();
        for (JSONObject post : page(request, posts, "pid")) {
            list.add(answerPost(post, request.user));
        }
        JSONObject answer = ok();
        answer.put("posts", list);
        answer.put("total", posts.size());
        return answer;
    }

    private Object writePost(Request request) {
        Account user = request.requireUser();
        JSONObject group = groupOf(request.pathParam("gid"));
        JSONArray images = images(request);
        JSONObject post = addPost(store, user, group, request.required("subject"), withImages(request.required("content"), images));
        post.put("images", images);
        JSONObject answer = ok();
        answer.put("pid", post.getString("pid"));
        return answer;
    }

    /** The poster edits the post: its subject and content, images removed (deleteImages: ids) and added. */
    private Object editPost(Request request) {
        Account user = request.requireUser();
        JSONObject post = postOf(request.pathParam("pid"));
        if (!user.uid.equals(post.getString("posterUid"))) {
            throw new ApiFailure(403, "not your post");
        }
        post.put("subject", request.required("subject"));
        String content = request.required("content");
        String deleted = request.param("deleteImages");
        if (deleted != null) {
            List<String> ids = java.util.Arrays.asList(deleted.split(","));
            post.getJSONArray("images").removeIf(image -> ids.contains(((JSONObject) image).getString("id")));
        }
        post.getJSONArray("images").addAll(images(request));
        post.put("content", withImages(content, post.getJSONArray("images")));
        post.put("updatedAt", System.currentTimeMillis());
        JSONObject answer = ok();
        answer.put("pid", post.getString("pid"));
        return answer;
    }

    /** The poster deletes the post, and its comments, favourites and handpicks with it. */
    private Object deletePost(Request request) {
        Account user = request.requireUser();
        JSONObject post = postOf(request.pathParam("pid"));
        if (!user.uid.equals(post.getString("posterUid"))) {
            throw new ApiFailure(403, "not your post");
        }
        store.area("group.posts").remove(post.getString("pid"));
        for (String area : new String[]{"group.comments", "group.favorites", "group.handpicks"}) {
            store.area(area).values().removeIf(o -> post.getString("pid").equals(((JSONObject) o).getString("pid")));
        }
        return ok();
    }

    /** The commenter deletes the comment. */
    private Object deleteComment(Request request) {
        Account user = request.requireUser();
        JSONObject comment = (JSONObject) store.area("group.comments").get(request.pathParam("cid"));
        if (comment == null) {
            throw new ApiFailure(404, "comment not found");
        }
        if (!user.uid.equals(comment.getString("commenterUid"))) {
            throw new ApiFailure(403, "not your comment");
        }
        store.area("group.comments").remove(comment.getString("id"));
        return ok();
    }

    private Object post(Request request) {
        JSONObject post = postOf(request.pathParam("pid"));
        post.put("readCount", post.getIntValue("readCount") + 1);
        if (request.user != null && request.user.uid.equals(post.getString("posterUid"))) {
            post.put("posterReadAt", System.currentTimeMillis());
        }
        JSONObject answer = ok();
        answer.putAll(answerPost(post, request.user));
        answer.put("post", answerPost(post, request.user));
        return answer;
    }

    private Object postsOfGroup(Request request) {
        String gid = groupOf(request.pathParam("gid")).getString("id");
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : values("group.posts")) {
            if (gid.equals(post.getString("gid"))) {
                posts.add(post);
            }
        }
        return posts(request, posts);
    }

    /** Posts related to a post (shown under it): the newest others of its group, at most five. */
    private Object relatedPosts(Request request) {
        JSONObject post = postOf(request.pathParam("pid"));
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject other : values("group.posts")) {
            if (post.getString("gid").equals(other.getString("gid")) && !post.getString("pid").equals(other.getString("pid"))) {
                posts.add(other);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : page(request, posts, "pid")) {
            if (list.size() < 5) {
                list.add(answerPost(other, request.user));
            }
        }
        JSONObject answer = ok();
        answer.put("posts", list);
        return answer;
    }

    /** New posts of the groups the user joined. */
    private Object postsOfMyGroups(Request request) {
        Account user = request.requireUser();
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : values("group.posts")) {
            if (groupOf(post.getString("gid")).getJSONArray("members").contains(user.uid)) {
                posts.add(post);
            }
        }
        return posts(request, posts);
    }

    private Object myPosts(Request request) {
        return postsBy(request, request.requireUser().uid);
    }

    private Object postsOfMember(Request request) {
        return postsBy(request, request.pathParam("uid"));
    }

    private Object postsBy(Request request, String uid) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : values("group.posts")) {
            if (uid.equals(post.getString("posterUid"))) {
                posts.add(post);
            }
        }
        return posts(request, posts);
    }

    /** The user's favourite posts, newest favourite first, each with its favourite's "paid" and "paCreatedAt". */
    private Object favoritePosts(Request request) {
        Account user = request.requireUser();
        List<JSONObject> favorites = new ArrayList<>();
        for (JSONObject favorite : values("group.favorites")) {
            if (user.uid.equals(favorite.getString("uid"))) {
                favorites.add(favorite);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject favorite : page(request, favorites, "paid")) {
            JSONObject answered = answerPost(postOf(favorite.getString("pid")), user);
            answered.put("paid", favorite.getString("paid"));
            answered.put("paCreatedAt", favorite.getLongValue("createdAt"));
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("posts", list);
        answer.put("total", favorites.size());
        recommendWhenEmpty(request, answer, favorites);
        return answer;
    }

    /** An empty first page gets the editors' picks as recommendations, with the reason. */
    private void recommendWhenEmpty(Request request, JSONObject answer, List<JSONObject> found) {
        JSONArray recommended = new JSONArray();
        if (found.isEmpty() && request.param("batch") == null) {
            for (JSONObject handpick : values("group.handpicks")) {
                recommended.add(answerPost(postOf(handpick.getString("pid")), request.user));
            }
        }
        answer.put("recommendResult", recommended);
        answer.put("recommendReason", recommended.isEmpty() ? null : "Picked by the editors");
    }

    private Object searchPosts(Request request) {
        String word = firstOf(request, "keyword", "word", "q");
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : values("group.posts")) {
            if (word != null && (post.getString("subject").contains(word) || post.getString("content").contains(word))) {
                posts.add(post);
            }
        }
        JSONObject answer = (JSONObject) posts(request, posts);
        recommendWhenEmpty(request, answer, posts);
        return answer;
    }

    /** Comments with the keyword, newest first, each with its commenter and its post. */
    private Object searchComments(Request request) {
        String word = firstOf(request, "keyword", "word", "q");
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject comment : values("group.comments")) {
            if (word != null && comment.getString("content").contains(word)) {
                comments.add(comment);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(request, comments, "id")) {
            JSONObject answered = answerComment(comment, request.user);
            answered.put("post", answerPost(postOf(comment.getString("pid")), request.user));
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("comments", list);
        answer.put("total", comments.size());
        recommendWhenEmpty(request, answer, comments);
        return answer;
    }

    private Object likePost(Request request) {
        return toggle(request, "likers");
    }

    /** Likes the comment, or takes the like back when the user liked it already (the app sends the same request). */
    private Object likeComment(Request request) {
        Account user = request.requireUser();
        JSONObject comment = (JSONObject) store.area("group.comments").get(request.pathParam("cid"));
        if (comment == null) {
            throw new ApiFailure(404, "comment not found");
        }
        synchronized (comment) {
            JSONArray likers = comment.getJSONArray("likers");
            if (likers == null) {
                likers = new JSONArray();
                comment.put("likers", likers);
            }
            if (!likers.remove(user.uid)) {
                likers.add(user.uid);
            }
        }
        return ok();
    }

    /**
     * Favourites or unfavourites the post; each favourite is also kept as its own record (area "group.favorites":
     * paid -> {paid, pid, uid, createdAt}), by which the favourite list is ordered and paged.
     */
    private Object favoritePost(Request request) {
        Account user = request.requireUser();
        String pid = postOf(request.pathParam("pid")).getString("pid");
        Object answer = toggle(request, "favoriters");
        Map<String, Object> favorites = store.area("group.favorites");
        synchronized (favorites) {
            if (postOf(pid).getJSONArray("favoriters").contains(user.uid)) {
                addFavorite(store, user, postOf(pid));
            } else {
                favorites.values().removeIf(f -> pid.equals(((JSONObject) f).getString("pid"))
                        && user.uid.equals(((JSONObject) f).getString("uid")));
            }
        }
        return answer;
    }

    /** Records the user's favourite of a stored post (what the app's favourite request does). */
    public static JSONObject addFavorite(Store store, Account user, JSONObject post) {
        JSONArray favoriters = post.getJSONArray("favoriters");
        synchronized (favoriters) {
            if (!favoriters.contains(user.uid)) {
                favoriters.add(user.uid);
            }
        }
        JSONObject favorite = new JSONObject(true);
        String paid = store.newId();
        favorite.put("paid", paid);
        favorite.put("pid", post.getString("pid"));
        favorite.put("uid", user.uid);
        favorite.put("createdAt", System.currentTimeMillis());
        store.area("group.favorites").put(paid, favorite);
        return favorite;
    }

    /** Adds the user to the post's list, or takes them off when they are on it already. */
    private Object toggle(Request request, String key) {
        Account user = request.requireUser();
        JSONArray users = postOf(request.pathParam("pid")).getJSONArray(key);
        synchronized (users) {
            if (!users.remove(user.uid)) {
                users.add(user.uid);
            }
        }
        return ok();
    }

    // ---- comments -------------------------------------------------------------------------------

    private List<JSONObject> commentsOf(String pid) {
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject comment : values("group.comments")) {
            if (pid.equals(comment.getString("pid"))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    private Object writeComment(Request request) {
        Account user = request.requireUser();
        JSONObject post = postOf(request.pathParam("pid"));
        JSONObject comment = new JSONObject(true);
        String id = store.newId();
        comment.put("id", id);
        comment.put("pid", post.getString("pid"));
        comment.put("commenterUid", user.uid);
        // its text keeps one [img] line per photo, as a post's does: the comment's own screen splits it at them
        JSONArray images = images(request);
        comment.put("content", withImages(request.required("content"), images));
        comment.put("createdAt", System.currentTimeMillis());
        comment.put("images", images);
        store.area("group.comments").put(id, comment);
        pushComment(user, post, comment);
        JSONObject answer = ok();
        answer.put("id", id);
        return answer;
    }

    /**
     * What a new comment pushes (system pushes, PushMessageVO type 2, on the IM poll): to the commenter of the comment it
     * replies to, maker code 112 (mentioned in a group post: who, "socialInfo", and the post, "postInfo"); to the post's
     * poster, 125 (replies in my post: the post and its unread replies, "unreadReplyInfo"). Nobody is told of their own.
     */
    private void pushComment(Account from, JSONObject post, JSONObject comment) {
        String name = from.name == null ? from.uid : from.name;
        JSONObject postInfo = new JSONObject(true);
        postInfo.put("id", post.getString("pid"));
        postInfo.put("title", post.getString("subject"));
        JSONObject quoted = quotedComment(comment);
        if (quoted != null && !from.uid.equals(quoted.getString("commenterUid"))) {
            JSONObject social = new JSONObject(true);
            social.put("socialNick", name);
            JSONObject content = new JSONObject(true);
            content.put("socialInfo", social);
            content.put("postInfo", postInfo);
            pushSystem(quoted.getString("commenterUid"), 112, content, name, name + " mentioned you in " + post.getString("subject"));
        }
        Account poster = store.findByUid(post.getString("posterUid"));
        if (poster != null && !from.uid.equals(poster.uid)) {
            int replies = answerPost(post, poster).getIntValue("unreadCommentCount");
            JSONObject unread = new JSONObject(true);
            unread.put("replyCount", replies);
            JSONObject content = new JSONObject(true);
            content.put("postInfo", postInfo);
            content.put("unreadReplyInfo", unread);
            pushSystem(poster.uid, 125, content, post.getString("subject"),
                    "Your post " + post.getString("subject") + " has " + replies + " new replies");
        }
    }

    private void pushSystem(String uid, int makerCode, JSONObject content, String title, String text) {
        JSONObject systemMessage = new JSONObject(true);
        systemMessage.put("makerCode", makerCode);
        systemMessage.put("content", content);
        systemMessage.put("pushTitle", title);
        systemMessage.put("pushText", text);
        JSONObject push = new JSONObject(true);
        push.put("type", 2);
        push.put("uid", uid);
        push.put("content", systemMessage);
        Endpoints.queuePush(store, uid, push);
    }

    /** Stores a comment as the app's write-a-comment request does (a reply starts with [quote]comment id[/quote]). */
    public static JSONObject addComment(Store store, Account commenter, JSONObject post, String content) {
        JSONObject comment = new JSONObject(true);
        String id = store.newId();
        comment.put("id", id);
        comment.put("pid", post.getString("pid"));
        comment.put("commenterUid", commenter.uid);
        comment.put("content", content);
        comment.put("createdAt", System.currentTimeMillis());
        comment.put("images", new JSONArray());
        store.area("group.comments").put(id, comment);
        return comment;
    }

    private static final java.util.regex.Pattern QUOTE = java.util.regex.Pattern.compile("^\\[quote\\](.*?)\\[/quote\\]", java.util.regex.Pattern.DOTALL);

    /** The comment a reply quotes ([quote]id[/quote] at its start), or null. */
    private JSONObject quotedComment(JSONObject comment) {
        java.util.regex.Matcher m = QUOTE.matcher(comment.getString("content"));
        return m.find() ? (JSONObject) store.area("group.comments").get(m.group(1).trim()) : null;
    }

    /**
     * A comment as the app reads it: its commenter, a reply's quote holding the quoted comment's own text (without its own quote; none
     * once that comment is deleted), and its
     * likes (likeCount, and liked by the viewer).
     */
    private JSONObject answerComment(JSONObject comment, Account viewer) {
        JSONObject answered = new JSONObject(true);
        answered.putAll(comment);
        answered.remove("commenterUid");
        answered.remove("pid");
        JSONArray likers = (JSONArray) answered.remove("likers");
        answered.put("likeCount", likers == null ? 0 : likers.size());
        answered.put("liked", likers != null && viewer != null && likers.contains(viewer.uid));
        // the app reads a comment's id as "cid" (GroupPostComment)
        answered.put("cid", answered.remove("id"));
        answered.put("commenter", publicUser(store.findByUid(comment.getString("commenterUid"))));
        JSONObject quoted = quotedComment(comment);
        if (quoted != null) {
            answered.put("content", QUOTE.matcher(comment.getString("content"))
                    .replaceFirst(java.util.regex.Matcher.quoteReplacement("[quote]" + QUOTE.matcher(quoted.getString("content")).replaceFirst("") + "[/quote]")));
        } else {
            // the comment it quoted was deleted: its id is no text to quote, the reply stands alone
            answered.put("content", QUOTE.matcher(comment.getString("content")).replaceFirst(""));
        }
        return answered;
    }

    /**
     * Replies to the user's comments by others that the user has not marked read: each with its mention id
     * ("mid", the reply's id), "mUpdatedAt" (the reply's time) and its post; newest first, paged by the batch cursor.
     */
    private Object unreadMentions(Request request) {
        Account user = request.requireUser();
        JSONObject read = readMentions(user);
        List<JSONObject> mentions = new ArrayList<>();
        for (JSONObject comment : values("group.comments")) {
            JSONObject quoted = quotedComment(comment);
            if (quoted != null && user.uid.equals(quoted.getString("commenterUid"))
                    && !user.uid.equals(comment.getString("commenterUid")) && !read.containsKey(comment.getString("id"))) {
                JSONObject mention = new JSONObject(true);
                mention.putAll(comment);
                mention.put("mid", comment.getString("id"));
                mention.put("mUpdatedAt", comment.getLongValue("createdAt"));
                mentions.add(mention);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject mention : page(request, mentions, "id")) {
            JSONObject answered = answerComment(mention, user);
            answered.put("post", answerPost(postOf(mention.getString("pid")), user));
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("comments", list);
        return answer;
    }

    private Object markMentionsRead(Request request) {
        Account user = request.requireUser();
        JSONObject read = readMentions(user);
        for (String mid : request.required("mids").split(",")) {
            read.put(mid.trim(), System.currentTimeMillis());
        }
        return ok();
    }

    /** The mention ids the user marked read (mid -> time), area "group.mentions.read" by uid. */
    private JSONObject readMentions(Account user) {
        Map<String, Object> area = store.area("group.mentions.read");
        synchronized (area) {
            JSONObject read = (JSONObject) area.get(user.uid);
            if (read == null) {
                read = new JSONObject();
                area.put(user.uid, read);
            }
            return read;
        }
    }

    /** The post's comments, oldest first (the order of a conversation). */
    /**
     * A post's comments, oldest first, "limit" of them. A batch cursor (as in {@link #page}) answers those after
     * its comment (position 0; with includeBoundary=true that comment too) or the last ones before it (1).
     */
    private Object comments(Request request) {
        String pid = postOf(request.pathParam("pid")).getString("pid");
        List<JSONObject> comments = commentsOf(pid);
        String batch = request.param("batch");
        boolean before = false;
        if (batch != null && !batch.trim().isEmpty()) {
            String[] token = new String(Base64.getMimeDecoder().decode(batch.trim()), StandardCharsets.UTF_8).split(",");
            long at = Long.parseLong(token[2]);
            before = "1".equals(token[4]);
            boolean boundary = "true".equals(request.param("includeBoundary"));
            List<JSONObject> cut = new ArrayList<>();
            for (JSONObject comment : comments) {
                int c = Long.compare(comment.getLongValue("createdAt"), at);
                if (c == 0) {
                    c = comment.getString("id").compareTo(token[3]);
                }
                if (before ? c < 0 : c > 0 || (boundary && c == 0)) {
                    cut.add(comment);
                }
            }
            comments = cut;
        }
        String limit = request.param("limit");
        if (limit != null && comments.size() > Integer.parseInt(limit)) {
            int size = Integer.parseInt(limit);
            comments = before ? comments.subList(comments.size() - size, comments.size()) : comments.subList(0, size);
        }
        JSONArray list = new JSONArray();
        for (JSONObject comment : comments) {
            list.add(answerComment(comment, request.user));
        }
        JSONObject answer = ok();
        answer.put("pid", pid);
        answer.put("comments", list);
        return answer;
    }

    // ---- handpicks ------------------------------------------------------------------------------

    private Object handpicks(Request request) {
        List<JSONObject> handpicks = values("group.handpicks");
        JSONArray list = new JSONArray();
        for (JSONObject handpick : page(request, handpicks, "id")) {
            JSONObject answered = new JSONObject(true);
            answered.putAll(handpick);
            answered.remove("pid");
            JSONObject post = postOf(handpick.getString("pid"));
            answered.put("post", answerPost(post, request.user));
            answered.put("group", answerGroup(groupOf(post.getString("gid")), request.user));
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("handpicks", list);
        return answer;
    }

    /** Puts the banner the group top shows above the handpicks (tapping it opens url). */
    public static void addHandpickAd(Store store, String bannerPath, String url) {
        JSONObject ad = new JSONObject(true);
        ad.put("bannerPath", bannerPath);
        ad.put("url", url);
        store.area("group.ads").put("handpicks", ad);
    }

    private Object handpickAd(Request request) {
        JSONObject answer = ok();
        JSONObject ad = (JSONObject) store.area("group.ads").get("handpicks");
        if (ad != null) {
            answer.putAll(ad);
        }
        return answer;
    }

    // ---- lives (My lives on the Community tab) ----------------------------------------------------

    public static JSONObject addLive(Store store, String title) {
        JSONObject live = new JSONObject(true);
        String id = store.newId();
        live.put("liveId", id);
        live.put("title", title);
        live.put("startDate", System.currentTimeMillis());
        live.put("members", new JSONArray());
        live.put("messages", new JSONArray());
        live.put("readAt", new JSONObject());
        store.area("lives").put(id, live);
        return live;
    }

    /** The people in the live, as its members page lists them: its host and its members. */
    public static int memberCount(JSONObject live) {
        JSONArray members = live.getJSONArray("members");
        synchronized (members) {
            String host = live.getString("host");
            return members.size() + (host != null && !members.contains(host) ? 1 : 0);
        }
    }

    /** A message said in the live now (what the host's or a member's comment adds). */
    public static void addLiveMessage(JSONObject live) {
        JSONArray messages = live.getJSONArray("messages");
        synchronized (messages) {
            messages.add(System.currentTimeMillis());
        }
    }

    private JSONObject liveOf(String liveId) {
        JSONObject live = (JSONObject) store.area("lives").get(liveId);
        if (live == null) {
            throw new ApiFailure(404, "live not found");
        }
        return live;
    }

    /**
     * The lives the user joined, each with its unread count (messages after the user's last read), its
     * latest comment ("lastComment"), its start time ("displayTime", what the row shows without a comment) and
     * whether and when the user pinned it ("top", "toppedAt").
     */
    private Object myLives(Request request) {
        Account user = request.requireUser();
        JSONArray list = new JSONArray();
        for (JSONObject live : values("lives")) {
            if (!live.getJSONArray("members").contains(user.uid) && !user.uid.equals(live.getString("host"))) {
                continue;
            }
            long readAt = live.getJSONObject("readAt").getLongValue(user.uid);
            int unread = 0;
            for (Object at : live.getJSONArray("messages")) {
                if (((Number) at).longValue() > readAt) {
                    unread++;
                }
            }
            JSONObject answered = new JSONObject(true);
            answered.putAll(live);
            for (String kept : new String[]{"members", "messages", "readAt", "comments", "guests", "records", "slideDecks"}) {
                answered.remove(kept);
            }
            JSONArray comments = live.getJSONArray("comments");
            if (comments != null) {
                synchronized (comments) {
                    if (!comments.isEmpty()) {
                        answered.put("lastComment", comments.get(comments.size() - 1));
                    }
                }
            }
            answered.put("displayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(live.getLongValue("startDate"))));
            answered.put("memberCounter", memberCount(live));
            answered.put("unread", unread);
            Object toppedAt = store.area("live.top").get(live.getString("liveId") + "/" + user.uid);
            answered.put("top", toppedAt != null);
            answered.put("toppedAt", toppedAt == null ? 0 : toppedAt);
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("lives", list);
        return answer;
    }

    /** Accepting the live's pushes (the settings' un-mute): no longer muted. */
    private Object markLiveRead(Request request) {
        Account user = request.requireUser();
        liveOf(request.pathParam("liveId"));
        store.area("live.muted").remove(request.pathParam("liveId") + "/" + user.uid);
        return ok();
    }

    /** Refusing the live's pushes (its settings' Mute): kept per user and live, answered as the live's "muted". */
    private Object muteLive(Request request) {
        Account user = request.requireUser();
        store.area("live.muted").put(liveOf(request.pathParam("liveId")).getString("liveId") + "/" + user.uid, true);
        return ok();
    }

    /** Pinning the live to the top (its settings' Pin): kept per user and live, answered as the live's "top" and "toppedAt". */
    private Object pinLive(Request request) {
        Account user = request.requireUser();
        store.area("live.top").put(liveOf(request.pathParam("liveId")).getString("liveId") + "/" + user.uid, System.currentTimeMillis());
        return ok();
    }

    /** Unpinning it; the user stays a member. */
    private Object unpinLive(Request request) {
        Account user = request.requireUser();
        store.area("live.top").remove(liveOf(request.pathParam("liveId")).getString("liveId") + "/" + user.uid);
        return ok();
    }

    // ---- helpers --------------------------------------------------------------------------------

    private List<JSONObject> values(String area) {
        Map<String, Object> map = store.area(area);
        List<JSONObject> list = new ArrayList<>();
        synchronized (map) {
            for (Object value : map.values()) {
                list.add((JSONObject) value);
            }
        }
        return list;
    }

    /**
     * Newest first, cut by the batch cursor (position 0: older than the cursor's item, 1: newer),
     * skip and limit.
     */
    static List<JSONObject> page(Request request, List<JSONObject> items, String idKey) {
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("createdAt"))
                .thenComparing(o -> o.getString(idKey)).reversed());
        String batch = request.param("batch");
        if (batch != null && !batch.trim().isEmpty()) {
            String[] token = new String(Base64.getMimeDecoder().decode(batch.trim()), StandardCharsets.UTF_8).split(",");
            long at = Long.parseLong(token[2]);
            String id = token[3];
            boolean newer = "1".equals(token[4]);
            List<JSONObject> cut = new ArrayList<>();
            for (JSONObject item : sorted) {
                int c = Long.compare(item.getLongValue("createdAt"), at);
                if (c == 0) {
                    c = item.getString(idKey).compareTo(id);
                }
                if (newer ? c > 0 : c < 0) {
                    cut.add(item);
                }
            }
            sorted = cut;
        }
        String skip = request.param("skip");
        if (skip != null) {
            sorted = sorted.subList(Math.min(Integer.parseInt(skip), sorted.size()), sorted.size());
        }
        String limit = request.param("limit");
        if (limit != null && sorted.size() > Integer.parseInt(limit)) {
            sorted = sorted.subList(0, Integer.parseInt(limit));
        }
        return sorted;
    }

    private static String firstOf(Request request, String... names) {
        for (String name : names) {
            if (request.param(name) != null) {
                return request.param(name);
            }
        }
        return null;
    }

    /** A user as another user sees them (no token). */
    private static JSONObject publicUser(Account account) {
        if (account == null) {
            return null;
        }
        JSONObject user = account.toUserJson();
        user.remove("token");
        return user;
    }

    /**
     * A post's or comment's text as its page reads it (GroupPostAdapter2 and GroupPostAdapter split it at each
     * image's marker and show its images in turn): the text sent, then one "[img]url[/img]" line per image, in order.
     */
    private static String withImages(String content, JSONArray images) {
        StringBuilder text = new StringBuilder(content);
        for (Object image : images) {
            text.append("\n[img]").append(((JSONObject) image).getString("raw")).append("[/img]");
        }
        return text.toString();
    }

    /** Images sent with a post or comment: kept as the store's images (served at /image/ID), answered as Image objects. */
    private JSONArray images(Request request) {
        JSONArray images = new JSONArray();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            String id = store.newId();
            String path = store.putImage(id, file.getValue());
            JSONObject image = new JSONObject(true);
            image.put("id", id);
            image.put("small", path);
            image.put("large", path);
            image.put("raw", path);
            image.put("thumbNailForList", path);
            image.put("thumbNailForListGrid", path);
            image.put("thumbNailForDetail", path);
            images.add(image);
        }
        return images;
    }
}
