/*
 * Previews the original post of a repost and applies that post's permission limits to the shared
 * permission state. onActivityCreated turns the repost bundle from the edit params into a
 * PostEditRepostInfo in repostInfo. The value is null when the params are not repost params or
 * carry no bundle. It also adjusts the comment and share entries of UgcPostEditPermsViewModel.
 * onViewCreated observes repostInfo and fills the name, content and image views, or clears them on
 * null.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.ugc.postedit.postedit.bean.PostEditRepostInfo
import com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel.UgcPostEditPermsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.viewmodel.PostEditRepostPreviewViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import world.social.group.video.share.R

/**
 * Ugc Section for Post Edit
 */
class UgcPostEditRepostSectionFragment : AbsUgcFragment() {

    private lateinit var viewModel: PostEditRepostPreviewViewModel
    private lateinit var paramsViewModel: UgcPostEditParamsViewModel
    private lateinit var permsViewModel: UgcPostEditPermsViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All three view models come from the activity's provider, so this section shares them
        // with the other post-edit sections.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(PostEditRepostPreviewViewModel::class.java)
            paramsViewModel =
                ViewModelProviders.of(it).get(UgcPostEditParamsViewModel::class.java)
            permsViewModel =
                ViewModelProviders.of(it).get(UgcPostEditPermsViewModel::class.java)
        }
        // The as? cast yields null for params of any other type, which takes the same branch as a
        // missing bundle.
        val repostBundle = (paramsViewModel.params as? UgcPostEditRepostParams)?.repostBundle
        if (repostBundle == null) {
            viewModel.repostInfo.value = null
        } else {
            // originUri's url is stored first and is later read back as repostUserAvatar for the
            // image.
            viewModel.repostInfo.setValue(
                PostEditRepostInfo(
                    repostBundle.originUri?.url,
                    repostBundle.rootGid,
                    repostBundle.repostType,
                    repostBundle.userName,
                    repostBundle.content
                )
            )

            // Only a repost whose original allows no comment turns comments off and disables that
            // switch.
            if ((paramsViewModel.params as? UgcPostEditRepostParams)?.enableComment == false) {
                // This changes the current state object in place and does nothing when the state
                // value is null. Because setValue is not called, permissionState observers are not
                // notified by this assignment.
                permsViewModel.permissionState.value?.commentAndRepost = 0
                permsViewModel.setAllowCommentEnabled(false)
            }
            // Whenever a bundle is present, the share permission copies the original's (the bundle
            // carries its repost permission there) and its switch is disabled.
            permsViewModel.permissionState.value?.share = repostBundle.rootEnableShare
            // The share switch is locked so the copied value cannot be changed here.
            permsViewModel.setShareModifiable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.repostInfo.observe(viewLifecycleOwner, Observer { info ->
            if (info == null) {
                // A null info blanks both texts and the image, so no stale preview remains.
                requireView().findViewById<TextView>(R.id.publishRepostOriginTv_name).text = null
                requireView().findViewById<TextView>(R.id.publishRepostOriginTv_content).text = null
                requireView().findViewById<SSImageView>(R.id.publishRepostOriginIv).setImageDrawable(null)
            } else {
                requireView().findViewById<TextView>(R.id.publishRepostOriginTv_name).let {
                    // The span covers the whole built string, including the leading "@". For a
                    // user name "abc" the text is "@abc" and the span runs from 0 to 4.
                    val userNameSpan = HeloForegroundColorSpan(
                        it.context.resources.getColor(R.color.fl)
                    )
                    it.text = SpannableStringBuilder().let { span ->
                        span.append("@")
                        span.append(info.userName)
                        span.setSpan(
                            userNameSpan, 0,
                            span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        span
                    }
                }
                requireView().findViewById<TextView>(R.id.publishRepostOriginTv_content).let {
                    it.text = info.repostContent
                }
                requireView().findViewById<SSImageView>(R.id.publishRepostOriginIv).let {
                    // A repostType of 64 shows a fixed drawable instead of loading an avatar.
                    if (info.repostType == 64) {
                        it.setImageResource(R.drawable.a3g)
                    } else {
                        // When the avatar url is null, nothing is loaded and the image view keeps
                        // whatever it showed before.
                        info.repostUserAvatar?.let { avatar ->
                            ImageLoaderHelper.loadImage(it, avatar)
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated unattached; the container attaches it.
        return inflater.inflate(R.layout.a1q, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
