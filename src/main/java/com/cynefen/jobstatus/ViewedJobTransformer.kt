/*
 * Lifts an Rx stream of job lists through a wrapping subscriber. For each list, the wrapper asks
 * the timestamp store which non-null job ids were viewed, sets each job's viewed flag from the
 * answer, and then forwards the list. Items, completion and errors go downstream only while it is
 * still subscribed.
 */
package com.cynefen.jobstatus

import com.cynefen.CynefenApplication
import rx.Observable
import rx.Subscriber

/**
 * 这个用来包裹一层Subscriber，在获取到Job列表后，标记其中职位是否被浏览过
 */
public class ViewedJobTransformer<T : List<ViewableJob>>() : Observable.Operator<T, T> {
    override fun call(subscriber: Subscriber<in T>?): Subscriber<in T>? {
        return ViewedJobSubscriber(subscriber)
    }

    /**
     * Passing the downstream subscriber to the superclass shares its subscription, so
     * unsubscribing downstream also stops this wrapper.
     */
    public class ViewedJobSubscriber<T : List<ViewableJob>>(private val subscriber: Subscriber<in T>?) : Subscriber<T>(subscriber) {

        override fun onNext(t: T) {
            val viewedJobLogic = CynefenApplication.instance.logicHelper.timestampStore
            val jobIds = t.map { it.getJobId() }.filter { it != null }
            val viewedJobs = viewedJobLogic.checkContacts(jobIds)

            t.filter { it.getJobId() != null }.forEach {
                // Ids missing from the returned map count as not viewed; jobs with a null id keep
                // their current flag.
                it.setViewed(viewedJobs.get(it.getJobId()) ?: false)
            }

            if (subscriber?.isUnsubscribed == false) {
                subscriber?.onNext(t)
            }
        }

        override fun onCompleted() {
            if (subscriber?.isUnsubscribed == false) {
                subscriber?.onCompleted()
            }
        }

        override fun onError(e: Throwable?) {
            if (subscriber?.isUnsubscribed == false) {
                subscriber?.onError(e)
            }
        }
    }
}
