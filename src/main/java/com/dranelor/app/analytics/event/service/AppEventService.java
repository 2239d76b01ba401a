package com.dranelor.app.analytics.event.service;

import com.dranelor.app.analytics.event.AppEvent;

import io.reactivex.Observable;

/**
 * Event bus: producers push app events, and consumers subscribe to all of them or to one type.
 */
public interface AppEventService {

    /**
     * pushes event to a service
     */
    void push(AppEvent event);

    /**
     * subscribe to any app event
     */
    Observable<AppEvent> whenAnyEvent();

    /**
     * subscribe only to specific event
     */
    <T extends AppEvent> Observable<T> whenEvent(Class<T> clazz);

}
