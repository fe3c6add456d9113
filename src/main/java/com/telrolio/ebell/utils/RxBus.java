package com.telrolio.ebell.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus on a serialized PublishProcessor: subscribers get the posts of their class
 * made after they subscribed.
 */
public class RxBus {
    private final FlowableProcessor<Object> mBus = PublishProcessor.create().toSerialized();

    private static class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus get() {
        return RxBusHolder.INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        return mBus.ofType(type);
    }
}
