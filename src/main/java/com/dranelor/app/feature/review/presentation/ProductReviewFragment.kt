/*
 * Shows the review form for one order item and sends the chosen answers through a view model.
 * onAttach reads the item id, picks a view model keyed by it and records the window's soft input
 * mode. onViewCreated builds one choice view per question, closes the screen with a snackbar on
 * success or error, and posts the id that the view model works from. The soft input mode seen at
 * pause is put back on resume, and the mode from the start is restored when the view is destroyed
 * for good.
 */
package com.dranelor.app.feature.review.presentation

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dranelor.app.R
import com.dranelor.app.databinding.FragmentProductReviewBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.main.ShopActivity
import com.dranelor.app.utils.Format
import com.dranelor.app.utils.ui.InputUtils
import com.dranelor.app.widget.MultipleChoiceView
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmStatic

class ProductReviewFragment : Fragment() {

    /**
     * Assigned in onAttach, so it is ready before onCreateView binds it.
     */
    lateinit var viewModel: ProductReviewViewModel
    /**
     * Disposed only in onDestroy, so anything added lives until the fragment is destroyed, not
     * just its view.
     */
    val disposablePool = CompositeDisposable()
    /**
     * Stays empty when the arguments lack ORDER_ITEM_ID.
     */
    private var orderItemId: String = ""
    /**
     * Fallback used only when the host has no window attributes; otherwise onAttach or saved state
     * replaces it.
     */
    private var softInputOnStart = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
            WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION
    /**
     * Stays null until the first onPause, so the first onResume changes nothing.
     */
    private var softInputOnPause: Int? = null

    companion object {
        @JvmStatic
        fun newInstance(orderItemId: String): ProductReviewFragment {
            val fragment = ProductReviewFragment()
            val args = Bundle()
            args.putString(ORDER_ITEM_ID, orderItemId)
            fragment.arguments = args
            return fragment
        }

        const val FRAGMENT_PRODUCT_REVIEW_TAG = "product_review_tag"
        const val ORDER_ITEM_ID = "order_item_id"
        private const val SOFT_INPUT_ON_START = "soft_input_on_start"
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        arguments?.let {
            orderItemId = it.getString(ORDER_ITEM_ID, orderItemId)
        }
        // Under ShopActivity the view model lives in the activity's scope keeper and outlives this
        // fragment; any other host ties it to the fragment itself.
        val scope = when (context) {
            is ShopActivity -> context.ensureHome3ScopeKeeper()
            else -> this
        }
        // Keyed by orderItemId, so each item gets its own instance and returning to the same item
        // reuses it.
        viewModel = ViewModelProviders
            .of(scope)
            .get(orderItemId, ProductReviewViewModel::class.java)

        softInputOnStart = (context as? Activity)?.window
            ?.attributes
            ?.softInputMode
            ?: softInputOnStart
    }

    private fun initToolbar(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.product_review_screen_title)
        toolbar.setNavigationOnClickListener {
            goBack()
        }
    }

    private fun goBack() {
        ShopActivityUtils.apply(activity) {
            it.openPreviousScreen()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentProductReviewBinding>(inflater, R.layout.fragment_product_review, container, false)
        binding.vm = viewModel
        binding.setLifecycleOwner(this)
        binding.executePendingBindings()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(view)
        // The view model is kept per order item, so a failure of an earlier visit must not close
        // this screen at once.
        viewModel.error.value = false
        // Each question is added only when no view with its id exists yet, so re-emitted data
        // creates no duplicates: ids 3 and 5 sent twice still give two views.
        viewModel.review.observe(viewLifecycleOwner, Observer {
            it?.data
                    ?.questions
                    ?.forEach { questionDto ->
                        if (getQuestionViews().find { multiView ->
                                    questionDto.id == multiView.questionId
                                } == null) {
                            val multiView = MultipleChoiceView(context!!)
                            multiView.questionId = questionDto.id
                            multiView.questionText = questionDto.questionText
                            multiView.choices = questionDto.customAttributes
                            // A unique id lets the framework save and restore each choice view's
                            // state separately.
                            multiView.id = View.generateViewId()
                            this.view!!.findViewById<LinearLayout>(R.id.questionLayout).addView(multiView)
                        }
                    }
        })
        // The snackbar is attached to the activity's content view, so it stays visible after
        // goBack leaves this screen.
        viewModel.reviewSent.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                goBack()
                successSnackbar()
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                goBack()
                errorSnackbar()
            }
        })
        this.view!!.findViewById<Button>(R.id.productReviewButton).setOnClickListener {
            val body = prepareAnswers()
            viewModel.setRequest(body)
        }
        // toInt keeps only the low 32 bits of the Long, and postValue delivers the id on the main
        // thread later.
        viewModel.orderItemId.postValue(Format.normalizeLong(orderItemId).toInt())
        ShopActivityUtils.apply(activity) { act ->
            act.shopBottomNavBar?.hideBottomNavBar()
        }

        // Saved state wins over the value read in onAttach, so the mode from the first start
        // survives recreation.
        softInputOnStart = savedInstanceState?.getInt(SOFT_INPUT_ON_START, softInputOnStart) ?: softInputOnStart
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SOFT_INPUT_ON_START, softInputOnStart)
    }

    /**
     * Collects only MultipleChoiceView children, in layout order, and skips any other child.
     */
    private fun getQuestionViews(): ArrayList<MultipleChoiceView> {
        val childViews = arrayListOf<MultipleChoiceView>()
        for (i in 0..view!!.findViewById<LinearLayout>(R.id.questionLayout).childCount - 1) {
            (view!!.findViewById<LinearLayout>(R.id.questionLayout).getChildAt(i) as? MultipleChoiceView)?.let {
                childViews.add(it)
            }
        }
        return childViews
    }

    override fun onResume() {
        super.onResume()
        softInputOnPause?.let { onPause ->
            activity?.let { activity ->
                if (activity.currentFocus is EditText) {
                    // With an EditText focused, the keyboard is forced visible on top of the start
                    // mode; otherwise the mode seen at pause is reapplied only if it differs from
                    // the start mode.
                    activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or softInputOnStart)
                } else if (softInputOnStart != onPause) {
                    activity.window?.setSoftInputMode(onPause)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        softInputOnPause = activity?.window?.attributes?.softInputMode
    }

    override fun onDestroyView() {
        // When the view goes away during state saving, the mode is left alone; otherwise the start
        // mode is restored for the next screen.
        if (!isStateSaved) {
            activity?.window?.setSoftInputMode(softInputOnStart)
        }
        InputUtils.hideKeyboard(context)
        super.onDestroyView()
    }

    /**
     * Keys are question ids as strings. A missing id becomes "0", a missing choice becomes 0, and
     * a repeated key keeps the last view: questions 7 (option 2) and 9 (nothing chosen) give
     * {"7"=2, "9"=0}.
     */
    private fun prepareAnswers(): Map<String, Int> =
            getQuestionViews().map {
                (it.questionId ?: 0).toString() to (it.selectedOption ?: 0)
            }.toMap()

    private fun successSnackbar() {
        activity?.findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, getString(R.string.product_review_success_snackbar), Snackbar.LENGTH_LONG).show()
        }
    }

    private fun errorSnackbar() {
        activity?.findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, getString(R.string.product_review_error_snackbar), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        disposablePool.dispose()
        super.onDestroy()
    }
}
