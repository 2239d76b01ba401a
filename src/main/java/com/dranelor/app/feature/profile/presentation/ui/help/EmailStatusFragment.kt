/*
 * Confirmation screen built from a fixed layout with two exits: the toolbar's navigation button
 * pops the back stack, and a button switches to the profile tab through the hosting ShopActivity.
 */
package com.dranelor.app.feature.profile.presentation.ui.help

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.feature.main.ShopActivity

class EmailStatusFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = inflater.inflate(R.layout.fragment_email_status, container, false)

        val toolbar = inflatedView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            // The !! throws if the fragment is already detached when the click arrives, because
            // the fragment manager is then null.
            fragmentManager!!.popBackStack()
        }

        val goToProfileButton = inflatedView.findViewById<View>(R.id.go_to_profile_button)
        goToProfileButton.setOnClickListener {
            openUserProfileFragment()
        }

        return inflatedView
    }

    private fun openUserProfileFragment() {
        // Acts only while attached; the cast expects a ShopActivity host and throws for any other
        // activity.
        if (activity != null) {
            (activity as ShopActivity?)!!.onUserProfileTabClick()
        }
    }

    companion object {
        fun newInstance(): EmailStatusFragment {
            return EmailStatusFragment()
        }
    }

}
