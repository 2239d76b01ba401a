/*
 * Broadcasts pushed app events to subscribers, replays recent events to late subscribers, and
 * delivers all of them on one shared background thread.
 */
package com.dranelor.app.analytics.event.service;

import com.dranelor.app.analytics.event.AppEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class RxAppEventService implements AppEventService {

    private final static int EVENTS_BUFFER_SIZE = 10;

    private Subject<AppEvent> subject;

    @Inject
    public RxAppEventService() {
        // Keeps the last 10 events, so a subscriber added after 12 pushes sees events 3 to 12;
        // serializing lets push run from several threads.
        subject = ReplaySubject.<AppEvent>createWithSize(EVENTS_BUFFER_SIZE).toSerialized();
    }

    @Override
    public void push(AppEvent event) {
        subject.onNext(event);
    }

    @Override
    public Observable<AppEvent> whenAnyEvent() {
        return getObservable();
    }

    @Override
    public <T extends AppEvent> Observable<T> whenEvent(Class<T> clazz) {
        return getObservable().filter(clazz::isInstance)
                              .cast(clazz);
    }

    private Observable<AppEvent> getObservable() {
        return subject.observeOn(Schedulers.single());
    }

}
