package com.cynefen.utils;

import android.content.Context;
import android.net.Uri;

import com.liulishuo.filedownloader.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that keeps one map of pending subjects across all downloads.
 */
public class DownloadHelper {

    private static DownloadHelper instance = null;

    private Context context;

    private android.support.v4.e.e_2<rx.i.b_2<String>> pendingSubjects;

    private DownloadHelper(Context context) {
        pendingSubjects = new android.support.v4.e.e_2<>();
        this.context = context;
    }

    /**
     * Only the application context is stored, so passing an Activity here does not keep that
     * Activity alive.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call returns a fresh subject. It is stored under task.d(), and the success and failure
     * callbacks below look it up by the same key.
     */
    public rx.b_2<String> download(String url, Uri dst) {
        com.liulishuo.filedownloader.a_2 task = q.a().a(url).a(dst.getPath()).a(
                new com.liulishuo.filedownloader.h() {
                    @Override
                    protected void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void b(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void c(com.liulishuo.filedownloader.a_2 task) {
                        // Delivers task.h(), completes the subject, then removes its entry so
                        // finished downloads do not stay in the map.
                        rx.i.b_2<String> subject = pendingSubjects.a(task.d());
                        subject.a_(task.h());
                        subject.ad_();
                        pendingSubjects.c(task.d());
                    }

                    @Override
                    protected void c(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
                        // The error ends the subject, and the entry is removed the same way as on
                        // success.
                        rx.i.b_2<String> subject = pendingSubjects.a(task.d());
                        subject.a(e);
                        pendingSubjects.c(task.d());
                    }

                    @Override
                    protected void d(com.liulishuo.filedownloader.a_2 task) {

                    }
                }
        );
        rx.i.b_2<String> subject = rx.i.b_2.i();
        // The subject is registered before task.c() runs, so any callback that fires can already
        // find it under task.d().
        pendingSubjects.b(task.d(), subject);
        task.c();
        return subject;
    }

    /**
     * urls and dests are paired by index, so dests must be at least as long as urls. Every task
     * reports to the one listener passed in.
     */
    public void downloadBatch(String[] urls, String[] dests, com.liulishuo.filedownloader.h listener) {
        com.liulishuo.filedownloader.l queueSet = new com.liulishuo.filedownloader.l(listener);
        List<com.liulishuo.filedownloader.a_2> tasks = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            tasks.add(q.a().a(urls[i]).a(dests[i]));
        }
        queueSet.b();
        queueSet.a(1);
        queueSet.a(tasks).a();
    }

}
