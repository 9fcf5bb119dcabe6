/*
 * Sends a title and text to the evaluation API and reports the result to the contact view. It also
 * chooses between loading and clearing contacts by text length. The request runs on the io
 * scheduler and its result arrives on the Android main thread. The subscription is bound to the
 * activity's DESTROY event, so no callback reaches the view after the activity is destroyed. A
 * success asks the view to retry loading, and a failure becomes a warning message.
 */
package com.cynefen.mv_.chat.presenter;

import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.CreateEvaluationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitCreateEvaluationsApi;
import com.cynefen.mv_.connection.view.ShareTextView;
import com.cynefen.mv_.connection.ui.ContactView;

import rx.schedulers.Schedulers;

public class CreateEvaluationPresenter implements ShareTextView {

    private ContactView view;

    private CreateEvaluationApi evaluationApi;

    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;

    public CreateEvaluationPresenter(ContactView contactView, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.view = contactView;
        this.lifecycleProvider = lifecycleProvider;
        this.evaluationApi = new RetrofitCreateEvaluationsApi();
    }

    @Override
    public void showTextWithTitle(String title, String text) {
        // The emitted value is ignored: any item that passes ResultCheckTransformer triggers
        // view.retryLoad(), and any error, including one raised by the check, goes to showWarning.
        evaluationApi.createEvaluation(title, text).lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        view.retryLoad();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportError((Throwable) o);
                    }

                    private void reportError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showText(String text) {
        // Lengths 0 to 9 load contacts and 10 or more clear them, so "hello" (5) loads and "hello
        // world" (11) clears. A null text throws NullPointerException at isEmpty().
        if (text.isEmpty()) {
            view.loadContacts();
        } else if (text.length() < 10) {
            view.loadContacts();
        } else if (text.length() >= 10) {
            view.clearContacts();
        }
    }

}
