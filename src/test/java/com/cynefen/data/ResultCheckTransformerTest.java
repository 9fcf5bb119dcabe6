package com.cynefen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynefen.exception.ApiException;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.rx.ResultCheckTransformer;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

public class ResultCheckTransformerTest {

    private static BaseValue answer(int resultCode, String failureCause) {
        BaseValue value = new BaseValue();
        value.resultCode = resultCode;
        value.failureCause = failureCause;
        return value;
    }

    @Test
    public void aFailedAnswerReachesTheSubscriberAsApiExceptionWithTheServersCause() {
        TestSubscriber<BaseValue> subscriber = new TestSubscriber<>();
        Observable.just(answer(403, "wrong password")).lift(new ResultCheckTransformer<BaseValue>()).subscribe(subscriber);

        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(error instanceof ApiException);
        assertEquals("wrong password", ((ApiException) error).getFailureCause());
    }

    @Test
    public void aSuccessfulAnswerPassesThrough() {
        BaseValue ok = answer(200, null);
        TestSubscriber<BaseValue> subscriber = new TestSubscriber<>();
        Observable.just(ok).lift(new ResultCheckTransformer<BaseValue>()).subscribe(subscriber);

        subscriber.assertNoErrors();
        subscriber.assertValue(ok);
        subscriber.assertCompleted();
    }
}
