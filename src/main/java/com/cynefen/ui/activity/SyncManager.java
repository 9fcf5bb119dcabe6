package com.cynefen.ui.activity;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Unread message counts by message type (pushes raise them, screens that show the messages clear them) and the
 * time of the last message sync. Every change of a count posts "unreadMessageCountChanged", which the tab badges
 * listen for.
 */
public class SyncManager {

    private static final SyncManager instance = new SyncManager();

    private final Map<Integer, Long> unreadCounts = new HashMap<>();


    private long lastSyncTime;

    public static SyncManager getInstance() {
        return instance;
    }

    public synchronized long getUnreadCount(int type) {
        Long count = unreadCounts.get(type);
        return count == null ? 0L : count;
    }

    public void setUnreadCount(int type, long count) {
        synchronized (this) {
            unreadCounts.put(type, count);
        }
        EventBus.getDefault().post("unreadMessageCountChanged");
    }

    public void increaseUnreadCount(int type, long delta) {
        synchronized (this) {
            unreadCounts.put(type, getUnreadCount(type) + delta);
        }
        EventBus.getDefault().post("unreadMessageCountChanged");
    }

    public void clearUnreadCount(int type) {
        setUnreadCount(type, 0L);
    }

    public void clearUnreadCounts(int[] types) {
        synchronized (this) {
            for (int type : types) {
                unreadCounts.put(type, 0L);
            }
        }
        EventBus.getDefault().post("unreadMessageCountChanged");
    }

    /**
     * The sum of the unread counts of these message types.
     */
    public synchronized long getUnreadCount(int[] types) {
        long sum = 0L;
        for (int type : types) {
            sum += getUnreadCount(type);
        }
        return sum;
    }

    public void clearUnreadCounts() {
        synchronized (this) {
            unreadCounts.clear();
        }
        EventBus.getDefault().post("unreadMessageCountChanged");
    }

    public synchronized long getLastSyncTime() {
        return lastSyncTime;
    }

    public synchronized void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public synchronized void increaseLastSyncTime(long delta) {
        lastSyncTime += delta;
    }

    public synchronized void refreshLastSyncTime() {
        lastSyncTime = System.currentTimeMillis();
    }
}
