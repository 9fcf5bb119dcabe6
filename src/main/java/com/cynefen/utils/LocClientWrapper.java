/*
 * Wraps the application's shared Baidu LocationClient with a single listener slot and a timeout.
 * startLocating starts the client and a timer thread, and whichever comes first, a fix or the
 * timer, stops the client and is reported. A queue of timer threads and the timedOut flag, both
 * guarded by the class lock, decide that race. A fix polls and interrupts the head timer; a timer
 * that wakes first sets timedOut and posts message 0, and the handler then stops the client and
 * calls the timeout listener. All of this state is static, so every caller shares one listener and
 * one timeout.
 */
package com.cynefen.utils;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.cynefen.CyneFenApplication;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class LocClientWrapper {
    private static final String TAG = LocClientWrapper.class.getCanonicalName();

    private static LocClientWrapper instance;

    static LocationClient locationClient;

    private static WrapperLocationListener wrapperListener;
    /**
     * The single caller-facing listener; each addLocationListener call replaces the previous one.
     */
    static BDLocationListener bdLocationListener;

    static LocTimeoutListener timeoutListener;

    static Handler handler;
    static int timeoutMillis;
    /**
     * Set by a firing timer and cleared by each startLocating; while it is set, fixes are dropped.
     */
    static boolean timedOut;

    /**
     * Pending timer threads in the order they were started.
     */
    static Queue<Thread> threadQueue;

    private Thread thread;

    private LocClientWrapper() {
        locationClient = CyneFenApplication.getInstance().getLocationClient();

        // Requests high accuracy, addresses and a 3000 ms scan span; the client is stopped after
        // the first fix of each run in any case.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationMode.Hight_Accuracy);
        locationOption.setIsNeedAddress(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(3000);
        locationClient.setLocOption(locationOption);

        wrapperListener = new WrapperLocationListener(this);
        // Created on the thread that first calls getInstance, so timeout callbacks run on that
        // thread's Looper.
        handler = new LocClientHandler();
        threadQueue = new LinkedBlockingQueue<Thread>();
    }

    public static LocClientWrapper getInstance() {
        // Created on the first call; later calls return the same wrapper and its static state.
        if (instance == null) {
            instance = new LocClientWrapper();
        }
        return instance;
    }

    public void addLocationListener(BDLocationListener locationListener) {
        bdLocationListener = locationListener;
        // Registers the same wrapper listener each time; the caller's listener is reached only
        // through it.
        locationClient.registerLocationListener(wrapperListener);
    }

    public void removeLocationListener() {
        bdLocationListener = null;
        locationClient.unRegisterLocationListener(wrapperListener);
    }

    public void setTimeout(int timeoutMillis, LocTimeoutListener timeoutListener) {
        // Stored for the next startLocating; a timer that is already sleeping keeps the delay it
        // read when it started.
        LocClientWrapper.timeoutMillis = timeoutMillis;
        LocClientWrapper.timeoutListener = timeoutListener;
    }

    public void clearTimeoutListener() {
        timeoutListener = null;
    }

    public void startLocating() {
        locationClient.start();
        // Reports a timeout if no location arrives within timeoutMillis
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(timeoutMillis);
                    // Reports only when at most one timer is queued. It then removes one entry and
                    // posts message 0. Otherwise it removes itself without reporting.
                    synchronized (LocClientWrapper.class) {
                        // Example: two starts queue timers A and B. If B wakes first while A is
                        // still queued, the size is 2 and B just removes itself, leaving A to
                        // report later.
                        if (!threadQueue.contains(Thread.currentThread())) {
                            return;
                        }
                        if (threadQueue.size() <= 1) {
                            timedOut = true;
                            threadQueue.poll();
                            handler.sendEmptyMessage(0);
                        } else {
                            threadQueue.remove(Thread.currentThread());
                        }
                    }
                } catch (InterruptedException e) {
                    // Reached when a fix interrupts this timer during its sleep; nothing is
                    // reported.
                    e.printStackTrace();
                }
            }
        });
        synchronized (LocClientWrapper.class) {
            // Each start clears timedOut, so a fix from this run is delivered even if an earlier
            // run timed out.
            timedOut = false;
            threadQueue.add(thread);
        }
        thread.start();
    }

    public void stopLocating() {
        locationClient.stop();
    }

    static class WrapperLocationListener implements BDLocationListener {
        final LocClientWrapper wrapper;

        WrapperLocationListener(LocClientWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops the client on every fix, including fixes that arrive after a timeout and are
            // then dropped.
            locationClient.stop();
            boolean deliver;
            synchronized (LocClientWrapper.class) {
                deliver = !timedOut;
                if (deliver) {
                    Thread thread = threadQueue.poll();
                    if (thread != null) {
                        thread.interrupt();
                    }
                }
            }
            // The caller's listener runs outside the class lock.
            if (deliver && bdLocationListener != null) {
                bdLocationListener.onReceiveLocation(location);
            }
        }
    }

    static class LocClientHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Message 0 is the only message posted here, and only by a firing timer.
            if (message.what == 0) {
                locationClient.stop();
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
            } else {
                super.handleMessage(message);
            }
        }
    }

    public static interface LocTimeoutListener {
        void onTimeout();
    }
}
