// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served), a sign-in and sharing
// service. Sign-in answers with the account kept in the platform's PlatformDb, which the caller
// (or a test) put there: authorize() and showUser() report that account to the listener, or an
// error when the db holds no token. removeAccount() ends the authorization only; the account
// data stays as the one the user signs in with again. share() reports completion.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void authorize() {
        if (signIn(ACTION_AUTHORIZING) && listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /** A null account means the signed-in user. */
    public void showUser(String account) {
        if (!db.isValid() && !signIn(ACTION_USER_INFOR)) {
            return;
        }
        if (account != null && !account.equals(db.getUserId())) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new Throwable("unknown user " + account));
            }
            return;
        }
        if (listener != null) {
            HashMap<String, Object> user = new HashMap<String, Object>();
            user.put("id", db.getUserId());
            user.put("nickname", db.getUserName());
            user.put("icon", db.getUserIcon());
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private boolean signIn(int action) {
        if (TextUtils.isEmpty(db.getToken())) {
            if (listener != null) {
                listener.onError(this, action, new Throwable("no " + getName() + " account to sign in with"));
            }
            return false;
        }
        db.setValid(true);
        return true;
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imagePath;
        private String imageUrl;
        private String site;
        private String siteUrl;
        private String comment;
        private String address;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
