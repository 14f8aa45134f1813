/*
 * Shows a terms and privacy consent view as a fragment. Creating the view sends a show event. A
 * tap on the confirm text sends a confirm event, stores the agreement through PrivacyManager and
 * sets an event on the activity-scoped PrivacyAuthorizeViewModel. A tap on a link span in the
 * content text opens the matching document through an in-app browser route.
 */
package com.ss.android.buzz.privacy.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bytedance.router.Router
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.privacy.PrivacyManager
import com.ss.android.buzz.privacy.viewmodel.PrivacyAuthorizeViewModel
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.link.UrlSpanTextView
import world.social.group.video.share.R

class PrivacyAuthorizeDialog : AbsFragment() {
    /**
     * Both views are bound in onCreateView and used in setupClickListeners, which relies on the
     * fragment lifecycle calling onViewCreated after onCreateView.
     */
    private lateinit var authorizeUseConfirm: SSTextView
    private lateinit var authorizeUseContent: UrlSpanTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_privacy_authorize, container, false)
        authorizeUseConfirm = view.findViewById(R.id.authorizeUseConfirm)
        authorizeUseContent = view.findViewById(R.id.authorizeUseContent)
        // The show event is sent each time the view is created, so a recreated view reports it
        // again.
        BuzzEventBus.send(BuzzEvents.PrivacyAuthorizeShowEvent("Terms of Service,Privacy Policy"))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Click listeners run on the main thread, which the LiveData setValue call below requires.
        authorizeUseConfirm.setOnClickListener{
            // When getActivity() is null the click does nothing: no event is sent, no setting is saved and
            // no confirmation is posted.
            getActivity()?.let {
                BuzzEventBus.send(BuzzEvents.PrivacyAuthorizeConfirmEvent("Terms of Service,Privacy Policy"))
                PrivacyManager.termsAgreedSetting().set(true)
                // The ViewModel is obtained through getActivity() rather than this fragment, so observers
                // outside this fragment receive the confirmation.
                ViewModelProviders.of(it).get(PrivacyAuthorizeViewModel::class.java).authorizeConfirmedEvent().setValue(Any())
            }
        }
        authorizeUseContent.setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                // The url is the key of the tapped span, and a key matching neither branch is
                // ignored.
                when(url) {
                    "user_agreement" -> {
                        val title = getString(R.string.user_agreement)
                        // Both branches build the same browser route with use_universal_params set
                        // to true and differ only in title and document address.
                        startActivity(Router.buildRoute(getActivity(), "//buzz/browser_activity")
                                .buildIntent()
                                .setData(Uri.parse("https://app.example/inapp/id/document/terms-of-service"))
                                .putExtra("title", title)
                                .putExtra("use_universal_params", true))
                    }
                    "privacy_policy" -> {
                        val title = getString(R.string.privacy_policy)
                        startActivity(Router.buildRoute(getActivity(), "//buzz/browser_activity")
                                .buildIntent()
                                .setData(Uri.parse("https://app.example/inapp/id/document/privacy-policy"))
                                .putExtra("title", title)
                                .putExtra("use_universal_params", true))
                    }
                }
            }
        })
    }
}
