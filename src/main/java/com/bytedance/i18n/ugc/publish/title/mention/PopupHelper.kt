/*
 * Shows a user or topic picker fragment in a container view while the user types after '@' or '#',
 * and passes picked results back through PopupCallback. onTrigger decides which picker to show or
 * whether to hide it; each show sends the typed text as the search query and slides the container
 * up from below the screen. Results arrive through observers on the picker data holder, which call
 * the callback with isReplaceTitle false and then hide the container. adjustToCursor sets the
 * container's top margin to the bottom of the cursor line so the picker sits under the typed text.
 */
package com.bytedance.i18n.ugc.publish.title.mention

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.FragmentBuilder
import com.ss.android.buzz.PickerDataHolder
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import world.social.group.video.share.R

class PopupHelper constructor(
    private val fragment: BasePageFragment,
    private val fragmentContainer: ViewGroup,
    private val fragmentBuilder: FragmentBuilder,
    private val popupHelperCallBack: PopupCallback
) {
    interface PopupCallback {
        fun onTopicsPicked(topics: List<BuzzTopic>, isReplaceTitle: Boolean)
        fun onUserPicked(userId: Long, userName: String, isReplaceTitle: Boolean)
    }

    private val pickerDataHolder = ClassRegistry.require(PickerDataHolder::class.java, 98, 2)
    /**
     * Reused buffer for getLocationInWindow in adjustToCursor, so no array is allocated per call.
     */
    private val location = intArrayOf(0, 0)
    private lateinit var titleViewModel: TitleViewModel
    /**
     * The topic picker currently placed; while non-null, showTopicPicker keeps it instead of
     * replacing it, and hidePicker and showUserPicker both clear it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Kept so a later showContainer can cancel a slide-in that is still running before starting a
     * new one.
     */
    private var animator: ViewPropertyAnimator? = null

    init {
        observeLiveData()

        // titleViewModel is only set when the fragment already has an activity here;
        // showTopicPicker and createTopicFragment read it, so they depend on that.
        fragment.activity?.let { activity ->
            titleViewModel = ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).get(activity)
        }
    }

    private fun observeLiveData() {
        // Both observers follow the fragment's lifecycle. Any emission, null included, hides the
        // container, but only a non-null topic is forwarded, wrapped as a one-item list.
        pickerDataHolder.topicLiveData()?.observe(fragment, Observer {
            if (it != null) {
                popupHelperCallBack.onTopicsPicked(listOf(it), false)
                pickerDataHolder.topicLiveData()?.b(null)
            }
            hidePicker()
        })

        pickerDataHolder.userLiveData()?.observe(fragment, Observer {
            if (it != null) {
                popupHelperCallBack.onUserPicked(it.getUserId(), it.getUserName(), false)
                pickerDataHolder.userLiveData()?.b(null)
            }
            hidePicker()
        })
    }

    private fun hidePicker() {
        fragmentContainer.visibility = View.GONE
        currentFragment = null
    }

    private fun requestSearch(text: String?) {
        // A null text is sent as an empty query, e.g. right after '#' is typed with nothing behind
        // it.
        pickerDataHolder.updateSearchText(fragment.activity, text ?: "")
    }

    private fun showUserPicker(text: String?) {
        requestSearch(text)
        fragment.childFragmentManager?.let { fragmentManager ->
            if (fragmentManager.findFragmentByTag(USER_PICK) == null) {
                fragmentManager.beginTransaction().replace(
                    fragmentContainer.id, createUserFragment(), USER_PICK
                ).commitAllowingStateLoss()
            }
        }
        // Clears the topic reference because the container now holds the user picker, so the next
        // topic trigger places a fresh topic picker instead of assuming one is shown.
        currentFragment = null
        showContainer()
    }

    private fun showTopicPicker(text: String?) {
        requestSearch(text)
        val topicLength = text?.length ?: 0
        val maxLength = UgcSettings.getAudioBitrateLevel()
        // The tip needs a positive limit, must not have been shown in this view model, and the
        // persisted show count must be below getStartOffset().
        val needNotice = !titleViewModel.isTopicLengthTipShown() && maxLength > 0 &&
            SettingsAccessor.obtainLocalSettings(IUgcLocalSettings::class).topicLengthTipShowTime < UgcSettingsReader.getStartOffset()
        // Example: limit 20, typed text of 25 characters, count 0 and start offset 3 shows the
        // toast once, marks it shown and stores count 1.
        if (topicLength > maxLength && needNotice) {
            // topic exceeds the length limit: show the tip and count how often it was shown
            ToastUtils.showResource(R.string.auf, Toast.LENGTH_LONG)
            titleViewModel.setTopicLengthTipShown(true)
            val localSettings = SettingsAccessor.obtainLocalSettings(IUgcLocalSettings::class)
            localSettings.topicLengthTipShowTime += 1
        }
        // The picker placed by an earlier topic trigger is reused, so typing more characters after
        // '#' does not rebuild the fragment.
        if (currentFragment == null) {
            val fragment = createTopicFragment()
            this.fragment.childFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction().replace(
                    fragmentContainer.id, fragment, TOPIC_PICK
                ).commitAllowingStateLoss()
            }
            currentFragment = fragment
        }
        showContainer()
    }

    private fun createUserFragment(): Fragment {
        return fragmentBuilder.createUserFragment(
            Bundle().apply {
                putString("search_enter_from", "ugc_write")
                putString("trace_id", fragment.getEventParamHelper().getString("trace_id"))
            }
        )
    }

    private fun createTopicFragment(): Fragment {
        val context = fragmentBuilder
        // Forum ids already in the title's rich contents are passed as used_forum_ids; if there is
        // no title info, an empty array is sent.
        val publishTitleInfo = titleViewModel.getTitleInfo().d() as PublishTitleInfo?
        val topics = publishTitleInfo?.getRichContents()?.filter {
            it.getForumId() != null
        }?.mapNotNull {
            it.getForumId()
        }?.toLongArray() ?: longArrayOf()
        // The flag only chooses which builder method creates the picker; both receive the same
        // arguments.
        return if (ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).isTopicSearchExpEnabled()) {
            context.createTopicFragmentExp(
                Bundle().apply {
                    putLongArray(
                        "used_forum_ids",
                        topics
                    )
                    putString("search_enter_from", "ugc_write")
                    putString("trace_id", fragment.getEventParamHelper().getString("trace_id"))
                }
            )
        } else {
            context.createTopicFragment(
                Bundle().apply {
                    putLongArray(
                        "used_forum_ids",
                        topics
                    )
                    putString("search_enter_from", "ugc_write")
                    putString("trace_id", fragment.getEventParamHelper().getString("trace_id"))
                }
            )
        }
    }

    fun onTrigger(character: Char?, text: String?) {
        // A null character means the trigger was lost, and a space in the typed text ends the
        // mention or topic, e.g. '#foo bar' hides the picker. Any other character, or a disabled
        // picker, leaves the current state as it is.
        if (character == null || text?.contains(" ") == true) {
            // text contains a space hence an invalid trigger position
            hidePicker()
        } else {
            if (character == '@' && UgcSettings.isMentionPickerEnabled()) {
                showUserPicker(text)
            } else if (character == '#' && UgcSettings.isTopicPickerEnabled()) {
                showTopicPicker(text)
            }
        }
    }

    fun adjustToCursor(et: EditText, containerChangeVisible: Boolean = true) {
        // Only a visible, fully opaque EditText is measured; otherwise the container keeps its
        // last position.
        if (et.isVisible && et.alpha == 1f) {
            val layout = et.layout
            // The bottom of the line holding the selection end, or the whole view height before a
            // layout exists.
            var basePosition: Float = layout?.run {
                val offset = et.selectionEnd
                val currentLine = getLineForOffset(offset)
                getLineBottom(currentLine).toFloat()
            } ?: et.height.toFloat()
            if (layout != null) {
                // True only when gravity sets no bits outside Gravity.CENTER, e.g. CENTER; TOP or
                // START give false.
                basePosition += if ((et.gravity or Gravity.CENTER) == Gravity.CENTER) {
                    // need verified further for cases other than (title + contCenter)
                    if (et.scrollY == 0) {
                        (et.height - layout.height) / 2f
                    } else {
                        -et.scrollY.toFloat()
                    }
                } else {
                    -et.scrollY.toFloat()
                }
            }

            et.getLocationInWindow(location)
            // Converts to window coordinates: with the EditText at y 300, the 98 above gives a top
            // of 398.
            val topY = basePosition + location[1]

            // The margin is only written when the rounded value differs, so repeated calls at the
            // same cursor position change nothing.
            if (((fragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != topY.roundToInt()) {
                if (containerChangeVisible && fragmentContainer.isVisible) {
                    setTopMargin(fragmentContainer, topY.roundToInt())
                } else {
                    setTopMargin(fragmentContainer, topY.roundToInt())
                }
            }
        }
    }

    private fun setTopMargin(view: ViewGroup, margin: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = margin
        }
    }

    private fun showContainer() {
        if (fragmentContainer.visibility != View.VISIBLE) {
            animator?.cancel()
            // Starts one screen height below its place so the animation to translationY 0 slides
            // it up into view.
            fragmentContainer.translationY = ViewUtils.getScreenHeight(AppContextHolder.getInstance().getContext()).toFloat()
            animator = fragmentContainer.animate().translationY(0f)
            animator?.start()
            // Brings the container in front of its siblings so the picker is drawn above them.
            fragmentContainer.bringToFront()
            fragmentContainer.isVisible = true
        }
    }

    companion object {
        const val USER_PICK = "USER_PICK"
        const val TOPIC_PICK = "TOPIC_PICK"
    }

}
