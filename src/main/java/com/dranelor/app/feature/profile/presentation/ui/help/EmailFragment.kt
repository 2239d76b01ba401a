/*
 * Shows a contact form, fills its topic and title pickers from the app configuration, checks the
 * input and sends it through an email repository. onCreateView binds the views and copies the
 * configured topics and prefixes into two insertion-ordered maps. Tapping a picker opens a
 * ConfirmationDialogFragment, and the choice comes back through onResult, told apart by dialog
 * tag. Choosing a topic decides which of the tracking, order or product fields is visible, and
 * validation checks only the visible one. On send, composeEmail reads every field, a success opens
 * EmailStatusFragment, and the subscription lives in a CompositeDisposable that onDestroyView
 * disposes.
 */
package com.dranelor.app.feature.profile.presentation.ui.help

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.dranelor.app.DranelorApp
import com.dranelor.app.R
import com.dranelor.app.configuration.domain.AppConfigurationService
import com.dranelor.app.configuration.domain.model.StoreContactFormTopic
import com.dranelor.app.feature.profile.data.model.EmailParams
import com.dranelor.app.feature.profile.domain.repository.EmailRepository
import com.dranelor.app.utils.RxUtils
import com.dranelor.app.utils.ui.InputUtils
import com.dranelor.app.widget.BottomSheetSpinner
import com.dranelor.app.widget.ConfirmationDialogFragment

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class EmailFragment : Fragment(), ConfirmationDialogFragment.ConfirmationConsumer {
    /**
     * Each tag serves as the child fragment tag and as the key that onResult uses to tell which
     * dialog answered.
     */
    private val DIALOG_TOPIC = "dialog_topic"
    private val DIALOG_USER_PREFIX = "dialog_prefix"

    internal lateinit var messageTopic: BottomSheetSpinner
    internal lateinit var orderNumber: TextInputEditText
    internal lateinit var trackingNumber: TextInputEditText
    internal lateinit var productName: TextInputEditText
    internal lateinit var titlePrefix: BottomSheetSpinner
    internal lateinit var firstLastName: TextInputEditText
    internal lateinit var emailAddress: TextInputEditText
    internal lateinit var phoneNumber: TextInputEditText
    internal lateinit var messageBody: TextInputEditText
    internal lateinit var topicLayout: TextInputLayout
    internal lateinit var orderNumberLayout: TextInputLayout
    internal lateinit var trackingNumberLayout: TextInputLayout
    internal lateinit var productNameLayout: TextInputLayout
    internal lateinit var titlePrefixLayout: TextInputLayout
    internal lateinit var firstLastNameLayout: TextInputLayout
    internal lateinit var emailAddressLayout: TextInputLayout
    internal lateinit var phoneNumberLayout: TextInputLayout
    internal lateinit var messageBodyLayout: TextInputLayout
    /**
     * Raw lists from the app config; they stay null when the service, its repository or the config
     * is missing.
     */
    internal var storeContactList: List<StoreContactFormTopic>? = null
    internal var customerPrefixOptions: List<String>? = null

    /**
     * Set by the app component in onAttach, so these are null until the fragment is attached.
     */
    @set:Inject
    internal var repo: EmailRepository? = null

    @set:Inject
    internal var appConfigurationService: AppConfigurationService? = null
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Keyed by topic label. Insertion order keeps the config order, so a key's index matches its
     * row in the dialog. A duplicate label overwrites the earlier topic but keeps the earlier
     * position.
     */
    internal var topicsMap: MutableMap<String, StoreContactFormTopic>? = LinkedHashMap()
    internal var prefixMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Row indices handed to the dialogs as the preselected choice; both start at 0.
     */
    internal var lastChoosedTopicPosition = 0
    internal var lastprefixNamePosition = 0

    /**
     * Compared in lowercase with a topic's mandatory value, so TRACKING matches "tracking" but not
     * "Tracking".
     */
    enum class MandatoryFields {
        TRACKING,
        ORDER,
        PRODUCT
    }

    companion object {
        fun newInstance(): EmailFragment {
            return EmailFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val rootView = inflater.inflate(R.layout.fragment_email, container, false)

        initViews(rootView)
        // Runs on every view creation. The maps are fields, so repeated runs overwrite the same
        // keys rather than adding duplicates.
        initData()

        return rootView
    }

    private fun initViews(rootView: View) {

        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)

        // The !! throws if the fragment is no longer attached when back is tapped.
        toolbar.setNavigationOnClickListener { fragmentManager!!.popBackStack() }

        messageTopic = rootView.findViewById(R.id.email_topic)
        orderNumber = rootView.findViewById(R.id.order_number)
        trackingNumber = rootView.findViewById(R.id.tracking_number)
        productName = rootView.findViewById(R.id.product_name)
        titlePrefix = rootView.findViewById(R.id.email_title)
        firstLastName = rootView.findViewById(R.id.first_name_last_name)
        emailAddress = rootView.findViewById(R.id.email_address)
        phoneNumber = rootView.findViewById(R.id.phone_number)
        messageBody = rootView.findViewById(R.id.message_body)

        topicLayout = rootView.findViewById(R.id.email_topic_layout)
        orderNumberLayout = rootView.findViewById(R.id.order_number_layout)
        trackingNumberLayout = rootView.findViewById(R.id.tracking_number_layout)
        productNameLayout = rootView.findViewById(R.id.product_name_layout)
        titlePrefixLayout = rootView.findViewById(R.id.email_title_layout)
        firstLastNameLayout = rootView.findViewById(R.id.first_name_last_name_layout)
        emailAddressLayout = rootView.findViewById(R.id.email_address_layout)
        phoneNumberLayout = rootView.findViewById(R.id.phone_number_layout)
        messageBodyLayout = rootView.findViewById(R.id.message_body_layout)

        messageTopic.setOnClickListener { openTopicDialog() }

        titlePrefix.setOnClickListener {
            openUserPrefixDialog()
        }
        // Validation marks each empty field with its own error, and the snackbar adds one general
        // message.
        rootView.findViewById<View>(R.id.send_email_button).setOnClickListener {
            if (isDataValid()) sendEmail()
            else showSnackBarMessage(getString(R.string.user_profile_cant_be_empty))
        }
    }

    private fun initData() {

        // If either chain yields null, the matching map stays empty and its dialog shows no
        // options.
        storeContactList = appConfigurationService?.repository?.getAppConfig()?.contactFormTopics
        customerPrefixOptions = appConfigurationService?.repository?.getAppConfig()?.customerPrefixOptions

        storeContactList?.forEach { topic -> topicsMap!![topic.label] = topic }
        customerPrefixOptions?.forEach { prefix -> prefixMap[prefix] = prefix }

    }

    private fun openUserPrefixDialog() {

        // Keys come out in insertion order, so dialog row i matches key i and
        // lastprefixNamePosition.
        val temp: Array<CharSequence> = prefixMap.keys.toTypedArray()

        ConfirmationDialogFragment.newInstance(
                lastprefixNamePosition,
                temp,
                getString(R.string.user_profile_please_select_title),
                DIALOG_USER_PREFIX
        ).show(childFragmentManager, DIALOG_USER_PREFIX)
    }

    private fun openTopicDialog() {
        topicsMap?.let {
            val topicList: Array<CharSequence> = it.keys.toTypedArray()
            ConfirmationDialogFragment.newInstance(
                    lastChoosedTopicPosition,
                    topicList,
                    getString(R.string.user_profile_please_select_topic),
                    DIALOG_TOPIC
            ).show(childFragmentManager, DIALOG_TOPIC)
        }
    }

    override fun onDestroyView() {
        // Disposing drops a pending send, so its callbacks never touch views that have been
        // destroyed.
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    private fun sendEmail() {
        isDataValid()
        // A disposed CompositeDisposable disposes anything added to it right away, so a fresh one
        // is needed after onDestroyView.
        compositeDisposable = getCompositeDisposable()
        // Only a response whose success flag is true moves on, and only while an activity is
        // present. A false flag gives the user no feedback.
        compositeDisposable?.add(repo!!.sendEmail(composeEmail())
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe({ status ->
                    if (status.data.success) if (activity != null) openEmailStatusFragment()
                }
                ) { throwable ->
                    Timber.w("Failed to send Email")
                    showSnackBarMessage(throwable.localizedMessage)
                })
    }


    private fun isDataValid(): Boolean {
        var isValid = true
        // Errors from the previous attempt are cleared first, so only fields that are still
        // invalid show one.
        listOf(emailAddressLayout, topicLayout, titlePrefixLayout, firstLastNameLayout, phoneNumberLayout, messageBodyLayout, trackingNumberLayout, orderNumberLayout, productNameLayout).forEach { it.error = null }
        // Needs only non-blank text that contains '@': "a@" passes, while "abc" and "   " fail.
        if (emailAddress.text.toString().trim().isEmpty() || !emailAddress.text.toString().contains("@")) {
            emailAddressLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        // Topic and title text is set only by the dialog results in onResult, so an empty value
        // means nothing was picked.
        if (messageTopic.text.toString().trim().isEmpty()) {
            topicLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        if (titlePrefix.text.toString().trim().isEmpty()) {
            titlePrefixLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        if (firstLastName.text.toString().trim().isEmpty()) {
            firstLastNameLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        if (phoneNumber.text.toString().trim().isEmpty()) {
            phoneNumberLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        if (messageBody.text.toString().trim().isEmpty()) {
            messageBodyLayout.error = getString(R.string.user_profile_please_fill_in)
            isValid = false
        }

        // Hidden extra fields are skipped; only the ones checkForMandatoryExtraField left visible
        // must be filled.
        if (trackingNumberLayout.visibility == View.VISIBLE) {
            if (trackingNumber.text.toString().trim().isEmpty()) {
                trackingNumberLayout.error = getString(R.string.user_profile_please_fill_in)
                isValid = false
            }
        }

        if (orderNumberLayout.visibility == View.VISIBLE) {
            if (orderNumber.text.toString().trim().isEmpty()) {
                orderNumberLayout.error = getString(R.string.user_profile_please_fill_in)
                isValid = false
            }
        }

        if (productNameLayout.visibility == View.VISIBLE) {
            if (productName.text.toString().trim().isEmpty()) {
                productNameLayout.error = getString(R.string.user_profile_please_fill_in)
                isValid = false
            }
        }

        // Every check runs without stopping early, so all empty fields show their errors at the
        // same time.
        return isValid
    }

    private fun composeEmail(): EmailParams {
        // Turns the shown label back into the topic's key. The result is null when the text
        // matches no label.
        val topic = topicsMap?.get(messageTopic.text.toString())?.key
        val title = titlePrefix.text.toString()
        val name = firstLastName.text.toString()
        val from = emailAddress.text.toString()
        val body = messageBody.text.toString()
        val phone = phoneNumber.text.toString()
        // Hidden extra fields are still read, so text typed before switching topics is sent too.
        val productDescription = productName.text.toString()
        val orderNumber = orderNumber.text.toString()
        val trackingNumber = trackingNumber.text.toString()

        return EmailParams(topic, title, name, from, body, phone, orderNumber, trackingNumber, productDescription)
    }

    private fun openEmailStatusFragment() {
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the cost of losing it on restore.
        activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.fragment_container, EmailStatusFragment.newInstance(), null)
                ?.addToBackStack(null)
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.commitAllowingStateLoss()
    }

    private fun showSnackBarMessage(message: String) {
        val activity = activity
        // The !! throws if the fragment has been detached by the time the message is shown.
        Snackbar.make(activity?.findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_SHORT).show()
    }

    private fun getCompositeDisposable(): CompositeDisposable {
        // Makes a new container when none exists or the old one was disposed in onDestroyView.
        if (compositeDisposable == null || compositeDisposable!!.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        return compositeDisposable!!
    }

    override fun onAttach(context: Context?) {
        // Injection comes before super.onAttach, so repo and appConfigurationService are set
        // before onCreateView reads them.
        DranelorApp.getAppComponent().inject(this)
        super.onAttach(context)
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard on stop, since onCreateView asked for it to be shown.
        InputUtils.hideKeyboard(context)

    }
    override fun onResult(option: CharSequence, dialogTag: String) {
        if (dialogTag == DIALOG_USER_PREFIX) {
            titlePrefix.setText(option)
            // The option came from prefixMap's keys, so its index is the row to preselect the next
            // time the dialog opens.
            lastprefixNamePosition = prefixMap.keys.indexOf(option)
        }
        if (dialogTag == DIALOG_TOPIC) {
            messageTopic.setText(option)
            // Updates which extra field is visible before the next validation, which depends on
            // it.
            checkForMandatoryExtraField(option)
            lastChoosedTopicPosition = topicsMap!!.keys.indexOf(option)
        }
    }

    private fun checkForMandatoryExtraField(option: CharSequence) {
        // The topic's mandatory value picks which extra field to show: "order" shows only the
        // order number. A null value or any other value hides all three.
        if (topicsMap?.get(option)?.mandatory == MandatoryFields.TRACKING.name.toLowerCase()) {
            productNameLayout.visibility = View.GONE
            trackingNumberLayout.visibility = View.VISIBLE
            orderNumberLayout.visibility = View.GONE
        } else if (topicsMap?.get(option)?.mandatory == MandatoryFields.ORDER.name.toLowerCase()) {
            productNameLayout.visibility = View.GONE
            trackingNumberLayout.visibility = View.GONE
            orderNumberLayout.visibility = View.VISIBLE
        } else if (topicsMap?.get(option)?.mandatory == MandatoryFields.PRODUCT.name.toLowerCase()) {
            productNameLayout.visibility = View.VISIBLE
            trackingNumberLayout.visibility = View.GONE
            orderNumberLayout.visibility = View.GONE
        } else {
            productNameLayout.visibility = View.GONE
            trackingNumberLayout.visibility = View.GONE
            orderNumberLayout.visibility = View.GONE
        }
    }
}
