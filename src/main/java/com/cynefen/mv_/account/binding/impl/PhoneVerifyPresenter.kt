/*
 * Sends a verification code to a phone number and runs a resend countdown. The SessionStore
 * methods map onto two observed properties: the user id is the phone number and the token is the
 * code. Each assignment to either property refreshes the view. clear() starts a send, and a
 * successful send starts the countdown. isSending stays true from the send until the countdown
 * ends or the request fails.
 */
package com.cynefen.mv_.account.binding.impl

import android.text.TextUtils
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.mv_.model.api.account.RetrofitVerifyApi
import com.cynefen.mv_.model.api.account.VerifyCodeApi
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.view.account.PhoneVerifyView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter that sends a verification code to a phone number.
 */
class PhoneVerifyPresenter(val view: PhoneVerifyView,
						   private val lifecycleProvider: ActivityLifecycleProvider,
						   private val verifyType: String) : SessionStore {

	companion object {
		/**
		 * Number of one-second ticks in the resend countdown.
		 */
		private val COUNTDOWN_SECONDS = 60
	}

	private val verifyApi: VerifyCodeApi = RetrofitVerifyApi()
	/**
	 * True while a send is pending or the countdown runs; while set, isFirstLaunch returns false.
	 */
	private var isSending = false
	var phoneNumber: String by PhoneNumberDelegate("", "", this)
	var verifyCode: String by VerifyCodeDelegate("", "", this)

	override fun getUserId(): String = phoneNumber
	override fun setUserId(userId: String) { phoneNumber = userId }
	override fun getToken(): String? = verifyCode
	override fun setToken(token: String?) { verifyCode = token ?: "" }

	/**
	 * afterChange runs after every assignment, even an unchanged value, so the submit state is
	 * recomputed each time.
	 */
	class VerifyCodeDelegate(val initialValue: Any, value: String,
							 val presenter: PhoneVerifyPresenter) : ObservableProperty<String>(value) {

		override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
			presenter.view.updateSubmitState()
		}
	}

	/**
	 * A phone change refreshes both the get-code button and the submit state, because both depend
	 * on the number's length.
	 */
	class PhoneNumberDelegate(val initialValue: Any, value: String,
							  val presenter: PhoneVerifyPresenter) : ObservableProperty<String>(value) {
		override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
			presenter.view.updateGetCodeButton()
			presenter.view.updateSubmitState()
		}

	}

	/**
	 * True only when no send or countdown is running and the number has exactly
	 * SessionStore.Constants.LIMIT characters.
	 */
	override fun isFirstLaunch(): Boolean = !isSending && phoneNumber.length == SessionStore.Constants.LIMIT

	override fun clear() {
		// A number of the wrong length shows an error and makes no request.
		if (phoneNumber.length != SessionStore.Constants.LIMIT) {
			view.showErrorRes(R.string.text_please_fill_11_length_phone_number)

		} else {
			// This is set before the button refresh, so the refresh already sees the send as in
			// progress.
			isSending = true
			view.updateGetCodeButton()
			verifyApi.sendCode(phoneNumber, verifyType)
					.subscribeOn(Schedulers.io())
					.lift(ResultCheckTransformer())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
					.subscribe({
						view.onVerifyCodeSent()
						startCountdown()
					}, {
						// On failure the flag is cleared and the button refreshed, so the user can
						// request a code again at once.
						isSending = false
						view.showWarning(ErrorMessages.toErrorMessage(it))
						view.updateGetCodeButton()
					})
		}
	}

	/**
	 * Start the resend countdown
	 */
	private fun startCountdown() {
		// interval emits 0, 1, 2, … and take limits it to COUNTDOWN_SECONDS values, 0 through 59.
		Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
				.take(COUNTDOWN_SECONDS)
				.map { it.toInt() }
				.observeOn(AndroidSchedulers.mainThread())
				.compose(lifecycleProvider.bindUntilEvent<Int>(ActivityEvent.DESTROY))
				.subscribe({
					// For it = 0 this shows 59, and for the last tick, it = 59, it shows 0.
					view.showCountdown(COUNTDOWN_SECONDS - it - 1)
				}, {

				}, {
					// On completion the button becomes usable again.
					isSending = false
					view.resetGetCodeButton()
				})
	}

	/**
	 * True when the number has LIMIT characters and a non-empty code has been entered.
	 */
	override fun isLoggedIn(): Boolean = phoneNumber.length == SessionStore.Constants.LIMIT && !TextUtils.isEmpty(verifyCode)
}
