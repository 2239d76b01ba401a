/*
 * Declares the application-wide component that joins the Android, app, network, database,
 * configuration, analytics and feature modules under one scope, and offers Initializer.init to
 * build it from an Application.
 */
package com.dranelor.app.di;

import android.app.Application;

import com.dranelor.app.configuration.AppConfigurationModule;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.category.di.ProductCategoriesModule;
import com.dranelor.app.feature.pdp2.di.Pdp2Module;
import com.dranelor.app.feature.review.di.ReviewModule;
import com.dranelor.app.feature.search2.di.Search2Module;
import com.dranelor.app.feature.voucher.di.VoucherModule;
import com.dranelor.app.storage.di.DatabaseModule;

import dagger.Component;

@ApplicationScope
@Component(modules = {
        AndroidModule.class,
        AppModule.class,
        NetworkModule.class,
        DatabaseModule.class,
        AppConfigurationModule.class,
        AnalyticsModule.class,
        Search2Module.class,
        ProductCategoriesModule.class,
        Pdp2Module.class,
        VoucherModule.class,
        ReviewModule.class
    })
public interface AppComponent extends BaseAppComponent {

    final class Initializer {
        public static AppComponent init(Application application) {
            // Only AndroidModule is set explicitly because it needs the Application; the builder
            // creates modules left unset itself when they have a usable no-argument constructor.
            return DaggerAppComponent
                    .builder()
                    .androidModule(new AndroidModule(application))
                    .build();
        }

        /**
         * Private so Initializer is used only through its static method.
         */
        private Initializer() {
        }
    }
}
