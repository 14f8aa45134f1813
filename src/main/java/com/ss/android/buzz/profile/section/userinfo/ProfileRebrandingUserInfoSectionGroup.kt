/*
 * Binds a profile's name, account-switch entry, bio and gender row into one inflated header layout
 * and handles editing the bio from there. onBindView reads the fetched BuzzProfile and hands it to
 * one bind step per row. Owner-only controls (the switch icon, the tappable name and the bio
 * editor) are enabled only when ProfileHeaderHelper reports the profile as the viewer's own. A
 * saved bio is reported through a DescriptionAction, and onBindDataPayload refreshes only the bio
 * text when a payload carries that action class.
 */
package com.ss.android.buzz.profile.section.userinfo

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.util.ProfileEditUtil
import com.ss.android.buzz.profile.callback.ProfileEditCallback
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.section.action.DescriptionAction
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.custom.ToastBuilder
import kotlinx.android.synthetic.main.profile_rebranding_user_info_layout.*
import world.social.group.video.share.R

class ProfileRebrandingUserInfoSectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {

    /**
     * Icon edge length in pixels, shared by the bio hint icon and the gender icons; 16dp at
     * density 2.0 gives 32 px, and toInt drops any fraction.
     */
    private val iconSize = UIUtils.dip2Px(context, 16f).toInt()
    /**
     * Source of the BuzzProfile; canShowLogic probes it with getOrNull, while the bind methods
     * call get and read it directly.
     */
    val profileData = fetcherFor<BuzzProfile>()
    /**
     * Bio length limit used by the edit dialog's second error check.
     */
    private val maxBioLength = 100

    override fun onInitView() {

    }

    override fun onBindView() {
        // Each bind step below sets both the shown and the hidden state of its views, so a rebind
        // for a different profile overwrites the state left by an earlier bind.
        val profile = profileData.get()

        bindName(profile)
        bindSwitchAccount(profile)
        bindDescription(profile)
        bindGender(profile)
    }

    override fun onBindDataPayload(payload: MutableMap<Class<out Any>, List<Any>>) {
        // The payload map is keyed by action class, so any non-null list under DescriptionAction
        // triggers the bio refresh without a full rebind.
        if (payload[DescriptionAction::class.java] != null) {
            profile_user_desc.text = profileData.get().description
            // Removes the add-icon and hint colour that bindDescription may have set while the bio
            // was empty.
            profile_user_desc.setCompoundDrawables(null, null, null, null)
            profile_user_desc.setTextColor(context.resources.getColor(R.color.profile_desc_text_color))

        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.profile_rebranding_user_info_layout, null)
    }

    override fun canShowLogic(): Boolean {
        // The section counts as showable only when a profile has been fetched.
        return profileData.getOrNull() != null
    }

    private fun bindName(profile: BuzzProfile) {
        // Prefers the alias unless it is null, empty or whitespace; an alias of "  " falls back to
        // the account name, and a null result becomes an empty string.
        val name = if (profile.alias.isNullOrBlank()) profile.name else profile.alias
        profile_user_name.setName(name ?: "")
    }

