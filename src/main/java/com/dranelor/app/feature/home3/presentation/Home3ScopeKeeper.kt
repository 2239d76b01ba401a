/*
 * Headless retained fragment that fetches the Home3 subcomponent on attach and on start, and
 * clears it on destroy.
 */
package com.dranelor.app.feature.home3.presentation

import android.content.Context
import android.support.v4.app.Fragment
import com.dranelor.app.DranelorApp
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope

@Home3Scope
class Home3ScopeKeeper : Fragment() {

    override fun onAttach(context: Context?) {
        retainInstance = true
        DranelorApp.getHome3Subcomponent()
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        DranelorApp.getHome3Subcomponent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when state was saved, so the subcomponent outlives a destroy that will later be
        // restored.
        if (!isStateSaved) {
            DranelorApp.clearHome3Subcomponent()
        }
    }

    companion object {
        const val HOME3_SCOPE_TAG = "home3_scope_tag"
    }
}
