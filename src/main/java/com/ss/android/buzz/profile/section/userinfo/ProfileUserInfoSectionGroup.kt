/*
 * Shows a profile's display name, description, gender and a separator row from a fetched
 * BuzzProfile, and lets the profile's owner switch accounts or edit the description. onBindView
 * reads the profile once per bind, then sets visibility, text, colors and click listeners for each
 * view. Editing opens a dialog whose confirm button calls ProfileEditUtil.updateDescription. On a
 * success with no message it dispatches DescriptionAction, the action type onBindDataPayload
 * reacts to by refreshing only the description text. canShowLogic hides the whole section when no
 * profile is loaded or a settings flag is on.
 */
package com.ss.android.buzz.profile.section.userinfo

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.profile.callback.ProfileEditListener
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.util.ProfileEditUtil
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.section.action.DescriptionAction
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.custom.ToastBuilder
import kotlinx.android.synthetic.main.profile_user_info_layout.*
import world.social.group.video.share.R

class ProfileUserInfoSectionGroup(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    /**
     * Binding and dialog code call fetch() directly, so they rely on canShowLogic having already
     * seen a non-null profile through fetchOrNull.
     */
    val profileData = fetcherFor<BuzzProfile>()

    // Descriptions reaching this length trigger the overflow message in the edit dialog
    private val descMaxLength = 100

    override fun createView(group: ViewGroup): View {
        // The group argument is not used; inflating with a null root means the layout's root is
        // not given layout params from any parent here.
        return LayoutInflater.from(context).inflate(R.layout.profile_user_info_layout, null)
    }

    override fun onInitView() {
    }


    override fun onBindView() {
        // The alias wins when it is not null or blank; otherwise the name is used, or an empty
        // string if the name is null. A blank alias such as "  " falls back to the name.
        val profile = profileData.fetch()
        if (profile.alias.isNullOrBlank()) {
            profile_user_name.setName(profile.name ?: "")
        } else {
            profile_user_name.setName(profile.alias ?: "")
        }

        // The switch-account option appears only when a SwitchAccountHost is registered, its
        // account manager reports logged in, and the profile is the viewer's own; a null from
        // getOrNull makes the check false.
        if (ClassRegistry.getOrNull(SwitchAccountHost::class.java, 554, 1)?.accountManager?.isLoggedIn == true &&
            ProfileHeaderHelper.isSelf(profile)
        ) {
            profile_switch_account_icon.visibility = View.VISIBLE
            // The icon and the name open the same dialog, and the debounced listener ignores
            // repeat taps within the default interval.
            profile_switch_account_icon.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        showSwitchAccountDialog(view)
                    }
                }
            })
            profile_user_name.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        showSwitchAccountDialog(view)
                    }
                }
            })
        } else {
            // Listeners are cleared as well as hidden, so a view rebound for another user's
            // profile does not keep the earlier account-switch handler.
            profile_switch_account_icon.visibility = View.GONE
            profile_switch_account_icon.setOnClickListener(null)
            profile_user_name.setOnClickListener(null)
        }


        // There are three cases: a non-empty description is shown in color at; an empty one on the
        // viewer's own profile shows placeholder text iy in color ar; any other profile hides the
        // view.
        if (!TextUtils.isEmpty(profile.description)) {
            profile_user_desc.visibility = View.VISIBLE
            profile_user_desc.text = profile.description
            profile_user_desc.setTextColor(context.resources.getColor(R.color.at))
        } else if (ProfileHeaderHelper.isSelf(profile)) {
            profile_user_desc.visibility = View.VISIBLE
            profile_user_desc.text = context.getString(R.string.iy)
            profile_user_desc.setTextColor(context.resources.getColor(R.color.ar))
        } else {
            profile_user_desc.visibility = View.GONE
        }

        // Only the owner's description opens the edit dialog, and the dialog gets the profile read
        // in this bind.
        if (ProfileHeaderHelper.isSelf(profile)) {
            ViewClickUtils.setDebounceClick(profile_user_desc) {
                showEditDescDialog(profile)
            }
        }

        // Gender values 1 and 2 each show an icon and a label, and any other value hides both.
        // hasGender records whether one was shown.
        val hasGender = when (profile.gender) {
            1 -> {
                profile_gender_icon.visibility = View.VISIBLE
                profile_gender_text.visibility = View.VISIBLE
                profile_gender_icon.setImageResource(R.drawable.aoq)
                profile_gender_text.text = context.resources.getString(R.string.att)
                true
            }
            2 -> {
                profile_gender_icon.visibility = View.VISIBLE
                profile_gender_text.visibility = View.VISIBLE
                profile_gender_icon.setImageResource(R.drawable.aop)
                profile_gender_text.text = context.resources.getString(R.string.a99)
                true
            }
            else -> {
                profile_gender_icon.visibility = View.GONE
                profile_gender_text.visibility = View.GONE
                false
            }
        }

        // A null link counts as length 0. For example, gender 2 with an empty websiteUrl and a
        // non-empty tiktokId shows the separator, while gender 0 hides it whatever links exist.
        if (hasGender && ((profile.websiteUrl?.length ?: 0) > 0 ||
            (profile.youtubeChannelId?.length ?: 0) > 0 ||
                (profile.instagramId?.length ?: 0) > 0 ||
                (profile.twitterId?.length ?: 0) > 0 ||
                (profile.tiktokId?.length ?: 0) > 0)
        ) {
            gender_creator_separate.visibility = View.VISIBLE
        } else {
            gender_creator_separate.visibility = View.GONE
        }
    }

    /**
     * This reacts only when the payload has a DescriptionAction key. It rereads the description
     * from the fetched profile, not from the payload, and does not change the view's visibility.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        if (payload[DescriptionAction::class.java] != null) {
            profile_user_desc.text = profileData.fetch().description
            profile_user_desc.setTextColor(context.resources.getColor(R.color.at))
        }
    }

    /**
     * The section is shown only when a profile is loaded and the BuzzSettingsKey flag is disabled.
     */
    override fun canShowLogic(): Boolean {
        return profileData.fetchOrNull() != null &&
            !ClassRegistry.get(BuzzSettingsKey::class.java, 183, 2).isEnabled
    }

    private fun showSwitchAccountDialog(btn: View?) {
        // The fragment manager passed is null when the context is not a FragmentActivity.
        ClassRegistry.get(SwitchAccountHost::class.java, 554, 1)
            .show((context as? FragmentActivity)?.supportFragmentManager, "homepage_switchdialog", "homepage")
    }

    private fun showEditDescDialog(profileData: BuzzProfile) {
        // If no activity can be resolved from the context, no dialog is built and the tap does
        // nothing.
        ContextUtils.getActivity(context)?.supportFragmentManager?.let { fm ->
            val descDialogBuilder = KirbyDialogBuilder(context).apply {
                // The dialog cannot be cancelled, so it closes only through its buttons.
                setCancelable(false)
                contentArea {
                    setTitleRes(R.string.ev)
                    setContentTextRes(R.string.eu)
                    addEditText {
                        requestFocus()
                        setEditStyle(RICH_MAX_LINES)
                        setHint(resources.getString(R.string.ew))
                        setHintProvider { "add desc" }
                        // The field starts with the current description, or empty when there is
                        // none.
                        setEditTextContent(profileData.description ?: "")
                        setTextFilter { it.isNotEmpty() || !it.isBlank() }
                        // Each predicate shows its message when it matches. Blank input gets one
                        // message.
                        addErrorMessage(context.resources.getString(R.string.zn)) { it.isBlank() }
                        // The check uses >=, so a 100-character input shows this message and a
                        // 99-character one does not.
                        addErrorMessage(context.resources.getString(R.string.aec)) { it.length >= descMaxLength }
                    }
                }

                controlArea {
                    setButtonTextRes(R.string.ea)
                    addRightButton(R.string.eb) {
                        setEnableTextColor(resources.getColor(R.color.q))
                        tag = "add desc"
                        setOnClickListener {
                            // Trimmed input is read before the dialog is dismissed; null input
                            // becomes an empty string.
                            val editedText = getInputText()?.trim() ?: ""
                            dismissDialog.invoke()
                            // A centered loading toast shows while the update runs. Only a success
                            // with no message dismisses it; the other outcomes show a guide toast
                            // instead.
                            val toast = ToastBuilder.make(context, "", Toast.LENGTH_SHORT)
                            toast.view = View.inflate(context, R.layout.profile_layout_profile_guide_toast_loading, null)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                            ProfileEditUtil.updateDescription(editedText, profileData, object : ProfileEditListener {
                                override fun onSuccess(result: AccountModel.Result) {
                                    // A non-empty server message is shown as the outcome. Only an
                                    // empty one dispatches DescriptionAction with the trimmed
                                    // text, so the section refreshes its description.
                                    if ((result.message?.length ?: 0) > 0) {
                                        showGuideToast(result.message)
                                    } else {
                                        dispatchAction(DescriptionAction(editedText))
                                        toast.dismiss()
                                    }
                                }

                                override fun onError() {
                                    showGuideToast()
                                }
                            })
                        }
                    }
                }
            }
            // The built dialog is handed to CallOfLayer with isManaged set to false and an empty
            // list as the last argument.
            CallOfLayer.show(
                descDialogBuilder.build(
                    fm, "KirbyDialog", 1,
                    object : DialogConfig {
                        override val isManaged: Boolean = false
                    },
                    emptyList()
                )
            )
        }
    }

    /**
     * Builds a centered custom toast with a fixed icon. It shows msg when that is non-null and
     * non-empty, and otherwise the default string b2m, which is what the error path gets by
     * passing nothing.
     */
    private fun showGuideToast(msg: String? = null) {
        val toast = ToastBuilder.make(context, "", Toast.LENGTH_SHORT)
        val view = View.inflate(
            context,
            R.layout.profile_layout_profile_guide_toast,
            null
        )

        view.findViewById<SimpleImageView>(R.id.profile_toast_icon)
            .setImageResource(R.drawable.ape)
        if (msg != null && msg.isNotEmpty()) {
            view.findViewById<SSTextView>(R.id.profile_toast_text).text = msg
        } else {
            view.findViewById<SSTextView>(R.id.profile_toast_text).text =
                context.resources.getString(R.string.b2m)
        }
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    companion object
}