    private fun bindSwitchAccount(profile: BuzzProfile) {
        // A missing SwitchAccountHost yields a null manager, which the check below treats as
        // logged out and so hides the switch entry.
        val accountManager = ClassRegistry.getOrNull(SwitchAccountHost::class.java, 554, 1)?.getAccountManager()

        if (accountManager?.isLoggedIn() == true && ProfileHeaderHelper.isSelf(profile)) {
            profile_switch_account_icon.apply {
                visibility = View.VISIBLE
                setOnClickListener(SwitchAccountClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    showSwitchAccountDialog(it)
                })
            }
            profile_user_name.setOnClickListener(UserNameClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                showSwitchAccountDialog(it)
            })
        } else {
            profile_switch_account_icon.apply {
                visibility = View.GONE
                setOnClickListener(null)
            }
            profile_user_name.setOnClickListener(null)
        }
    }

    private fun showSwitchAccountDialog(view: View) {
        val switchAccountPresenter = ClassRegistry.get(SwitchAccountHost::class.java, 554, 1)
        // When the context is not a FragmentActivity, a null fragment manager is passed to show.
        switchAccountPresenter.show((context as? FragmentActivity)?.supportFragmentManager, "homepage_switchdialog", "homepage")
    }

    private fun bindDescription(profile: BuzzProfile) {

        // Three outcomes: a non-empty bio is shown as text, an empty bio on the viewer's own
        // profile shows an add hint with an icon, and an empty bio on another profile hides the
        // row.
        if (!TextUtils.isEmpty(profile.description)) {
            profile_user_desc.apply {
                visibility = View.VISIBLE
                text = profile.description
                // Clears the hint icon that an earlier bind of the viewer's own empty profile may
                // have left on this reused view.
                setCompoundDrawables(null, null, null, null)
                setTextColor(this@ProfileRebrandingUserInfoSectionGroup.context.resources.getColor(R.color.profile_desc_text_color))
            }


        } else {
            if (ProfileHeaderHelper.isSelf(profile)) {
                profile_user_desc.apply {
                    visibility = View.VISIBLE
                    setTextColor(context.resources.getColor(R.color.profile_desc_hint_color))

                    val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_profile_desc_add)
                    // Compound drawables need explicit bounds; without them setCompoundDrawables
                    // would draw the icon with no size.
                    drawable?.setBounds(0, 0, iconSize, iconSize)
                    setCompoundDrawables(drawable, null, null, null)
                    compoundDrawablePadding = dpToPxInt(4)
                    text = context.getString(R.string.profile_desc_empty_hint)
                }
            } else {
                profile_user_desc.apply {
                    visibility = View.GONE
                }
            }
        }

        // Only the owner can open the bio editor. The row is clickable in both the text state and
        // the hint state.
        if (ProfileHeaderHelper.isSelf(profile)) {
            ViewClickUtils.setSafeClickListener(profile_user_desc) {
                showEditDescDialog(profile)
            }
        }

    }

    private fun showEditDescDialog(profile: BuzzProfile) {
        // Without a resolvable activity or fragment manager, no dialog is shown.
        ContextUtils.getActivity(context)?.supportFragmentManager?.let { fm ->
            CallOfLayer.show(KirbyDialogBuilder(context).apply {
                // The dialog cannot be cancelled; it closes only through its buttons.
                setCancelable(false)
                contentArea {
                    title(R.string.edit_bio_title)
                    content(R.string.edit_bio_content)
                    editText {
                        requestFocus()
                        editStyle = RICH_MAX_LINES
                        hint = resources.getString(R.string.add_bio_placeholder)
                        setEventTag { "add desc" }
                        // Pre-fills the editor with the current bio, or with an empty string when
                        // there is none.
                        setEditTextContent(profile.description ?: "")
                        textFilter = { it.isNotEmpty() || !it.isBlank() }
                        // Rejects input that is empty or only whitespace.
                        errorCheck(context.resources.getString(R.string.bio_empty_error)) { it.isBlank() }
                        // Flags text of maxBioLength or more characters, so a 100-character bio
                        // already triggers the limit message.
                        errorCheck(context.resources.getString(R.string.if_bio_exceeds_limit)) { it.length >= maxBioLength }
                    }
                }
                controlArea {
                    button(R.string.edit_bio_negative)
                    button(R.string.edit_bio_positive) {
                        enableTextColor = resources.getColor(R.color.edit_bio_confirm_text_color)
                        tag = "add desc"
                        setOnClickListener {
                            // Trims the entered text before saving; a null result is saved as an
                            // empty string.
                            val desc = getText<String>()?.trim()?.toString() ?: ""
                            // The dialog is dismissed before the save request starts, so the
                            // outcome is reported only through toasts.
                            dismissDialog()
                            //do save page edit
                            val toast = ToastBuilder.makeText(context, "", Toast.LENGTH_SHORT)
                            // A centred loading toast stays up while the update runs; only the
                            // success path cancels it.
                            val toastView = View.inflate(context, R.layout.profile_layout_profile_guide_toast_loading, null)
                            toast.setView(toastView)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                            ProfileEditUtil.updateDescription(desc, profile, object : ProfileEditCallback {
                                override fun onFailed() {
                                    // A failed request shows the guide toast with its default
                                    // message.
                                    showGuideToast()
                                }

                                override fun onResult(result: AccountModel.Result) {
                                    val errMsg = result.message
                                    // A non-empty server message counts as an error: it is shown
                                    // in the guide toast and the new bio is not dispatched.
                                    if (errMsg?.isNotEmpty() == true) {
                                        showGuideToast(errMsg)
                                        return
                                    }
                                    // Reports the saved text as a DescriptionAction, which is the
                                    // payload class onBindDataPayload checks for.
                                    dispatchAction(DescriptionAction(desc))
                                    toast.cancel()
                                }
                            })

                        }
                    }
                }
            }.build(fm, "KirbyDialog", 1, object : LayerConfig {
                override val isManaged: Boolean = false
            }, emptyList()))
        }
    }

    /**
     * Shows a centred guide toast. A null or empty errorTip falls back to the default string; any
     * other text is shown as given.
     */
    private fun showGuideToast(errorTip: String? = null) {
        val toast = ToastBuilder.makeText(context, "", Toast.LENGTH_SHORT)
        val toastView = View.inflate(context, R.layout.profile_layout_profile_guide_toast, null)
        val img = toastView.findViewById<SimpleImageView>(R.id.profile_toast_icon)
        img.setImageResource(R.drawable.ic_profile_guide_toast)
        errorTip?.let {
            if (it.isNotEmpty()) {
                val text = toastView.findViewById<SSTextView>(R.id.profile_toast_text)
                text.text = it
            } else {
                val text = toastView.findViewById<SSTextView>(R.id.profile_toast_text)
                text.text = context.resources.getString(R.string.profile_guide_toast_default)
            }
        } ?: let {
            val text = toastView.findViewById<SSTextView>(R.id.profile_toast_text)
            text.text = context.resources.getString(R.string.profile_guide_toast_default)
        }
        toast.setView(toastView)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    private fun bindGender(profile: BuzzProfile) {
        // Records whether the gender row is visible, so the separator logic below can use it.
        var isShow = true
        // Only values 1 and 2 have a label and a tinted icon; any other value, such as 0, hides
        // the row.
        when (profile.gender) {
            1 -> {
                profile_gender_text.apply {
                    visibility = View.VISIBLE
                    val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_profile_gender_one)
                    drawable?.setTint(ContextCompat.getColor(context, R.color.profile_gender_icon_tint))
                    drawable?.setBounds(0, 0, iconSize, iconSize)
                    setCompoundDrawables(drawable, null, null, null)
                    // Gap of 4dp between the icon and the label, with any fraction dropped.
                    compoundDrawablePadding = dpToPx(4).toInt()
                    text = context.resources.getString(R.string.profile_gender_one)
                }
            }
            2 -> {
                profile_gender_text.apply {
                    visibility = View.VISIBLE
                    val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_profile_gender_two)
                    drawable?.setTint(ContextCompat.getColor(context, R.color.profile_gender_icon_tint))
                    drawable?.setBounds(0, 0, iconSize, iconSize)
                    setCompoundDrawables(drawable, null, null, null)
                    compoundDrawablePadding = dpToPx(4).toInt()
                    text = context.resources.getString(R.string.profile_gender_two)
                }
            }
            else -> {
                profile_gender_text.apply {
                    visibility = View.GONE
                }
                isShow = false
            }
        }

        // The separator is shown only between a visible gender and at least one creator link
        if (isShow) {
            // Any one of the five creator fields being non-null and non-empty is enough to show
            // the separator.
            if (!profile.websiteUrl.isNullOrEmpty() || !profile.youtubeChannelId.isNullOrEmpty() || !profile.instagramId.isNullOrEmpty() ||
                !profile.twitterId.isNullOrEmpty() || !profile.tiktokId.isNullOrEmpty()) {
                gender_creator_separate.visibility = View.VISIBLE
            } else {
                gender_creator_separate.visibility = View.GONE
            }

        } else {
            gender_creator_separate.visibility = View.GONE
        }
    }

    /**
     * Runs the block at most once per debounce window of wait milliseconds, and ignores clicks
     * that arrive with a null view.
     */
    class SwitchAccountClickListener(private val wait: Long, private var block: (View) -> Unit) : DebouncedClickListener(wait) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                block.invoke(v)
            }
        }
    }

    /**
     * Behaves like SwitchAccountClickListener but is attached to the name view, so that tapping
     * the name also opens the switch dialog.
     */
    class UserNameClickListener(private val wait: Long, private var block: (View) -> Unit) : DebouncedClickListener(wait) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                block.invoke(v)
            }
        }
    }

    companion object
}
