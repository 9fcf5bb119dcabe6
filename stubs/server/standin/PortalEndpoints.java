// Stand-in for the app's backend (for tests and the start command): login, registration,
// verification codes, passwords and account bindings. Not part of the app.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer.ApiFailure;
import standin.StandInServer.Request;
import standin.Store.Account;

import static standin.StandInServer.ok;

/**
 * The portal and account endpoints, with the paths of the app's RestApi interfaces
 * (mv_/model/api/portal/net, mv_/model/api/account/**) under their roots (api.root.url = /api,
 * www.api.root.url = /www/api, www.rest.api.root.url = /www/rest), and the groups fetch that
 * follows a login.
 */
public class PortalEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(StandInServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/login.json", this::login);
        server.route("POST", "/api/login/connect.json", this::connect);
        // RetrofitRegistApi: portal's on the api root, account's on the www rest root.
        server.route("POST", "/api/register.json", this::register);
        server.route("POST", "/www/rest/register.json", this::register);
        server.route("POST", "/www/api/verificationcode.json", this::sendCode);
        server.route("POST", "/www/api/account/phone/binding.json", this::bindPhone);
        server.route("POST", "/www/rest/password_and_phonebinding.json", this::bindPhoneAndPassword);
        server.route("GET", "/api/password/forgot.json", this::forgotPassword);
        server.route("POST", "/www/api/password/retrieve.json", this::retrievePassword);
        server.route("POST", "/api/profile/password.json", this::changePassword);
        // RetrofitPasswordApi posts it on the cv root (ApiUrls.buildUrl).
        server.route("POST", "/cv/rest/app/profile/password.json", this::changePassword);
        server.route("GET", "/api/account/bindings.json", this::bindings);
        server.route("POST", "/api/account/thirdparty.json", this::bindThirdParty);
        server.route("POST", "/api/feedback.json", this::feedback);
        server.route("GET", "/api/group/mine.json", this::myGroups);
    }

    /**
     * Login: {"resultCode":200,"user":{...},"isCareerQualified":b,"needPhone":b}. The career is
     * qualified once it holds an education (the profile setup posts one with the name).
     */
    private JSONObject loginAnswer(Account account) {
        JSONObject career = (JSONObject) store.area("career").get(account.uid);
        JSONObject answer = ok();
        answer.put("user", account.toUserJson());
        answer.put("isCareerQualified", account.careerQualified
                || career != null && !career.getJSONObject("educations").getJSONArray("segments").isEmpty());
        answer.put("needPhone", account.phone == null);
        return answer;
    }

    private Object login(Request request) {
        String user = request.required("user");
        String password = request.required("password");
        Account account = store.findByLogin(user);
        if (account == null) {
            throw new ApiFailure(404, "no account named " + user);
        }
        if (!password.equals(account.password)) {
            throw new ApiFailure(401, "wrong password");
        }
        return loginAnswer(account);
    }

    /**
     * Names the third-party user the way the app sends it (RetrofitLoginApi, RetrofitAccountBindingApi):
     * by open id for WeChat (openid4wechat) and Tencent Weibo (openid4qqt), by access token for the
     * others. A binding sends both open ids for every platform, so the provider picks the one that counts.
     */
    private static String identity(Request request, String provider) {
        String key = provider.equals("weixin") ? "openid4wechat" : provider.equals("qqt") ? "openid4qqt" : "access";
        String value = request.param(key);
        if (value == null || value.isEmpty() || value.equals("null")) {
            throw new ApiFailure(400, "missing parameter: " + key);
        }
        return value;
    }

    private static String nick(String provider, String identity) {
        return provider + "-" + identity.substring(Math.max(0, identity.length() - 6));
    }

    private Object connect(Request request) {
        String provider = request.required("provider");
        String identity = identity(request, provider);
        synchronized (store) {
            Account account = store.findByThirdParty(provider, identity);
            if (account == null) {
                account = store.addAccount(nick(provider, identity), null);
                account.thirdParty.put(provider, identity);
                account.thirdPartyNick.put(provider, account.name);
            }
            return loginAnswer(account);
        }
    }

    private Object register(Request request) {
        String phone = request.required("phone");
        String code = request.required("verificationCode");
        String password = request.required("password");
        synchronized (store) {
            if (store.findByPhone(phone) != null) {
                throw new ApiFailure(409, "this phone number is already registered");
            }
            if (!store.useVerificationCode(phone, "regist", code)) {
                throw new ApiFailure(401, "wrong verification code");
            }
            return loginAnswer(store.addAccount(phone, password));
        }
    }

    private Object sendCode(Request request) {
        String phone = request.required("phone");
        String type = request.required("type");
        boolean registered = store.findByPhone(phone) != null;
        switch (type) {
            case "regist":
                if (registered) {
                    throw new ApiFailure(409, "this phone number is already registered");
                }
                break;
            case "retrieve_password":
                if (!registered) {
                    throw new ApiFailure(404, "no account has this phone number");
                }
                break;
            case "bind_phone":
                if (registered) {
                    throw new ApiFailure(409, "this phone number is already bound to an account");
                }
                break;
            default:
                throw new ApiFailure(400, "unknown verification type: " + type);
        }
        String code = store.newVerificationCode(phone, type);
        System.err.println("[stand-in] verification code for " + phone + " (" + type + "): " + code);
        return ok();
    }

    private void bindPhoneTo(Account user, String phone, String code) {
        Account other = store.findByPhone(phone);
        if (other != null && other != user) {
            throw new ApiFailure(409, "this phone number is already bound to an account");
        }
        if (!store.useVerificationCode(phone, "bind_phone", code)) {
            throw new ApiFailure(401, "wrong verification code");
        }
        // a name that was only the old number (logins match names too) goes with it
        if (user.name != null && user.name.equals(user.phone)) {
            user.name = phone;
        }
        // so do the career profile's phone and a profile name that was the old number (copied when it was made)
        JSONObject career = (JSONObject) store.area("career").get(user.uid);
        if (career != null) {
            synchronized (career) {
                for (Object segment : career.getJSONObject("profiles").getJSONArray("segments")) {
                    JSONObject profile = (JSONObject) segment;
                    if (user.phone != null && user.phone.equals(profile.getString("name"))) {
                        profile.put("name", phone);
                    }
                    profile.put("phone", phone);
                }
            }
        }
        user.phone = phone;
    }

    private Object bindPhone(Request request) {
        Account user = request.requireUser();
        synchronized (store) {
            bindPhoneTo(user, request.required("phone"), request.required("verificationCode"));
        }
        return ok();
    }

    private Object bindPhoneAndPassword(Request request) {
        Account user = request.requireUser();
        String password = request.required("password");
        synchronized (store) {
            bindPhoneTo(user, request.required("phone"), request.required("verificationCode"));
            user.password = password;
        }
        return ok();
    }

    /** Asks for a reset mail: kept in area "password.resets" (id -> {uid,email,at}). */
    private Object forgotPassword(Request request) {
        String user = request.required("user");
        Account account = store.findByLogin(user);
        if (account == null) {
            throw new ApiFailure(404, "no account named " + user);
        }
        if (account.email == null) {
            throw new ApiFailure(400, "this account has no e-mail address");
        }
        JSONObject reset = new JSONObject(true);
        reset.put("uid", account.uid);
        reset.put("email", account.email);
        reset.put("at", System.currentTimeMillis());
        store.area("password.resets").put(store.newId(), reset);
        System.err.println("[stand-in] password reset mail to " + account.email);
        return ok();
    }

    private Object retrievePassword(Request request) {
        String phone = request.required("phone");
        String code = request.required("verificationCode");
        String password = request.required("password");
        synchronized (store) {
            Account account = store.findByPhone(phone);
            if (account == null) {
                throw new ApiFailure(404, "no account has this phone number");
            }
            if (!store.useVerificationCode(phone, "retrieve_password", code)) {
                throw new ApiFailure(401, "wrong verification code");
            }
            account.password = password;
        }
        return ok();
    }

    private Object changePassword(Request request) {
        Account user = request.requireUser();
        String password = request.required("password");
        String newPassword = request.required("newPassword");
        if (!password.equals(user.password)) {
            throw new ApiFailure(401, "the current password is wrong");
        }
        user.password = newPassword;
        return ok();
    }

    /** {"resultCode":200,"phone":...,"thirdPartyBinding":[{"provider":...,"nick":...}]}. */
    private Object bindings(Request request) {
        Account user = request.requireUser();
        JSONArray list = new JSONArray();
        for (String provider : user.thirdParty.keySet()) {
            JSONObject binding = new JSONObject(true);
            binding.put("provider", provider);
            binding.put("nick", user.thirdPartyNick.get(provider));
            list.add(binding);
        }
        JSONObject answer = ok();
        answer.put("phone", user.phone);
        answer.put("thirdPartyBinding", list);
        return answer;
    }

    private Object bindThirdParty(Request request) {
        Account user = request.requireUser();
        String provider = request.required("provider");
        String identity = identity(request, provider);
        synchronized (store) {
            Account other = store.findByThirdParty(provider, identity);
            if (other != null && other != user) {
                throw new ApiFailure(409, "this " + provider + " account is bound to another user");
            }
            user.thirdParty.put(provider, identity);
            user.thirdPartyNick.put(provider, nick(provider, identity));
        }
        JSONObject answer = ok();
        answer.put("nick", user.thirdPartyNick.get(provider));
        return answer;
    }

    /** Kept in area "feedback" (id -> {id,uid,email,content,at}). */
    private Object feedback(Request request) {
        JSONObject feedback = new JSONObject(true);
        String id = store.newId();
        feedback.put("id", id);
        feedback.put("uid", request.user == null ? null : request.user.uid);
        feedback.put("email", request.param("email"));
        feedback.put("content", request.required("content"));
        feedback.put("at", System.currentTimeMillis());
        store.area("feedback").put(id, feedback);
        return ok();
    }

    /**
     * The user's groups by category: {"resultCode":200,"groupWithCategory":[{"category":{...},
     * "groups":[{...}]}]}. Reads area "groups": group id -> JSONObject group with a "category"
     * object and a "members" array of uids (kept server-side, not answered). A GroupEndpoints
     * class may replace this route.
     */
    private Object myGroups(Request request) {
        Account user = request.requireUser();
        Map<String, JSONObject> byCategory = new LinkedHashMap<>();
        Map<String, Object> groups = store.area("groups");
        synchronized (groups) {
            for (Object value : groups.values()) {
                JSONObject group = (JSONObject) value;
                JSONArray members = group.getJSONArray("members");
                if (members == null || !members.contains(user.uid)) {
                    continue;
                }
                JSONObject answered = new JSONObject(true);
                answered.putAll(group);
                answered.remove("members");
                JSONObject category = group.getJSONObject("category");
                String key = category == null ? "" : String.valueOf(category.get("id"));
                JSONObject entry = byCategory.get(key);
                if (entry == null) {
                    entry = new JSONObject(true);
                    entry.put("category", category);
                    entry.put("groups", new JSONArray());
                    byCategory.put(key, entry);
                }
                entry.getJSONArray("groups").add(answered);
            }
        }
        JSONArray list = new JSONArray();
        list.addAll(byCategory.values());
        JSONObject answer = ok();
        answer.put("groupWithCategory", list);
        return answer;
    }
}
