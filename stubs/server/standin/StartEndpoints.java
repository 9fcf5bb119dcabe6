// Stand-in for the app's backend (for tests and the start command): what the app asks for as it
// starts (splash ad, update check, config). Not part of the app.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;

import static standin.StandInServer.ok;

/**
 * Splash ad (RetrofitAdApi, GET /ad/splashScreen.json on the api root), update check
 * (RetrofitCheckUpdateApi, GET /updates.json on the api root) and the pattern config
 * (RetrofitConfigApi, GET /config.json on the www api root). Their data sits in the store's
 * areas "ad.splashScreen", "updates" and "config"; the static methods below put it there.
 */
public class StartEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/ad/splashScreen.json", this::splashAd);
        server.route("GET", "/api/updates.json", this::update);
        server.route("GET", "/www/api/config.json", this::config);
    }

    /** Adds a splash ad; expireDate in epoch milliseconds, 0 for none. */
    public static JSONObject addSplashAd(Store store, String image, String url, long expireDate) {
        JSONObject ad = new JSONObject(true);
        String id = store.newId();
        ad.put("id", id);
        ad.put("image", image);
        ad.put("url", url);
        ad.put("expireDate", expireDate);
        store.area("ad.splashScreen").put(id, ad);
        return ad;
    }

    /** Publishes a release; channel null for every channel. */
    public static JSONObject publishRelease(Store store, int versionCode, String version, String description,
                                            String url, boolean allowAppUpdate, String channel) {
        JSONObject release = new JSONObject(true);
        release.put("versionCode", versionCode);
        release.put("version", version);
        release.put("description", description);
        release.put("url", url);
        release.put("allowAppUpdate", allowAppUpdate);
        release.put("channel", channel);
        store.area("updates").put(String.valueOf(versionCode), release);
        return release;
    }

    /** {"resultCode":200,"ad":{"id","image","url","expireDate"}}, the newest ad not expired; no "ad" when there is none. */
    private Object splashAd(Request request) {
        JSONObject current = null;
        long now = System.currentTimeMillis();
        for (Object value : values("ad.splashScreen")) {
            JSONObject ad = (JSONObject) value;
            long expireDate = ad.getLongValue("expireDate");
            if (expireDate == 0 || expireDate > now) {
                current = ad;
            }
        }
        JSONObject answer = ok();
        answer.put("ad", current);
        return answer;
    }

    /**
     * {"resultCode":200,"update":{"versionCode","version","description","url","absoluteUrl",
     * "allowAppUpdate"}}, the highest release for the request's channel; resultCode 404 when none.
     */
    private Object update(Request request) {
        String channel = request.param("channel");
        JSONObject latest = null;
        for (Object value : values("updates")) {
            JSONObject release = (JSONObject) value;
            String releaseChannel = release.getString("channel");
            if ((releaseChannel == null || releaseChannel.equals(channel))
                    && (latest == null || release.getIntValue("versionCode") > latest.getIntValue("versionCode"))) {
                latest = release;
            }
        }
        if (latest == null) {
            throw new ApiFailure(404, "no release has been published");
        }
        JSONObject update = new JSONObject(true);
        update.putAll(latest);
        update.remove("channel");
        String url = latest.getString("url");
        if (url != null && !url.startsWith("http")) {
            url = "http://" + request.headers.get("host") + url;
        }
        update.put("absoluteUrl", url);
        JSONObject answer = ok();
        answer.put("update", update);
        return answer;
    }

    /** {"resultCode":200,"result":{...area "config"...}}; no "result" while nothing is configured. */
    private Object config(Request request) {
        Map<String, Object> config = store.area("config");
        JSONObject answer = ok();
        synchronized (config) {
            if (!config.isEmpty()) {
                JSONObject result = new JSONObject(true);
                result.putAll(config);
                answer.put("result", result);
            }
        }
        return answer;
    }

    private List<Object> values(String area) {
        Map<String, Object> map = store.area(area);
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }
}
