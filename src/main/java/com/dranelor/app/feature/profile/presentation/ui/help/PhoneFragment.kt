/*
 * Support phone screen that fills in the number and hours from the injected configuration service
 * and opens the dialer with that number on tap. Injection runs in onAttach, before onCreateView
 * reads the service. If the service, its repository or its config is missing, the views get null
 * text.
 */
package com.dranelor.app.feature.profile.presentation.ui.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranelor.app.DranelorApp
import com.dranelor.app.R
import com.dranelor.app.configuration.domain.AppConfigurationService
import javax.inject.Inject

class PhoneFragment : Fragment() {

    /**
     * Set by the app component in onAttach and read only through safe calls, so it stays null
     * without failing if injection has not run.
     */
    @set:Inject
    internal var appConfigurationService: AppConfigurationService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = inflater.inflate(R.layout.fragment_phone, container, false)

        initViews(inflatedView)

        return inflatedView
    }

    private fun initViews(fragmentView: View) {
        val toolbar = fragmentView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            // The safe call makes a click after detach do nothing instead of throwing.
            fragmentManager?.popBackStack()
        }

        val callView = fragmentView.findViewById<TextView>(R.id.service_call_number)
        // The config is looked up again on each read rather than cached, so the number and hours
        // reflect the repository at view creation time.
        callView.text = appConfigurationService?.repository?.getAppConfig()?.contactPhoneNumber
        callView.setOnClickListener {
            callToSupport()
        }

        val availableTimeView = fragmentView.findViewById<TextView>(R.id.service_available_time)
        availableTimeView.text = appConfigurationService?.repository?.getAppConfig()?.contactPhoneHours
    }

    private fun callToSupport() {
        val phoneNumber = appConfigurationService?.repository?.getAppConfig()?.contactPhoneNumber
        // ACTION_DIAL only opens the dialer prefilled with the number; the user still places the
        // call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))
        startActivity(intent)
    }

    override fun onAttach(context: Context?) {
        // Injecting before super.onAttach makes the service available to every later lifecycle
        // step, including onCreateView.
        DranelorApp.getAppComponent().inject(this)
        super.onAttach(context)
    }

    companion object {
        fun newInstance(): PhoneFragment {
            return PhoneFragment()
        }
    }


}
