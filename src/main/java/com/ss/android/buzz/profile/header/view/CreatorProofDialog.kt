/*
 * Shows a creator's linked accounts in a dialog pinned to the bottom of the screen, built from
 * string arguments in the fragment's arguments bundle. Each of the website, YouTube, Instagram,
 * Twitter and TikTok rows is made visible only when its value is non-empty, and each visible row
 * gets a debounced click handler. The website row logs an event and opens a browser route. The
 * YouTube, Instagram and Twitter rows report a label and open their URL, while the TikTok row runs
 * the constructor lambda and closes the dialog. Callers must set the callbacks before the user
 * taps.
 */
package com.ss.android.buzz.profile.header.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bytedance.i18n.router.buildIntent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.profile_dialog_creator_proof_info.*
import world.social.group.video.share.R

/**
 * getLinkStatus is called only from the TikTok row's click handler, just before the dialog
 * dismisses itself.
 */
class CreatorProofDialog(private val getLinkStatus: () -> Unit) : BaseDialogFragment(false, true) {

    /**
     * This runs from onDestroy, after super.onDestroy, not from the click handlers that call
     * dismiss.
     */
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * This is called with "Youtube", "Instagram", "Twitter" or "TT". When it is null, taps still
     * open links or dismiss, but nothing is reported.
     */
    var linkClickCallback: ((String) -> Unit)? = null
        private set

    fun setDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    fun setLinkClickListener(callback: (String) -> Unit) {
        linkClickCallback = callback
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismissCallback?.invoke()
    }

    override fun onResume() {
        // Stretch the dialog to full width and pin it to the bottom of the screen
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // Writing the edited attributes back through the window setter makes the window apply
            // the new size and gravity.
            dialog?.window?.attributes = this
            super.onResume()
        }
    }

    /**
     * The URL string is parsed as it is and sent to ACTION_VIEW, so any app that handles the
     * scheme may open it.
     */
    private fun openUrl(url: String) {
        val videoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(videoIntent)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.profile_dialog_creator_proof_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys become "", so the isNotEmpty checks below hide those rows. The URL values
        // are not checked, so a row can show with an empty URL behind it.
        val youtubeId = arguments?.getString("youtube_channel_id") ?: ""
        val youtubeUrl = arguments?.getString("youtube_channel_url") ?: ""
        val instagramId = arguments?.getString("instagram_id") ?: ""
        val instagramUrl = arguments?.getString("instagram_url") ?: ""
        val twitterId = arguments?.getString("twitter_id") ?: ""
        val twitterUrl = arguments?.getString("twitter_url") ?: ""
        val websiteUrl = arguments?.getString("website_url") ?: ""
        val tiktokId = arguments?.getString("tiktok_id") ?: ""
        val tiktokUrl = arguments?.getString("tiktok_url") ?: ""

        // The website row is gated on the URL itself, and it shows the URL directly rather than an
        // account ID.
        if (websiteUrl.isNotEmpty()) {
            cp_dialog_website.visibility = View.VISIBLE
            cp_dialog_website.text = "Website: ${websiteUrl}"
            cp_dialog_website.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(view: View?) {
                    // A null view skips the whole handler, including the event log.
                    view?.let {
                        sendEvent(ProfileEventLog.ProfileWebOpenEvent())
                        val intent = buildIntent("//buzz/browser_activity", context)
                        intent.data = Uri.parse(websiteUrl)
                        // These extras ask the browser route to run its link check under the "bio"
                        // scene.
                        intent.putExtra("need_seclink_check", true)
                        intent.putExtra("seclink_scene", "bio")
                        context?.startActivity(intent)
                    }
                }
            })
        }
        if (youtubeId.isNotEmpty()) {
            cp_dialog_youtube.visibility = View.VISIBLE
            context?.let {
                // The text is formatted only when the fragment has a context. For example,
                // youtubeId "abc" is substituted into the a1x format string.
                cp_dialog_youtube.text = String.format(it.resources.getString(R.string.a1x), youtubeId)
            }
            cp_dialog_youtube.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        linkClickCallback?.invoke("Youtube")
                        openUrl(youtubeUrl)
                    }
                }
            })
        }
        if(instagramId.isNotEmpty()){
            cp_dialog_instagram.visibility = View.VISIBLE
            context?.let {
                cp_dialog_instagram.text = String.format(it.resources.getString(R.string.a1u), instagramId)
            }
            cp_dialog_instagram.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        linkClickCallback?.invoke("Instagram")
                        openUrl(instagramUrl)
                    }
                }
            })
        }
        if(twitterId.isNotEmpty()){
            cp_dialog_twitter.visibility = View.VISIBLE
            context?.let {
                cp_dialog_twitter.text = String.format(it.resources.getString(R.string.a1w), twitterId)
            }
            cp_dialog_twitter.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        linkClickCallback?.invoke("Twitter")
                        openUrl(twitterUrl)
                    }
                }
            })
        }
        // The TikTok row shows the ID, but a tap never opens tiktokUrl. It reports "TT", calls
        // getLinkStatus and then dismisses.
        if(tiktokId.isNotEmpty()){
            cp_dialog_tiktok.visibility = View.VISIBLE
            context?.let {
                cp_dialog_tiktok.text = String.format(it.resources.getString(R.string.a1v), tiktokId)
            }
            cp_dialog_tiktok.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        linkClickCallback?.invoke("TT")
                        getLinkStatus()
                        dismiss()
                    }
                }
            })
        }
        // The cancel button is wired in every case, regardless of which accounts are present.
        cp_dialog_cancel.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
            override fun onDebouncedClick(view: View?) {
                view?.let{
                    dismiss()
                }
            }
        })

    }

    /**
     * This override only delegates to the superclass and adds no cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
