/*
 * Shows the repost box as a dialog fragment over the host activity. `show` packs trace params,
 * repost meta params, a pass-through bundle and the event helper into the fragment arguments. Once
 * the view exists, `initControllers` reads them back into `SimpleRepostViewModel`, builds the
 * action, function and input controllers over sections of the layout, and reports the enter event.
 * Observers then show, hide or resize a bottom spacer from the title and function view models. A
 * `SimpleRepostDialogShowAction` is dispatched with true during setup and with false in
 * `onDestroy`, both keyed by the trace id.
 */
package com.bytedance.i18n.ugc.publish.simplerepost

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.ugc.publish.event.RepostEnterEvent
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.FunctionViewModel
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.PublishTitleViewModel
import com.bytedance.i18n.ugc.publish.simplerepost.viewmodel.SimpleRepostViewModel
import com.bytedance.i18n.ugc.publish.simplerepost.controller.ActionController
import com.bytedance.i18n.ugc.publish.simplerepost.controller.FunctionController
import com.bytedance.i18n.ugc.publish.simplerepost.controller.InputController
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.updatePassThroughBundle
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.article.ugc.repost.SimpleRepostDialogShowAction
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.DialogFragmentBase
import org.json.JSONObject
import world.social.group.video.share.R

class RepostDialogFragment : DialogFragmentBase() {
    /**
     * These are scoped to this fragment through `ViewModelProvider(this)` and assigned only in
     * `initControllers`, so reading them before `onViewCreated` has run throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var  viewModel : SimpleRepostViewModel
    private lateinit var titleViewModel : PublishTitleViewModel
    private lateinit var functionViewModel : FunctionViewModel
    /**
     * The back-key listener calls `actionController`, so a back press before `initControllers`
     * finishes would hit an unassigned lateinit.
     */
    lateinit var actionController : ActionController
    lateinit var functionController : FunctionController
    lateinit var inputController : InputController

