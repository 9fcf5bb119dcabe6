package com.cynefen.utils;

import android.content.Context;
import android.net.Uri;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that keeps one map of pending subjects across all downloads.
 */
public class DownloadHelper {

    private static DownloadHelper instance = null;

    private Context context;

    private android.support.v4.util.SparseArrayCompat<rx.subjects.PublishSubject<String>> pendingSubjects;

    private DownloadHelper(Context context) {
        pendingSubjects = new android.support.v4.util.SparseArrayCompat<>();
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
     * Each call returns a fresh subject, unless a download under the same task.getId() is still
     * pending, in which case its subject is returned. It is stored under task.getId(), and the
     * success and failure callbacks below look it up by the same key.
     */
    public rx.Observable<String> download(String url, Uri dst) {
        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(dst.getPath()).setListener(
                new com.liulishuo.filedownloader.FileDownloadListener() {
                    @Override
                    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        // Delivers task.getPath(), completes the subject, then removes its entry so
                        // finished downloads do not stay in the map.
                        rx.subjects.PublishSubject<String> subject = pendingSubjects.get(task.getId());
                        subject.onNext(task.getPath());
                        subject.onCompleted();
                        pendingSubjects.remove(task.getId());
                    }

                    @Override
                    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                        // The error ends the subject, and the entry is removed the same way as on
                        // success.
                        rx.subjects.PublishSubject<String> subject = pendingSubjects.get(task.getId());
                        subject.onError(e);
                        pendingSubjects.remove(task.getId());
                    }

                    @Override
                    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

                    }
                }
        );
        rx.subjects.PublishSubject<String> subject = pendingSubjects.get(task.getId());
        if (subject != null) {
            return subject;
        }
        subject = rx.subjects.PublishSubject.create();
        // The subject is registered before task.start() runs, so any callback that fires can already
        // find it under task.getId().
        pendingSubjects.put(task.getId(), subject);
        task.start();
        return subject;
    }

    /**
     * urls and dests are paired by index, so dests must be at least as long as urls. Every task
     * reports to the one listener passed in.
     */
    public void downloadBatch(String[] urls, String[] dests, com.liulishuo.filedownloader.FileDownloadListener listener) {
        com.liulishuo.filedownloader.FileDownloadQueueSet queueSet = new com.liulishuo.filedownloader.FileDownloadQueueSet(listener);
        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            tasks.add(FileDownloader.getImpl().create(urls[i]).setPath(dests[i]));
        }
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks).start();
    }

}
