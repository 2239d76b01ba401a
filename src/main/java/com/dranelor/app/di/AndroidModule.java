/*
 * Exposes the Application passed at construction, so the same object is returned whether code asks
 * for an Application or for a Context.
 */
package com.dranelor.app.di;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

@dagger.Module
public class AndroidModule {
    private final Application app;

    public AndroidModule(Application application) {
        this.app = application;
    }

    @Provides
    public Application provideApplicationContext() {
        return app;
    }

    @Provides
    public Context provideContext() {
        return app;
    }
}
