/*
 * Dagger subcomponent that installs Home2Module and injects the two home fragments and
 * BaseHome2View; callers build it through the Builder, passing a module instance.
 */
package com.dranelor.app.feature.home2.di;

import com.dranelor.app.di.SubcomponentBuilder;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.item.BaseHome2View;

import dagger.Subcomponent;

@Home2Scope
@Subcomponent(modules = {Home2Module.class})
public interface Home2Subcomponent {

    void inject(Home2MainFragment fragment);

    void inject(Home2FirstPageFragment fragment);

    void inject(BaseHome2View view);

    @Subcomponent.Builder
    interface Builder extends SubcomponentBuilder<Home2Subcomponent> {
        /**
         * Supplies the module instance whose provide methods this subcomponent calls.
         */
        Builder homeModule(Home2Module module);
    }


}