    companion object {
        fun show(
            activity: FragmentActivity,
            traceParams: UgcTraceParams,
            params: RepostMetaParam,
            passThroughBundle: Bundle,
            helper: EventParamHelper
        ) {
            val fragment = RepostDialogFragment()
            // These argument keys must match the ones read in `initControllers` and `onDestroy`.
            val bundle = Bundle().apply {
                putParcelable("trace_params", traceParams)
                putParcelable("repost_params", params)
                putParcelable("pass_through_bundle", passThroughBundle)
                EventLogger.putHelper(this, helper)
            }
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager,"repost_box")
        }
    }

    private fun observeViewModels() {
        titleViewModel.isShowing.observe(viewLifecycleOwner) {
            val keyboardHeight = titleViewModel.keyboardHeight
            // A keyboard height of zero or less gives the spacer no size to take, so the event is
            // ignored and the spacer keeps its current state.
            if (keyboardHeight <= 0) return@observe

            // The spacer shows if the panel is showing or the keyboard is up, and a null keyboard
            // state counts as down. Example: with keyboardHeight 600, isShowing false and
            // isKeyboardShowing true, the spacer becomes VISIBLE at 600 px. With both false, it
            // becomes GONE.
            if (it || titleViewModel.isKeyboardShowing.value == true) {
                requireView().findViewById<View>(R.id.bottom_space).visibility = View.VISIBLE
                // Reassigning layoutParams requests a new layout, so it is only done when the
                // height actually differs.
                if (requireView().findViewById<View>(R.id.bottom_space).height != keyboardHeight) {
                    requireView().findViewById<View>(R.id.bottom_space).layoutParams =
                        requireView().findViewById<View>(R.id.bottom_space).layoutParams.apply {
                            height = keyboardHeight
                        }
                }
            } else requireView().findViewById<View>(R.id.bottom_space).visibility = View.GONE

        }
        functionViewModel.messageLiveData.observe(viewLifecycleOwner) {
            // A function message only makes the spacer visible. It keeps its last height and is
            // not hidden here.
            requireView().findViewById<View>(R.id.bottom_space).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the arguments or trace params are missing, this silently skips the false dispatch,
        // unlike `initControllers`, which throws.
        arguments?.getParcelable<UgcTraceParams>("trace_params")?.traceId?.let {
            GlobalActions.getGlobalDispatcher().dispatchAction(SimpleRepostDialogShowAction(it, false))
        }
    }

    private fun reportEnterEvent() {
        // Each missing key falls back to an empty string. `viewModel.traceParams` must already be
        // assigned, which is why this runs last in `initControllers`.
        val detailType = eventParamHelper.getString("detail_type", "")
        val enterFrom = eventParamHelper.getString("enter_from", "")
        val enterSubTab = eventParamHelper.getString("enter_sub_tab", "")
        val traceId = viewModel.traceParams.traceId
        val clickBy = viewModel.traceParams.clickBy
        RepostEnterEvent(detailType, enterFrom, enterSubTab, traceId, "repost_box", clickBy).send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.a3)
        // The dialog is not dismissed by an outside touch or by back on its own. Back is routed
        // through the key listener in `onCreateDialog` instead.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window?.attributes?.windowAnimations = R.style.a1h
        }
        // Back key pops the child fragment stack first, otherwise the action controller handles it
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(p0: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only key-up acts, so a single press is handled once. When the stack is
                    // empty, `actionController` is called but the event is still reported as not
                    // consumed.
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                            return true
                        } else {
                            actionController.onBackPressed()
                        }
                    }
                }
                return false
            }
        })
        return dialog
    }

    /**
     * Order matters here: the view models come first, then the arguments they hold, then the show
     * action, and only then the controllers that receive `viewModel`.
     */
    private fun initControllers(activity : AbsActivity) {
        titleViewModel = ViewModelProvider(this).get(PublishTitleViewModel::class.java)
        viewModel = ViewModelProvider(this).get(SimpleRepostViewModel::class.java)
        functionViewModel = ViewModelProvider(this).get(FunctionViewModel::class.java)

        // Missing required arguments throw rather than dismissing the dialog.
        val traceParams = arguments?.getParcelable<UgcTraceParams>("trace_params")
            ?: throw IllegalArgumentException("traceParam is null!")
        viewModel.traceParams = traceParams

        val repostParams = arguments?.getParcelable<RepostMetaParam>("repost_params")
            ?: throw IllegalArgumentException("repost param is null!")
        viewModel.metaParam = repostParams

        // Merge the JSON event extras into the event params
        viewModel.metaParam.eventExtra.let { extra ->
            if (extra.isNotEmpty()) {
                // Each top-level key of the JSON string becomes one event param. For example,
                // {"a":1,"b":"x"} adds a→1 and b→"x". A string that is not a valid JSON object
                // makes `JSONObject` throw `JSONException`.
                EventLogger.addParams(eventParamHelper, JSONObject(extra).let { jo ->
                    jo.keys().asSequence().associate { it to jo[it] }
                })
            }
        }

        arguments?.getParcelable<Bundle>("pass_through_bundle")?.let {
            updatePassThroughBundle(it)
        }

        GlobalActions.getGlobalDispatcher().dispatchAction(SimpleRepostDialogShowAction(viewModel.traceParams.traceId, true))

        // Each controller is handed views through `requireView()`, so this method can only run
        // once the view exists, which is why it is called from `onViewCreated`.
        actionController = ActionController(
            activity,
            this,
            viewModel,
            requireView().findViewById(R.id.action_section),
            requireView().findViewById(R.id.btn_more)
        )

        functionController = FunctionController(
            this,
            viewModel,
            requireView().findViewById(R.id.function_section)
        )

        inputController = InputController(
            this,
            viewModel,
            requireView().findViewById(R.id.input_section),
            requireView().findViewById(R.id.popup_fragment_container)
        )

        // Elapsed realtime counts milliseconds since boot, so later durations measured against it
        // are unaffected by wall-clock changes.
        eventParamHelper.put("enter_publish_time", SystemClock.elapsedRealtime())
        eventParamHelper.put("current_page", "repost_box")
        eventParamHelper.put("trace_id", viewModel.traceParams.traceId)
        reportEnterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? AbsActivity
        // A host that is not an `AbsActivity` closes the dialog without setup, leaving every
        // lateinit field unassigned.
        if (activity == null) { dismissAllowingStateLoss(); return }

        initControllers(activity)

        observeViewModels()


        // Taps on the root view send `refreshEvent`. Repeated taps within `DEFAULT_INTERVAL` are
        // collapsed by the debounced listener.
        requireView().findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    viewModel.refreshEvent.send(Unit)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated unattached because the dialog window hosts it.
        val view = inflater.inflate(R.layout.ugc_publish_simple_repost_activity_dialog, container, false)
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With `ADJUST_NOTHING`, the window neither resizes nor pans for the keyboard, so the
            // `bottom_space` spacer sized from `keyboardHeight` is what keeps content above it.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        return view
    }
}
