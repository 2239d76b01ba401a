/*
 * Help menu with three entries, FAQ, email and phone, each replacing the activity's
 * fragment_container with the matching screen. Each open first hides the bottom navigation bar,
 * then adds the transaction to the back stack, so back or a toolbar pop on the child returns here.
 * Nothing opens unless the host is an AppCompatActivity.
 */
package com.dranelor.app.feature.profile.presentation.ui.help

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.profile.presentation.ui.faq.UserProfileFaqFragment
import timber.log.Timber

class UserProfileHelpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = inflater.inflate(R.layout.fragment_user_profile_help, container, false)

        initViews(inflatedView)

        return inflatedView
    }

    private fun initViews(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            // The !! throws if the fragment is detached when the click arrives.
            fragmentManager!!.popBackStack()
        }

        val faqSection = view.findViewById<View>(R.id.faq_section)
        faqSection.setOnClickListener {
            openFAQ()
        }

        val emailSection = view.findViewById<View>(R.id.email_section)
        emailSection.setOnClickListener {
            openEmail()
        }

        val phoneSection = view.findViewById<View>(R.id.phone_section)
        phoneSection.setOnClickListener {
            openCallInfo()
        }
    }

    private fun openFAQ() {
        Timber.d("Open FAQ")
        // The local copy lets the smart cast from the is-check hold, since the activity property
        // may return a different value on each read.
        val activity = activity
        if (activity is AppCompatActivity) {
            ShopActivityUtils.hideBottomNavigationBar(activity)
            // The activity's manager is used rather than this fragment's own, so the new screen
            // replaces this one in the shared container instead of nesting inside it.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, UserProfileFaqFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun openCallInfo() {
        Timber.d("Open FAQ")
        val activity = activity
        if (activity is AppCompatActivity) {
            ShopActivityUtils.hideBottomNavigationBar(activity)
            // The back stack entry is unnamed, so a single popBackStack undoes exactly this
            // replace.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PhoneFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun openEmail() {
        Timber.d("Open FAQ")
        val activity = activity
        if (activity is AppCompatActivity) {
            ShopActivityUtils.hideBottomNavigationBar(activity)
            // Same transaction shape as the other two entries; only the fragment placed in the
            // container differs.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, EmailFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
        }
    }

    companion object {
        fun newInstance(): UserProfileHelpFragment {
            return UserProfileHelpFragment()
        }
    }

}
