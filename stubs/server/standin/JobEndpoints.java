// Stand-in for the app's backend (for tests and the start command): jobs, companies, search,
// applications, favourites and recommendations. Not part of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The job API (mv_/model/api/job/net/RetrofitJobsApi and RetrofitSearchJobApi, on job.api.root.url
 * = /job/api). Companies and jobs sit in the store's areas "job.companies" and "job.jobs" (put
 * there by {@link #addCompany} and {@link #addJob}); what users do is kept in "job.favorites",
 * "job.applications", "job.dislikes" (keyed uid|jobId), "job.resumes" and "job.searches".
 */
public class JobEndpoints implements Endpoints {

    private static final String P = "/job/api";
    private static final int PAGE = 20;

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        // Fixed paths first: the last route ("/{jobId}.json") would match them too.
        server.route("GET", P + "/jobs.json", this::search);
        server.route("GET", P + "/search/hotwords.json", this::hotwords);
        server.route("GET", P + "/search/suggestion.json", this::suggestion);
        server.route("GET", P + "/misc/condition.json", this::condition);
        server.route("GET", P + "/favorite.json", this::favorites);
        server.route("GET", P + "/deliveries.json", this::applications);
        server.route("GET", P + "/account/resumes.json", this::resumes);
        server.route("GET", P + "/exploreJobs.json", this::topics);
        server.route("GET", P + "/hottestJobs.json", this::topics);
        server.route("GET", P + "/famousEnterprises.json", this::companySelections);
        server.route("GET", P + "/top20.json", this::jobTop20);
        server.route("GET", P + "/company/top20.json", this::companyTop20);
        server.route("GET", P + "/recommendation/count.json", this::recommendationCount);
        server.route("GET", P + "/recommendation.json", this::recommendation);
        server.route("GET", P + "/personal/count.json", this::exclusiveCount);
        server.route("GET", P + "/personal.json", this::exclusiveJobs);
        server.route("GET", P + "/dislike.json", this::dislikedJobs);
        server.route("GET", P + "/company/{companyId}/job.json", this::companyJobs);
        server.route("GET", P + "/company/{companyId}.json", this::company);
        server.route("GET", P + "/user/{userId}/job.json", this::userJobs);
        server.route("GET", P + "/user/{userId}/jobCount.json", this::userJobCount);
        server.route("POST", P + "/{jobId}/fav.json", this::favorite);
        server.route("POST", P + "/{jobId}/deliverResume.json", this::applyWithResume);
        server.route("POST", P + "/{jobId}/deliverProfile.json", this::applyWithProfile);
        server.route("POST", P + "/{jobId}/dislike.json", this::dislike);
        server.route("GET", P + "/{jobId}.json", this::job);
        // The company page of the middle version (ui/activity/job/CompanyDetailActivity through
        // mvp/model/api/job/net/RetrofitCompanyApi, on api.root.url): the company, then its jobs as "jobs".
        server.route("GET", "/api/companies/{companyId}.json", this::company);
        // The job fairs page asks the live root (LivesApi.getJobFairs) for the lives that are job fairs.
        server.route("GET", "/live/api/jobfair/list.json", this::jobFairs);
        server.route("GET", "/api/companies/{companyId}/jobs.json", this::companyJobList);
    }

    // ---- data the tests and the start command put in ---------------------------------------------

    /** Adds a company; category groups it in the company top 20. */
    public static JSONObject addCompany(Store store, String name, String category, String introduction) {
        JSONObject company = new JSONObject(true);
        String id = store.newId();
        company.put("id", id);
        company.put("name", name);
        company.put("shortName", name);
        company.put("category", category);
        company.put("introduction", introduction);
        company.put("kind", "private");
        company.put("kindName", "private");
        company.put("scale", "100-499");
        company.put("scaleName", "100-499");
        company.put("tag", new JSONArray());
        // registered now; a job added later refreshes it (addJob)
        company.put("refreshAt", System.currentTimeMillis());
        store.area("job.companies").put(id, company);
        return company;
    }

    /**
     * Adds a job of the company, published now by the user with publisherUid (may be null); kind
     * is 1 (full time) or 2 (internship), categories its intention categories.
     */
    public static JSONObject addJob(Store store, JSONObject company, String title, String city, int kind,
                                    String publisherUid, String... categories) {
        JSONObject job = new JSONObject(true);
        String id = store.newId();
        long now = System.currentTimeMillis();
        job.put("id", id);
        job.put("title", title);
        job.put("companyId", company.getString("id"));
        job.put("publisherUid", publisherUid);
        job.put("city", city);
        job.put("kind", kind);
        job.put("categories", JSON.toJSON(categories));
        job.put("publishAt", now);
        job.put("refreshAt", now);
        // an internship's work time, which its page shows; a new job states none yet
        job.put("workTime", "");
        job.put("content", title);
        // The job page lists these (JobActivity.showJob); a new job has none yet.
        job.put("benefit", new JSONArray());
        job.put("major", new JSONArray());
        job.put("education", "");
        job.put("applyCount", 0);
        job.put("view", 0);
        store.area("job.jobs").put(id, job);
        company.put("refreshAt", now);
        return job;
    }

    /** Gives the user a resume to apply with. */
    public static JSONObject addResume(Store store, Account account, String name) {
        JSONObject resume = new JSONObject(true);
        String id = store.newId();
        resume.put("id", id);
        resume.put("uid", account.uid);
        resume.put("name", name);
        resume.put("updateTime", System.currentTimeMillis());
        store.area("job.resumes").put(id, resume);
        return resume;
    }

    /** Adds a live (CommunityEndpoints' "lives" area) that is a job fair: the job fairs page lists it. */
    public static JSONObject addJobFair(Store store, String title) {
        JSONObject live = CommunityEndpoints.addLive(store, title);
        live.put("jobFair", true);
        return live;
    }

    /** Adds an explore topic (a picture that opens url, its "webview"). */
    public static JSONObject addTopic(Store store, String pictureUrl, String url) {
        JSONObject topic = new JSONObject(true);
        String id = store.newId();
        topic.put("id", id);
        // an image as the app reads it (data.common.Image): its sizes by quality
        JSONObject picture = new JSONObject(true);
        picture.put("small", pictureUrl);
        picture.put("large", pictureUrl);
        picture.put("raw", pictureUrl);
        topic.put("picture", picture);
        // JobTopic reads the page it opens from "webview".
        topic.put("webview", url);
        store.area("job.topics").put(id, topic);
        return topic;
    }

    // ---- jobs ---------------------------------------------------------------------------------

    private List<JSONObject> jobs() {
        List<JSONObject> list = new ArrayList<>();
        Map<String, Object> area = store.area("job.jobs");
        synchronized (area) {
            for (Object value : area.values()) {
                list.add((JSONObject) value);
            }
        }
        // Newest first.
        Collections.reverse(list);
        return list;
    }

    private JSONObject storedJob(String id) {
        JSONObject job = (JSONObject) store.area("job.jobs").get(id);
        if (job == null) {
            throw new ApiFailure(404, "no job " + id);
        }
        return job;
    }

    private static String key(Account user, String jobId) {
        return user.uid + "|" + jobId;
    }

    private boolean has(String area, Account user, String jobId) {
        return user != null && store.area(area).containsKey(key(user, jobId));
    }

    /** The job as the app reads it: its company inside, favorite/applied for the asking user. */
    private JSONObject jobJson(JSONObject stored, Account user) {
        JSONObject job = new JSONObject(true);
        job.putAll(stored);
        job.remove("companyId");
        job.remove("publisherUid");
        job.put("company", companyJson(stored.getString("companyId")));
        job.put("favorite", has("job.favorites", user, stored.getString("id")));
        job.put("applied", has("job.applications", user, stored.getString("id")));
        // an internship's pay, where the app reads it for internships: the job's salary
        job.putIfAbsent("internshipSalaryString", stored.getString("salaryString"));
        return job;
    }

    private JSONArray jobList(List<JSONObject> jobs, Account user) {
        JSONArray list = new JSONArray();
        for (JSONObject job : jobs) {
            list.add(jobJson(job, user));
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, String skip, String limit, int defaultLimit) {
        int from = skip == null ? 0 : Math.min(Integer.parseInt(skip), list.size());
        int size = limit == null ? defaultLimit : Integer.parseInt(limit);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** The skip of a "batch" parameter ({"skip":n,"sort":s}); 0 without one. */
    private static int batchSkip(Request request) {
        String batch = request.param("batch");
        if (batch == null) {
            return 0;
        }
        Integer skip = JSON.parseObject(batch).getInteger("skip");
        return skip == null ? 0 : skip;
    }

    private Object job(Request request) {
        JSONObject stored = storedJob(request.pathParam("jobId"));
        stored.put("view", stored.getIntValue("view") + 1);
        JSONObject answer = ok();
        answer.put("result", jobJson(stored, request.user));
        return answer;
    }

    /**
     * Search: keyword (title, company name or content), condition {"city","intention":[names],
     * "kind"} and batch {"skip","sort"}; rows of type "job", 20 a page. The keyword is counted for
     * the hot words.
     */
    private Object search(Request request) {
        String keyword = request.param("keyword");
        JSONObject condition = request.param("condition") == null ? new JSONObject() : JSON.parseObject(request.param("condition"));
        String city = condition.getString("city");
        JSONArray intention = condition.getJSONArray("intention");
        // the chosen path's names; "any" (不限) has none and is sent as null: it keeps every category
        if (intention != null) {
            intention.removeAll(Collections.singleton(null));
        }
        Integer kind = condition.getInteger("kind");
        if (keyword != null && !keyword.trim().isEmpty()) {
            Map<String, Object> searches = store.area("job.searches");
            synchronized (searches) {
                Object count = searches.get(keyword.trim());
                searches.put(keyword.trim(), count == null ? 1 : (Integer) count + 1);
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject job : jobs()) {
            if (keyword != null && !keyword.trim().isEmpty() && !matches(job, keyword.trim())) {
                continue;
            }
            // The app sends the code of the chosen city, or of its province when "any" is chosen below it:
            // a job matches by its city name or by its city's code ("sh_sh" is in province "sh").
            String cityCode = job.getString("cityCode");
            if (city != null && !city.isEmpty() && !city.equals(job.getString("city"))
                    && (cityCode == null || !(cityCode.equals(city) || cityCode.startsWith(city + "_")))) {
                continue;
            }
            if (kind != null && kind > 0 && kind != job.getIntValue("kind")) {
                continue;
            }
            if (intention != null && !intention.isEmpty() && Collections.disjoint(intention, job.getJSONArray("categories"))) {
                continue;
            }
            found.add(job);
        }
        JSONObject batch = request.param("batch") == null ? new JSONObject() : JSON.parseObject(request.param("batch"));
        if (Integer.valueOf(2).equals(batch.getInteger("sort"))) {
            found.sort(Comparator.comparingInt((JSONObject job) -> job.getIntValue("applyCount")).reversed());
        } else if (Integer.valueOf(1).equals(batch.getInteger("sort"))) {
            // latest: newest first, by the time the job rows show
            found.sort(Comparator.comparingLong((JSONObject job) -> job.getLongValue("refreshAt")).reversed());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject job : page(found, String.valueOf(batchSkip(request)), null, PAGE)) {
            JSONObject row = new JSONObject(true);
            row.put("type", "job");
            row.put("job", jobJson(job, request.user));
            rows.add(row);
        }
        JSONObject answer = ok();
        answer.put("result", rows);
        return answer;
    }

    private boolean matches(JSONObject job, String keyword) {
        JSONObject company = (JSONObject) store.area("job.companies").get(job.getString("companyId"));
        return contains(job.getString("title"), keyword) || contains(job.getString("content"), keyword)
                || (company != null && contains(company.getString("name"), keyword));
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** The ten keywords searched most. */
    private Object hotwords(Request request) {
        List<Map.Entry<String, Object>> entries;
        Map<String, Object> searches = store.area("job.searches");
        synchronized (searches) {
            entries = new ArrayList<>(searches.entrySet());
        }
        entries.sort((a, b) -> (Integer) b.getValue() - (Integer) a.getValue());
        JSONArray words = new JSONArray();
        for (Map.Entry<String, Object> entry : page(entries, null, null, 10)) {
            words.add(entry.getKey());
        }
        JSONObject answer = ok();
        answer.put("result", words);
        return answer;
    }

    /** Job titles containing the word. */
    private Object suggestion(Request request) {
        String word = request.required("word");
        JSONArray titles = new JSONArray();
        for (JSONObject job : jobs()) {
            if (contains(job.getString("title"), word) && !titles.contains(job.getString("title"))) {
                titles.add(job.getString("title"));
            }
        }
        JSONObject answer = ok();
        answer.put("result", titles);
        return answer;
    }

    /** The filter options: the categories the jobs carry (one level) and the sorts (relevance, which the search page offers and the jobs page leaves out, latest, hottest). */
    private Object condition(Request request) {
        JSONArray intention = new JSONArray();
        List<String> names = new ArrayList<>();
        for (JSONObject job : jobs()) {
            for (Object category : job.getJSONArray("categories")) {
                if (!names.contains(category)) {
                    names.add((String) category);
                    JSONObject item = new JSONObject(true);
                    item.put("name", category);
                    intention.add(item);
                }
            }
        }
        JSONArray sort = new JSONArray();
        sort.add(sortOption("相关度", 0));
        sort.add(sortOption("最新", 1));
        sort.add(sortOption("最热", 2));
        JSONObject result = new JSONObject(true);
        result.put("intentionLevel", 1);
        result.put("intention", intention);
        result.put("sort", sort);
        JSONObject answer = ok();
        answer.put("result", result);
        return answer;
    }

    private static JSONObject sortOption(String name, int value) {
        JSONObject option = new JSONObject(true);
        option.put("fieldName", name);
        option.put("fieldValue", value);
        return option;
    }

    // ---- favourites, applications, dislikes ---------------------------------------------------

    /** type=fav stores the favourite, type=unfav removes it. */
    private Object favorite(Request request) {
        Account user = request.requireUser();
        JSONObject job = storedJob(request.pathParam("jobId"));
        String type = request.required("type");
        if ("fav".equals(type)) {
            store.area("job.favorites").put(key(user, job.getString("id")), System.currentTimeMillis());
        } else if ("unfav".equals(type)) {
            store.area("job.favorites").remove(key(user, job.getString("id")));
        } else {
            throw new ApiFailure(400, "unknown type " + type);
        }
        return ok();
    }

    private Object applyWithResume(Request request) {
        Account user = request.requireUser();
        String resumeId = request.required("resumeId");
        JSONObject resume = (JSONObject) store.area("job.resumes").get(resumeId);
        if (resume == null || !user.uid.equals(resume.getString("uid"))) {
            throw new ApiFailure(404, "no resume " + resumeId);
        }
        return apply(request, user, resumeId);
    }

    private Object applyWithProfile(Request request) {
        return apply(request, request.requireUser(), null);
    }

    private Object apply(Request request, Account user, String resumeId) {
        JSONObject job = storedJob(request.pathParam("jobId"));
        Map<String, Object> applications = store.area("job.applications");
        if (!applications.containsKey(key(user, job.getString("id")))) {
            job.put("applyCount", job.getIntValue("applyCount") + 1);
        }
        JSONObject application = new JSONObject(true);
        application.put("appliedAt", System.currentTimeMillis());
        // the status as Applied jobs shows it, in words
        application.put("status", "Applied");
        application.put("resumeId", resumeId);
        application.put("onboard", request.param("onboard"));
        applications.put(key(user, job.getString("id")), application);
        return ok();
    }

    private Object dislike(Request request) {
        Account user = request.requireUser();
        JSONObject job = storedJob(request.pathParam("jobId"));
        store.area("job.dislikes").put(key(user, job.getString("id")), System.currentTimeMillis());
        return ok();
    }

    /** The user's jobs in one of the uid|jobId areas, latest first. */
    private List<JSONObject> jobsOf(String area, Account user) {
        List<String> ids = new ArrayList<>();
        Map<String, Object> map = store.area(area);
        synchronized (map) {
            for (String key : map.keySet()) {
                if (key.startsWith(user.uid + "|")) {
                    ids.add(0, key.substring(user.uid.length() + 1));
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids) {
            JSONObject job = (JSONObject) store.area("job.jobs").get(id);
            if (job != null) {
                list.add(job);
            }
        }
        return list;
    }

    private Object favorites(Request request) {
        Account user = request.requireUser();
        List<JSONObject> jobs = jobsOf("job.favorites", user);
        JSONObject answer = ok();
        answer.put("result", jobList(page(jobs, String.valueOf(batchSkip(request)), null, PAGE), user));
        return answer;
    }

    private Object applications(Request request) {
        Account user = request.requireUser();
        JSONArray list = new JSONArray();
        for (JSONObject stored : page(jobsOf("job.applications", user), String.valueOf(batchSkip(request)), null, PAGE)) {
            JSONObject job = jobJson(stored, user);
            JSONObject application = (JSONObject) store.area("job.applications").get(key(user, stored.getString("id")));
            job.put("appliedAt", application.getLong("appliedAt"));
            job.put("status", application.getString("status"));
            job.put("read", true);
            list.add(job);
        }
        JSONObject answer = ok();
        answer.put("result", list);
        return answer;
    }

    private Object dislikedJobs(Request request) {
        Account user = request.requireUser();
        JSONObject answer = ok();
        answer.put("result", jobList(jobsOf("job.dislikes", user), user));
        return answer;
    }

    private Object resumes(Request request) {
        Account user = request.requireUser();
        JSONArray list = new JSONArray();
        for (Object value : new ArrayList<>(store.area("job.resumes").values())) {
            JSONObject resume = (JSONObject) value;
            if (user.uid.equals(resume.getString("uid"))) {
                JSONObject item = new JSONObject(true);
                item.putAll(resume);
                item.remove("uid");
                list.add(item);
            }
        }
        JSONObject answer = ok();
        answer.put("result", list);
        return answer;
    }

    // ---- companies ----------------------------------------------------------------------------

    private JSONObject companyJson(String id) {
        JSONObject stored = (JSONObject) store.area("job.companies").get(id);
        if (stored == null) {
            return null;
        }
        JSONObject company = new JSONObject(true);
        company.putAll(stored);
        int count = 0;
        int fulltimes = 0;
        int internships = 0;
        for (JSONObject job : jobs()) {
            if (id.equals(job.getString("companyId"))) {
                count++;
                // the open positions of each kind, which the company page asks for (1 full-time, 2 internship)
                if (job.getIntValue("kind") == 1) {
                    fulltimes++;
                } else if (job.getIntValue("kind") == 2) {
                    internships++;
                }
            }
        }
        company.put("jobsCount", count);
        company.put("fulltimeVacancy", fulltimes);
        company.put("internshipVacancy", internships);
        return company;
    }

    private List<JSONObject> companies() {
        List<JSONObject> list = new ArrayList<>();
        for (Object value : new ArrayList<>(store.area("job.companies").values())) {
            list.add(companyJson(((JSONObject) value).getString("id")));
        }
        return list;
    }

    private Object company(Request request) {
        JSONObject company = companyJson(request.pathParam("companyId"));
        if (company == null) {
            throw new ApiFailure(404, "no company " + request.pathParam("companyId"));
        }
        JSONObject answer = ok();
        answer.put("result", company);
        return answer;
    }

    /** Jobs of the company, of one kind when kind is given, at most limit. */
    private Object companyJobs(Request request) {
        String companyId = request.pathParam("companyId");
        return jobsWhere(request, "companyId", companyId);
    }

    private Object companyJobList(Request request) {
        String companyId = request.pathParam("companyId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject job : jobs()) {
            if (companyId.equals(job.getString("companyId"))) {
                list.add(job);
            }
        }
        JSONObject answer = ok();
        answer.put("jobs", jobList(list, request.user));
        return answer;
    }

    private Object userJobs(Request request) {
        return jobsWhere(request, "publisherUid", request.pathParam("userId"));
    }

    private Object jobsWhere(Request request, String field, String value) {
        String kind = request.param("kind");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject job : jobs()) {
            if (value.equals(job.getString(field)) && (kind == null || kind.equals(job.getString("kind")))) {
                list.add(job);
            }
        }
        JSONObject answer = ok();
        answer.put("result", jobList(page(list, null, request.param("limit"), Integer.MAX_VALUE), request.user));
        return answer;
    }

    private Object userJobCount(Request request) {
        int count = 0;
        for (JSONObject job : jobs()) {
            if (request.pathParam("userId").equals(job.getString("publisherUid"))) {
                count++;
            }
        }
        JSONObject answer = ok();
        answer.put("result", count);
        return answer;
    }

    /** Companies with the most jobs first. */
    private Object companySelections(Request request) {
        List<JSONObject> list = companies();
        list.sort(Comparator.comparingInt((JSONObject company) -> company.getIntValue("jobsCount")).reversed());
        JSONObject answer = ok();
        answer.put("result", page(list, request.param("skip"), request.param("limit"), PAGE));
        return answer;
    }

    private Object topics(Request request) {
        List<Object> list = new ArrayList<>(store.area("job.topics").values());
        JSONObject answer = ok();
        answer.put("result", page(list, request.param("skip"), request.param("limit"), PAGE));
        return answer;
    }

    /** The lives marked as job fairs, latest start first, each with its start as "displayTime" and "subscribed" (the user hosts or joined it); skip and limit page them. */
    private Object jobFairs(Request request) {
        Account user = request.requireUser();
        List<JSONObject> fairs = new ArrayList<>();
        Map<String, Object> lives = store.area("lives");
        synchronized (lives) {
            for (Object value : lives.values()) {
                if (((JSONObject) value).getBooleanValue("jobFair")) {
                    fairs.add((JSONObject) value);
                }
            }
        }
        fairs.sort(Comparator.comparingLong((JSONObject live) -> live.getLongValue("startDate")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject fair : page(fairs, request.param("skip"), request.param("limit"), PAGE)) {
            JSONObject answered = new JSONObject(true);
            answered.putAll(fair);
            for (String kept : new String[]{"members", "messages", "readAt", "comments", "guests", "records", "slideDecks"}) {
                answered.remove(kept);
            }
            // the time shown under the fair's title: its start
            answered.put("displayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(fair.getLongValue("startDate"))));
            answered.put("subscribed", fair.getJSONArray("members").contains(user.uid) || user.uid.equals(fair.getString("host")));
            list.add(answered);
        }
        JSONObject answer = ok();
        answer.put("jobfairs", list);
        return answer;
    }

    // ---- rankings -----------------------------------------------------------------------------

    /** Jobs of the kind grouped by their first category, most applied first, ranked within it. */
    private Object jobTop20(Request request) {
        String kind = request.param("kind");
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject job : jobs()) {
            if (kind != null && !kind.equals(job.getString("kind"))) {
                continue;
            }
            JSONArray categories = job.getJSONArray("categories");
            String category = categories == null || categories.isEmpty() ? "" : categories.getString(0);
            groups.computeIfAbsent(category, c -> new ArrayList<>()).add(job);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            List<JSONObject> jobs = group.getValue();
            jobs.sort(Comparator.comparingInt((JSONObject job) -> job.getIntValue("applyCount")).reversed());
            JSONArray ranked = new JSONArray();
            for (JSONObject job : page(jobs, null, null, limit)) {
                JSONObject item = jobJson(job, request.user);
                item.put("rank", ranked.size() + 1);
                ranked.add(item);
            }
            JSONObject top = new JSONObject(true);
            top.put("category", group.getKey());
            top.put("jobs", ranked);
            result.add(top);
        }
        JSONObject answer = ok();
        answer.put("result", result);
        return answer;
    }

    /** Companies grouped by category, most jobs first, ranked within it. */
    private Object companyTop20(Request request) {
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject company : companies()) {
            String category = company.getString("category") == null ? "" : company.getString("category");
            groups.computeIfAbsent(category, c -> new ArrayList<>()).add(company);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            List<JSONObject> companies = group.getValue();
            companies.sort(Comparator.comparingInt((JSONObject company) -> company.getIntValue("jobsCount")).reversed());
            JSONArray ranked = new JSONArray();
            for (JSONObject company : page(companies, null, null, limit)) {
                company.put("rank", ranked.size() + 1);
                ranked.add(company);
            }
            JSONObject top = new JSONObject(true);
            top.put("category", group.getKey());
            top.put("companies", ranked);
            result.add(top);
        }
        JSONObject answer = ok();
        answer.put("result", result);
        return answer;
    }

    // ---- recommendations and exclusive jobs ---------------------------------------------------

    /** Jobs recommended to the user: those they have not applied to, favourited or disliked. */
    private List<JSONObject> recommended(Account user, Integer kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject job : jobs()) {
            String id = job.getString("id");
            if ((kind == null || kind == job.getIntValue("kind")) && !has("job.applications", user, id)
                    && !has("job.favorites", user, id) && !has("job.dislikes", user, id)) {
                list.add(job);
            }
        }
        return list;
    }

    /** The batch is named after the newest job, so a new job makes a new batch (and acting on one does not). */
    private Object recommendationCount(Request request) {
        List<JSONObject> jobs = recommended(request.requireUser(), null);
        JSONObject count = new JSONObject(true);
        count.put("count", jobs.size());
        count.put("batchId", jobs.isEmpty() ? null : jobs().get(0).getString("id"));
        JSONObject answer = ok();
        answer.put("result", count);
        return answer;
    }

    private Object recommendation(Request request) {
        Account user = request.requireUser();
        String kind = request.param("kind");
        List<JSONObject> jobs = recommended(user, kind == null ? null : Integer.valueOf(kind));
        JSONObject batch = new JSONObject(true);
        batch.put("jobs", jobList(jobs, user));
        batch.put("createTime", jobs.isEmpty() ? null : jobs.get(0).getLong("publishAt"));
        batch.put("batchId", jobs.isEmpty() ? null : jobs.get(0).getString("id"));
        JSONArray batches = new JSONArray();
        // No recommended job, no batch (the app reads each batch's createTime).
        if (!jobs.isEmpty()) {
            batches.add(batch);
        }
        JSONObject result = new JSONObject(true);
        result.put("updateTime", batch.get("createTime"));
        // A batch is due a day after the time of the user's current one, of every kind (then again each
        // day): the ms until then, which the app counts down whatever kind it asked; none without a batch.
        List<JSONObject> all = recommended(user, null);
        if (!all.isEmpty()) {
            long day = 24 * 60 * 60 * 1000L;
            result.put("duration", day - (System.currentTimeMillis() - all.get(0).getLongValue("publishAt")) % day);
        }
        result.put("recommendation", batches);
        JSONObject answer = ok();
        answer.put("result", result);
        return answer;
    }

    /**
     * Exclusive jobs: the user's not disliked ones, in the city and of the kind when given. The app
     * sends the saved filter's city code: a job matches by its city name or its city's code, as in search.
     */
    private List<JSONObject> exclusive(Account user, String city, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject job : jobs()) {
            String cityCode = job.getString("cityCode");
            if (!has("job.dislikes", user, job.getString("id"))
                    && (city == null || city.equals(job.getString("city"))
                        || (cityCode != null && (cityCode.equals(city) || cityCode.startsWith(city + "_"))))
                    && (kind == null || kind.equals(job.getString("kind")))) {
                list.add(job);
            }
        }
        return list;
    }

    private Object exclusiveCount(Request request) {
        List<JSONObject> jobs = exclusive(request.requireUser(), null, null);
        JSONObject count = new JSONObject(true);
        count.put("count", jobs.size());
        // the newest job's time: a new job changes it, disliking one does not
        count.put("updateTime", jobs.isEmpty() ? null : jobs().get(0).getLong("publishAt"));
        JSONObject answer = ok();
        answer.put("result", count);
        return answer;
    }

    private Object exclusiveJobs(Request request) {
        Account user = request.requireUser();
        JSONObject answer = ok();
        answer.put("result", jobList(exclusive(user, request.param("city"), request.param("kind")), user));
        return answer;
    }
}
