/*
 * Exposes the owning BaseActivity's screen messages, loading state and finish as a LoadingView, so
 * a delegate object can speak for the activity. It also supplies empty lifecycle hooks and lazily
 * bound views found through that same activity. Subclasses override only the hooks they need.
 */
package com.cynefen.ui.activity

import android.content.Intent
import android.view.View
import com.cynefen.mv_.view.LoadingView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class ActivityDelegate(private val activity: BaseActivity)
    : LoadingView {

    open fun onStart() {

    }

    open fun onResume() {

    }

    /**
     * Every hook in this group returns false unless overridden, so a plain delegate claims neither
     * back presses nor intents.
     */
    open fun canHandleBack(): Boolean {
        return false
    }

    open fun handleIntent(intent: Intent): Boolean {
        return false
    }

    open fun handleIntentWithCode(intent: Intent, requestCode: Int): Boolean {
        return false
    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    open fun onRestart() {

    }

    open fun onSaveState() {

    }

    /**
     * Returns a property delegate that calls activity.findViewById only on first read and then
     * keeps that view, so the property must not be read before the activity has set its content
     * view.
     */
    fun <V : View> bindView(id: Int): ReadOnlyProperty<ActivityDelegate, V> {
        return UnsafeLazy<ActivityDelegate, V>(
                { delegate, desc -> activity.findViewById(id) as V })
    }

    // Runs the initializer on first access only; not thread-safe
    private class UnsafeLazy<in T,
            out V>(private val initializer: (T, KProperty<*>) -> V): ReadOnlyProperty<T, V> {
        /**
         * A private sentinel marks "not yet computed", so an initializer that yields null is
         * cached too and not run again.
         */
        private var value: Any? = UninitializedValue

        override fun getValue(thisRef: T, property: KProperty<*>): V {
            if (value == UninitializedValue) {
                this.value = initializer(thisRef, property)
            }
            return value as V
        }

        private object UninitializedValue
    }

    fun getStringRes(resId: Int): String {
        return activity.getString(resId);
    }

    override fun showErrorRes(res: Int) {
        activity.showErrorRes(res)
    }

    override fun showWarning(message: String) {
        activity.showWarning(message)
    }

    override fun showToast(message: String) {
        activity.showToast(message)
    }

    override fun showToastRes(res: Int) {
        activity.showToastRes(res)
    }

    override fun setLoading(loading: Boolean) {
        activity.setLoading(loading)

    }

    override fun finish() {
        activity.finish()
    }

    /**
     * A null message is passed on as an empty string.
     */
    override fun showError(message: String?) {
        activity.showError(message ?: "")
    }

    /**
     * These two toggle the activity's keep-screen-on state rather than forwarding to setLoading.
     */
    open fun showLoading() {
        activity.keepScreenOn()
    }

    open fun hideLoading() {
        activity.clearKeepScreenOn()
    }

    override fun showContent() {
        activity.showContent()
    }

}
