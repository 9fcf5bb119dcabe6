package com.cynefen.mv_.chat.presenter;

import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.CreateEvaluationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitCreateEvaluationsApi;
import com.cynefen.mv_.connection.view.ShareTextView;
import com.cynefen.mv_.connection.ui.ContactView;

import rx.schedulers.Schedulers;

/**
 * Presenter for writing an evaluation and gating its submit button on text length.
 */
public class CreateEvaluationPresenter implements ShareTextView {

    private ContactView view;

    private CreateEvaluationApi evaluationApi;

    private com.m.a.b_2 lifecycleProvider;

    public CreateEvaluationPresenter(ContactView contactView, com.m.a.b_2 lifecycleProvider) {
        this.view = contactView;
        this.lifecycleProvider = lifecycleProvider;
        this.evaluationApi = new RetrofitCreateEvaluationsApi();
    }

    /**
     * Despite its name, this submits an evaluation with the given title and text. On success it
     * calls view.retryLoad().
     */
    @Override
    public void showTextWithTitle(String title, String text) {
        evaluationApi.createEvaluation(title, text).a(new ResultCheckTransformer())
                .b(Schedulers.io()).a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                .a(new rx.c.b_2<Object>() {
                    @Override
                    public void call(Object o) {
                        view.retryLoad();
                    }
                }, new rx.c.b_2() {
                    @Override
                    public void call(Object o) {
                        reportError((Throwable) o);
                    }

                    private void reportError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * Submit is enabled only for 10 or more chars, counted in UTF-16 units, so "abcdefghij" passes
     * and 9 chars do not. A null text throws NullPointerException.
     */
    @Override
    public void showText(String text) {
        if (text.isEmpty()) {
            view.disableSubmit();
        } else if (text.length() < 10) {
            view.disableSubmit();
        } else if (text.length() >= 10) {
            view.enableSubmit();
        }
    }

}
