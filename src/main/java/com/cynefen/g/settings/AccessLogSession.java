/*
 * Times how long one item of a given type and data stays open and stores it as an access log.
 * startSession records the type, data and start time in static fields. A later endSession with the
 * same type and equal data computes the elapsed milliseconds and passes them through saveAccessLog
 * to AccessLogDao.logAccess. Only one session is tracked at a time, so starting a new one replaces
 * the old one, whose end then no longer matches.
 */
package com.cynefen.g.settings;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.AccessLog;

/**
 * Access record session
 */
public class AccessLogSession {

    /**
     * Start time, data and type of the single open session, shared by all callers and overwritten
     * by each startSession.
     */
    private static long startTime;
    private static String currentData;
    private static int currentType;

    /**
     * Start access session
     *
     * @param type access type
     * @param data access data
     */
    public static void startSession(int type, String data) {
        currentType = type;
        startTime = System.currentTimeMillis();
        currentData = data;
    }

    /**
     * End access session
     *
     * @param type access type
     * @param data access data
     */
    public static void endSession(int type, String data) {
        // A null data ends nothing and logs nothing.
        if (null == data) {
            return;
        }
        // A type or data that differs from the open session is ignored, so only the most recently
        // started session can be logged.
        if (type != currentType || !data.equals(currentData)) {
            return;
        }
        ProfileStore profileStore = CynefenApplication.getInstance().getLogicHelper().getProfileStore();
        // The uid is recorded only when the profile is complete; otherwise the log row has a null
        // uid.
        final String uid = profileStore.isProfileComplete() ? profileStore.getUser().getUid() : null;

        // The duration is wall-clock milliseconds since startSession, for example a start at 1000
        // and an end at 4500 gives 3500; the session state is not cleared, so a second matching
        // endSession logs again with a longer duration.
        saveAccessLog(type, data, uid, System.currentTimeMillis() - startTime);
    }

    private static void saveAccessLog(int type, String data, String uid, long duration) {
        final AccessLog accessLog = new AccessLog();
        // The session data goes into data1; data2 to data12 stay unset.
        accessLog.data1 = data;
        accessLog.type = type;
        accessLog.uid = uid;
        accessLog.duration = duration;
        AccessLogDao.logAccess(accessLog);
    }
}
