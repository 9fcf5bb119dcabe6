// Stand-in for the app's backend (for tests and the start command): the internship list, its
// search condition and its ad banner. Not part of the app.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The internship API (mv_/model/api/internship/net/RetrofitSearchInternshipApi and
 * RetrofitSearchConditionApi, on api.root.url = /api). Internships are the jobs of kind 2 in
 * JobEndpoints' area "job.jobs"; each user's search condition is kept in "internship.conditions"
 * (keyed by uid), the list's banner in "internship.ads" (see {@link #addAd}); favourites and
 * applications in "internship.favorites" and "internship.applications" (keyed uid|internshipId).
 */
public class InternshipEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/internships.json", this::internships);
        server.route("GET", "/api/internships/intention.json", this::condition);
        server.route("POST", "/api/internships/intention.json", this::saveCondition);
        server.route("GET", "/api/internships/internshipRecommend.json", this::ad);
        // After the fixed paths: "/{internshipId}.json" would match them too.
        server.route("GET", "/api/internships/{internshipId}.json", this::internship);
        server.route("POST", "/api/internships/{internshipId}/favorite.json", this::favorite);
        server.route("POST", "/api/internships/{internshipId}/apply.json", this::apply);
    }

    /** Puts the banner the internship list shows. */
    public static void addAd(Store store, String bannerPath, String url) {
        JSONObject ad = new JSONObject(true);
        ad.put("bannerPath", bannerPath);
        ad.put("url", url);
        store.area("internship.ads").put("banner", ad);
    }

    private JSONObject storedCondition(Account user) {
        return (JSONObject) store.area("internship.conditions").get(user.uid);
    }

    /** Saves the condition the app posts; only the filters sent are set. */
    private Object saveCondition(Request request) {
        Account user = request.requireUser();
        JSONObject condition = new JSONObject(true);
        if (request.param("city_id") != null) {
            condition.put("cityId", request.param("city_id"));
        }
        if (request.param("work_time") != null) {
            condition.put("worktime", Integer.valueOf(request.param("work_time")));
        }
        if (request.param("day_pay") != null) {
            condition.put("dayPay", Integer.valueOf(request.param("day_pay")));
        }
        if (request.param("intent_id") != null) {
            JSONObject intent = new JSONObject(true);
            intent.put("code", request.param("intent_id"));
            // and its name, which the list's condition row and the settings page show (CareerEndpoints' intentions)
            for (Object known : (JSONArray) store.area("career.reference").get("intentions")) {
                if (request.param("intent_id").equals(((JSONObject) known).getString("code"))) {
                    intent.put("name", ((JSONObject) known).getString("name"));
                }
            }
            condition.put("intent", intent);
        }
        store.area("internship.conditions").put(user.uid, condition);
        return ok();
    }

    private Object condition(Request request) {
        JSONObject answer = ok();
        answer.put("intention", storedCondition(request.requireUser()));
        return answer;
    }

    /**
     * Internships (jobs of kind 2) matching the user's condition (city and intention), newest
     * first, limit a page; batch continues after the job its cursor names.
     */
    private Object internships(Request request) {
        Account user = request.requireUser();
        JSONObject condition = storedCondition(user);
        String cityId = condition == null ? null : condition.getString("cityId");
        JSONObject intent = condition == null ? null : condition.getJSONObject("intent");
        // a job carries its categories by name (as the job page shows them), so the intention matches by its name
        String intentName = intent == null ? null : intent.getString("name");
        List<JSONObject> internships = new ArrayList<>();
        Map<String, Object> companies = store.area("job.companies");
        Map<String, Object> area = store.area("job.jobs");
        synchronized (area) {
            for (Object value : area.values()) {
                JSONObject job = (JSONObject) value;
                if (job.getIntValue("kind") != 2
                        || (cityId != null && !cityId.equals(job.getString("city"))
                            // the settings page stores a city's code: a job's city code is it or in it
                            && !(job.getString("cityCode") != null && (job.getString("cityCode").equals(cityId)
                                || job.getString("cityCode").startsWith(cityId + "_"))))
                        || (intentName != null && !job.getJSONArray("categories").contains(intentName))) {
                    continue;
                }
                internships.add(toInternship(job, companies));
            }
        }
        internships.sort((a, b) -> Long.compare(b.getLongValue("createdAt"), a.getLongValue("createdAt")));
        int start = 0;
        String batch = request.param("batch");
        if (batch != null) {
            // "createdAt,0,<createdAt>,<id>,0" (PagingHelper.encodePagingToken)
            String[] cursor = new String(Base64.getMimeDecoder().decode(batch), StandardCharsets.UTF_8).split(",");
            for (int i = 0; i < internships.size(); i++) {
                if (internships.get(i).getString("id").equals(cursor[3])) {
                    start = i + 1;
                }
            }
        }
        String limit = request.param("limit");
        int end = Math.min(internships.size(), start + (limit == null ? 25 : Integer.parseInt(limit)));
        JSONObject answer = ok();
        answer.put("internships", new JSONArray(new ArrayList<Object>(internships.subList(start, end))));
        return answer;
    }

    private Object ad(Request request) {
        request.requireUser();
        JSONObject answer = ok();
        JSONObject ad = (JSONObject) store.area("internship.ads").get("banner");
        if (ad != null) {
            answer.putAll(ad);
        }
        return answer;
    }

    private static JSONObject toInternship(JSONObject job, Map<String, Object> companies) {
        JSONObject internship = new JSONObject(true);
        internship.put("id", job.getString("id"));
        internship.put("title", job.getString("title"));
        internship.put("city", job.getString("city"));
        internship.put("salary", job.getString("salaryString"));
        internship.put("workTime", job.getString("workTime"));
        // its openings, which its page shows: the job's recruitment number
        internship.put("recruitCount", job.getIntValue("recruitmentNum"));
        internship.put("company", companies.get(job.getString("companyId")));
        internship.put("createdAt", job.getLongValue("publishAt"));
        internship.put("updatedAt", job.getLongValue("refreshAt"));
        internship.put("content", job.getString("content"));
        return internship;
    }

    /** The internship (a job of kind 2), with whether the user has favourited and applied for it. */
    private Object internship(Request request) {
        Account user = request.requireUser();
        String id = request.pathParam("internshipId");
        JSONObject job = (JSONObject) store.area("job.jobs").get(id);
        if (job == null || job.getIntValue("kind") != 2) {
            throw new ApiFailure(404, "internship not found");
        }
        JSONObject internship = toInternship(job, store.area("job.companies"));
        internship.put("favorite", store.area("internship.favorites").containsKey(user.uid + "|" + id));
        internship.put("applied", store.area("internship.applications").containsKey(user.uid + "|" + id));
        JSONObject answer = ok();
        answer.put("internship", internship);
        return answer;
    }

    /** favorite "true" adds it to the user's favourites, "false" removes it. */
    private Object favorite(Request request) {
        Account user = request.requireUser();
        String key = user.uid + "|" + request.pathParam("internshipId");
        if (Boolean.parseBoolean(request.required("favorite"))) {
            store.area("internship.favorites").put(key, System.currentTimeMillis());
        } else {
            store.area("internship.favorites").remove(key);
        }
        return ok();
    }

    private Object apply(Request request) {
        Account user = request.requireUser();
        String id = request.pathParam("internshipId");
        if (store.area("job.jobs").get(id) == null) {
            throw new ApiFailure(404, "internship not found");
        }
        store.area("internship.applications").put(user.uid + "|" + id, System.currentTimeMillis());
        return ok();
    }
}
