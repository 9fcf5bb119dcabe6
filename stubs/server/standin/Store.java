// Stand-in for the app's backend (for tests and the start command): the in-memory data behind the
// stand-in server. Not part of the app.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts, verification codes and a generic storage per area (a map by name that endpoint
 * classes fill and read, e.g. "groups", "ad.splashScreen", "updates").
 */
public class Store {

    /** A user of the backend. uid is public (sent as the uid parameter); token is the signing secret. */
    public static class Account {
        public final String uid;
        public final String token;
        public String name;
        public String phone;
        public String email;
        public String password;
        /** Answered as Login.isCareerQualified (the career profile is complete). */
        public boolean careerQualified;
        /** Third-party identities by provider (qq, qqt, renren, weixin, weibo, baidu). */
        public final Map<String, String> thirdParty = new LinkedHashMap<>();
        public final Map<String, String> thirdPartyNick = new LinkedHashMap<>();
        /** Further profile fields, answered inside "user" as they are (e.g. "portrait"). */
        public final Map<String, Object> profile = new LinkedHashMap<>();

        Account(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }

        /** The "user" object of a Login answer. */
        public JSONObject toUserJson() {
            JSONObject user = new JSONObject(true);
            user.put("uid", uid);
            user.put("id", uid);
            user.put("token", token);
            user.put("name", name);
            user.put("mail", email);
            user.put("email", email);
            user.put("phone", phone);
            user.putAll(profile);
            return user;
        }
    }

    private final List<Account> accounts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> areas = new ConcurrentHashMap<>();
    /** One sequence for every store of the process, so a restarted server never hands out an id it gave before. */
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 << 32);
    private final SecureRandom random = new SecureRandom();

    /**
     * Adds an account that logs in with the given name (a phone number, an e-mail address or an
     * account name) and password. Returns it: account.uid and account.token.
     */
    public synchronized Account addAccount(String account, String password) {
        Account created = new Account(newId(), UUID.randomUUID().toString().replace("-", ""));
        created.name = account;
        if (account != null && account.matches("1\\d{10}")) {
            created.phone = account;
        } else if (account != null && account.contains("@")) {
            created.email = account;
        }
        created.password = password;
        accounts.add(created);
        return created;
    }

    /** The account whose phone, e-mail (any case) or name is the given login name, or null. */
    public Account findByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account account : accounts()) {
            if (login.equals(account.phone) || login.equalsIgnoreCase(account.email) || login.equals(account.name)) {
                return account;
            }
        }
        return null;
    }

    public Account findByPhone(String phone) {
        for (Account account : accounts()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public Account findByUid(String uid) {
        for (Account account : accounts()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    public Account findByToken(String token) {
        for (Account account : accounts()) {
            if (account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    public Account findByThirdParty(String provider, String identity) {
        for (Account account : accounts()) {
            if (identity != null && identity.equals(account.thirdParty.get(provider))) {
                return account;
            }
        }
        return null;
    }

    public List<Account> accounts() {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }

    /** Makes and keeps a new 6-digit code for the phone and purpose (regist, retrieve_password, bind_phone). */
    public String newVerificationCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        return code;
    }

    /** The code last made for the phone and purpose, or null (for tests). */
    public String verificationCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** True when the code is the one kept for the phone and purpose; a matching code is used up. */
    public boolean useVerificationCode(String phone, String type, String code) {
        return code != null && codes.remove(phone + "|" + type, code);
    }

    /** The storage of one area (insertion-ordered, synchronized); made on first use. */
    public Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, key -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A copy of one area's values, taken under its lock while the server's threads may be adding to it. */
    public List<Object> values(String name) {
        Map<String, Object> area = area(name);
        synchronized (area) {
            return new ArrayList<>(area.values());
        }
    }

    /**
     * Keeps an image's bytes under the name (e.g. "splash-1.jpg" or a new id); the server serves
     * them at the path returned, "/image/NAME", under each root the app reads images from.
     */
    public String putImage(String name, byte[] bytes) {
        area("images").put(name, bytes);
        return "/image/" + name;
    }

    /** A new unique id, 24 lowercase hex digits like the backend's ids. */
    public String newId() {
        return String.format("%024x", ids.incrementAndGet());
    }
}
