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
 * (fragment/scene/list), a like on a scene post (activity/scene/AtSceneActivity) and its poster deleting it
 * (fragment/mycenter/AttenSenceListFragment), a user's social profile for the personal centre (activity/mycenter) and the "improve info"
 * form that sets it (activity/account), the centre's tabs (the user's scene posts, whom they follow and who
 * follows them) and the follow action, the
 * signed user's system
 * messages, newest first (fragment/message/NotificationFragment, activity/job/MessageCountRetriever),
 * and one message's detail, which the older NotificationDetailActivity fetches when it opens it;
 * fetching the detail marks the message read; the job centre's job search
 * (fragment/job/JobListFragment), a job's related jobs (fragment/job/JobDetailFragment) and its favourite
 * (activity/job/JobDetailActivity), the user's applied jobs (which they may follow), favourite and invited jobs (fragment/job/apply); and the company panel
 * of a company's chat (activity/message/chat).
 */
public class OlderEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/message.json", this::messages);
        server.route("GET", "/api/jobs.json", this::jobs);
        server.route("GET", "/api/jobs/{jid}/recommend/correlation.json", this::relatedJobs);
        server.route("POST", "/api/jobs/{jid}/favorite.json", this::favoriteJob);
        server.route("GET", "/api/jobs/applied.json", this::appliedJobs);
        server.route("POST", "/api/jobapply/{jid}/favorite.json", this::followApplication);
        server.route("GET", "/api/jobs/favorite.json", this::favoriteJobs);
        server.route("GET", "/api/jobs/invited.json", this::invitedJobs);
        server.route("GET", "/api/message/{id}.json", this::message);
        server.route("GET", "/api/scene/post.json", this::scenePosts);
        server.route("GET", "/api/scene/{pid}.json", this::scenePost);
        server.route("GET", "/api/scene/{pid}/comment.json", this::sceneComments);
        server.route("POST", "/api/scene/{pid}/comment.json", this::commentScene);
        server.route("POST", "/api/scene/{pid}/like.json", this::likeScene);
        server.route("DELETE", "/api/scene/{pid}.json", this::deleteScene);
        server.route("GET", "/api/social/{uid}/profile.json", this::socialProfile);
        server.route("POST", "/api/social/profile.json", this::improveProfile);
        server.route("GET", "/api/social/{uid}/scenepost.json", this::scenePostsOf);
        server.route("GET", "/api/social/{uid}/follow.json", this::following);
        server.route("GET", "/api/social/{uid}/followed.json", this::followers);
        server.route("POST", "/api/social/follow.json", this::follow);
        server.route("POST", "/api/resumes.json", this::resumes);
        server.route("GET", "/api/profile.json", this::profile);
        server.route("POST", "/api/profile.json", this::updateProfile);
        server.route("POST", "/api/profile/basic.json", this::updateBasic);
        server.route("GET", "/api/jobapply/last.json", this::lastApplication);
        server.route("POST", "/api/resume/{rid}/job/{jid}/apply.json", this::apply);
        server.route("GET", "/api/chat.json", this::chats);
        server.route("POST", "/api/chat/send.json", this::sendChat);
        server.route("POST", "/api/chat/readall.json", this::readAll);
        server.route("GET", "/api/chat/ordinary/jobapply/{companyId}.json", this::jobApplyOfCompany);
    }

    /** A resume of a user for the older résumé apply (activity/resume); errors lists what it lacks. Returns its id. */
    public static String addResume(Store store, Account owner, String title, String... errors) {
        String id = store.newId();
        JSONObject resume = new JSONObject();
        resume.put("id", id);
        resume.put("title", title);
        resume.put("uid", owner.uid);
        JSONArray errorArray = new JSONArray();
        for (String error : errors) {
            errorArray.add(error);
        }
        resume.put("errors", errorArray);
        store.area("older.resumes").put(id, resume);
        return id;
    }

    /** {"resumes":[...]}: the signed user's resumes. */
    private Object resumes(Request request) {
        Account user = request.requireUser();
        JSONArray resumes = new JSONArray();
        for (Object resume : store.area("older.resumes").values()) {
            if (user.uid.equals(((JSONObject) resume).getString("uid"))) {
                resumes.add(resume);
            }
        }
        JSONObject answer = ok();
        answer.put("resumes", resumes);
        return answer;
    }

    /** The signed user's profile: account name and email, and the education fields (name, education, university, college, major, dates) as kept in the account. */
    private Object profile(Request request) {
        Account user = request.requireUser();
        JSONObject profile = new JSONObject();
        profile.put("username", user.name);
        profile.put("email", user.email);
        for (String key : new String[]{"name", "education", "university", "college", "major", "admissionDate", "graduationDate"}) {
            if (user.profile.get(key) != null) {
                profile.put(key, user.profile.get(key));
            }
        }
        JSONObject answer = ok();
        answer.put("profile", profile);
        return answer;
    }

    /**
     * The older profile forms (activity/profile/ProfileActivity, fragment/profile/ProfileFragment):
     * keeps every field sent; university and college come as ids and are kept as {id, name} with
     * the name of the backend's reference university or college of that id (CareerEndpoints).
     */
    private Object updateProfile(Request request) {
        Account user = request.requireUser();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            String key = param.getKey();
            if (key.equals("uid") || key.equals("at") || key.equals("sig") || key.equals("v")) {
                continue;
            }
            if (key.equals("university") || key.equals("college")) {
                JSONObject named = new JSONObject();
                named.put("id", param.getValue());
                named.put("name", referenceName(param.getValue()));
                user.profile.put(key, named);
            } else if (key.equals("education")) {
                user.profile.put(key, Integer.valueOf(param.getValue()));
            } else {
                user.profile.put(key, param.getValue());
            }
        }
        return ok();
    }

    /** The older account centre's account tab: with the current password, sets the signed user's name and email. */
    private Object updateBasic(Request request) {
        Account user = request.requireUser();
        if (!request.required("password").equals(user.password)) {
            throw new ApiFailure(401, "the password is wrong");
        }
        user.name = request.required("username");
        user.email = request.required("email");
        return ok();
    }

    /** The name of the reference university or college (area "career.reference") with this id. */
    private String referenceName(String id) {
        for (Object value : (JSONArray) store.area("career.reference").get("universities")) {
            JSONObject university = (JSONObject) value;
            if (id.equals(university.getString("id"))) {
                return university.getString("name");
            }
            for (Object college : university.getJSONArray("colleges")) {
                if (id.equals(((JSONObject) college).getString("id"))) {
                    return ((JSONObject) college).getString("name");
                }
            }
        }
        return null;
    }

    /** {"jobApply":{resumeId, onboardTime, locale}}: the signed user's last application; 404 before the first. */
    private Object lastApplication(Request request) {
        Account user = request.requireUser();
        Object last = store.area("older.lastApply").get(user.uid);
        if (last == null) {
            throw new ApiFailure(404, "no application yet");
        }
        JSONObject answer = ok();
        answer.put("jobApply", last);
        return answer;
    }

    /** Applies to a job with one of the signed user's resumes; kept as the user's last application. */
    private Object apply(Request request) {
        Account user = request.requireUser();
        JSONObject resume = (JSONObject) store.area("older.resumes").get(request.pathParam("rid"));
        if (resume == null || !user.uid.equals(resume.getString("uid"))) {
            throw new ApiFailure(404, "no such resume");
        }
        if (!resume.getJSONArray("errors").isEmpty()) {
            throw new ApiFailure(400, "resume incomplete");
        }
        addApplication(store, user, request.pathParam("jid"), resume.getString("id"),
                Integer.valueOf(request.required("onboardTime")), request.required("currentCity"));
        return ok();
    }

    /** The user's application to a job with a resume (what the apply request does); also their last application. */
    public static void addApplication(Store store, Account user, String jid, String resumeId, int onboardTime, String locale) {
        JSONObject application = new JSONObject();
        application.put("jobId", jid);
        application.put("resumeId", resumeId);
        application.put("onboardTime", onboardTime);
        application.put("locale", locale);
        application.put("appliedAt", System.currentTimeMillis());
        store.area("older.applications").put(user.uid + ">" + jid, application);
        store.area("older.lastApply").put(user.uid, application);
    }

    /**
     * {"appliedJobs":[...]}: the signed user's applications (older.applications), newest first, each its job's id
     * as "id", "appliedDate", "focus" (whether the user follows it), its resume's title and the job; at most limit, older
     * (batch direction 0) or newer (1) than the batch's application.
     */
    private Object appliedJobs(Request request) {
        Account user = request.requireUser();
        String[] batch = request.param("batch") == null ? null
                : new String(java.util.Base64.getMimeDecoder().decode(request.param("batch"))).split(",");
        List<JSONObject> applied = new ArrayList<>();
        for (Map.Entry<String, Object> entry : new ArrayList<>(store.area("older.applications").entrySet())) {
            JSONObject application = (JSONObject) entry.getValue();
            JSONObject job = (JSONObject) store.area("older.jobs").get(application.getString("jobId"));
            long date = application.getLongValue("appliedAt");
            if (!entry.getKey().startsWith(user.uid + ">") || job == null || (batch != null
                    && ("0".equals(batch[4].trim()) ? date >= Long.parseLong(batch[2]) : date <= Long.parseLong(batch[2])))) {
                continue;
            }
            JSONObject resume = new JSONObject();
            JSONObject stored = (JSONObject) store.area("older.resumes").get(application.getString("resumeId"));
            resume.put("title", stored == null ? "" : stored.getString("title"));
            JSONObject answered = new JSONObject();
            answered.put("id", job.getString("id"));
            answered.put("appliedDate", date);
            answered.put("focus", application.getBooleanValue("focus"));
            answered.put("resume", resume);
            answered.put("job", shown(job));
            applied.add(answered);
        }
        applied.sort((a, b) -> Long.compare(b.getLongValue("appliedDate"), a.getLongValue("appliedDate")));
        JSONObject answer = ok();
        answer.put("appliedJobs", new JSONArray(new ArrayList<Object>(
                applied.subList(0, Math.min(applied.size(), Integer.parseInt(request.required("limit")))))));
        return answer;
    }

    /** The signed user follows (favor=true) or stops following (favor=false) their application to the job jid. */
    private Object followApplication(Request request) {
        Account user = request.requireUser();
        JSONObject application = (JSONObject) store.area("older.applications").get(user.uid + ">" + request.pathParam("jid"));
        if (application == null) {
            throw new ApiFailure(404, "no such application");
        }
        application.put("focus", Boolean.parseBoolean(request.required("favor")));
        return ok();
    }

    /** {"jobs":[...]}: the signed user's favourite jobs (older.favorites), newest favourite first, each with "favoriteDate"; skip, then at most limit. */
    private Object favoriteJobs(Request request) {
        Account user = request.requireUser();
        List<JSONObject> favorites = new ArrayList<>();
        for (Map.Entry<String, Object> entry : new ArrayList<>(store.area("older.favorites").entrySet())) {
            JSONObject job = (JSONObject) store.area("older.jobs").get(entry.getKey().substring(entry.getKey().indexOf('>') + 1));
            if (entry.getKey().startsWith(user.uid + ">") && job != null) {
                JSONObject answered = shown(job);
                answered.put("favorite", true);
                answered.put("favoriteDate", entry.getValue());
                favorites.add(answered);
            }
        }
        favorites.sort((a, b) -> Long.compare(b.getLongValue("favoriteDate"), a.getLongValue("favoriteDate")));
        int skip = Math.min(favorites.size(), Integer.parseInt(request.required("skip")));
        int end = Math.min(favorites.size(), skip + Integer.parseInt(request.required("limit")));
        JSONObject answer = ok();
        answer.put("jobs", new JSONArray(new ArrayList<Object>(favorites.subList(skip, end))));
        return answer;
    }

    /** {"jobs":[]}: the store keeps no invitations from employers. */
    private Object invitedJobs(Request request) {
        request.requireUser();
        JSONObject answer = ok();
        answer.put("jobs", new JSONArray());
        return answer;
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

    /**
     * One scene post (the scene screen's), its fields at the top of the answer, like.liked the asker's; isDelete when
     * it is gone.
     */
    private Object scenePost(Request request) {
        Account asker = request.requireUser();
        JSONObject post = (JSONObject) store.area("older.scenePosts").get(request.pathParam("pid"));
        JSONObject answer = ok();
        if (post != null) {
            answer.putAll(post);
            answer.remove("scene");
            answer.put("like", likeOf(post, asker));
        }
        answer.put("isDelete", post == null);
        return answer;
    }

    /** The post's like as the asker sees it: like.liked whether they liked it. */
    private JSONObject likeOf(JSONObject post, Account asker) {
        JSONObject like = new JSONObject(new LinkedHashMap<String, Object>(post.getJSONObject("like")));
        like.put("liked", store.area("older.sceneLikes").containsKey(asker.uid + ">" + post.getString("pid")));
        return like;
    }

    /**
     * {"replies":[...]}: the comments on a scene post, newest first, at most limit; a batch token
     * ("createdAt,0,<createdAt>,<cid>,0" in Base64) asks for those before that comment.
     */
    private Object sceneComments(Request request) {
        request.requireUser();
        String pid = request.pathParam("pid");
        if (store.area("older.scenePosts").get(pid) == null) {
            throw new ApiFailure(404, "the scene was deleted");
        }
        List<JSONObject> replies = new ArrayList<>();
        Map<String, Object> area = store.area("older.sceneComments");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject comment = (JSONObject) value;
                if (pid.equals(comment.getString("pid"))) {
                    replies.add(comment);
                }
            }
        }
        JSONObject answer = ok();
        answer.put("replies", new JSONArray(new ArrayList<Object>(CommunityEndpoints.page(request, replies, "cid"))));
        return answer;
    }

    /**
     * A comment by the signed user on a scene post; counts on the post and tells the post's poster with a message
     * (makerCode 120, the replier in content.socialInfo, the post in content.postInfo); {"reply":{...}}.
     */
    private Object commentScene(Request request) {
        Account user = request.requireUser();
        String pid = request.pathParam("pid");
        JSONObject post = existingScene(pid);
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
        Account host = store.findByUid(post.getJSONObject("poster").getString("uid"));
        if (host != null && !host.uid.equals(user.uid)) {
            String id = addSystemMessage(store, host, 120, null);
            JSONObject message = ((JSONObject) store.area("older.messages").get(id)).getJSONObject("content");
            JSONObject postInfo = new JSONObject();
            postInfo.put("title", post.getString("subject"));
            postInfo.put("postId", pid);
            message.put("title", "");
            message.put("socialInfo", socialInfo(user));
            message.put("postInfo", postInfo);
        }
        JSONObject answer = ok();
        answer.put("reply", reply);
        return answer;
    }

    /**
     * The signed user likes (like=true) or unlikes the scene post (area "older.sceneLikes", liker>pid to its time);
     * the post's like.likeCount counts its likers; {"likeCount":n}.
     */
    private Object likeScene(Request request) {
        Account user = request.requireUser();
        String pid = request.pathParam("pid");
        JSONObject post = existingScene(pid);
        Map<String, Object> likes = store.area("older.sceneLikes");
        if (Boolean.parseBoolean(request.required("like"))) {
            likes.put(user.uid + ">" + pid, System.currentTimeMillis());
        } else {
            likes.remove(user.uid + ">" + pid);
        }
        int count = 0;
        for (String key : new ArrayList<>(likes.keySet())) {
            count += key.endsWith(">" + pid) ? 1 : 0;
        }
        post.getJSONObject("like").put("likeCount", count);
        JSONObject answer = ok();
        answer.put("likeCount", count);
        return answer;
    }

    /** The poster deletes their scene post, with its comments and likes. */
    private Object deleteScene(Request request) {
        Account user = request.requireUser();
        String pid = request.pathParam("pid");
        JSONObject post = existingScene(pid);
        if (!user.uid.equals(post.getJSONObject("poster").getString("uid"))) {
            throw new ApiFailure(403, "not your scene");
        }
        store.area("older.scenePosts").remove(pid);
        store.area("older.sceneComments").values().removeIf(o -> pid.equals(((JSONObject) o).getString("pid")));
        store.area("older.sceneLikes").keySet().removeIf(key -> key.endsWith(">" + pid));
        return ok();
    }

    /** The stored scene post, or a 404 when it was deleted. */
    private JSONObject existingScene(String pid) {
        JSONObject post = (JSONObject) store.area("older.scenePosts").get(pid);
        if (post == null) {
            throw new ApiFailure(404, "the scene was deleted");
        }
        return post;
    }

    /** Who a reply or follow message is from, as the message centre reads it. */
    private static JSONObject socialInfo(Account user) {
        JSONObject info = new JSONObject();
        info.put("socialNick", user.name);
        info.put("socialId", user.uid);
        info.put("socialProfile", new JSONObject());
        return info;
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
     * {"posts":[...]}: the scene posts of the user uid (the personal centre's Scenes tab), newest first, at most
     * limit; a batch token ("createdAt,0,<createdAt>,<pid>,<0|1>" in Base64) asks for those older (0) or newer (1)
     * than that post; like.liked is the asker's.
     */
    private Object scenePostsOf(Request request) {
        Account asker = request.requireUser();
        String uid = request.pathParam("uid");
        List<JSONObject> posts = new ArrayList<>();
        for (Object value : new ArrayList<>(store.area("older.scenePosts").values())) {
            JSONObject post = (JSONObject) value;
            if (uid.equals(post.getJSONObject("poster").getString("uid"))) {
                JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(post));
                view.remove("scene");
                view.put("like", likeOf(post, asker));
                posts.add(view);
            }
        }
        JSONObject answer = ok();
        answer.put("posts", new JSONArray(new ArrayList<Object>(CommunityEndpoints.page(request, posts, "pid"))));
        return answer;
    }

    /** {"followed":[...]}: whom the user uid follows (area "older.follows", follower>followed to its time). */
    private Object following(Request request) {
        return follows(request, true);
    }

    /** {"followed":[...]}: who follows the user uid. */
    private Object followers(Request request) {
        return follows(request, false);
    }

    /**
     * The other ends of the user's follows, latest follow first, at most limit, each with its profile, its counts,
     * whether the asker follows it and the follow's time (createdAt); a batch token ("createdAt,0,<createdAt>,<uid>,0"
     * in Base64) asks for those followed before that one.
     */
    private Object follows(Request request, boolean outgoing) {
        Account asker = request.requireUser();
        String uid = request.pathParam("uid");
        Map<String, Object> area = store.area("older.follows");
        Map<String, Object> follows;
        synchronized (area) {
            follows = new LinkedHashMap<>(area);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Object> follow : follows.entrySet()) {
            String[] ends = follow.getKey().split(">");
            Account other = store.findByUid(outgoing ? ends[1] : ends[0]);
            if (!uid.equals(outgoing ? ends[0] : ends[1]) || other == null) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("uid", other.uid);
            row.put("name", other.name);
            if (other.profile.get("gender") != null) {
                row.put("gender", other.profile.get("gender"));
            }
            int fans = 0;
            int following = 0;
            for (String key : follows.keySet()) {
                fans += key.endsWith(">" + other.uid) ? 1 : 0;
                following += key.startsWith(other.uid + ">") ? 1 : 0;
            }
            int posts = 0;
            for (Object post : new ArrayList<>(store.area("older.scenePosts").values())) {
                posts += other.uid.equals(((JSONObject) post).getJSONObject("poster").getString("uid")) ? 1 : 0;
            }
            row.put("fansCount", fans);
            row.put("followedCount", following);
            row.put("postCount", posts);
            row.put("isfollowed", follows.containsKey(asker.uid + ">" + other.uid));
            row.put("createdAt", follow.getValue());
            rows.add(row);
        }
        JSONObject answer = ok();
        answer.put("followed", new JSONArray(new ArrayList<Object>(CommunityEndpoints.page(request, rows, "uid"))));
        return answer;
    }

    /**
     * The signed user follows (follow=true) or stops following (follow=false) the user followUid; a new follow tells
     * that user with a system message (makerCode 110, the follower in content.socialInfo).
     */
    private Object follow(Request request) {
        Account user = request.requireUser();
        Account followed = store.findByUid(request.required("followUid"));
        if (followed == null) {
            throw new ApiFailure(404, "no such user");
        }
        String key = user.uid + ">" + followed.uid;
        if (!Boolean.parseBoolean(request.required("follow"))) {
            store.area("older.follows").remove(key);
        } else if (store.area("older.follows").putIfAbsent(key, System.currentTimeMillis()) == null) {
            String id = addSystemMessage(store, followed, 110, null);
            JSONObject content = ((JSONObject) store.area("older.messages").get(id)).getJSONObject("content");
            content.put("title", "");
            content.put("socialInfo", socialInfo(user));
        }
        return ok();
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

    /**
     * {"posts":[...]}, newest first; pid keeps the posts at that scene; limit caps the page; a batch token
     * ("createdAt,0,<createdAt>,<pid>,<0|1>" in Base64) asks for those older (0) or newer (1) than that post;
     * like.liked is the asker's.
     */
    private Object scenePosts(Request request) {
        Account asker = request.requireUser();
        String scene = request.param("pid");
        List<JSONObject> posts = new ArrayList<>();
        Map<String, Object> area = store.area("older.scenePosts");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject post = (JSONObject) value;
                if (scene == null || scene.equals(post.getString("scene"))) {
                    JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(post));
                    view.remove("scene");
                    view.put("like", likeOf(post, asker));
                    posts.add(view);
                }
            }
        }
        JSONObject answer = ok();
        answer.put("posts", new JSONArray(new ArrayList<Object>(CommunityEndpoints.page(request, posts, "pid"))));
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

    /**
     * A message about a job of older.jobs (200 apply progress, 201 teacher recommend, 300 resume contest): its
     * content names the job and its company, and it carries the job (jobInfo) that the detail screen shows.
     */
    public static String addJobMessage(Store store, Account to, int makerCode, String jobId) {
        String id = addSystemMessage(store, to, makerCode, null);
        JSONObject message = (JSONObject) store.area("older.messages").get(id);
        JSONObject job = shown((JSONObject) store.area("older.jobs").get(jobId));
        JSONObject jobName = new JSONObject();
        jobName.put("name", job.getString("title"));
        JSONObject companyName = new JSONObject();
        companyName.put("name", job.getJSONObject("company").getString("name"));
        message.getJSONObject("content").put("jobInfo", jobName);
        message.getJSONObject("content").put("companyInfo", companyName);
        message.put("jobInfo", job);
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

    /** The names of the job-kind codes the older search sends (2 full time, 1 part time, 3 internship). */
    private static final Map<String, String> KINDS = names("2", "Full time", "1", "Part time", "3", "Internship");
    /** The names of its intention codes (the app's "intention" list). */
    private static final Map<String, String> INTENTIONS = names("1", "Engineering", "2", "Design", "3", "Sales", "4", "Marketing", "5", "Finance");
    /** The names of its city codes (the app's city table). */
    private static final Map<String, String> CITIES = names("bj", "Beijing", "bj_bj", "Beijing", "sh", "Shanghai", "sh_sh", "Shanghai",
            "gd", "Guangdong", "gd_gz", "Guangzhou", "gd_sz", "Shenzhen", "zj", "Zhejiang", "zj_hz", "Hangzhou", "zj_nb", "Ningbo",
            "js", "Jiangsu", "js_nj", "Nanjing", "js_sz", "Suzhou", "sc", "Sichuan", "sc_cd", "Chengdu", "hb", "Hubei", "hb_wh", "Wuhan");

    private static Map<String, String> names(String... codesAndNames) {
        Map<String, String> names = new LinkedHashMap<>();
        for (int i = 0; i < codesAndNames.length; i += 2) {
            names.put(codesAndNames[i], codesAndNames[i + 1]);
        }
        return names;
    }

    /**
     * A job of the older job centre; kinds are its job-kind codes (2 full time, 1 part time,
     * 3 internship), intentions its intention codes. Returns its id.
     */
    public static String addJob(Store store, String title, String cityCode, String companyName, String[] kinds, String... intentions) {
        return addJob(store, title, cityCode, "", companyName, "", "", new String[0], kinds, intentions);
    }

    /** The same, with its address in the city, salary, degree and benefits as its publisher gave them. */
    public static String addJob(Store store, String title, String cityCode, String address, String companyName, String salary,
                                String degree, String[] benefits, String[] kinds, String... intentions) {
        // the company is one of the server's companies (the one of that name once added), which its page
        // (ui/activity/job/CompanyDetailActivity) reads with its jobs: the job is one of them, under the same id
        JSONObject known = null;
        for (Object value : new ArrayList<>(store.area("job.companies").values())) {
            known = companyName.equals(((JSONObject) value).getString("name")) ? (JSONObject) value : known;
        }
        known = known != null ? known : JobEndpoints.addCompany(store, companyName, "", "");
        JSONObject listed = JobEndpoints.addJob(store, known, title, CITIES.getOrDefault(cityCode, cityCode),
                java.util.Arrays.asList(kinds).contains("3") ? 2 : 1, null,
                named((JSONArray) JSONArray.toJSON(intentions), INTENTIONS).toArray(new String[0]));
        listed.put("cityCode", cityCode);
        listed.put("salaryString", salary);
        String id = listed.getString("id");
        long now = System.currentTimeMillis();
        JSONObject job = new JSONObject();
        job.put("id", id);
        job.put("createdAt", now);
        job.put("updatedAt", now);
        job.put("title", title);
        job.put("degree", degree);
        // codes, which the search matches; answered by name (shown)
        job.put("kind", JSONArray.toJSON(kinds));
        job.put("intentions", JSONArray.toJSON(intentions));
        // the job page (fragment/job/JobDetailFragment) lists them and takes them as always sent
        job.put("benefits", JSONArray.toJSON(benefits));
        job.put("salary", salary);
        job.put("address", address);
        job.put("content", title);
        job.put("major", "");
        job.put("city", cityCode);
        JSONObject company = new JSONObject();
        company.put("id", known.getString("id"));
        company.put("name", companyName);
        company.put("scale", known.getString("scaleName"));
        company.put("kind", known.getString("kindName"));
        job.put("company", company);
        store.area("older.jobs").put(id, job);
        return id;
    }

    /** The job as the older pages show it (as sent, JobJSONHelper.parseJob): its kinds, intentions and city by name. */
    private static JSONObject shown(JSONObject job) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(job));
        view.put("kind", named(job.getJSONArray("kind"), KINDS));
        view.put("intentions", named(job.getJSONArray("intentions"), INTENTIONS));
        view.put("city", CITIES.getOrDefault(job.getString("city"), job.getString("city")));
        return view;
    }

    /** The same, with whether the signed user (if any) favourited and applied to it, which the app keeps with the job. */
    private JSONObject shown(JSONObject job, Account user) {
        JSONObject view = shown(job);
        if (user != null) {
            view.put("favorite", store.area("older.favorites").containsKey(user.uid + ">" + job.getString("id")));
            view.put("applied", store.area("older.applications").containsKey(user.uid + ">" + job.getString("id")));
        }
        return view;
    }

    private static JSONArray named(JSONArray codes, Map<String, String> names) {
        JSONArray named = new JSONArray();
        for (Object code : codes) {
            named.add(names.getOrDefault(code, (String) code));
        }
        return named;
    }

    /**
     * {"jobs":[...]}, newest first: the jobs matching the search conditions sent (kind: codes
     * joined by "-", any of them; intention; city; search: in the title), at most limit, after
     * (batch direction 0) or before (1) the batch's job.
     */
    private Object jobs(Request request) {
        List<JSONObject> found = new ArrayList<>();
        Map<String, Object> area = store.area("older.jobs");
        synchronized (area) {
            for (Object value : area.values()) {
                found.add(0, (JSONObject) value);
            }
        }
        String kind = request.param("kind");
        String intention = request.param("intention");
        String city = request.param("city");
        String search = request.param("search");
        String[] batch = request.param("batch") == null ? null
                : new String(java.util.Base64.getMimeDecoder().decode(request.param("batch"))).split(",");
        int limit = Integer.parseInt(request.required("limit"));
        JSONArray page = new JSONArray();
        for (JSONObject job : found) {
            boolean kindMatches = kind == null;
            for (String code : kind == null ? new String[0] : kind.split("-")) {
                kindMatches |= job.getJSONArray("kind").contains(code);
            }
            if (!kindMatches
                    || (intention != null && !job.getJSONArray("intentions").contains(intention))
                    || (city != null && !city.equals(job.getString("city")))
                    || (search != null && !job.getString("title").contains(search))) {
                continue;
            }
            if (batch != null) {
                int order = Long.compare(job.getLongValue("updatedAt"), Long.parseLong(batch[2]));
                if (order == 0) {
                    order = job.getString("id").compareTo(batch[3]);
                }
                if ("0".equals(batch[4].trim()) ? order >= 0 : order <= 0) {
                    continue;
                }
            }
            if (page.size() < limit) {
                page.add(shown(job));
            }
        }
        JSONObject answer = ok();
        answer.put("jobs", page);
        return answer;
    }

    /** {"jobs":[...]}: the other jobs sharing an intention with the job, newest first, at most five. */
    private Object relatedJobs(Request request) {
        JSONObject job = (JSONObject) store.area("older.jobs").get(request.pathParam("jid"));
        if (job == null) {
            throw new ApiFailure(404, "job not found");
        }
        JSONArray related = new JSONArray();
        List<Object> all = new ArrayList<>(store.area("older.jobs").values());
        for (int i = all.size() - 1; i >= 0 && related.size() < 5; i--) {
            JSONObject other = (JSONObject) all.get(i);
            if (!other.getString("id").equals(job.getString("id"))
                    && !java.util.Collections.disjoint(other.getJSONArray("intentions"), job.getJSONArray("intentions"))) {
                related.add(shown(other, request.user));
            }
        }
        JSONObject answer = ok();
        answer.put("jobs", related);
        return answer;
    }

    /** The signed user favourites the job (favor=true) or takes it back (favor=false); kept in "older.favorites" (uid>jid). */
    private Object favoriteJob(Request request) {
        Account user = request.requireUser();
        String jid = request.pathParam("jid");
        if (store.area("older.jobs").get(jid) == null) {
            throw new ApiFailure(404, "job not found");
        }
        if (Boolean.parseBoolean(request.required("favor"))) {
            store.area("older.favorites").put(user.uid + ">" + jid, System.currentTimeMillis());
        } else {
            store.area("older.favorites").remove(user.uid + ">" + jid);
        }
        return ok();
    }

    /** A chat message from one user to another for the older contact chat (activity/message/chat); returns its id. */
    public static String addChat(Store store, Account from, Account to, String text, long createdAt) {
        String id = store.newId();
        JSONObject chat = new JSONObject();
        chat.put("id", id);
        chat.put("sender_id", from.uid);
        chat.put("receiver_id", to.uid);
        chat.put("maker", 10);
        JSONObject makerArgs = new JSONObject();
        makerArgs.put("10", text);
        chat.put("maker_args", makerArgs);
        chat.put("created_at", createdAt);
        store.area("older.chats").put(id, chat);
        return id;
    }

    /** The signed user sends "content" to the user tid; answers the stored chat's fields at the top level. */
    private Object sendChat(Request request) {
        Account user = request.requireUser();
        Account to = store.findByUid(request.required("tid"));
        if (to == null) {
            throw new ApiFailure(404, "no user " + request.param("tid"));
        }
        String id = addChat(store, user, to, request.required("content"), System.currentTimeMillis());
        JSONObject answer = ok();
        answer.putAll((JSONObject) store.area("older.chats").get(id));
        return answer;
    }

    /**
     * The company of a company contact's chat (activity/message/chat's company panel): its id, and the jobs of it
     * (older.jobs) that the signed user applied to, with their count.
     */
    private Object jobApplyOfCompany(Request request) {
        Account user = request.requireUser();
        String companyId = request.pathParam("companyId");
        boolean known = false;
        JSONArray jobs = new JSONArray();
        for (Object value : new ArrayList<>(store.area("older.jobs").values())) {
            JSONObject job = (JSONObject) value;
            if (companyId.equals(job.getJSONObject("company").getString("id"))) {
                known = true;
                if (store.area("older.applications").containsKey(user.uid + ">" + job.getString("id"))) {
                    jobs.add(shown(job, user));
                }
            }
        }
        if (!known) {
            throw new ApiFailure(404, "no such company");
        }
        JSONObject answer = ok();
        answer.put("companyId", companyId);
        answer.put("count", jobs.size());
        answer.put("jobs", jobs);
        return answer;
    }

    /** The signed user has read every chat that the contact cid sent them (ContactLogicImpl.deleteContact). */
    private Object readAll(Request request) {
        Account user = request.requireUser();
        String contact = request.required("cid");
        Map<String, Object> area = store.area("older.chats");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject chat = (JSONObject) value;
                if (contact.equals(chat.getString("sender_id")) && user.uid.equals(chat.getString("receiver_id"))) {
                    chat.put("read", true);
                }
            }
        }
        return ok();
    }

    /**
     * {"chats":[...]}: the chats between the signed user and tid, newest first, up to limit; a
     * batch token ("createdAt,0,<time>,<id>,0" in Base64) asks for those older than its time.
     */
    private Object chats(Request request) {
        Account user = request.requireUser();
        String tid = request.param("tid");
        String batch = request.param("batch");
        long before = batch == null ? Long.MAX_VALUE
                : Long.parseLong(new String(java.util.Base64.getMimeDecoder().decode(batch)).split(",")[2]);
        String limit = request.param("limit");
        List<JSONObject> between = new ArrayList<>();
        Map<String, Object> area = store.area("older.chats");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject chat = (JSONObject) value;
                String from = chat.getString("sender_id");
                String to = chat.getString("receiver_id");
                if (((user.uid.equals(from) && tid.equals(to)) || (tid.equals(from) && user.uid.equals(to)))
                        && chat.getLongValue("created_at") < before) {
                    between.add(chat);
                }
            }
        }
        between.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        int max = limit == null ? between.size() : Math.min(between.size(), Integer.parseInt(limit));
        JSONObject answer = ok();
        answer.put("chats", new JSONArray(new ArrayList<Object>(between.subList(0, max))));
        return answer;
    }
}
