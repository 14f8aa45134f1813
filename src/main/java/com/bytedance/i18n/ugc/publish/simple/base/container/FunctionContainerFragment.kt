/*
 * Child fragment that hosts one publish helper page chosen by its FunctionType argument: a mention
 * search, a topic search or a privacy settings page. It shares FunctionViewModel and
 * PublishTitleViewModel with its parent fragment. A topic or user picked in the search page is
 * written to those view models before the fragment pops itself off the parent back stack.
 * Instances come from newInstance so both arguments exist. onViewCreated builds the child page and
 * wires observers for the type, and onDestroyView tells the view models the page has closed.
 */
package com.bytedance.i18n.ugc.publish.simple.base.container

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.publish.event.PublishPermissionPageShowEvent
import com.bytedance.i18n.ugc.publish.permission.ui.UgcPublishPermissionFragment
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModel
import com.bytedance.i18n.ugc.publish.simple.base.bean.FunctionType
import com.bytedance.i18n.ugc.publish.simple.base.bean.MentionUser
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.FunctionViewModel
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.PublishTitleViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.SearchResultSource
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.model.SingleSearchParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class FunctionContainerFragment : UgcBaseFragment() {

    /**
     * Looked up on the parent fragment in onViewCreated; it holds the selected topic and user, the
     * permission item and the publish config.
     */
    private lateinit var functionViewModel: FunctionViewModel
    private lateinit var titleViewModel: PublishTitleViewModel

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the parent's showing flag and posts a close signal, so the parent learns the page
        // is gone whichever path closed it.
        titleViewModel.isShowing.value = false

        functionViewModel.functionPageClosed.post(Unit)
    }

    private fun observeSearchInput() {
        val searchSourceState = ClassRegistry.require(SearchResultSource::class.java, 103, 2)
        // The keyword is reset to empty first so an earlier search does not carry over into this
        // page.
        searchSourceState.updateKeyword(this, "")
        requireView().findViewById<EditText>(R.id.edittext_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty keyword.
                searchSourceState.updateKeyword(this@FunctionContainerFragment, s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // getSelectedTopic may return null, in which case no observer is attached and topic picks
        // are not handled.
        searchSourceState.getSelectedTopic()?.observe(
            this.viewLifecycleOwner,
            object : Observer<BuzzTopic?> {
                override fun onChanged(topic: BuzzTopic?) {
                    // Writing null below calls this observer again, and this check makes that
                    // second call do nothing.
                    if (topic == null) {
                        return
                    }

                    functionViewModel.selectedTopic.value = topic

                    // Resetting the source stops LiveData from replaying the same topic to a later
                    // observer, which would dismiss a new page at once.
                    searchSourceState.getSelectedTopic()?.value = null

                    FunctionContainerFragment.dismissWithResult(this@FunctionContainerFragment)
                }
            }
        )

        searchSourceState.getSelectedUser()?.observe(
            this.viewLifecycleOwner,
            object : Observer<BuzzUser?> {
                override fun onChanged(user: BuzzUser?) {
                    if (user == null) {
                        return
                    }

                    // Only the id and name of the picked user are kept, as a MentionUser.
                    functionViewModel.selectedUser.value = MentionUser(user.id, user.name)

                    searchSourceState.getSelectedUser()?.value = null

                    FunctionContainerFragment.dismissWithResult(this@FunctionContainerFragment)
                }
            }
        )
    }

    private fun showFunctionPage(type: FunctionType) {
        val returnExtra =
            ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).createPopup()
        // Page name that the host stored in eventParamHelper, or an empty string when absent; both
        // search params below use it.
        val pageName = eventParamHelper.getString("current_page", "")
        val fragment = when (type) {
            FunctionType.MENTION -> {
                (requireView().findViewById<LinearLayout>(R.id.edittext_search_bar)).visibility =
                    View.VISIBLE
                requireView().findViewById<EditText>(R.id.edittext_search).requestFocus()
                requireView().findViewById<EditText>(R.id.edittext_search)
                    .setHint(R.string.s4)
                (requireView().findViewById<TextView>(R.id.txt_title)).text = getString(R.string.ty)
                val functionType =
                    functionViewModel.publishConfig.searchConfig.mentionSearchWord
                val returnExtraBund = Bundle()

                // The trace id and publish type go to the search page in the extra bundle so its
                // events can be linked to this publish flow.
                val traceId = getTraceParams().traceId
                returnExtraBund.putString("trace_id", traceId)

                val publishType = getTraceParams().publishType
                returnExtraBund.putString("publish_type", publishType)

                // Child param helper built on this fragment's params and tagged with the class
                // name; enter-from and tab are both the page name.
                val param = EventParamHelper(eventParamHelper, this@FunctionContainerFragment::class.java.name).apply {
                    putString("search_enter_from", pageName)
                    putString("search_tab", pageName)
                }

                returnExtraBund.run {
                    val singleSearchParam =
                        SingleSearchParam("post", "ugc_post", functionType, this, param, false)
                    returnExtra.createSearchSingleFragment(singleSearchParam)
                }
            }
            FunctionType.PRIVACY -> {
                (requireView().findViewById<LinearLayout>(R.id.edittext_search_bar)).visibility =
                    View.GONE
                (requireView().findViewById<TextView>(R.id.txt_title)).text =
                    getString(R.string.b7o)
                // The permission page gets the permissionItem held at this moment; later changes
                // come back through observePermissionState.
                UgcPublishPermissionFragment.create(
                    getTraceParams(),
                    functionViewModel.permissionItem,
                    functionViewModel.publishConfig.isCommentSettingEnabled,
                    functionViewModel.publishConfig.isDownloadSettingEnabled,
                    "",
                    eventParamHelper
                )
                .apply {
                    with(getTraceParams()) {
                        val event = PublishPermissionPageShowEvent(
                            publishType,
                            entrance.toEntranceTab(),
                            enterFrom,
                            traceId,
                            pageName
                        )
                        // The show event is sent as soon as the page object is created, before the
                        // transaction below commits.
                        sendEvent(event)
                    }
                }
            }
            FunctionType.TOPIC -> {
                (requireView().findViewById<LinearLayout>(R.id.edittext_search_bar)).visibility =
                    View.VISIBLE
                requireView().findViewById<EditText>(R.id.edittext_search).requestFocus()
                requireView().findViewById<EditText>(R.id.edittext_search)
                    .setHint(R.string.s2)
                (requireView().findViewById<TextView>(R.id.txt_title)).text = getString(R.string.b7n)
                val titleInfo = titleViewModel.titleInfo.value
                // Collects topic ids already used in the title. For example, rich contents with
                // topicIds 5, null, 9 give [5, 9], and missing title info gives an empty array.
                val usedForumIds = titleInfo?.getRichContents()?.filter { it.topicId != null }?.mapNotNull { it.topicId }?.toLongArray() ?: longArrayOf()
                val topicLengthToastLimit = UgcSettings.settings.getAudioBitrateLevel()
                // True only when the tip has not been shown in this view model, the limit is
                // positive, and getTopicLengthTipShowTime() is below
                // UgcSettings.instance.getStartOffset(). For example, limit 20, value 1 and offset
                // 3 give true.
                val topicLengthToastEnable = !titleViewModel.isTopicLengthTipShown() && (topicLengthToastLimit > 0) &&
                        obtainLocalSettings(IUgcLocalSettings::class).getTopicLengthTipShowTime() < UgcSettings.instance.getStartOffset()

                val functionType =
                    functionViewModel.publishConfig.searchConfig.topicSearchWord
                val returnExtraBundle = Bundle()
                returnExtraBundle.putLongArray("used_forum_ids", usedForumIds)

                val traceId = getTraceParams().traceId
                returnExtraBundle.putString("trace_id", traceId)

                val publishType = getTraceParams().publishType
                returnExtraBundle.putString("publish_type", publishType)

                returnExtraBundle.putInt("need_similar_forum", 1)
                returnExtraBundle.putBoolean("topic_length_toast_enable", topicLengthToastEnable)
                returnExtraBundle.putInt("topic_length_toast_limit", topicLengthToastLimit)

                val param = EventParamHelper(eventParamHelper, this::class.java.name).apply {
                    putString("search_enter_from", pageName)
                    putString("search_tab", pageName)
                }

                returnExtra.createSearchFragment(
                    SingleSearchParam("post", "ugc_post", functionType, returnExtraBundle, param, false)
                )
            }
            else -> null
        }
        // The type name is used as the tag so the child can be found by it; replace removes any
        // earlier child in the container.
        val tag = type.name
        // Types with no page make fragment null and return here, so the exit button below also
        // gets no listener.
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            fragment ?: return,
            tag
        ).commit()

        // The library default interval is passed for both constructor arguments of the exit
        // listener.
        val clickInterval = DebouncedClickListener.DEFAULT_INTERVAL
        requireView().findViewById<SimpleImageView>(R.id.btn_exit)
            .setOnClickListener(ExitClickListener(clickInterval, clickInterval, this))
    }

    private fun sendFunctionTypeResult() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It pops every entry above the one
        // named function_type and that entry too; if no entry has that name, nothing is popped.
        parentFragmentManager.popBackStack("function_type", 1)
    }

    private fun getFunctionType(): FunctionType {
        // Throws IllegalArgumentException when the argument is missing, which newInstance
        // prevents.
        return arguments?.getParcelable<FunctionType>(EXTRA_FUNCTION_TYPE)
            ?: throw IllegalArgumentException("no function type!")
    }

    private fun getTraceParams(): UgcTraceParams {
        return arguments?.getParcelable<UgcTraceParams>(EXTRA_TRACE_PARAMS)
            ?: throw IllegalArgumentException("no trace params!")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a parent fragment or an attached activity, this returns before any page or
        // observer is set up.
        val parent = this.parentFragment ?: return
        val activity = this.activity ?: return

        // Scoped to the parent so selections and config are shared with the page that opened this
        // one.
        functionViewModel = ViewModelProvider(parent).get(FunctionViewModel::class.java)
        titleViewModel = ViewModelProvider(parent).get(PublishTitleViewModel::class.java)

        // The page is built before the observers, and the search observers expect the search field
        // that this step has configured.
        showFunctionPage(getFunctionType())

        // MENTION and TOPIC share the search-result observers; PRIVACY instead mirrors the
        // activity's permission state.
        when (getFunctionType()) {
            FunctionType.MENTION -> {
                observeSearchInput()
            }
            FunctionType.PRIVACY -> {
                observePermissionState(activity)
            }
            FunctionType.TOPIC -> {
                observeSearchInput()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.ugc_publish_simple_function_container_fragment, container, false)
    }

    private fun observePermissionState(activity: FragmentActivity) {
        // Activity-scoped PermissionViewModel; each emission is copied into functionViewModel so
        // the parent reads the latest choice.
        ViewModelProvider(activity).get(PermissionViewModel::class.java).permissionItem.observe(viewLifecycleOwner) {
            functionViewModel.permissionItem = it
        }
    }

    companion object {

        /**
         * Public entry point so ExitClickListener and the search observers can trigger the private
         * back stack pop.
         */
        fun dismissWithResult(functionContainerFragment: FunctionContainerFragment){
            functionContainerFragment.sendFunctionTypeResult()
        }

        private const val EXTRA_FUNCTION_TYPE = "function_type"

        private const val EXTRA_TRACE_PARAMS = "trace_params"

        /**
         * Fills both arguments that getFunctionType and getTraceParams require; without them those
         * methods throw.
         */
        fun newInstance(traceParams: UgcTraceParams, functionType: FunctionType): FunctionContainerFragment {
            return FunctionContainerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_FUNCTION_TYPE, functionType)

                    putParcelable(EXTRA_TRACE_PARAMS, traceParams)
                }
            }
        }
    }
}
