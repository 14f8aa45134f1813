/*
 * Runs the half-screen PK publish dialog: show() packs trace params, a pass-through bundle and an
 * event helper into the fragment arguments, and onViewCreated reads them back while building two
 * fragment-scoped view models and three controllers. The PublishContainerPage members delegate to
 * ActionController and PkPublishViewModel, so they only work after initControllers has run. A
 * bottom spacer follows the title view model's panel state and is hidden on root clicks. A
 * visibility event is dispatched as true once the view is set up and as false in onDestroy.
 */
package com.bytedance.i18n.ugc.publish.simple.pkpublish

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.ui.PublishContainerPage
import com.bytedance.i18n.ugc.publish.simple.PublishSimpleViewModel
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.PublishTitleViewModel
import com.bytedance.i18n.ugc.publish.simple.base.container.BaseUgcDialogFragment
import com.bytedance.i18n.ugc.publish.simple.pkpublish.viewmodel.PkPublishViewModel
import com.bytedance.i18n.ugc.publish.simple.pkpublish.controller.ActionController
import com.bytedance.i18n.ugc.publish.simple.pkpublish.controller.FunctionController
import com.bytedance.i18n.ugc.publish.simple.pkpublish.controller.InputController
import com.bytedance.i18n.ugc.publish.simple.pkpublish.section.FunctionSection
import com.ss.android.article.ugc.action.PublishVisibilityEvent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.passthrough.updatePassThroughBundle
import com.ss.android.article.ugc.event.HalfPkPublishShowEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.buzz.PkParams
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsActivity
import world.social.group.video.share.R

class PkPublishFragment: BaseUgcDialogFragment(), PublishContainerPage {
    companion object {
        /**
         * The argument keys written here must match the ones initControllers reads, or that method
         * throws.
         */
        fun show(activity: FragmentActivity, traceParams: UgcTraceParams, passThroughBundle: Bundle, helper: EventParamHelper) {
            val fragment = PkPublishFragment()
            val args = Bundle()
            args.putParcelable("trace_params", traceParams)
            args.putParcelable("pass_through_bundle", passThroughBundle)
            EventLogger.putEventParamHelper(args, helper)
            fragment.arguments = args
            fragment.show(activity.supportFragmentManager, "pk_publish")
        }
    }

    private lateinit var mViewModel: PkPublishViewModel
    private lateinit var mTitleViewModel: PublishTitleViewModel
    private lateinit var mActionController: ActionController
    private lateinit var inputController: InputController
    private lateinit var functionController: FunctionController

    override val pageName: String
        get() = "pk_box"
    /**
     * mActionController is lateinit, so reading pageType before onViewCreated has run with an
     * AbsActivity host throws UninitializedPropertyAccessException.
     */
    override val pageType: PublishPageType
        get() = mActionController.getPageType()
    override val traceParams: UgcTraceParams
        get() = mViewModel.getTraceParams()
    override fun exitPage() {
        mActionController.exit()
    }
    override val containerPageType: PublishPageType
        get() = mActionController.getPageType()
    /**
     * requireView throws if this is read while the fragment has no view.
     */
    override val popupContainer: ViewGroup
        get() = requireView().findViewById<FrameLayout>(R.id.popup_container)

    override fun getLayoutId(): Int {
        return R.layout.ugc_publish_simple_pk_publish_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With any other host the dialog is dismissed and no controller or view model field is
        // set.
        if (activity is AbsActivity) {
            initControllers(view, (activity as AbsActivity))
            observeViewModels()
            requireView().findViewById<ConstraintLayout>(R.id.root_view)
                .setOnClickListener(RootClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this, view))

            // Paired with the false event in onDestroy, which is sent even when the dismiss branch
            // never sent true.
            GlobalActions.globalDispatcher.dispatch(PublishVisibilityEvent(true))
            trackEnterEvent()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalActions.globalDispatcher.dispatch(PublishVisibilityEvent(false))
    }

