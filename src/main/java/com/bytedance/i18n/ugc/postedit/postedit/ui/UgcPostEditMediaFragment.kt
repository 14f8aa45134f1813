/*
 * Builds the media post-edit page on the base fragment's title, permission, media and params view
 * models, choosing the page tag, the exit prompt and the poem draft from their current values.
 * Once the view exists, title and media observers keep the post button's enabled state current. A
 * media update that leaves a template post empty turns its params into an empty video post. The
 * scroll view hides the keyboard on downward scroll and takes focus on touch.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.postedit.PostTextFormatter
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.draft.PopExitType
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcArticleParams
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.record.VEVideoDataBean
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

open class UgcPostEditMediaFragment : BaseUgcPostEditMediaFragment() {

    /**
     * Throws when called before the view is created or when the layout lacks the popup container.
     */
    override fun getContainerView(): ViewGroup {
        val container = view?.findViewById<ViewGroup>(R.id.ugc_post_edit_media_popup_container)
        return container ?: throw RuntimeException()
    }

    override fun getPageTag(): String {
        // Checked in this order; params matching none of these, including null, map to the
        // text-article tag, and createDraftParams compares against the poem tag.
        return when {
            paramsViewModel.params is UgcEditPoemParams -> "type_poem"
            paramsViewModel.params is UgcPostEditPicturesParams -> "type_image"
            paramsViewModel.params is UgcPostEditVideoParams -> "type_video"
            paramsViewModel.params is UgcPostEditTemplateParams -> "type_tempalte"
            else -> "type_text_article"
        }
    }

    override fun getPopExitParams(): PopExitParams {
        val tag = traceParams.ugcType ?: throw RuntimeException()

        // A new draft offers save or discard only when the title has text or media exist. An
        // existing draft emptied of both offers discard alone, one with a changed title,
        // permission, media or params offers both, and otherwise no prompt shows; a missing ugc
        // type throws first.
        return if (isNewDraft()) {
            PopExitParams(
                shouldShowSavePop = !TextUtils.isEmpty(titleViewModel.titleLiveData.value?.text) || !mediaViewModel.isMediaEmpty(),
                eventType = tag,
                popExitTypes = listOf(PopExitType.SAVE, PopExitType.DISCARD)
            )
        } else {
            when {
                TextUtils.isEmpty(titleViewModel.titleLiveData.value?.text) && mediaViewModel.isMediaEmpty() -> {
                    PopExitParams(
                        shouldShowSavePop = true,
                        eventType = tag,
                        popExitTypes = listOf(PopExitType.DISCARD)
                    )
                }
                titleViewModel.titleLiveData.value?.isChanged == true ||
                    permsViewModel.permLiveData.value?.isChanged == true ||
                    paramsViewModel.isMediaChanged(mediaViewModel.mediaLiveData.value) ||
                    paramsViewModel.isParamsChanged() -> {
                    PopExitParams(
                        shouldShowSavePop = true,
                        eventType = tag,
                        popExitTypes = listOf(PopExitType.SAVE, PopExitType.DISCARD)
                    )
                }

                else -> PopExitParams(
                    shouldShowSavePop = false,
                    eventType = tag
                )
            }
        }
    }

    // A template post whose media were all removed falls back to a plain video post.
    private fun ensureVideoParams(mediaList: List<MediaItem>?) {
        // Continues only for template-video posts whose media list is null or empty; for example,
        // removing the last clip of a template yields an empty list and passes both checks.
        if (traceParams.ugcType != UgcType.VE_TEMPLATE_VIDEO) return
        if (mediaList?.isNotEmpty() == true) return

        // The trace sub-event type switches to video shoot before params are checked, so it
        // changes even when the params are not article params.
        PassThroughHelper.put(
            this,
            TraceKeys.traceParamsKey(),
            traceParams.copy(subEvtType = UgcType.VE_VIDEO_SHOOT)
        )

        val currentParams = paramsViewModel.params as? IUgcArticleParams ?: return
        // Keeps the current draft id, or -1 when the params are not draft params.
        val topic = (paramsViewModel.params as? IUgcDraftParams)?.draftId ?: -1L
        // The new video params carry no video, audio or cover path but keep title, rich contents
        // and permission; getPageTag then reports the video tag.
        paramsViewModel.params = UgcPostEditVideoParams(
            dataBean = VEVideoDataBean(
                emptyList(),
                videoPath = null,
                audioPath = null,
                coverPath = null
            ),
            isTemplate = false,
            title = currentParams.title,
            richContents = currentParams.richContents,
            permission = currentParams.permission,
            draftId = topic
        )
    }

    /**
     * Defaults read the other value from live data, so each observer passes only the field that
     * changed.
     */
    private fun updatePostIcon(
        currentTitleState: TitleState? = titleViewModel.titleLiveData.value,
        currentMediaNum: Int = mediaViewModel.mediaLiveData.value?.size ?: 0
    ) {
        val postView = requireView().findViewById<TextView>(R.id.ugcTitleBarPostView)

            // Enabled needs a title within its limit plus non-blank text or at least one media
            // item; for example, text length 120 with max 100 stays disabled even with media, and
            // a null title state always disables.
            val isTitleLegal = currentTitleState != null && currentTitleState.textLength <= currentTitleState.maxLength
            val hasTitle = currentTitleState != null && currentTitleState.text.isNotBlank()
            val hasMedia = currentMediaNum > 0
            postView.isEnabled = (hasTitle || hasMedia) && isTitleLegal
    }

    override suspend fun createDraftParams(): IUgcDraftParams? {
        val currentParams = paramsViewModel.params ?: return null
        // Only the poem page builds its own draft; the poem tag implies poem params, so the cast
        // below succeeds unless params change in between, in which case the result is null.
        return if (getPageTag() == "type_poem") {
            // With no observed title state, one is built from the activity and params; with no
            // attached activity this throws.
            val currentTitleState = titleViewModel.titleLiveData.value
                ?: run {
                    val activity = activity ?: throw RuntimeException()
                    TitleViewModel.createTitleState(activity, currentParams)
                }

            // No observed permission state defaults to public.
            val currentPermState = permsViewModel.permLiveData.value
                ?: PermissionState.newPublic()

            (currentParams as? UgcEditPoemParams)?.copy(
                title = PostTextFormatter.format(currentTitleState.text, currentTitleState.richContents),
                richContents = currentTitleState.richContents,
                permission = currentPermState.permission
            )
        } else {
            super.createDraftParams()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers follow the view lifecycle, so they stop once the view is destroyed; each
        // emission recomputes the post button.
        titleViewModel.titleLiveData.observe(viewLifecycleOwner, Observer {
            updatePostIcon(currentTitleState = it)
        })
        mediaViewModel.mediaLiveData.observe(viewLifecycleOwner, Observer {
            updatePostIcon(currentMediaNum = it?.size ?: 0)
            // Runs after the button update on every media emission, including null.
            ensureVideoParams(it)
        })
        // View.setOnScrollChangeListener exists only from API 23, so older devices skip keyboard
        // hiding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<ScrollView>(R.id.ugc_post_edit_media_scrollview)
                .setOnScrollChangeListener(
                    ScrollChangeListener
                )
        }
        // Letting the scroll view take focus before its children, and in touch mode, allows the
        // touch listener to move focus onto it.
        view.findViewById<ScrollView>(R.id.ugc_post_edit_media_scrollview).descendantFocusability =
            ViewGroup.FOCUS_BEFORE_DESCENDANTS
        view.findViewById<ScrollView>(R.id.ugc_post_edit_media_scrollview).isFocusable = true
        view.findViewById<ScrollView>(R.id.ugc_post_edit_media_scrollview).isFocusableInTouchMode =
            true
        view.findViewById<ScrollView>(R.id.ugc_post_edit_media_scrollview)
            .setOnTouchListener(TouchFocusListener)
    }

    object ScrollChangeListener : View.OnScrollChangeListener {
        override fun onScrollChange(
            view: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Hides the keyboard only while scrollY grows, for example from 40 to 80; scrolling
            // back up leaves it open.
            if (scrollY > oldScrollY) {
                DimensUtils.hideKeyboard(view)
            }
        }
    }

    object TouchFocusListener : View.OnTouchListener {

        override fun onTouch(view: View, event: MotionEvent?): Boolean {
            // Returning false leaves the touch to the scroll view's own handling, so scrolling
            // still works after focus moves.
            view.requestFocusFromTouch()
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ugc_post_edit_media_fragment, container, false)
    }

}
