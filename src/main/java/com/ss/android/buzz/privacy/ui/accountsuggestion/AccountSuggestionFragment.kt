/*
 * Shows a list of privacy account suggestions taken from the fragment arguments, titled according
 * to the numeric type argument. onViewCreated first sets up the title bar and the RecyclerView. It
 * then observes the activity-scoped view model's suggestion LiveData and hands the argument items
 * to the view model. Each emission replaces the adapter's whole list. A toggled row goes to
 * handleSuggestionAction: directly from the privacy binder, and through ItemClickListener from the
 * sync binder, where a toast or a confirmation dialog may come first.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.PrivacyPolicyInfo
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.recyclerview.ColorDividerDecoration
import com.ss.android.uilib.toast.ToastUtils

import kotlin.LazyThreadSafetyMode

import world.social.group.video.share.R

class AccountSuggestionFragment : BuzzBaseFragment() {

    /**
     * Scoped to the host activity, so its state outlives recreation of the fragment's view. Lazy
     * without synchronization, so it must be first touched from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(AccountSuggestionViewModel::class.java)
    }

    /**
     * Null when there are no arguments or no list under "suggestions". In that case nothing is
     * submitted to the view model.
     */
    private val suggestions: ArrayList<PrivacyItem>? by lazy {
        arguments?.getParcelableArrayList<PrivacyItem>("suggestions")
    }

    private val type: Int? by lazy {
        // getInt returns 0 when the key is missing, so this is null only without arguments. A
        // value of 0 falls into the else branches below.
        arguments?.getInt("type")
    }

    private val adapter = SafeMultiTypeAdapter()

    /**
     * Sets a title only for types 1 and 2. Any other type, including 0 or null, returns early and
     * leaves the title bar as inflated, with no back handler.
     */
    private fun setupTitleBar() {
        val activity = activity ?: return
        val content = when (type) {
            2 -> {
                activity.getString(R.string.a_0)
            }

            1 -> {
                activity.getString(R.string.a9z)
            }

            else -> return
        }
        // requireView is valid here because this runs from onViewCreated, after onCreateView
        // returned the layout.
        requireView().findViewById<TitleBarView>(R.id.title_bar).apply {
            setTitleText(content)
            setTitleTextSize(16.0f)
            setOnBackClickListener {
                this@AccountSuggestionFragment.activity?.finish()
            }
        }
    }

    /**
     * Must run before any items are submitted, since both item classes have to be registered with
     * the adapter first.
     */
    private fun setupRecyclerView() {
        val activity = activity ?: return
        adapter.register(PrivacyPolicyInfo::class.java, AccountSuggestionDividerDelegate())
        val listener = object : CheckedChangeListener {
            override fun onCheckedChanged(privacyItem: PrivacyItem) {
                viewModel.handleSuggestionAction(activity, privacyItem)
            }
        }
        // One-to-many registration: the linker returns an index into the binders given to to(...).
        // Index 0 picks BuzzPrivacyBinder and index 1 picks SyncSuggestionBinder.
        adapter.register(PrivacyItem::class.java)
            .to(
                BuzzPrivacyBinder(activity, listener),
                SyncSuggestionBinder(activity, ItemClickListener(activity))
            )
            .withLinker { position, t ->
                // Type 2 uses the sync suggestion binder, every other type the privacy binder.
                if (type != 2) {
                    0
                } else {
                    1
                }
            }
        requireView().findViewById<RecyclerView>(R.id.account_suggestions).apply {
            adapter = this@AccountSuggestionFragment.adapter
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                ColorDividerDecoration(
                    context,
                    RecyclerView.VERTICAL,
                    color = R.color.ao,
                    height = 0.5F
                )
            )
        }
    }

    /**
     * Replaces the adapter's list with the latest emission and rebinds every row, with no diffing
     * between the old and new items.
     */
    private fun submitItems(list: List<Any>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a two-button dialog. The first button (a_1) only dismisses. The second (a_g) runs
     * confirmCallback and then dismisses. The title is left out when alertTitle is null, and
     * nothing happens if the fragment has no activity.
     */
    private fun showAlertDialogOnClickRemoveSuggestionItem(
        alertTitle: String?,
        alertContent: String,
        confirmCallback: () -> Unit
    ) {
        val act = activity ?: return
        val kirbyDialogBuilder = KirbyDialogBuilder(act)
        kirbyDialogBuilder.contentArea {
            if (alertTitle != null) {
                title(alertTitle) {
                    gravity = Gravity.CENTER
                }
            }
            contentText(alertContent)
        }
        kirbyDialogBuilder.controlArea {
            button(act.getString(R.string.a_1)) {
                // Debounced, so a rapid double tap fires once. A click that reports a null view is
                // ignored.
                setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        if (v == null) {
                            return
                        }
                        dismissDialog()
                    }
                })
            }
            button(act.getString(R.string.a_g)) {
                setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        if (v == null) {
                            return
                        }
                        // The callback runs before dismissal, so the view model action starts
                        // while the dialog is still showing.
                        confirmCallback()
                        dismissDialog()
                    }
                })
            }
        }
        // The layer is built with an AlertLayerConfig, whose isManaged is false, and is then
        // displayed through CallOfLayer.show.
        val layer = kirbyDialogBuilder.build(
            act.supportFragmentManager, "KirbyDialog", 1, AlertLayerConfig(), emptyList()
        )
        CallOfLayer.show(layer)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupRecyclerView()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreated views do not stack duplicate observers.
        viewModel.getAccountSuggestions().observe(viewLifecycleOwner, Observer {
            submitItems(it)
        })
        // Arguments survive view recreation, so the same items are submitted again on each
        // onViewCreated.
        suggestions?.let {
            viewModel.submitPrivacyItems(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.privacy_account_suggestion_fragment, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner class, so it can reach the fragment's viewModel and dialog helper. An item whose
     * isChecked is false is handled at once. A checked item that cannot be removed only shows a
     * toast: a_4 for action 503, a_a otherwise. A removable checked item is handled only after the
     * user confirms the dialog built from its alertTitle and alertContent.
     */
    inner class ItemClickListener(private val activity: FragmentActivity) : CheckedChangeListener {
        override fun onCheckedChanged(privacyItem: PrivacyItem) {
            if (privacyItem.isChecked) {
                if (!privacyItem.canRemove) {
                    val toastText = if (privacyItem.action == 503) {
                        R.string.a_4
                    } else {
                        R.string.a_a
                    }
                    ToastUtils.showResource(toastText, Toast.LENGTH_SHORT)
                    return
                }
                val title = privacyItem.alertTitle
                val content = privacyItem.alertContent
                showAlertDialogOnClickRemoveSuggestionItem(title, content) {
                    viewModel.handleSuggestionAction(activity, privacyItem)
                }
            } else {
                viewModel.handleSuggestionAction(activity, privacyItem)
            }
        }
    }

    /**
     * Dialog layer configuration passed to build; isManaged is false for every instance.
     */
    class AlertLayerConfig : DialogConfig {
        override var isManaged: Boolean = false
    }
}
