// Stand-in for the app's backend (for tests and the start command): the career profile and its
// sections, the pickers' lists, talent pool, privacy, push rules and the free VIP event. Not part
// of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The career endpoints, with the paths of the app's RestApi interfaces (mv_/model/api/career/**,
 * mv_/model/api/common/RetrofitPushApi, mv_/model/api/event) under the api root (/api); the
 * section delete goes through image/ApiUrls' cv base (/cv/rest/app).
 *
 * <p>A career is kept per user in the "career" area as a JSON object of sections, each
 * {"segments":[...]}. An edit or add sends data={"sectionName":..,"data":{segment}}: the segment
 * is stored (an add gets a new id and goes first, the latest; educations and experiences go by their dates, the
 * latest first, as the app lists them and its headers read the first) and answered under the section's name; the career fetch then shows it again. The pickers' lists (universities with their
 * colleges, skill and issue types, honour domains, model essays) are the backend's reference
 * data: the server keeps them in the "career.reference" area and answers the part the request
 * asks for (by city, university, keyword).
 */
public class CareerEndpoints implements Endpoints {

    static final List<String> SECTIONS = Arrays.asList("profiles", "objective", "experiences", "educations",
            "skills", "honors", "works", "issues", "hobbies", "others");

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        seedReference();
        for (String p : new String[]{"/api", "/cv/rest/app"}) {
            server.route("GET", p + "/career/section.json", this::myCareer);
            server.route("GET", p + "/career/{uid}/section.json", this::careerOf);
            server.route("POST", p + "/career/section/edit.json", this::editSection);
            server.route("POST", p + "/career/section/add.json", this::addSection);
            server.route("POST", p + "/career/section/delete.json", this::deleteSection);
            server.route("GET", p + "/career/privacy.json", this::privacy);
            server.route("POST", p + "/career/privacy/edit.json", this::editPrivacy);
        }
        // the web pages the native screens open (WebUrls.careerPreviewUrl, competitivenessUrl)
        server.route("GET", "/cv/employee/preview", this::previewPage);
        server.route("GET", "/cv/career/m_competitiveness", this::competitivenessPage);
        server.route("GET", "/api/career/talent_pool.json", this::talentPool);
        server.route("POST", "/api/career/tp/join.json", r -> inPool(r, true));
        server.route("POST", "/api/career/tp/leave.json", r -> inPool(r, false));
        server.route("GET", "/api/universities.json", this::universities);
        server.route("GET", "/api/foreign/universities.json", this::universities);
        server.route("GET", "/api/foreigns.json", this::countries);
        server.route("GET", "/api/universities/{universityId}/colleges.json", this::colleges);
        server.route("GET", "/api/career/skills/category.json", r -> reference("skill_types"));
        server.route("GET", "/api/career/issues/category.json", r -> reference("issue_types"));
        server.route("GET", "/api/career/honors/tips.json", r -> reference("career_honor_tips"));
        server.route("GET", "/api/career/experiences/modelessays.json", this::modelEssays);
        // the intention picker's list (ui/activity/intention, via RetrofitIntentApi)
        server.route("GET", "/api/internships/all_intent.json", this::intentions);
        server.route("GET", "/api/push/system/rules.json", this::pushRules);
        server.route("POST", "/api/push/system/{ruleType}/accept.json", r -> pushRule(r, true));
        server.route("POST", "/api/push/system/{ruleType}/refuse.json", r -> pushRule(r, false));
        server.route("GET", "/api/events/freevip.json", this::freevip);
        server.route("POST", "/api/events/freevip/take.json", this::takeFreevip);
    }

    // ---- the career ----------------------------------------------------------------------------

    JSONObject career(Account account) {
        return career(store, account);
    }

    /** The user's career; made on first use with the personal info the account already has. */
    static JSONObject career(Store store, Account account) {
        Map<String, Object> area = store.area("career");
        synchronized (area) {
            JSONObject career = (JSONObject) area.get(account.uid);
            if (career == null) {
                career = new JSONObject(true);
                for (String section : SECTIONS) {
                    JSONObject value = new JSONObject(true);
                    value.put("segments", new JSONArray());
                    career.put(section, value);
                }
                JSONObject profile = new JSONObject(true);
                profile.put("id", store.newId());
                profile.put("name", account.name);
                // a name that is only the login phone or e-mail is no name of the user's own (the editors clear it)
                profile.put("profileNameEmpty", account.name == null || account.name.equals(account.phone) || account.name.equals(account.email));
                // the backend answers a missing phone or e-mail as "" (the editors read them as non-null)
                profile.put("phone", account.phone == null ? "" : account.phone);
                profile.put("email", account.email == null ? "" : account.email);
                profile.put("gender", account.profile.get("gender"));
                // the photo is always there (CareerHelper reads it), with no sizes until one is uploaded (the pages
                // take a photo with a small size as uploaded)
                profile.put("photo", new JSONObject(true));
                profile.put("images", new JSONArray());
                career.getJSONObject("profiles").getJSONArray("segments").add(profile);
                area.put(account.uid, career);
            }
            return career;
        }
    }

    private Map<String, Object> userArea(String name, Account account) {
        Map<String, Object> area = store.area(name);
        synchronized (area) {
            @SuppressWarnings("unchecked")
            Map<String, Object> own = (Map<String, Object>) area.get(account.uid);
            if (own == null) {
                own = new java.util.LinkedHashMap<>();
                area.put(account.uid, own);
            }
            return own;
        }
    }

    private JSONObject talentPoolOf(Account account) {
        JSONObject career = career(account);
        JSONObject pool = new JSONObject(true);
        pool.put("inPool", Boolean.TRUE.equals(userArea("career.talentpool", account).get("inPool")));
        JSONObject conditions = new JSONObject(true);
        conditions.put("educations", !segments(career, "educations").isEmpty());
        conditions.put("experiences", !segments(career, "experiences").isEmpty());
        conditions.put("objective", !segments(career, "objective").isEmpty());
        conditions.put("phone_binded", account.phone != null);
        pool.put("conditions", conditions);
        return pool;
    }

    /** Completeness is the share of filled sections; the other two count what the user did. */
    private JSONObject competitiveStrengthOf(Account account) {
        JSONObject career = career(account);
        int filled = 0;
        for (String section : SECTIONS) {
            JSONArray segments = segments(career, section);
            JSONArray content = segments.isEmpty() ? null : segments.getJSONObject(0).getJSONArray("content");
            // hobbies and others are one segment, emptied to delete them (the app's CareerHelper reads its content)
            boolean emptied = ("hobbies".equals(section) || "others".equals(section)) && (content == null || content.isEmpty());
            if (!segments.isEmpty() && !emptied) {
                filled++;
            }
        }
        JSONObject strength = new JSONObject(true);
        strength.put("completeness", filled * 100 / SECTIONS.size());
        strength.put("reliability", account.phone != null ? 100 : 50);
        strength.put("activeness", Math.min(100, filled * 10));
        return strength;
    }

    private static JSONArray segments(JSONObject career, String section) {
        return career.getJSONObject(section).getJSONArray("segments");
    }

    /** The sections asked for ("profiles;educations"), or all. */
    private JSONObject answerCareer(Account account, Request request) {
        JSONObject career = career(account);
        JSONObject shown = new JSONObject(true);
        String sections = request.param("sections");
        List<String> wanted = sections == null || sections.isEmpty() ? SECTIONS : Arrays.asList(sections.split(";"));
        for (String section : SECTIONS) {
            if (wanted.contains(section)) {
                shown.put(section, career.get(section));
            }
        }
        JSONObject answer = ok();
        answer.put("career", shown);
        answer.put("talentPool", talentPoolOf(account));
        answer.put("competitiveStrength", competitiveStrengthOf(account));
        answer.put("privacyMode", userArea("career.privacy", account).getOrDefault("privacy", "1"));
        // the groups the user is a member of and the posts they wrote, as CommunityEndpoints keeps them
        long groups = 0;
        for (Object group : new ArrayList<>(store.area("groups").values())) {
            groups += ((JSONObject) group).getJSONArray("members").contains(account.uid) ? 1 : 0;
        }
        long posts = 0;
        for (Object post : new ArrayList<>(store.area("group.posts").values())) {
            posts += account.uid.equals(((JSONObject) post).getString("posterUid")) ? 1 : 0;
        }
        answer.put("groupCount", groups);
        answer.put("postCount", posts);
        // the evaluations of the user, as ConnectionEndpoints keeps them, and the latest of them
        long evaluations = 0;
        JSONObject latest = null;
        for (Object value : new ArrayList<>(store.area("connection.evaluations").values())) {
            JSONObject evaluation = (JSONObject) value;
            if (account.uid.equals(evaluation.getString("to"))) {
                evaluations++;
                if (latest == null || evaluation.getLongValue("createdAt") >= latest.getLongValue("createdAt")) {
                    latest = evaluation;
                }
            }
        }
        answer.put("evaluationCount", evaluations);
        if (latest != null) {
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("id", latest.getString("id"));
            evaluation.put("content", latest.getString("content"));
            evaluation.put("createdAt", latest.getLong("createdAt"));
            Account author = store.findByUid(latest.getString("uid"));
            JSONObject from = new JSONObject(true);
            from.put("uid", latest.getString("uid"));
            from.put("career", author == null ? null : career(author));
            from.put("relation", latest.get("relation"));
            evaluation.put("from", from);
            answer.put("latestEvaluation", evaluation);
        }
        return answer;
    }

    /** My career, with the users who looked at it (latest first), each with their career. */
    private Object myCareer(Request request) {
        Account account = request.requireUser();
        JSONObject answer = answerCareer(account, request);
        List<JSONObject> visits = new ArrayList<>();
        Map<String, Object> own = userArea("career.visitors", account);
        synchronized (own) {
            for (Object visit : own.values()) {
                visits.add((JSONObject) ((JSONObject) visit).clone());
            }
        }
        visits.sort((a, b) -> Long.compare(b.getLongValue("latestVisitAt"), a.getLongValue("latestVisitAt")));
        JSONArray visitors = new JSONArray();
        for (JSONObject visit : visits) {
            Account visitor = store.findByUid(visit.getString("uid"));
            if (visitor != null) {
                visit.put("career", career(visitor));
                visitors.add(visit);
            }
        }
        answer.put("visitors", visitors);
        return answer;
    }

    private Object careerOf(Request request) {
        Account viewer = request.requireUser();
        Account other = store.findByUid(request.pathParam("uid"));
        if (other == null) {
            throw new ApiFailure(404, "no such user");
        }
        JSONObject answer = answerCareer(other, request);
        // the viewer's connection with the other user, the other's tags and whether the viewer has
        // evaluated them, as ConnectionEndpoints keeps them
        Map<?, ?> friends = (Map<?, ?>) store.area("connection.friends").get(viewer.uid);
        JSONObject connection = new JSONObject(true);
        connection.put("id", other.uid);
        connection.put("friend", friends != null && friends.containsKey(other.uid));
        connection.put("relation", friends == null ? null : friends.get(other.uid));
        connection.put("commonPoints", new JSONArray());
        // mutual friends: the users both are friends with, each with their career
        JSONArray mutual = new JSONArray();
        Map<?, ?> othersFriends = (Map<?, ?>) store.area("connection.friends").get(other.uid);
        if (friends != null && othersFriends != null) {
            for (Object uid : new ArrayList<>(friends.keySet())) {
                Account friend = othersFriends.containsKey(uid) ? store.findByUid(String.valueOf(uid)) : null;
                if (friend != null) {
                    JSONObject one = new JSONObject(true);
                    one.put("uid", friend.uid);
                    one.put("career", career(friend));
                    mutual.add(one);
                }
            }
        }
        connection.put("mutualFriends", mutual);
        answer.put("connection", connection);
        // the visit is recorded for the other user's visitors list
        if (!viewer.uid.equals(other.uid)) {
            Map<String, Object> visits = userArea("career.visitors", other);
            synchronized (visits) {
                JSONObject visit = (JSONObject) visits.get(viewer.uid);
                if (visit == null) {
                    visit = new JSONObject(true);
                    visit.put("uid", viewer.uid);
                    visit.put("visitTimesInLastThirtyDays", 0L);
                    visits.put(viewer.uid, visit);
                }
                visit.put("latestVisitAt", System.currentTimeMillis());
                visit.put("visitTimesInLastThirtyDays", visit.getLongValue("visitTimesInLastThirtyDays") + 1);
            }
        }
        // each with its agree count and whether the viewer agrees (the app's Tag takes a missing "agree" as true)
        JSONArray tags = new JSONArray();
        for (Object value : new ArrayList<>(store.area("connection.tags").values())) {
            if (other.uid.equals(((JSONObject) value).getString("uid"))) {
                JSONObject tag = (JSONObject) ((JSONObject) value).clone();
                JSONArray agreedBy = tag.getJSONArray("agreedBy");
                tag.put("agreeCount", agreedBy == null ? 0 : agreedBy.size());
                tag.put("agree", agreedBy != null && agreedBy.contains(viewer.uid));
                tags.add(tag);
            }
        }
        answer.put("tags", tags);
        boolean evaluated = false;
        for (Object evaluation : new ArrayList<>(store.area("connection.evaluations").values())) {
            JSONObject e = (JSONObject) evaluation;
            evaluated |= viewer.uid.equals(e.getString("uid")) && other.uid.equals(e.getString("to"));
        }
        answer.put("evaluated", evaluated);
        return answer;
    }

    // ---- web pages -----------------------------------------------------------------------------

    private Account careerOwner(String uid) {
        Account account = store.findByUid(uid);
        if (account == null) {
            throw new ApiFailure(404, "no such user", 404);
        }
        return account;
    }

    private static String html(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The plain texts of a segment (ids and images left out), nested values flattened. */
    private static void texts(Object value, String key, List<String> into) {
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                texts(entry.getValue(), entry.getKey(), into);
            }
        } else if (value instanceof JSONArray) {
            ((JSONArray) value).forEach(item -> texts(item, key, into));
        } else if (value != null && !"id".equals(key) && !String.valueOf(value).isEmpty()
                && !Arrays.asList("images", "photo", "small", "large", "raw").contains(key)) {
            into.add(String.valueOf(value));
        }
    }

    /** The career of careerId as a page: a heading per filled section, a paragraph per segment. */
    private Object previewPage(Request request) {
        Account account = careerOwner(request.required("careerId"));
        JSONObject career = career(account);
        StringBuilder body = new StringBuilder("<h1>").append(escape(account.name)).append("</h1>");
        synchronized (career) {
            for (String section : SECTIONS) {
                JSONArray segments = segments(career, section);
                if (!segments.isEmpty()) {
                    body.append("<h2>").append(escape(section)).append("</h2>");
                    for (Object segment : segments) {
                        List<String> texts = new ArrayList<>();
                        texts(segment, null, texts);
                        body.append("<p>").append(escape(String.join(" · ", texts))).append("</p>");
                    }
                }
            }
        }
        return html(account.name, body).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The competitive strength of the user id as a page: each score of competitiveStrengthOf. */
    private Object competitivenessPage(Request request) {
        Account account = careerOwner(request.required("id"));
        StringBuilder body = new StringBuilder("<h1>").append(escape(account.name)).append("</h1><ul>");
        for (Map.Entry<String, Object> score : competitiveStrengthOf(account).entrySet()) {
            body.append("<li>").append(escape(score.getKey())).append(": ").append(escape(score.getValue())).append("</li>");
        }
        body.append("</ul>");
        return html(account.name, body).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static JSONObject posted(Request request) {
        JSONObject vo = JSON.parseObject(request.required("data"));
        String section = vo.getString("sectionName");
        if (section == null || !SECTIONS.contains(section)) {
            throw new ApiFailure(400, "unknown section: " + section);
        }
        if (vo.getJSONObject("data") == null) {
            throw new ApiFailure(400, "missing parameter: data");
        }
        // an issue's fields (data.fields, issueType.subCategory.fields, issueType.subCategories[].fields)
        // are kept without splitedByLFValue: the app's JSON carries that value it derives from "value";
        // the backend keeps only its own fields
        stripDerived(vo.get("data"));
        if ("educations".equals(section) && vo.getJSONObject("data").get("course") == null) {
            // an education saved without courses (as Complete your profile saves it) has an empty list of them
            vo.getJSONObject("data").put("course", new JSONArray());
        }
        if ("educations".equals(section) && vo.getJSONObject("data").get("college") == null) {
            // and one saved without a college (a school abroad, or one with no colleges) an empty college
            vo.getJSONObject("data").put("college", new JSONObject(true));
        }
        if ("experiences".equals(section) && vo.getJSONObject("data").get("content") == null) {
            // an experience saved without content (Complete your profile as working saves only the job) has an empty one
            vo.getJSONObject("data").put("content", new JSONArray());
        }
        return vo;
    }

    private static void stripDerived(Object json) {
        if (json instanceof JSONObject) {
            ((JSONObject) json).remove("splitedByLFValue");
            ((JSONObject) json).values().forEach(CareerEndpoints::stripDerived);
        } else if (json instanceof JSONArray) {
            ((JSONArray) json).forEach(CareerEndpoints::stripDerived);
        }
    }

    private static int indexOf(JSONArray segments, String id) {
        for (int i = 0; i < segments.size(); i++) {
            if (id != null && id.equals(segments.getJSONObject(i).getString("id"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Images sent with the segment ("images" parts) and a new photo (the "photo" part of a profile
     * edit) are kept on the store and answered as links to their bytes.
     */
    private void addImages(Request request, JSONObject segment) {
        JSONArray images = segment.getJSONArray("images");
        if (images == null) {
            images = new JSONArray();
        }
        String deleted = request.param("deleteImages");
        if (deleted != null) {
            List<String> ids = Arrays.asList(deleted.split(","));
            images.removeIf(image -> ids.contains(((JSONObject) image).getString("id")));
        }
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (file.getKey().startsWith("images") || "photo".equals(file.getKey())) {
                JSONObject image = new JSONObject(true);
                String id = store.newId();
                String path = store.putImage(id, file.getValue());
                image.put("id", id);
                image.put("small", path);
                image.put("large", path);
                image.put("raw", path);
                if ("photo".equals(file.getKey())) {
                    segment.put("photo", image);
                } else {
                    images.add(image);
                }
            }
        }
        segment.put("images", images);
    }

    private Object editSection(Request request) {
        Account account = request.requireUser();
        JSONObject vo = posted(request);
        String section = vo.getString("sectionName");
        JSONObject segment = vo.getJSONObject("data");
        // check_only_name=true: of the profile's fields only the name is required; the segment is stored as usual
        JSONObject career = career(account);
        synchronized (career) {
            JSONArray segments = segments(career, section);
            int at = indexOf(segments, segment.getString("id"));
            if (at < 0 && ("profiles".equals(section) || "objective".equals(section) || "hobbies".equals(section))
                    && !segments.isEmpty()) {
                // one-segment sections: an edit without id changes the one there is
                at = 0;
            }
            if (at >= 0) {
                // the edit sends the whole segment: what it leaves out is gone (a cleared end date, the city of a job
                // intent no longer sought); its id, images and photo stay (image changes come as parts and deleteImages)
                JSONObject stored = segments.getJSONObject(at);
                for (String kept : new String[]{"id", "images", "photo"}) {
                    if (segment.get(kept) == null && stored.get(kept) != null) {
                        segment.put(kept, stored.get(kept));
                    }
                }
                if (segment.getString("id") == null) {
                    segment.put("id", store.newId());
                }
                segments.set(at, segment);
            } else {
                segment.put("id", store.newId());
                segments.add(0, segment);
            }
            latestFirst(section, segments);
            addImages(request, segment);
            if ("objective".equals(section) && segment.get("city") == null) {
                // a job intent in any city has an empty city (the editor reads the city of one with a job field)
                segment.put("city", new JSONObject(true));
            }
            if ("profiles".equals(section) && segment.getString("name") != null) {
                account.name = segment.getString("name");
                segment.put("profileNameEmpty", false);
            }
            if ("profiles".equals(section) && segment.getString("gender") != null) {
                // the account keeps the gender given, as it keeps the name (the career search filters on it)
                account.profile.put("gender", segment.getString("gender"));
            }
        }
        JSONObject answer = ok();
        answer.put(section, segment);
        return answer;
    }

    private Object addSection(Request request) {
        Account account = request.requireUser();
        JSONObject vo = posted(request);
        String section = vo.getString("sectionName");
        JSONObject segment = vo.getJSONObject("data");
        JSONObject career = career(account);
        synchronized (career) {
            segment.put("id", store.newId());
            addImages(request, segment);
            segments(career, section).add(0, segment);
            latestFirst(section, segments(career, section));
        }
        JSONObject answer = ok();
        answer.put(section, segment);
        return answer;
    }

    /** Educations and experiences: still running (no end) first, then by end, then by start, the latest first. */
    private static void latestFirst(String section, JSONArray segments) {
        if ("educations".equals(section) || "experiences".equals(section)) {
            segments.sort(java.util.Comparator.comparing((Object s) -> ((JSONObject) s).getLong("endDate"),
                    java.util.Comparator.nullsFirst(java.util.Comparator.<Long>reverseOrder()))
                    .thenComparing(s -> ((JSONObject) s).getLong("startDate"),
                            java.util.Comparator.nullsFirst(java.util.Comparator.<Long>reverseOrder())));
        }
    }

    private Object deleteSection(Request request) {
        Account account = request.requireUser();
        JSONObject vo = posted(request);
        JSONObject career = career(account);
        synchronized (career) {
            JSONArray segments = segments(career, vo.getString("sectionName"));
            int at = indexOf(segments, vo.getJSONObject("data").getString("id"));
            if (at < 0) {
                throw new ApiFailure(404, "no such segment");
            }
            segments.remove(at);
        }
        return ok();
    }

    // ---- privacy, talent pool ------------------------------------------------------------------

    private Object privacy(Request request) {
        JSONObject answer = ok();
        answer.put("value", userArea("career.privacy", request.requireUser()).getOrDefault("privacy", "1"));
        return answer;
    }

    private Object editPrivacy(Request request) {
        Account account = request.requireUser();
        userArea("career.privacy", account).put("privacy", request.required("viewMode"));
        return privacy(request);
    }

    private Object talentPool(Request request) {
        JSONObject answer = ok();
        answer.put("talentPool", talentPoolOf(request.requireUser()));
        return answer;
    }

    /** Joining needs the conditions the pool names (educations, experiences, job intent, phone). */
    private Object inPool(Request request, boolean join) {
        Account account = request.requireUser();
        if (join) {
            JSONObject conditions = talentPoolOf(account).getJSONObject("conditions");
            for (String key : conditions.keySet()) {
                if (!conditions.getBooleanValue(key)) {
                    throw new ApiFailure(412, "talent pool condition not met: " + key);
                }
            }
        }
        userArea("career.talentpool", account).put("inPool", join);
        return talentPool(request);
    }

    // ---- reference lists -----------------------------------------------------------------------

    private static JSONObject item(String... pairs) {
        JSONObject item = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            item.put(pairs[i], pairs[i + 1]);
        }
        return item;
    }

    /**
     * The backend's reference data the pickers read. Universities carry the locale (province code of
     * assets/schema/cities.sql, or a country code) they are in and the pinyin (or English) name their
     * index, the section letter of the list, is taken from.
     */
    private void seedReference() {
        Map<String, Object> ref = store.area("career.reference");
        synchronized (ref) {
            if (!ref.isEmpty()) {
                return;
            }
            JSONArray universities = new JSONArray();
            String[][] unis = {{"北京大学", "bj", "beijing"}, {"清华大学", "bj", "qinghua"}, {"复旦大学", "sh", "fudan"},
                    {"上海交通大学", "sh", "shanghaijiaotong"}, {"浙江大学", "zj", "zhejiang"}, {"Stanford University", "US", "stanford"}};
            for (String[] uni : unis) {
                JSONObject university = item("id", store.newId(), "name", uni[0], "locale", uni[1], "pinyin", uni[2]);
                JSONArray colleges = new JSONArray();
                for (String college : new String[]{"计算机学院", "经济学院", "外国语学院"}) {
                    colleges.add(item("id", store.newId(), "name", college));
                }
                university.put("colleges", colleges);
                universities.add(university);
            }
            ref.put("universities", universities);
            JSONArray countries = new JSONArray();
            String[][] names = {{"US", "United States", "U", "meiguo"}, {"GB", "United Kingdom", "Y", "yingguo"},
                    {"JP", "Japan", "R", "riben"}};
            for (String[] country : names) {
                // the app's Foreign reads the code as countryId (without one a country is "any": the school is cleared)
                countries.add(item("countryId", country[0], "name", country[1], "index", country[2], "pinyin", country[3]));
            }
            ref.put("countries", countries);
            JSONArray skills = new JSONArray();
            JSONObject language = item("text", "语言", "value", "language");
            language.put("certificates", new JSONArray(Arrays.asList(
                    item("key", "cet4", "text", "英语四级", "value", "cet4", "tips", "分数"),
                    item("key", "cet6", "text", "英语六级", "value", "cet6", "tips", "分数"))));
            skills.add(language);
            JSONObject computer = item("text", "计算机", "value", "computer");
            computer.put("certificates", new JSONArray(Arrays.asList(
                    item("key", "ncre2", "text", "计算机二级", "value", "ncre2", "tips", "等级"))));
            skills.add(computer);
            ref.put("skill_types", skills);
            JSONArray issues = new JSONArray();
            JSONObject research = item("text", "科研", "value", "research");
            JSONObject paper = item("text", "论文", "value", "paper");
            JSONObject title = new JSONObject(true);
            title.put("key", "title");
            title.put("text", "题目");
            title.put("tips", "论文的题目");
            title.put("required", true);
            title.put("min_len", 2);
            title.put("max_len", 100);
            paper.put("fields", new JSONArray(new ArrayList<>(Arrays.asList(title))));
            research.put("subCategories", new JSONArray(new ArrayList<>(Arrays.asList(paper))));
            issues.add(research);
            ref.put("issue_types", issues);
            JSONObject scholarship = item("name", "通用奖学金");
            scholarship.put("tips", new JSONArray(Arrays.asList("写明奖项名称、级别和获奖时间")));
            JSONObject contest = item("name", "竞赛");
            contest.put("tips", new JSONArray(Arrays.asList("写明竞赛名称、名次和参赛人数")));
            ref.put("career_honor_tips", new JSONArray(Arrays.asList(scholarship, contest)));
            // "通用" (general) is the intention the experience content editor shows essays of for a user without a job intent
            ref.put("intentions", new JSONArray(Arrays.asList(item("code", "software", "name", "软件开发"),
                    item("code", "marketing", "name", "市场营销"), item("code", "general", "name", "通用"))));
            ref.put("modelessays", new JSONArray(Arrays.asList(
                    item("title", "软件开发实习", "content", "参与后台接口开发，负责订单模块", "intention", "software"),
                    item("title", "市场调研", "content", "组织问卷调查，整理分析报告", "intention", "marketing"),
                    item("title", "学生会工作", "content", "策划校园活动，协调各部门分工", "intention", "general"))));
        }
    }

    private Object reference(String key) {
        JSONObject answer = ok();
        answer.put(key, store.area("career.reference").get(key));
        return answer;
    }

    private Object intentions(Request request) {
        JSONObject answer = ok();
        answer.put("intent", store.area("career.reference").get("intentions"));
        return answer;
    }

    private Object universities(Request request) {
        String locale = request.param("locale") != null ? request.param("locale") : request.param("country");
        JSONArray found = new JSONArray();
        for (Object value : (JSONArray) store.area("career.reference").get("universities")) {
            JSONObject university = (JSONObject) value;
            if (locale == null || locale.equals(university.getString("locale"))) {
                found.add(item("id", university.getString("id"), "name", university.getString("name"),
                        "index", university.getString("pinyin").substring(0, 1).toUpperCase()));
            }
        }
        JSONObject answer = ok();
        answer.put("universities", found);
        return answer;
    }

    /** The countries; with hasUniversity=true only those the university list has universities in. */
    private Object countries(Request request) {
        boolean withUniversities = "true".equals(request.param("hasUniversity"));
        Map<String, Object> ref = store.area("career.reference");
        JSONArray found = new JSONArray();
        for (Object value : (JSONArray) ref.get("countries")) {
            JSONObject country = (JSONObject) value;
            boolean has = false;
            for (Object u : (JSONArray) ref.get("universities")) {
                has |= country.getString("countryId").equals(((JSONObject) u).getString("locale"));
            }
            if (!withUniversities || has) {
                found.add(country);
            }
        }
        JSONObject answer = ok();
        answer.put("countries", found);
        return answer;
    }

    private Object colleges(Request request) {
        String id = request.pathParam("universityId");
        for (Object value : (JSONArray) store.area("career.reference").get("universities")) {
            JSONObject university = (JSONObject) value;
            if (university.getString("id").equals(id)) {
                JSONObject answer = ok();
                answer.put("colleges", university.getJSONArray("colleges"));
                return answer;
            }
        }
        throw new ApiFailure(404, "no such university");
    }

    /** Essays whose intention is the one asked, or whose title or content holds the keyword. */
    private Object modelEssays(Request request) {
        String intention = request.param("intention");
        String keyword = request.param("keyword");
        JSONArray found = new JSONArray();
        for (Object value : (JSONArray) store.area("career.reference").get("modelessays")) {
            JSONObject essay = (JSONObject) value;
            boolean match = intention != null ? intention.equals(essay.getString("intention"))
                    : keyword == null || essay.getString("title").contains(keyword) || essay.getString("content").contains(keyword);
            if (match) {
                found.add(essay);
            }
        }
        JSONObject answer = ok();
        answer.put("modelessays", found);
        return answer;
    }

    // ---- push rules, free VIP ------------------------------------------------------------------

    /** Rule 1 (job live) exists for everyone and is accepted until the user refuses it. */
    private Object pushRules(Request request) {
        Map<String, Object> rules = userArea("push.rules", request.requireUser());
        JSONArray list = new JSONArray();
        JSONObject rule = new JSONObject(true);
        rule.put("ruleType", 1);
        rule.put("accept", !Boolean.FALSE.equals(rules.get("1")));
        list.add(rule);
        JSONObject answer = ok();
        answer.put("rules", list);
        return answer;
    }

    private Object pushRule(Request request, boolean accept) {
        Account account = request.requireUser();
        String type = request.pathParam("ruleType");
        if (!"1".equals(type)) {
            throw new ApiFailure(404, "no such push rule: " + type);
        }
        userArea("push.rules", account).put(type, accept);
        return ok();
    }

    private Object freevip(Request request) {
        JSONObject answer = ok();
        answer.put("taken", Boolean.TRUE.equals(userArea("event.freevip", request.requireUser()).get("taken")));
        return answer;
    }

    /** The free VIP is given once per user. */
    private Object takeFreevip(Request request) {
        Map<String, Object> own = userArea("event.freevip", request.requireUser());
        synchronized (own) {
            if (Boolean.TRUE.equals(own.get("taken"))) {
                throw new ApiFailure(409, "free VIP already taken");
            }
            own.put("taken", true);
        }
        return ok();
    }
}
