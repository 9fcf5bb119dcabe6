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
 * The live room on live.root.url (/live/api): GET /{liveId}.json (the live, "subscribed" when the user hosts or
 * joined it), GET /{liveId}/comment.json (its comments, oldest first; "filter"=guest keeps
 * the host's and guests' ones; "batch" = {"limit", "before", "id"} asks for the ones before that
 * comment; each with its commenter's "accountAvatar"), POST /{liveId}/comment/text_message.json ("content", "flag"=question: a new text
 * comment, also counted as a message of the live for the unread counts of My lives), GET
 * /{liveId}/member.json (its host and members by join order, once each; "sort"=role: the host, the guests, the
 * others; "keyword" in the name, "skip"/"limit"),
 * GET /{liveId}/slide.json (the slide decks the host can stream, "slideDecks" of the live), POST
 * /my/subscription.json (the lives the user joined or hosts), POST /{liveId}/comment/share_message.json
 * ("shareType" job/company/career, "shareId": a share comment naming the job, company or user, with its
 * "description"), and
 * the live's intro page, GET /live/intro/{liveId} (the live's "introUrl": its title, host, start and notice), and
 * POST /markasread.json ("readInfo": the lives the user read, as My lives' unread counts take them). A text or share
 * comment is pushed to the live's other people on their IM poll (see pushComment).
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
        server.route("GET", L + "/{liveId}/member.json", this::members);
        server.route("GET", L + "/{liveId}/slide.json", this::slides);
        server.route("POST", L + "/my/subscription.json", this::subscription);
        server.route("POST", L + "/{liveId}/comment/share_message.json", this::shareComment);
        server.route("GET", "/live/intro/{liveId}", this::introPage);
        server.route("POST", L + "/markasread.json", this::markAsRead);
    }

    /** A comment said in the live (seeding): role is "host", "guest" or "" for a member. */
    public static JSONObject addComment(JSONObject live, String uid, String name, String role, String text, boolean question) {
        JSONObject content = new JSONObject(true);
        content.put("id", Long.toString(System.nanoTime(), 36));
        content.put("type", "text");
        content.put("textMessage", text);
        content.put("createdAt", System.currentTimeMillis());
        content.put("isQuestion", question);
        return addContent(live, uid, name, role, content);
    }

    private static JSONObject addContent(JSONObject live, String uid, String name, String role, JSONObject content) {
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

    /** A person of the live as its member lists show them: id, name (the uid if none), role and, if set, avatar. */
    private JSONObject memberAccount(JSONObject live, String uid) {
        Account account = store.findByUid(uid);
        JSONObject shown = new JSONObject(true);
        shown.put("accountId", uid);
        shown.put("accountName", account == null || account.name == null ? uid : account.name);
        shown.put("accountRole", roleOf(live, uid));
        if (account != null && ConnectionEndpoints.simpleProfile(account).get("avatar") != null) {
            shown.put("accountAvatar", ConnectionEndpoints.simpleProfile(account).get("avatar"));
        }
        return shown;
    }

    private Object live(Request request) {
        Account user = request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        JSONObject answered = new JSONObject(true);
        answered.putAll(live);
        for (String kept : new String[]{"members", "messages", "readAt", "comments", "guests", "records", "slideDecks"}) {
            answered.remove(kept);
        }
        answered.put("memberCounter", CommunityEndpoints.memberCount(live));
        answered.put("subscribed", live.getJSONArray("members").contains(user.uid) || user.uid.equals(live.getString("host")));
        answered.put("muted", store.area("live.muted").containsKey(live.getString("liveId") + "/" + user.uid));
        Object toppedAt = store.area("live.top").get(live.getString("liveId") + "/" + user.uid);
        answered.put("top", toppedAt != null);
        answered.put("toppedAt", toppedAt == null ? 0 : toppedAt);
        // its intro page, served below; the app opens it on live.root.url
        answered.put("introUrl", "/intro/" + live.getString("liveId"));
        // what a share of the live says under its title: its notice, else its title
        answered.put("shareDesc", live.getString("notice") != null ? live.getString("notice") : live.getString("title"));
        // the latest members (the last to join first), as the settings' avatar row shows them
        JSONArray latest = new JSONArray();
        synchronized (live.getJSONArray("members")) {
            JSONArray members = live.getJSONArray("members");
            for (int i = members.size() - 1; i >= 0 && latest.size() < 10; i--) {
                latest.add(memberAccount(live, members.getString(i)));
            }
        }
        answered.put("latestMembers", latest);
        JSONObject answer = ok();
        answer.put("live", answered);
        return answer;
    }

    /** Lives read up to a time ("readInfo": [{"liveId", "lastReadAt"}]): their messages until then count as read (a
     * report that comes after a later one, such as the user's own comment, reads nothing back as unread). */
    private Object markAsRead(Request request) {
        Account user = request.requireUser();
        for (Object read : JSON.parseArray(request.required("readInfo"))) {
            JSONObject viewed = (JSONObject) read;
            JSONObject readAt = liveOf(viewed.getString("liveId")).getJSONObject("readAt");
            readAt.put(user.uid, Math.max(readAt.getLongValue(user.uid), viewed.getLongValue("lastReadAt")));
        }
        return ok();
    }

    /** The live's intro page (its introUrl): its title, host, start and notice. */
    private Object introPage(Request request) {
        JSONObject live = liveOf(request.pathParam("liveId"));
        Account host = live.getString("host") == null ? null : store.findByUid(live.getString("host"));
        String hostName = host == null || host.name == null ? live.getString("host") : host.name;
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(live.getLongValue("startDate")));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(live.getString("title"))
                + "</title></head><body><h1>" + escape(live.getString("title")) + "</h1><p>Host: " + escape(hostName)
                + "</p><p>Starts: " + start + "</p><p>" + escape(live.getString("notice")) + "</p></body></html>";
        return page.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
                    picked.add(0, withAvatar(comment));
                }
            }
        }
        JSONObject answer = ok();
        answer.put("comments", picked);
        return answer;
    }

    /** The comment as answered: its commenter's avatar (accountAvatar), if they have one now, as the rows show it. */
    private JSONObject withAvatar(JSONObject comment) {
        Account account = store.findByUid(comment.getJSONObject("account").getString("accountId"));
        Object avatar = account == null ? null : ConnectionEndpoints.simpleProfile(account).get("avatar");
        if (avatar == null) {
            return comment;
        }
        JSONObject answered = new JSONObject(true);
        answered.putAll(comment);
        JSONObject shown = new JSONObject(true);
        shown.putAll(comment.getJSONObject("account"));
        shown.put("accountAvatar", avatar);
        answered.put("account", shown);
        return answered;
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
        live.getJSONObject("readAt").put(user.uid, System.currentTimeMillis());
        pushComment(live, user, comment, text);
        JSONObject answer = ok();
        answer.put("comment", withAvatar(comment));
        return answer;
    }

    /** The live's host and members (once each), each as an "account" (accountId, accountName, accountRole) and its "career"'s educations. */
    private Object members(Request request) {
        request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        String keyword = request.param("keyword");
        int skip = request.param("skip") == null ? 0 : Integer.parseInt(request.param("skip"));
        int limit = request.param("limit") == null ? DEFAULT_LIMIT : Integer.parseInt(request.param("limit"));
        JSONArray uids = new JSONArray();
        if (live.getString("host") != null) {
            uids.add(live.getString("host"));
        }
        synchronized (live.getJSONArray("members")) {
            for (Object uid : live.getJSONArray("members")) {
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        if ("role".equals(request.param("sort"))) {
            // the host, then the guests, then the other members, each in join order
            java.util.List<String> ranked = java.util.Arrays.asList("host", "guest", "");
            uids.sort(java.util.Comparator.comparingInt(uid -> ranked.indexOf(roleOf(live, (String) uid))));
        }
        JSONArray matched = new JSONArray();
        for (Object uid : uids) {
            JSONObject shown = memberAccount(live, (String) uid);
            if (keyword == null || shown.getString("accountName").contains(keyword)) {
                JSONObject member = new JSONObject(true);
                member.put("account", shown);
                JSONObject career = (JSONObject) store.area("career").get(uid);
                if (career != null) {
                    JSONObject educations = new JSONObject(true);
                    educations.put("educations", career.get("educations"));
                    member.put("career", educations);
                }
                matched.add(member);
            }
        }
        JSONObject answer = ok();
        answer.put("members", new JSONArray(matched.subList(Math.min(skip, matched.size()), Math.min(skip + limit, matched.size()))));
        return answer;
    }

    /** A slide deck of the live's host (seeding: decks are uploaded on the web), its pages' image urls. */
    public static JSONObject addSlideDeck(JSONObject live, String title, String... pages) {
        JSONObject deck = new JSONObject(true);
        deck.put("id", Long.toString(System.nanoTime(), 36));
        deck.put("title", title);
        deck.put("pageCount", pages.length);
        deck.put("slides", new JSONArray(new java.util.ArrayList<Object>(java.util.Arrays.asList((Object[]) pages))));
        deck.put("updatedAt", System.currentTimeMillis());
        JSONArray decks = live.getJSONArray("slideDecks");
        if (decks == null) {
            decks = new JSONArray();
            live.put("slideDecks", decks);
        }
        decks.add(deck);
        return deck;
    }

    /** The host's slide decks; only the host may stream slides. */
    private Object slides(Request request) {
        Account user = request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        if (!user.uid.equals(live.getString("host"))) {
            throw new ApiFailure(403, "only the host streams slides");
        }
        JSONObject answer = ok();
        answer.put("slides", live.getJSONArray("slideDecks") == null ? new JSONArray() : live.getJSONArray("slideDecks"));
        return answer;
    }

    /** The lives the user joined or hosts (the list a job, company or career is shared to). */
    private Object subscription(Request request) {
        Account user = request.requireUser();
        JSONArray lives = new JSONArray();
        for (Object value : store.area("lives").values()) {
            JSONObject live = (JSONObject) value;
            if (live.getJSONArray("members").contains(user.uid) || user.uid.equals(live.getString("host"))) {
                JSONObject answered = new JSONObject(true);
                answered.put("liveId", live.getString("liveId"));
                answered.put("title", live.getString("title"));
                answered.put("host", live.getString("host"));
                answered.put("subscribed", true);
                answered.put("memberCounter", CommunityEndpoints.memberCount(live));
                lives.add(answered);
            }
        }
        JSONObject answer = ok();
        answer.put("subscription", lives);
        return answer;
    }

    /** A job, company or career shared to the live by a member, as a share comment of that user. */
    private Object shareComment(Request request) {
        Account user = request.requireUser();
        JSONObject live = liveOf(request.pathParam("liveId"));
        if (!live.getJSONArray("members").contains(user.uid) && !user.uid.equals(live.getString("host"))) {
            throw new ApiFailure(403, "not a member of this live");
        }
        String type = request.required("shareType");
        String id = request.required("shareId");
        String title;
        String description = null;
        if ("job".equals(type)) {
            JSONObject job = (JSONObject) store.area("job.jobs").get(id);
            title = job == null ? null : job.getString("title");
            JSONObject company = job == null ? null : (JSONObject) store.area("job.companies").get(job.getString("companyId"));
            description = job == null ? null : (company == null ? "" : company.getString("name") + " · ") + job.getString("city");
        } else if ("company".equals(type)) {
            JSONObject company = (JSONObject) store.area("job.companies").get(id);
            title = company == null ? null : company.getString("name");
            description = company == null ? null : company.getString("introduction");
        } else if ("career".equals(type)) {
            Account shared = store.findByUid(id);
            title = shared == null ? null : (shared.name == null ? shared.uid : shared.name);
            description = shared == null ? null : ConnectionEndpoints.careerDescription(store, shared);
        } else {
            throw new ApiFailure(400, "unknown share type");
        }
        if (title == null) {
            throw new ApiFailure(404, type + " not found");
        }
        JSONObject shareMessage = new JSONObject(true);
        shareMessage.put("type", type);
        shareMessage.put("id", id);
        shareMessage.put("title", title);
        // the card's second line, as a chat share has it: a job's company and city, a company's introduction,
        // a career's owner's latest experience and latest university
        shareMessage.put("description", description);
        JSONObject content = new JSONObject(true);
        content.put("id", Long.toString(System.nanoTime(), 36));
        content.put("type", "share");
        content.put("shareMessage", shareMessage);
        content.put("createdAt", System.currentTimeMillis());
        JSONObject answer = ok();
        answer.put("comment", withAvatar(addContent(live, user.uid, user.name, roleOf(live, user.uid), content)));
        live.getJSONObject("readAt").put(user.uid, System.currentTimeMillis());
        pushComment(live, user, answer.getJSONObject("comment"), title);
        return answer;
    }

    /**
     * A new comment reaches the live's other people (its host and members) as a live push (PushMessageVO type 3,
     * "liveComment", "muted" for one who muted the live) on their IM poll: the queues of ConnectionEndpoints'
     * "connection.im" area, taken and woken the way its own pushes are.
     */
    private void pushComment(JSONObject live, Account from, JSONObject comment, String text) {
        java.util.Set<String> to = peopleOf(live);
        to.remove(from.uid);
        for (String uid : to) {
            JSONObject pushed = new JSONObject(true);
            pushed.putAll(withAvatar(comment));
            pushed.put("muted", store.area("live.muted").containsKey(live.getString("liveId") + "/" + uid));
            queueLivePush(store, uid, "liveComment", pushed, live, (from.name == null ? from.uid : from.name) + ": " + text);
        }
    }

    /** A live push (PushMessageVO type 3) of the payload under key, with a notification titled by the live. */
    private static void queueLivePush(Store store, String uid, String key, JSONObject payload, JSONObject live, String text) {
        JSONObject push = new JSONObject(true);
        push.put("type", 3);
        push.put("uid", uid);
        push.put(key, payload);
        push.put("showNotification", true);
        push.put("pushTitle", live.getString("title"));
        push.put("pushText", text);
        Endpoints.queuePush(store, uid, push);
    }

    /** The live's host and members, once each. */
    private static java.util.Set<String> peopleOf(JSONObject live) {
        java.util.Set<String> to = new java.util.LinkedHashSet<>();
        if (live.getString("host") != null) {
            to.add(live.getString("host"));
        }
        synchronized (live.getJSONArray("members")) {
            for (Object uid : live.getJSONArray("members")) {
                to.add((String) uid);
            }
        }
        return to;
    }

    /**
     * A recording of the live shared (seeding, as {@link #addRecord}; the host's streaming makes them): it reaches the live's host
     * and members as a live push (PushMessageVO type 3, "liveSharing" with event "replayAdded" and the recording as "replay").
     */
    public static JSONObject shareRecord(Store store, JSONObject live, String title, long startedAt, long closedAt) {
        JSONObject record = addRecord(live, title, startedAt, closedAt);
        for (String uid : peopleOf(live)) {
            JSONObject sharing = new JSONObject(true);
            sharing.put("liveId", live.getString("liveId"));
            sharing.put("event", "replayAdded");
            sharing.put("replay", record);
            queueLivePush(store, uid, "liveSharing", sharing, live, "New recording: " + title);
        }
        return record;
    }
}
