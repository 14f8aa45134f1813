/*
 * A ShadowLayout banner that shows a privacy note. Its text carries a tappable link range that
 * opens the privacy URL, and both a button and a close icon hide dialogContainer. bindBannerInfo
 * must be called to fill it in. Binding stores the info, marks the note as shown in local
 * settings, TabBannerHelper and hasShown, dispatches a show event and starts listening for account
 * changes. The listener is added again on attach once bound and removed on detach, and a logged-in
 * state hides the container.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.privacy.PrivacyUrlService
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helobutton.HeloButton
import kotlinx.coroutines.CoroutineScope
import world.social.group.video.share.R
import kotlin.coroutines.CoroutineContext

class TabBannerPrivacyNoteView @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ShadowLayout(context, set, defStyleAttr), AccountStateListener,
  CoroutineScope {

  /**
   * Reading this before bindBannerInfo throws, which is why onAttachedToWindow checks
   * isInitialized first.
   */
  lateinit var tabBannerInfo: TabBannerInfo
  override val coroutineContext: CoroutineContext =
    ContextScopes.createContext(context)

  init {
    inflate(context, R.layout.home_tab_banner_privacy_view, this)
  }

  private fun bindContent(bannerInfo: TabBannerInfo) {
    ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(this)
    AsyncEventDispatcher.dispatch(PrivacyWindowShowEvent())
    SettingsManager.obtainLocalSettings(IHomeLocalSettings::class).setPrivacyNoteHasShow(true)
    TabBannerHelper.bannerShown = true
    hasShown = true
    val text = bannerInfo.privacyText
    val spanText = SpannableString(text)
    val clickBound: ClickableSpan = PrivacyLinkSpan()
    // Both ends are clamped into 0..text.length, since setSpan rejects out-of-range indices. For a
    // 20-character text, linkStart -3 and linkEnd 25 become 0 and 20.
    spanText.setSpan(
      clickBound,
      bannerInfo.linkStart.coerceAtLeast(0).coerceAtMost(text.length),
      bannerInfo.linkEnd.coerceAtLeast(0).coerceAtMost(text.length),
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    // Covers the same range as the link, recoloring it with privacy_link_text and turning the
    // underline off.
    spanText.setSpan(
      object : UnderlineSpan() {
        override fun updateDrawState(t: TextPaint) {
          t.color = resources.getColor(R.color.privacy_link_text)
          t.isUnderlineText = false // set to false to remove underline
        }
      },
      bannerInfo.linkStart.coerceAtLeast(0).coerceAtMost(text.length),
      bannerInfo.linkEnd.coerceAtLeast(0).coerceAtMost(text.length),
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    findViewById<SSTextView>(R.id.privacy_text).text = spanText
    // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
    findViewById<SSTextView>(R.id.privacy_text).movementMethod = LinkMovementMethod()
    findViewById<HeloButton>(R.id.btn).setText(bannerInfo.buttonText)
    // The button and the close icon do the same thing: they only hide the container, with no event
    // or setting change.
    findViewById<HeloButton>(R.id.btn).setOnClickListener {
      findViewById<RelativeLayout>(R.id.dialogContainer).visibility = View.GONE
    }
    findViewById<SimpleImageView>(R.id.closeDialog).setOnClickListener {
      findViewById<RelativeLayout>(R.id.dialogContainer).visibility = View.GONE
    }
  }

  fun bindBannerInfo(activity: AppCompatActivity, bannerEntranceInfo: TabBannerInfo) {
    this.tabBannerInfo = bannerEntranceInfo
    bindContent(tabBannerInfo)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Re-adds the listener that onDetachedFromWindow removed, but only after binding has happened.
    if (::tabBannerInfo.isInitialized) {
      ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(this)
    }
  }

  override fun onDetachedFromWindow() {
    ClassRegistry.require(AccountService::class.java, 299, 1).removeAccountStateListener(this)
    super.onDetachedFromWindow()
  }

  /**
   * Set to true only by bindContent, and nothing shown here sets it back.
   */
  var hasShown = false

  /**
   * Any account change triggers a login check. Once logged in, the container is hidden, and a
   * later logout does not show it again.
   */
  override fun onAccountStateChanged(state: AccountChangeState) {
    if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
      findViewById<RelativeLayout>(R.id.dialogContainer).visibility = View.GONE
    }
  }

  /**
   * A tap dispatches the click event first and then opens the URL that PrivacyUrlService provides.
   */
  class PrivacyLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
      AsyncEventDispatcher.dispatch(PrivacyWindowClickEvent())
      openUrlSimple(
        ClassRegistry.require(PrivacyUrlService::class.java, 253, 2).url
      )
    }
  }

  /**
   * Dispatched once per bindContent call, under the name privacy_policy_window_show.
   */
  class PrivacyWindowShowEvent : AsyncEvent() {
    override fun getName(): String =
      "privacy_policy_window_show"
  }

  class PrivacyWindowClickEvent : AsyncEvent() {
    override fun getName(): String =
      "privacy_policy_window_click"
  }
}