    private fun initControllers(view: View, activity: AbsActivity) {
        // ViewModelProvider(this) scopes both view models to this fragment, not to the activity.
        mViewModel = ViewModelProvider(this).get(PkPublishViewModel::class.java)
        mTitleViewModel = ViewModelProvider(this).get(PublishTitleViewModel::class.java)
        // Missing arguments or missing trace params throw here; the pass-through bundle is
        // optional and skipped when absent.
        val args = arguments?: throw IllegalArgumentException("no trace params")
        val traceParams: UgcTraceParams = args.getParcelable("trace_params") ?: throw IllegalArgumentException("no trace params")
        mViewModel.initTraceParams(traceParams)
        // This must happen before trackEnterEvent, which reads the PK params from the pass-through
        // data.
        args.getParcelable<Bundle>("pass_through_bundle")?.let { updatePassThroughBundle(it)}

        // All three controllers are given the same mViewModel instance, so state set through one
        // is seen by the others.
        mActionController = ActionController(
            activity,
            this,
            mViewModel,
            view.findViewById(R.id.action_section),
            view.findViewById(R.id.button_more)
        )
        inputController = InputController(
            this,
            mViewModel,
            view.findViewById(R.id.input_section),
            view.findViewById(R.id.popup_container)
        )
        functionController = FunctionController(
            this,
            mViewModel as PublishSimpleViewModel,
            FunctionSection()
        )
        // elapsedRealtime is a monotonic clock, so later durations measured against it are not
        // affected by wall-clock changes.
        getEventParamHelper().putLong("enter_publish_time", SystemClock.elapsedRealtime())
        getEventParamHelper().putString("current_page", "pk_box")
    }

    private fun observeViewModels() {
        // bottom_space is shown with the panel height while either panel state is on
        mTitleViewModel.inputPanelShowing.observe(viewLifecycleOwner, Observer { isShowing ->
            val paddingForKeyboard = mTitleViewModel.panelHeight.takeIf { it > 0 } ?: return@Observer

            // For example, with panelHeight 300, the input panel hiding while the extra panel is
            // still showing keeps the spacer visible at 300.
            if (isShowing || mTitleViewModel.extraPanelShowing.value == true) {
                requireView().findViewById<View>(R.id.bottom_space).apply {
                    visibility = View.VISIBLE

                    // Reassigning layoutParams requests a new layout, so it is skipped when the
                    // height already matches.
                    if (this.height != paddingForKeyboard) { // set if necessary
                        val params = this.layoutParams
                        params.height = paddingForKeyboard
                        this.layoutParams = params
                    }
                }
            } else {
                requireView().findViewById<View>(R.id.bottom_space).visibility = View.GONE
            }
        })
        // Any root click hides the spacer regardless of either panel state.
        mViewModel.rootClickMessage.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.bottom_space).visibility = View.GONE
        })
    }

    private fun trackEnterEvent() {
        // When no PK params are stored, the module id is sent as an empty string, as is each
        // helper value that is missing.
        val passParam = getPassThroughParam<PkParams>(UgcBundleKeys.pkParamsKey)
        send(
            HalfPkPublishShowEvent(
                getEventParamHelper().getString("enter_from")?: "",
                getEventParamHelper().getString("category_name")?: "",
                passParam?.moduleId?.toString() ?: "",
                getEventParamHelper().getString("topic_id")?: "",
                getEventParamHelper().getString("media_id")?: ""
            )
        )
    }

    // Forwards debounced clicks on the root view to the view model
    class RootClickListener(delay: Long, private val fragment: PkPublishFragment, private val rootView: View): DebouncedClickListener(delay) {
        /**
         * A null view is ignored; otherwise Unit is posted to rootClickMessage, which
         * observeViewModels uses to hide the spacer.
         */
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                fragment.mViewModel.rootClickMessage.post(Unit)
            }
        }
    }
}
