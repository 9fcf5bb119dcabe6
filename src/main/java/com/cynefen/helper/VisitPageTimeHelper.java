/*
 * Times page visits. setCurrentPage records a page and its start time, and a later logVisit for
 * that same page stores the elapsed milliseconds as an access log. Both methods share one static
 * start time and page, so only the most recently set page is tracked.
 */
package com.cynefen.helper;

import com.cynefen.CyneFenApplication;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.logic.UserLogic;

/**
 * 辅助统计浏览页面时间长短
 */
public class VisitPageTimeHelper {

    private static long startTime;
    private static String currentPage;

    public static void setCurrentPage(String nextPage) {
        startTime = System.currentTimeMillis();
        currentPage = nextPage;
    }

    /**
     * 记录浏览时长
     *
     * @param prevPage 之前页面
     * @param type     页面浏览类型
     */
    public static void logVisit(String prevPage, int type) {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        String uid = null;
        if (userLogic.isLoggedIn()) {
            uid = userLogic.getUser().getUid();
        }
        // On a mismatch, such as logging a page after another page was set, nothing is stored; a
        // null prevPage throws here.
        if (prevPage.equals(currentPage)) {
            long duration = System.currentTimeMillis() - startTime;
            saveAccessLog(type, prevPage, uid, duration);
        }
    }

    private static void saveAccessLog(int type, String page, String uid, long duration) {
        AccessLog accessLog = new AccessLog();
        accessLog.data1 = page;
        accessLog.type = type;
        accessLog.uid = uid;
        accessLog.duration = duration;
        AccessLogHelper.insert(accessLog);
    }

}
