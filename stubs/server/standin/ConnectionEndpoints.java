// Stand-in for the app's backend (for tests and the start command): friends, friend requests,
// nearby people, evaluations, tags, conversations, chats and the IM poll. Not part of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The connection endpoints, with the paths of the app's RestApi interfaces
 * (mv_/model/api/connection/**, under api.root.url = /api) and the IM poll of RetrofitImApi
 * (im.api.root.url = /im). What one user does is stored and then shown to the other: a friend
 * request is listed in the other's incoming friendships, a chat sent is in both sides'
 * conversations and is delivered to the receiver by the IM poll.
 */
public class ConnectionEndpoints implements Endpoints {

    /** How long an IM poll waits for a message before answering 504 (the app polls again). */
    static long imPollWaitMillis = 10_000L;

    /**
     * A slow network (0, at once, unless a test sets them): how long a chat log's answer takes to come back, and how
     * long a sent chat takes to reach the server.
     */
    public static volatile long chatLogMillis = 0L;
    public static volatile long chatSendingMillis = 0L;

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        seedRelations();
        server.route("GET", "/api/connection/friends.json", this::friends);
        server.route("GET", "/api/career/search.json", this::searchPeople);
        server.route("GET", "/api/connection/{uid}/addTagCount.json", this::addTagCount);
        server.route("POST", "/api/connection/tags/agree.json", request -> agreeTag(request, true));
        server.route("POST", "/api/connection/tags/disagree.json", request -> agreeTag(request, false));
        server.route("GET", "/api/connection/my/tags/message.json", this::tagsMessages);
        server.route("POST", "/api/message/read.json", this::markMessagesRead);
        server.route("GET", "/api/connection/interested/friends.json", this::maybeKnow);
        server.route("POST", "/api/connection/contacts/upload.json", this::uploadContacts);
        server.route("GET", "/api/connection/interested/1/friends.json", this::phoneFriends);
        server.route("GET", "/api/connection/invite/copywriting.json", this::invitation);
        server.route("POST", "/api/connection/friendships/{targetUid}/create.json", this::createFriendRequest);
        server.route("POST", "/api/connection/friends.json", this::createFriendRequestsInBulk);
        server.route("GET", "/api/connection/friendships/incoming.json", this::incoming);
        server.route("POST", "/api/connection/friendships/request/relationchange/pass.json", this::passRelationChange);
        server.route("POST", "/api/connection/friendships/request/{requestId}/pass.json", this::passRequest);
        server.route("DELETE", "/api/connection/friendships/incoming/request/relationchange.json", this::deleteRelationChange);
        server.route("DELETE", "/api/connection/friendships/incoming/request/{requestId}.json", this::deleteRequest);
        server.route("DELETE", "/api/connection/friendships/{targetUid}/remove.json", this::removeFriend);
        server.route("POST", "/api/connection/friend/relation.json", this::changeRelation);
        server.route("GET", "/api/connection/relations.json", this::relations);
        server.route("GET", "/api/connection/nearby/people.json", this::nearbyPeople);
        server.route("POST", "/api/connection/{uid}/evaluation.json", this::createEvaluation);
        server.route("GET", "/api/connection/my/evaluations.json", this::myEvaluations);
        server.route("GET", "/api/connection/{uid}/evaluations.json", this::evaluations);
        server.route("DELETE", "/api/connection/evaluations/{evaluationId}.json", this::deleteEvaluation);
        server.route("GET", "/api/connection/interested/tags.json", this::interestedTags);
        server.route("GET", "/api/connection/{uid}/tags.json", this::tags);
        server.route("POST", "/api/connection/{uid}/tag.json", this::createTag);
        server.route("POST", "/api/connection/{uid}/tags.json", this::addTags);
        server.route("DELETE", "/api/connection/tag/{tagId}.json", this::deleteTag);
        server.route("GET", "/api/connection/conversations.json", this::conversations);
        server.route("GET", "/api/connection/conversations/{conversationId}.json", this::conversation);
        server.route("POST", "/api/connection/conversations/all_read.json", this::markAllRead);
        server.route("POST", "/api/connection/conversations/{conversationId}/read.json", this::markRead);
        server.route("GET", "/api/connection/conversations/{conversationId}/log.json", this::chatLog);
        server.route("POST", "/api/connection/conversations/{conversationId}/chat/text_message.json", this::sendText);
        server.route("POST", "/api/connection/conversations/{conversationId}/chat/share_message.json", this::sendShare);
        server.route("GET", "/im/comet/app/connect/{cid}", this::imPoll);
    }

    // ---- storage -------------------------------------------------------------------------------

    /** uid → (friend uid → relation {name, value}). Both directions are kept. */
    private Map<String, Object> friendships() {
        return store.area("connection.friends");
    }

    /** request id → {id, uid (from), to, message, relation, applied, createdAt}. */
    private Map<String, Object> requests() {
        return store.area("connection.requests");
    }

    /** relation change request id → {id, uid (from), to, relation, applied, createdAt}. */
    private Map<String, Object> relationChanges() {
        return store.area("connection.relationChanges");
    }

    /** chat id → {id, from, to, type, createdAt, textMessage | shareMessage}. */
    private Map<String, Object> chats() {
        return store.area("connection.chats");
    }

    /** "reader|other" → createdAt up to which the reader has read the other's chats. */
    private Map<String, Object> readMarks() {
        return store.area("connection.read");
    }

    /** uid → pushed messages not yet polled. */
    private Map<String, Object> imQueues() {
        return store.area("connection.im");
    }

    /** uid → {latitude, longitude} of that user's last nearby search. */
    private Map<String, Object> locations() {
        return store.area("connection.locations");
    }

    private Map<String, Object> evaluationStore() {
        return store.area("connection.evaluations");
    }

    private Map<String, Object> tagStore() {
        return store.area("connection.tags");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> friendsOf(String uid) {
        synchronized (friendships()) {
            return (Map<String, Object>) friendships().computeIfAbsent(uid, key -> new LinkedHashMap<String, Object>());
        }
    }

    private Account account(String uid) {
        Account account = store.findByUid(uid);
        if (account == null) {
            throw new ApiFailure(404, "no user " + uid);
        }
        return account;
    }

    // ---- people --------------------------------------------------------------------------------

    /**
     * The people search of the contacts (SearchCareerActivity): other users whose name, phone or
     * e-mail contains "search" (and whose gender is "gender" when given; whose career's address is in the city
     * "address", a city code, when given; and who have an education at the university and college of the
     * values "university" and "college", entered in the year "start_date", as far as given), 20 at a time from "skip".
     */
    private Object searchPeople(Request request) {
        Account user = request.requireUser();
        String search = request.required("search").toLowerCase();
        String gender = request.param("gender");
        String address = request.param("address");
        String university = request.param("university");
        String college = request.param("college");
        String startDate = request.param("start_date");
        List<JSONObject> found = new ArrayList<>();
        for (Account person : store.accounts()) {
            boolean matches = (person.name != null && person.name.toLowerCase().contains(search))
                    || (person.phone != null && person.phone.contains(search))
                    || (person.email != null && person.email.toLowerCase().contains(search));
            if (person.uid.equals(user.uid) || !matches
                    || (gender != null && !gender.equals(person.profile.get("gender")))) {
                continue;
            }
            JSONObject career = career(person);
            boolean educated = university == null && college == null && startDate == null;
            for (Object value : career.getJSONObject("educations").getJSONArray("segments")) {
                JSONObject education = (JSONObject) value;
                educated |= (university == null || university.equals(picked(education, "university")))
                        && (college == null || college.equals(picked(education, "college")))
                        && (startDate == null || education.getLong("startDate") != null
                        && startDate.equals(new SimpleDateFormat("yyyy").format(new Date(education.getLong("startDate")))));
            }
            // a district's code is its city's code, "_" and its own ("gd_gz" is in "gd")
            String place = String.valueOf(picked(career.getJSONObject("profiles").getJSONArray("segments").getJSONObject(0), "address"));
            if (!educated || (address != null && !place.equals(address) && !place.startsWith(address + "_"))) {
                continue;
            }
            Object relation = friendsOf(user.uid).get(person.uid);
            JSONObject connection = new JSONObject(true);
            connection.put("id", person.uid);
            connection.put("friend", relation != null);
            connection.put("relation", relation);
            JSONObject item = new JSONObject(true);
            item.put("id", person.uid);
            item.put("uid", person.uid);
            item.put("career", career);
            item.put("connection", connection);
            item.put("updatedAt", 0);
            found.add(item);
        }
        int skip = request.param("skip") == null ? 0 : Integer.parseInt(request.param("skip"));
        JSONObject answer = ok();
        answer.put("careers", new JSONArray(new ArrayList<>(found.subList(Math.min(skip, found.size()), Math.min(skip + 20, found.size())))));
        return answer;
    }

    /** The "value" of what was picked for the key (a university, a college, an address), or null. */
    private static String picked(JSONObject segment, String key) {
        JSONObject picked = segment.getJSONObject(key);
        return picked == null ? null : picked.getString("value");
    }

    /** People the user may know: friends of the user's friends who are not yet friends, once each. */
    private Object maybeKnow(Request request) {
        Account user = request.requireUser();
        Map<String, Object> mine = friendsOf(user.uid);
        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (String friend : new ArrayList<>(mine.keySet())) {
            Account via = store.findByUid(friend);
            for (Map.Entry<String, Object> entry : new ArrayList<>(friendsOf(friend).entrySet())) {
                String uid = entry.getKey();
                Account person = store.findByUid(uid);
                if (uid.equals(user.uid) || mine.containsKey(uid) || found.containsKey(uid) || person == null) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("uid", uid);
                item.put("career", career(person));
                item.put("relation", entry.getValue());
                item.put("relationDescription", JSON.toJSONString(Collections.singletonList(
                        "Friend of " + (via == null || via.name == null ? friend : via.name))));
                found.put(uid, item);
            }
        }
        JSONObject answer = ok();
        answer.put("interested", new JSONArray(new ArrayList<>(found.values())));
        return answer;
    }

    /**
     * The tags others have put on the user, newest first, each as a tag message from its creator
     * (type 1, "added"); read once the user marked the tag messages (maker 133) read.
     */
    private Object tagsMessages(Request request) {
        Account user = request.requireUser();
        Object readUntil = store.area("connection.tagMessagesRead").get(user.uid);
        List<JSONObject> messages = new ArrayList<>();
        for (Object value : new ArrayList<>(tagStore().values())) {
            JSONObject tag = (JSONObject) value;
            Account creator = store.findByUid(tag.getString("creator"));
            if (!user.uid.equals(tag.getString("uid")) || creator == null || creator.uid.equals(user.uid)) {
                continue;
            }
            JSONObject from = new JSONObject(true);
            from.put("uid", creator.uid);
            from.put("career", career(creator));
            from.put("relation", friendsOf(user.uid).get(creator.uid));
            JSONObject message = new JSONObject(true);
            message.put("id", tag.getString("id"));
            message.put("type", 1);
            message.put("read", readUntil != null && tag.getLongValue("createdAt") <= (Long) readUntil);
            message.put("from", from);
            message.put("tags", Collections.singletonList(tag.getString("name")));
            message.put("createdAt", tag.getLongValue("createdAt"));
            messages.add(message);
        }
        messages.sort(Comparator.comparing((JSONObject m) -> m.getLong("createdAt")).reversed());
        // "batch" (Base64Token "sendDate,0,createdAt,id,0") pages on after the message it names.
        String batch = request.param("batch");
        if (batch != null && !batch.isEmpty()) {
            String after = new String(Base64.getMimeDecoder().decode(batch), StandardCharsets.UTF_8).trim().split(",")[3];
            for (int i = 0; i < messages.size(); i++) {
                if (after.equals(messages.get(i).getString("id"))) {
                    messages = messages.subList(i + 1, messages.size());
                    break;
                }
            }
        }
        int limit = request.param("limit") == null ? messages.size() : Integer.parseInt(request.param("limit"));
        JSONObject answer = ok();
        answer.put("messages", new JSONArray(new ArrayList<>(messages.subList(0, Math.min(limit, messages.size())))));
        return answer;
    }

    /** Marks the user's messages of the given makers read; maker 133 is the tag messages, 132 the evaluations. */
    private Object markMessagesRead(Request request) {
        Account user = request.requireUser();
        for (String maker : request.required("makers").split(",")) {
            if ("133".equals(maker.trim())) {
                store.area("connection.tagMessagesRead").put(user.uid, System.currentTimeMillis());
            }
            if ("132".equals(maker.trim())) {
                store.area("connection.evaluationsRead").put(user.uid, System.currentTimeMillis());
            }
        }
        return ok();
    }

    /** Stores the user's phone book (a JSON list of contacts) for phoneFriends. */
    private Object uploadContacts(Request request) {
        Account user = request.requireUser();
        store.area("connection.contacts").put(user.uid, JSON.parseArray(request.required("data")));
        return ok();
    }

    /**
     * The uploaded contacts split into users of the app (by phone or e-mail, not the user, not yet
     * friends) and the others, who can be invited.
     */
    private Object phoneFriends(Request request) {
        Account user = request.requireUser();
        JSONArray contacts = (JSONArray) store.area("connection.contacts").get(user.uid);
        JSONArray registered = new JSONArray();
        JSONArray notRegistered = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (Object c : contacts == null ? new JSONArray() : contacts) {
            JSONObject contact = (JSONObject) c;
            for (Object r : contact.getJSONArray("rawContacts")) {
                for (Object d : ((JSONObject) r).getJSONArray("data")) {
                    String content = ((JSONObject) d).getString("content");
                    if (content == null || !seen.add(content)) {
                        continue;
                    }
                    Account person = store.findByLogin(content);
                    if (person == null) {
                        JSONObject item = new JSONObject(true);
                        item.put("name", contact.getString("name"));
                        item.put(content.contains("@") ? "email" : "phone", content);
                        notRegistered.add(item);
                    } else if (!person.uid.equals(user.uid) && !friendsOf(user.uid).containsKey(person.uid)) {
                        JSONObject item = new JSONObject(true);
                        item.put("uid", person.uid);
                        item.put("career", career(person));
                        item.put("relationDescription", JSON.toJSONString(Collections.singletonList(
                                "In your phone book: " + contact.getString("name"))));
                        registered.add(item);
                    }
                }
            }
        }
        JSONObject interested = new JSONObject(true);
        interested.put("registered", registered);
        interested.put("notRegistered", notRegistered);
        JSONObject answer = ok();
        answer.put("interested", interested);
        return answer;
    }

    /** The invitation texts, each pointing at the user's own invitation link. */
    private Object invitation(Request request) {
        Account user = request.requireUser();
        String name = user.name == null ? user.uid : user.name;
        String url = "http://127.0.0.1:18080/www/invite/" + user.uid;
        JSONObject data = new JSONObject(true);
        for (String channel : new String[]{"wechat", "qq", "sms"}) {
            JSONObject text = new JSONObject(true);
            text.put("title", name + " invites you");
            text.put("content", name + " wants to connect with you");
            text.put("url", url);
            data.put(channel, text);
        }
        JSONObject answer = ok();
        answer.put("data", data);
        return answer;
    }

    /** A person's career as the career endpoints keep it (the profile, educations and the other sections). */
    private JSONObject career(Account account) {
        return CareerEndpoints.career(store, account);
    }

    static JSONObject simpleProfile(Account account) {
        JSONObject profile = new JSONObject(true);
        profile.put("uid", account.uid);
        profile.put("name", account.name);
        Object portrait = account.profile.get("portrait");
        if (portrait != null) {
            // An Image of the app: the same picture in each size.
            JSONObject avatar = new JSONObject(true);
            avatar.put("small", portrait);
            avatar.put("large", portrait);
            avatar.put("raw", portrait);
            profile.put("avatar", avatar);
        }
        return profile;
    }

    private static JSONObject relation(String name, String value) {
        JSONObject relation = new JSONObject(true);
        relation.put("name", name);
        relation.put("value", value);
        return relation;
    }

    /** The relations the backend offers (value → name; the values of the app's own R.array.relations). */
    private void seedRelations() {
        Map<String, Object> offered = store.area("connection.relations");
        synchronized (offered) {
            if (offered.isEmpty()) {
                String[] names = {"Classmate", "Colleague", "Friend", "Schoolmate", "Family"};
                for (int i = 0; i < names.length; i++) {
                    offered.put(String.valueOf(i + 1), names[i]);
                }
            }
        }
    }

    /** The relation with the value, named as the offered relations name it (a value not offered is its own name). */
    private JSONObject relation(String value) {
        Object name = store.area("connection.relations").get(value);
        return relation(name == null ? value : (String) name, value);
    }

    // ---- friends -------------------------------------------------------------------------------

    private Object friends(Request request) {
        Account user = request.requireUser();
        JSONArray friends = new JSONArray();
        for (Map.Entry<String, Object> entry : new ArrayList<>(friendsOf(user.uid).entrySet())) {
            Account friend = store.findByUid(entry.getKey());
            if (friend == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("uid", friend.uid);
            item.put("career", career(friend));
            item.put("relation", entry.getValue());
            friends.add(item);
        }
        JSONObject answer = ok();
        answer.put("friends", friends);
        answer.put("systemFriends", new JSONArray());
        return answer;
    }

    private JSONObject newRequest(Account from, String to, String message, String relationValue) {
        if (from.uid.equals(to)) {
            throw new ApiFailure(400, "cannot befriend oneself");
        }
        account(to);
        if (friendsOf(from.uid).containsKey(to)) {
            throw new ApiFailure(409, "already friends");
        }
        JSONObject friendRequest = new JSONObject(true);
        friendRequest.put("id", store.newId());
        friendRequest.put("uid", from.uid);
        friendRequest.put("to", to);
        friendRequest.put("message", message);
        friendRequest.put("relation", relation(relationValue));
        friendRequest.put("applied", false);
        friendRequest.put("createdAt", System.currentTimeMillis());
        requests().put(friendRequest.getString("id"), friendRequest);
        notifyRequest(store.findByUid(to), from, message, 130);
        return friendRequest;
    }

    private Object createFriendRequest(Request request) {
        Account user = request.requireUser();
        newRequest(user, request.pathParam("targetUid"), request.param("message"), request.param("relation"));
        return ok();
    }

    /** data: a JSON list of {uid, message, relation} (FriendsPostApiVO). */
    private Object createFriendRequestsInBulk(Request request) {
        Account user = request.requireUser();
        JSONArray data = JSON.parseArray(request.required("data"));
        for (int i = 0; i < data.size(); i++) {
            JSONObject item = data.getJSONObject(i);
            newRequest(user, item.getString("uid"), item.getString("message"), item.getString("relation"));
        }
        return ok();
    }

    private Object incoming(Request request) {
        Account user = request.requireUser();
        List<JSONObject> mine = new ArrayList<>();
        for (Object value : new ArrayList<>(requests().values())) {
            JSONObject friendRequest = (JSONObject) value;
            if (user.uid.equals(friendRequest.getString("to"))) {
                mine.add(friendRequest);
            }
        }
        for (Object value : new ArrayList<>(relationChanges().values())) {
            JSONObject change = (JSONObject) value;
            if (user.uid.equals(change.getString("to"))) {
                mine.add(change);
            }
        }
        mine.sort(Comparator.comparing((JSONObject r) -> r.getLong("createdAt")).reversed());
        JSONArray events = new JSONArray();
        for (JSONObject friendRequest : mine) {
            Account from = store.findByUid(friendRequest.getString("uid"));
            JSONObject shown = new JSONObject(true);
            shown.putAll(friendRequest);
            shown.put("career", from == null ? null : career(from));
            // a relation change is listed as a "change" event holding a changeRelationRequest
            boolean change = relationChanges().containsKey(friendRequest.getString("id"));
            JSONObject event = new JSONObject(true);
            event.put("type", change ? "change" : "request");
            event.put("read", friendRequest.getBooleanValue("read"));
            event.put(change ? "changeRelationRequest" : "request", shown);
            events.add(event);
            friendRequest.put("read", true);
        }
        JSONObject answer = ok();
        answer.put("events", events);
        return answer;
    }

    private JSONObject requestTo(Account user, String requestId) {
        JSONObject friendRequest = (JSONObject) requests().get(requestId);
        if (friendRequest == null || !user.uid.equals(friendRequest.getString("to"))) {
            throw new ApiFailure(404, "no friend request " + requestId);
        }
        return friendRequest;
    }

    private Object passRequest(Request request) {
        Account user = request.requireUser();
        JSONObject friendRequest = requestTo(user, request.pathParam("requestId"));
        String from = friendRequest.getString("uid");
        friendsOf(user.uid).put(from, friendRequest.getJSONObject("relation"));
        friendsOf(from).put(user.uid, friendRequest.getJSONObject("relation"));
        friendRequest.put("applied", true);
        return ok();
    }

    /** Ignore or reject: the request is gone. */
    private Object deleteRequest(Request request) {
        Account user = request.requireUser();
        requests().remove(requestTo(user, request.pathParam("requestId")).getString("id"));
        return ok();
    }

    private Object removeFriend(Request request) {
        Account user = request.requireUser();
        String target = request.pathParam("targetUid");
        if (friendsOf(user.uid).remove(target) == null) {
            throw new ApiFailure(404, "not a friend: " + target);
        }
        friendsOf(target).remove(user.uid);
        return ok();
    }

    private Object changeRelation(Request request) {
        Account user = request.requireUser();
        String target = request.required("targetId");
        if (!friendsOf(user.uid).containsKey(target)) {
            throw new ApiFailure(404, "not a friend: " + target);
        }
        // the app sends a request: the relation changes when the friend passes it
        JSONObject change = new JSONObject(true);
        change.put("id", store.newId());
        change.put("uid", user.uid);
        change.put("to", target);
        change.put("relation", relation(request.required("relation")));
        change.put("applied", false);
        change.put("createdAt", System.currentTimeMillis());
        relationChanges().put(change.getString("id"), change);
        notifyRequest(store.findByUid(target), user, change.getJSONObject("relation").getString("name"), 134);
        return ok();
    }

    private JSONObject relationChangeTo(Account user, String requestId) {
        JSONObject change = (JSONObject) relationChanges().get(requestId);
        if (change == null || !user.uid.equals(change.getString("to"))) {
            throw new ApiFailure(404, "no relation change request " + requestId);
        }
        return change;
    }

    private Object passRelationChange(Request request) {
        Account user = request.requireUser();
        JSONObject change = relationChangeTo(user, request.required("request_id"));
        String from = change.getString("uid");
        if (!friendsOf(user.uid).containsKey(from)) {
            throw new ApiFailure(404, "not a friend: " + from);
        }
        friendsOf(user.uid).put(from, change.getJSONObject("relation"));
        friendsOf(from).put(user.uid, change.getJSONObject("relation"));
        change.put("applied", true);
        return ok();
    }

    private Object deleteRelationChange(Request request) {
        Account user = request.requireUser();
        relationChanges().remove(relationChangeTo(user, request.required("request_id")).getString("id"));
        return ok();
    }

    /** The relations offered to choose from (the app keeps them as connection-relations.json). */
    private Object relations(Request request) {
        JSONArray offered = new JSONArray();
        for (Map.Entry<String, Object> relation : new ArrayList<>(store.area("connection.relations").entrySet())) {
            offered.add(relation((String) relation.getValue(), relation.getKey()));
        }
        JSONObject answer = ok();
        answer.put("relations", offered);
        return answer;
    }

    // ---- nearby people -------------------------------------------------------------------------

    /** Stores where the user is, answers the others who searched from near there, nearest first. */
    private Object nearbyPeople(Request request) {
        Account user = request.requireUser();
        double latitude = Double.parseDouble(request.required("latitude"));
        double longitude = Double.parseDouble(request.required("longitude"));
        int limit = request.param("limit") == null ? 25 : Integer.parseInt(request.param("limit"));
        int minimum = request.param("minimum") == null ? -1 : (int) Double.parseDouble(request.param("minimum"));
        locations().put(user.uid, new double[]{latitude, longitude});
        List<JSONObject> people = new ArrayList<>();
        for (Map.Entry<String, Object> entry : new ArrayList<>(locations().entrySet())) {
            Account other = store.findByUid(entry.getKey());
            if (other == null || other.uid.equals(user.uid)) {
                continue;
            }
            double[] where = (double[]) entry.getValue();
            int distance = (int) Math.round(metres(latitude, longitude, where[0], where[1]));
            if (distance <= minimum) {
                continue;
            }
            JSONObject person = new JSONObject(true);
            person.put("uid", other.uid);
            person.put("career", career(other));
            person.put("distance", distance);
            person.put("friend", friendsOf(user.uid).containsKey(other.uid));
            people.add(person);
        }
        people.sort(Comparator.comparingInt(p -> p.getIntValue("distance")));
        JSONObject answer = ok();
        answer.put("people", new JSONArray(new ArrayList<>(people.subList(0, Math.min(limit, people.size())))));
        return answer;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- evaluations ---------------------------------------------------------------------------

    private Object createEvaluation(Request request) {
        Account user = request.requireUser();
        String target = request.pathParam("uid");
        if (!friendsOf(user.uid).containsKey(target)) {
            throw new ApiFailure(403, "only friends can be evaluated");
        }
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("id", store.newId());
        evaluation.put("uid", user.uid);
        evaluation.put("to", target);
        evaluation.put("content", request.required("content"));
        // the relation as it was when written: it stays with the evaluation once the two are no longer friends
        evaluation.put("relation", friendsOf(target).get(user.uid));
        evaluation.put("createdAt", System.currentTimeMillis());
        evaluationStore().put(evaluation.getString("id"), evaluation);
        notifyRequest(store.findByUid(target), user, evaluation.getString("content"), 132);
        return ok();
    }

    /**
     * Newest first, read once their user marked the evaluations (maker 132) read; a batch cursor
     * ("createdAt,0,createdAt,id,0") answers the "limit" ones older than its evaluation.
     */
    private JSONObject evaluationsOf(String uid, Request request) {
        Object readUntil = store.area("connection.evaluationsRead").get(uid);
        String batch = request.param("batch");
        String[] cursor = batch == null || batch.isEmpty() ? null
                : new String(Base64.getMimeDecoder().decode(batch), StandardCharsets.UTF_8).trim().split(",");
        List<JSONObject> found = new ArrayList<>();
        for (Object value : new ArrayList<>(evaluationStore().values())) {
            JSONObject evaluation = (JSONObject) value;
            if (uid.equals(evaluation.getString("to"))) {
                JSONObject shown = new JSONObject(true);
                shown.put("id", evaluation.getString("id"));
                shown.put("content", evaluation.getString("content"));
                shown.put("createdAt", evaluation.getLong("createdAt"));
                shown.put("read", readUntil != null && evaluation.getLong("createdAt") <= (Long) readUntil);
                Account author = store.findByUid(evaluation.getString("uid"));
                JSONObject from = new JSONObject(true);
                from.put("uid", evaluation.getString("uid"));
                from.put("career", author == null ? null : career(author));
                from.put("relation", evaluation.get("relation"));
                shown.put("from", from);
                found.add(shown);
            }
        }
        found.sort(Comparator.comparing((JSONObject e) -> e.getLong("createdAt")).thenComparing(e -> e.getString("id")).reversed());
        if (cursor != null) {
            found.removeIf(e -> {
                int c = Long.compare(e.getLong("createdAt"), Long.parseLong(cursor[2]));
                return (c == 0 ? e.getString("id").compareTo(cursor[3]) : c) >= 0;
            });
        }
        if (request.param("limit") != null && found.size() > Integer.parseInt(request.param("limit"))) {
            found = found.subList(0, Integer.parseInt(request.param("limit")));
        }
        JSONObject answer = ok();
        answer.put("evaluations", new JSONArray(new ArrayList<>(found)));
        return answer;
    }

    private Object myEvaluations(Request request) {
        return evaluationsOf(request.requireUser().uid, request);
    }

    private Object evaluations(Request request) {
        request.requireUser();
        return evaluationsOf(account(request.pathParam("uid")).uid, request);
    }

    /** The author or the one evaluated may delete an evaluation. */
    private Object deleteEvaluation(Request request) {
        Account user = request.requireUser();
        JSONObject evaluation = (JSONObject) evaluationStore().get(request.pathParam("evaluationId"));
        if (evaluation == null) {
            throw new ApiFailure(404, "no evaluation " + request.pathParam("evaluationId"));
        }
        if (!user.uid.equals(evaluation.getString("uid")) && !user.uid.equals(evaluation.getString("to"))) {
            throw new ApiFailure(403, "not your evaluation");
        }
        evaluationStore().remove(evaluation.getString("id"));
        return ok();
    }

    // ---- tags ----------------------------------------------------------------------------------

    private Object tags(Request request) {
        Account user = request.requireUser();
        String uid = account(request.pathParam("uid")).uid;
        JSONArray tags = new JSONArray();
        for (Object value : new ArrayList<>(tagStore().values())) {
            if (uid.equals(((JSONObject) value).getString("uid"))) {
                JSONObject tag = new JSONObject(true);
                tag.putAll((JSONObject) value);
                JSONArray agreedBy = ((JSONObject) value).getJSONArray("agreedBy");
                tag.put("agreeCount", agreedBy == null ? 0 : agreedBy.size());
                tag.put("agree", agreedBy != null && agreedBy.contains(user.uid));
                tags.add(tag);
            }
        }
        JSONObject answer = ok();
        answer.put("tags", tags);
        return answer;
    }

    /**
     * The tags others carry that the user has not got yet, each name once (the "interested" tags); with an
     * "intentName", only those of people whose job intent (their career's objective) is that field.
     */
    private Object interestedTags(Request request) {
        Account user = request.requireUser();
        String intentName = request.param("intentName");
        Set<String> own = new HashSet<>();
        for (Object value : new ArrayList<>(tagStore().values())) {
            if (user.uid.equals(((JSONObject) value).getString("uid"))) {
                own.add(((JSONObject) value).getString("name"));
            }
        }
        Set<String> seen = new HashSet<>();
        JSONArray tags = new JSONArray();
        for (Object value : new ArrayList<>(tagStore().values())) {
            JSONObject tag = (JSONObject) value;
            String name = tag.getString("name");
            if (!own.contains(name) && (intentName == null || intends(tag.getString("uid"), intentName)) && seen.add(name)) {
                JSONObject item = new JSONObject(true);
                item.put("name", name);
                // a recommended tag is one the user does not carry, so not agreed yet
                item.put("agree", false);
                tags.add(item);
            }
        }
        JSONObject answer = ok();
        answer.put("tags", tags);
        return answer;
    }

    private boolean intends(String uid, String intentName) {
        JSONObject career = (JSONObject) store.area("career").get(uid);
        if (career != null) {
            synchronized (career) {
                for (Object objective : career.getJSONObject("objective").getJSONArray("segments")) {
                    if (intentName.equals(((JSONObject) objective).getString("intentionName"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Object createTag(Request request) {
        Account user = request.requireUser();
        String uid = account(request.pathParam("uid")).uid;
        if (!uid.equals(user.uid) && !friendsOf(user.uid).containsKey(uid)) {
            throw new ApiFailure(403, "only friends can tag");
        }
        JSONObject tag = new JSONObject(true);
        tag.put("id", store.newId());
        tag.put("uid", uid);
        tag.put("name", request.required("name"));
        tag.put("creator", user.uid);
        tag.put("createdAt", System.currentTimeMillis());
        tagStore().put(tag.getString("id"), tag);
        if (!uid.equals(user.uid)) {
            notifyRequest(store.findByUid(uid), user, tag.getString("name"), 133);
        }
        JSONObject answer = ok();
        answer.put("tag", tag);
        return answer;
    }

    /**
     * Puts the named tags (a JSON array of names) on the user in the path, as the caller; answers
     * that user's tags and the names of those the caller has put on them.
     */
    private Object addTags(Request request) {
        Account user = request.requireUser();
        String uid = account(request.pathParam("uid")).uid;
        if (!uid.equals(user.uid) && !friendsOf(user.uid).containsKey(uid)) {
            throw new ApiFailure(403, "only friends can tag");
        }
        for (Object name : JSON.parseArray(request.required("tags"))) {
            JSONObject tag = new JSONObject(true);
            tag.put("id", store.newId());
            tag.put("uid", uid);
            tag.put("name", String.valueOf(name));
            tag.put("creator", user.uid);
            tag.put("createdAt", System.currentTimeMillis());
            tagStore().put(tag.getString("id"), tag);
            if (!uid.equals(user.uid)) {
                notifyRequest(store.findByUid(uid), user, tag.getString("name"), 133);
            }
        }
        JSONArray tags = new JSONArray();
        JSONArray fromMe = new JSONArray();
        for (Object value : new ArrayList<>(tagStore().values())) {
            JSONObject tag = (JSONObject) value;
            if (uid.equals(tag.getString("uid"))) {
                tags.add(tag);
                if (user.uid.equals(tag.getString("creator"))) {
                    fromMe.add(tag.getString("name"));
                }
            }
        }
        JSONObject answer = ok();
        answer.put("tags", tags);
        answer.put("tagsFromMe", fromMe);
        return answer;
    }

    /** The user agrees (or no longer agrees) with the tags named by id in "tagsId" (a JSON array of ids). */
    private Object agreeTag(Request request, boolean agree) {
        Account user = request.requireUser();
        for (Object id : JSON.parseArray(request.required("tagsId"))) {
            JSONObject tag = (JSONObject) tagStore().get(String.valueOf(id));
            if (tag == null) {
                throw new ApiFailure(404, "no tag " + id);
            }
            synchronized (tag) {
                JSONArray agreedBy = tag.getJSONArray("agreedBy");
                if (agreedBy == null) {
                    agreedBy = new JSONArray();
                    tag.put("agreedBy", agreedBy);
                }
                agreedBy.remove(user.uid);
                if (agree) {
                    agreedBy.add(user.uid);
                }
            }
        }
        return ok();
    }

    /** How many tags the viewer may still put on the user (the stand-in allows 5 each) and the names already put. */
    private Object addTagCount(Request request) {
        Account user = request.requireUser();
        String uid = account(request.pathParam("uid")).uid;
        JSONArray names = new JSONArray();
        for (Object value : new ArrayList<>(tagStore().values())) {
            JSONObject tag = (JSONObject) value;
            if (uid.equals(tag.getString("uid")) && user.uid.equals(tag.getString("creator"))) {
                names.add(tag.getString("name"));
            }
        }
        JSONObject answer = ok();
        answer.put("addTagCount", Math.max(0, 5 - names.size()));
        answer.put("tags", names);
        return answer;
    }

    private Object deleteTag(Request request) {
        Account user = request.requireUser();
        JSONObject tag = (JSONObject) tagStore().get(request.pathParam("tagId"));
        if (tag == null) {
            throw new ApiFailure(404, "no tag " + request.pathParam("tagId"));
        }
        if (!user.uid.equals(tag.getString("uid")) && !user.uid.equals(tag.getString("creator"))) {
            throw new ApiFailure(403, "not your tag");
        }
        tagStore().remove(tag.getString("id"));
        return ok();
    }

    // ---- conversations and chats ---------------------------------------------------------------

    private List<JSONObject> chatsBetween(String a, String b) {
        List<JSONObject> found = new ArrayList<>();
        for (Object value : new ArrayList<>(chats().values())) {
            JSONObject chat = (JSONObject) value;
            String from = chat.getString("from");
            String to = chat.getString("to");
            if ((a.equals(from) && b.equals(to)) || (a.equals(to) && b.equals(from))) {
                found.add(chat);
            }
        }
        found.sort(Comparator.comparing((JSONObject c) -> c.getLong("createdAt")).thenComparing(c -> c.getString("id")));
        return found;
    }

    private long readMark(String reader, String other) {
        Object mark = readMarks().get(reader + "|" + other);
        return mark == null ? 0L : (Long) mark;
    }

    /** A chat as the viewer sees it: its conversation is the other side's uid. */
    private JSONObject chatFor(String viewer, JSONObject chat) {
        String from = chat.getString("from");
        String other = viewer.equals(from) ? chat.getString("to") : from;
        JSONObject shown = new JSONObject(true);
        shown.put("id", chat.getString("id"));
        shown.put("conversationId", other);
        shown.put("uid", from);
        shown.put("type", chat.getIntValue("type"));
        shown.put("createdAt", chat.getLong("createdAt"));
        shown.put("read", viewer.equals(from) || chat.getLong("createdAt") <= readMark(viewer, other));
        for (String body : new String[]{"textMessage", "shareMessage"}) {
            if (chat.containsKey(body)) {
                shown.put(body, chat.get(body));
            }
        }
        return shown;
    }

    private JSONObject conversationFor(Account viewer, Account other) {
        JSONObject target = new JSONObject(true);
        target.put("friend", simpleProfile(other));
        JSONObject conversation = new JSONObject(true);
        conversation.put("id", other.uid);
        conversation.put("target", target);
        List<JSONObject> between = chatsBetween(viewer.uid, other.uid);
        if (!between.isEmpty()) {
            conversation.put("lastChat", chatFor(viewer.uid, between.get(between.size() - 1)));
        }
        return conversation;
    }

    /** Everyone the user has chatted with, latest chat first. */
    private Object conversations(Request request) {
        Account user = request.requireUser();
        Map<String, Long> latest = new LinkedHashMap<>();
        for (Object value : new ArrayList<>(chats().values())) {
            JSONObject chat = (JSONObject) value;
            String other = user.uid.equals(chat.getString("from")) ? chat.getString("to")
                    : user.uid.equals(chat.getString("to")) ? chat.getString("from") : null;
            if (other != null) {
                latest.merge(other, chat.getLong("createdAt"), Math::max);
            }
        }
        List<String> others = new ArrayList<>(latest.keySet());
        others.sort(Comparator.comparing((String uid) -> latest.get(uid)).reversed());
        JSONArray list = new JSONArray();
        for (String uid : others) {
            Account other = store.findByUid(uid);
            if (other != null) {
                list.add(conversationFor(user, other));
            }
        }
        JSONObject answer = ok();
        answer.put("conversations", list);
        return answer;
    }

    private Object conversation(Request request) {
        Account user = request.requireUser();
        JSONObject answer = ok();
        answer.put("conversation", conversationFor(user, account(request.pathParam("conversationId"))));
        return answer;
    }

    private Object markRead(Request request) {
        Account user = request.requireUser();
        String other = account(request.pathParam("conversationId")).uid;
        long createdAt = Long.parseLong(request.required("createdAt"));
        readMarks().merge(user.uid + "|" + other, createdAt, (a, b) -> Math.max((Long) a, (Long) b));
        return ok();
    }

    private Object markAllRead(Request request) {
        Account user = request.requireUser();
        for (Object value : new ArrayList<>(chats().values())) {
            JSONObject chat = (JSONObject) value;
            if (user.uid.equals(chat.getString("to"))) {
                readMarks().merge(user.uid + "|" + chat.getString("from"), chat.getLong("createdAt"),
                        (a, b) -> Math.max((Long) a, (Long) b));
            }
        }
        return ok();
    }

    /**
     * The chats of a conversation, oldest first. "batch" (Base64Token: "createdAt,1,createdAt,id,d")
     * asks for those after (d = 0) or before (d = 1) the given chat; "limit" caps the count.
     */
    private Object chatLog(Request request) throws InterruptedException {
        Account user = request.requireUser();
        String other = account(request.pathParam("conversationId")).uid;
        List<JSONObject> between = chatsBetween(user.uid, other);
        String batch = request.param("batch");
        if (batch != null && !batch.isEmpty()) {
            String[] token = new String(Base64.getMimeDecoder().decode(batch), StandardCharsets.UTF_8).trim().split(",");
            long createdAt = Long.parseLong(token[2]);
            boolean before = "1".equals(token[4]);
            List<JSONObject> part = new ArrayList<>();
            for (JSONObject chat : between) {
                long at = chat.getLong("createdAt");
                if (before ? at < createdAt : at > createdAt) {
                    part.add(chat);
                }
            }
            between = part;
        }
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        if (between.size() > limit) {
            // The latest ones (after a chat) or the nearest ones (before it).
            between = between.subList(between.size() - limit, between.size());
        }
        JSONArray logs = new JSONArray();
        for (JSONObject chat : between) {
            logs.add(chatFor(user.uid, chat));
        }
        JSONObject answer = ok();
        answer.put("chatLogs", logs);
        Thread.sleep(chatLogMillis);
        return answer;
    }

    private JSONObject storeChat(Account from, Account to, int type, String bodyName, JSONObject body) throws InterruptedException {
        Thread.sleep(chatSendingMillis);
        JSONObject chat = new JSONObject(true);
        chat.put("id", store.newId());
        chat.put("from", from.uid);
        chat.put("to", to.uid);
        chat.put("type", type);
        long now = System.currentTimeMillis();
        synchronized (chats()) {
            // Chats of one conversation keep distinct, increasing times.
            for (Object value : chats().values()) {
                now = Math.max(now, ((JSONObject) value).getLong("createdAt") + 1);
            }
            chat.put("createdAt", now);
            chat.put(bodyName, body);
            chats().put(chat.getString("id"), chat);
        }
        deliver(to, from, chatFor(to.uid, chat));
        JSONObject answer = ok();
        answer.put("chatLog", chatFor(from.uid, chat));
        return answer;
    }

    private Object sendText(Request request) throws InterruptedException {
        Account user = request.requireUser();
        Account to = account(request.pathParam("conversationId"));
        JSONObject body = new JSONObject(true);
        body.put("content", request.required("content"));
        return storeChat(user, to, 10, "textMessage", body);
    }

    private Object sendShare(Request request) throws InterruptedException {
        Account user = request.requireUser();
        Account to = account(request.pathParam("conversationId"));
        JSONObject body = new JSONObject(true);
        String type = request.required("shareType");
        String id = request.required("shareId");
        body.put("type", type);
        body.put("id", id);
        // a shared job is titled with its title and described by its company and city, a shared company
        // by its name and introduction, a shared career titled with its owner's name and described, as the
        // app's own career share text is, by the owner's latest experience and latest university
        JSONObject job = "job".equals(type) ? (JSONObject) store.area("job.jobs").get(id) : null;
        JSONObject company = (JSONObject) store.area("job.companies").get(job != null ? job.getString("companyId") : id);
        Account owner = "career".equals(type) ? store.findByUid(id) : null;
        if (job != null) {
            body.put("title", job.getString("title"));
            body.put("description", (company == null ? "" : company.getString("name") + " · ") + job.getString("city"));
        } else if ("company".equals(type) && company != null) {
            body.put("title", company.getString("name"));
            body.put("description", company.getString("introduction"));
        } else {
            body.put("title", owner != null ? owner.name : type + " " + id);
            if (owner != null) {
                body.put("description", careerDescription(store, owner));
            }
        }
        return storeChat(user, to, 14, "shareMessage", body);
    }

    /** A shared career's description, as the app's own career share text: the owner's latest experience and latest university. */
    static String careerDescription(Store store, Account owner) {
        JSONArray experiences = CareerEndpoints.career(store, owner).getJSONObject("experiences").getJSONArray("segments");
        JSONArray educations = CareerEndpoints.career(store, owner).getJSONObject("educations").getJSONArray("segments");
        String experience = experiences.isEmpty() ? null : experiences.getJSONObject(0).getString("title");
        JSONObject university = educations.isEmpty() ? null : educations.getJSONObject(0).getJSONObject("university");
        return ((experience == null ? "" : "Experience: " + experience + " ")
                + (university == null || university.getString("name") == null ? "" : "Education: " + university.getString("name"))).trim();
    }

    // ---- IM ------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private List<JSONObject> queueOf(String uid) {
        synchronized (imQueues()) {
            return (List<JSONObject>) imQueues().computeIfAbsent(uid, key -> new ArrayList<JSONObject>());
        }
    }

    /** Queues a chat push (PushMessageVO type 1) for the receiver and wakes its poll. */
    private void deliver(Account to, Account from, JSONObject chat) {
        JSONObject target = new JSONObject(true);
        target.put("friend", simpleProfile(from));
        // The notification's title and text: who sent it, and what.
        chat.put("pushTitle", from.name);
        JSONObject text = chat.getJSONObject("textMessage");
        chat.put("pushText", text != null ? text.getString("content") : chat.getJSONObject("shareMessage").getString("title"));
        JSONObject push = new JSONObject(true);
        push.put("type", 1);
        push.put("uid", to.uid);
        push.put("message", chat);
        push.put("from", target);
        JSONObject message = new JSONObject(true);
        message.put("type", 1);
        message.put("result", push.toJSONString());
        List<JSONObject> queue = queueOf(to.uid);
        synchronized (queue) {
            queue.add(message);
            queue.notifyAll();
        }
    }

    /**
     * Queues the system push (PushMessageVO type 2, maker code 130: a friend request, 132: an evaluation, 133: tags added,
     * tag message type 1, 134: a relation change request) for the asked user.
     */
    private void notifyRequest(Account to, Account from, String message, int makerCode) {
        JSONObject systemMessage = new JSONObject(true);
        systemMessage.put("makerCode", makerCode);
        if (makerCode == 133) {
            JSONObject content = new JSONObject(true);
            content.put("tagMessageType", 1);
            systemMessage.put("content", content);
        }
        systemMessage.put("pushTitle", from.name);
        systemMessage.put("pushText", message);
        JSONObject push = new JSONObject(true);
        push.put("type", 2);
        push.put("uid", to.uid);
        push.put("content", systemMessage);
        JSONObject queued = new JSONObject(true);
        queued.put("type", 2);
        queued.put("result", push.toJSONString());
        List<JSONObject> queue = queueOf(to.uid);
        synchronized (queue) {
            queue.add(queued);
            queue.notifyAll();
        }
    }

    /** Long poll: the queued messages of the signed user, or 504 when none came in time. */
    private Object imPoll(Request request) throws InterruptedException {
        Account user = request.requireUser();
        if (!user.uid.equals(request.pathParam("cid"))) {
            throw new ApiFailure(403, "not your connection");
        }
        List<JSONObject> queue = queueOf(user.uid);
        synchronized (queue) {
            long until = System.currentTimeMillis() + imPollWaitMillis;
            while (queue.isEmpty() && System.currentTimeMillis() < until) {
                queue.wait(Math.max(1, until - System.currentTimeMillis()));
            }
            if (queue.isEmpty()) {
                throw new ApiFailure(504, "no message yet");
            }
            JSONObject answer = ok();
            answer.put("messages", new JSONArray(new ArrayList<>(queue)));
            queue.clear();
            return answer;
        }
    }
}
