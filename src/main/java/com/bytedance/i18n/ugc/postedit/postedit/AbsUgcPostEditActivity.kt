/*
 * Hosts the post-edit screen: it reads the edit params parcel from the launch intent, loads it
 * into view models shared by the page, and shows a fragment whose class the subclass chooses.
 * onCreate closes the activity when it is being restored from saved state or when the params are
 * missing. Otherwise it sets the layout, initialises the upload service and shows the fragment.
 * initData stores new params, flags drafts and posts the media list, probing missing video sizes
 * off the main thread. onNewIntent repeats both steps, and onResume reports the page-enter time
 * once.
 */
package com.bytedance.i18n.ugc.postedit.postedit

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.postedit.section.media.viewmodel.UgcPostEditMediaViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.music.viewmodel.UgcPostEditMusicViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel.UgcPostEditPermsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.viewmodel.UgcPostEditRepostPreviewViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.UgcPostEditTitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.IUgcProcedureParams
import com.ss.android.article.ugc.bean.UgcEditArticleParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.PageEnterTimeEvent
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

abstract class AbsUgcPostEditActivity : AbsUgcActivity() {
    /**
     * All six view models come from ViewModelProviders.of(this) in initData, so they are scoped to
     * this activity and fragments can share them; touching them before initData runs throws.
     */
    private lateinit var paramsViewModel: UgcPostEditParamsViewModel
    private lateinit var mediasViewModel: UgcPostEditMediaViewModel
    private lateinit var musicViewModel: UgcPostEditMusicViewModel
    private lateinit var repostPreviewViewModel: UgcPostEditRepostPreviewViewModel
    private lateinit var titleViewModel: UgcPostEditTitleViewModel
    private lateinit var permsViewModel: UgcPostEditPermsViewModel
    /**
     * Keeps the enter-time mark and report in onResume to a single time per activity instance, not
     * once per resume.
     */
    private var enterTimeReported = false

    /**
     * showFragment builds the fragment with newInstance, so the class returned here needs a public
     * no-argument constructor.
     */
    abstract fun fragmentClass(): Class<out AbsUgcFragment>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A non-null bundle means the activity is being recreated from saved instance state; it
        // finishes instead of rebuilding the edit page.
        if (bundle != null) {
            finish()
            return
        }
        // initData returns false only when the extras are null or lack "ugc_post_edit_params"; the
        // activity then closes before any layout is set.
        if (!initData(intent.extras)) {
            finish()
        } else {
            setContentView(R.layout.pp)
            ServiceLocator.getService(UploadService::class.java).init(this)
            showFragment(intent)
        }
    }

    /**
     * The view models are fetched before the params are checked, so the lateinit fields are set
     * even when this returns false.
     */
    private fun initData(bundle: Bundle?): Boolean {
        ViewModelProviders.of(this).let {
            paramsViewModel = it.get(UgcPostEditParamsViewModel::class.java)
            mediasViewModel = it.get(UgcPostEditMediaViewModel::class.java)
            musicViewModel = it.get(UgcPostEditMusicViewModel::class.java)
            repostPreviewViewModel = it.get(UgcPostEditRepostPreviewViewModel::class.java)
            titleViewModel = it.get(UgcPostEditTitleViewModel::class.java)
            permsViewModel = it.get(UgcPostEditPermsViewModel::class.java)
        }
        val postEditParams = bundle?.getParcelable<IUgcProcedureParams>("ugc_post_edit_params") ?: return false
        // Equal params, for example a new intent carrying the same extras, skip the whole block,
        // so the draft flag and media list are not posted again.
        if (paramsViewModel.getPostEditParams() != postEditParams) {
            paramsViewModel.setPostEditParams(postEditParams)
            val traceParams = PassThroughHelper.getTraceParams(this, TraceKeys.traceParamsKey())
            // Draft params are set only when the trace params say the page was entered from
            // "draft_box"; otherwise the previous draft value stays.
            if (traceParams?.enterFrom == "draft_box") {
                paramsViewModel.setDraftParams(postEditParams)
            }
            if (postEditParams is UgcPostEditVideoParams) {
                // Reading a video's size can touch the file, so this work runs on a background
                // dispatcher and the result is posted with postValue.
                CoroutineScope(ThreadPoolHelper.backgroundDispatcher()).launch {
                    mediasViewModel.getMediaItems().postValue(
                        postEditParams.mediaItems?.map { media ->
                            // Fill in media dimensions that are missing
                            if (media.width <= 0 || media.height <= 0) {
                                // Example: an item with width 0 and an empty path under
                                // ARTICLE_EDIT becomes 1x1; any other item with a missing size has
                                // its size read from the file on the IO dispatcher.
                                val ugcType = PassThroughHelper.getTraceParams(
                                    this@AbsUgcPostEditActivity,
                                    TraceKeys.traceParamsKey()
                                )?.ugcType
                                if (listOf(UgcType.ARTICLE_EDIT, UgcType.ARTICLE_EDIT).contains(ugcType) &&
                                    media.path.isEmpty()
                                ) {
                                    media.width = 1
                                    media.height = 1
                                } else {
                                    val size = withContext(UgcDependencies.getInstance().getDispatchers().io()) {
                                        QuickSendUtils.getVideoSize(media.path)
                                    }
                                    // When no size can be read, width and height keep their
                                    // non-positive values.
                                    if (size != null) {
                                        media.width = size.first
                                        media.height = size.second
                                    }
                                }
                            }
                            // Items are changed in place and returned as the same objects, so the
                            // params' own list sees the filled sizes.
                            media
                        } ?: emptyList()
                    )
                }
            } else if (postEditParams is UgcPostEditPicturesParams) {
                mediasViewModel.getMediaItems().postValue(postEditParams.mediaItems)
            } else if (postEditParams is UgcPostEditTemplateParams) {
                mediasViewModel.getMediaItems().postValue(postEditParams.mediaItems)
            } else if (postEditParams is UgcEditArticleParams) {
                mediasViewModel.getMediaItems().postValue(postEditParams.mediaItems)
            } else if (postEditParams is UgcEditPoemParams) {
                // Only poem params turn a null list into an empty one; param types not named here
                // leave the media list unchanged.
                mediasViewModel.getMediaItems().postValue(postEditParams.mediaItems ?: emptyList())
            }
        }
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The result of initData is ignored here, so a new intent without params keeps the current
        // state and the fragment is still shown.
        initData(intent?.extras)
        showFragment(intent)
    }

    open fun showFragment(intent: Intent?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // An existing fragment of the same class is kept with its state; a fragment is created and
        // swapped in only when the container is empty or holds a different class.
        if (fragment == null || fragmentClass() != fragment.javaClass) {
            val newFragment = fragmentClass().newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, newFragment).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val ugcFragment = fragment as? AbsUgcFragment
        // Back is consumed only when the current fragment is an AbsUgcFragment whose
        // shouldBlockExit returns true; any other fragment, or none, gives the default behaviour.
        if (!(ugcFragment?.shouldBlockExit() ?: false)) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are also forwarded to the PermissionManager singleton after the default
        // handling.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (!enterTimeReported) {
            enterTimeReported = true
            // The end time is marked in mEventParamHelper first, and that helper is then passed
            // into the reported event.
            EventReporter.markTime(mEventParamHelper, "ugc_publish_page_enter_end_time")
            // Trace params are required on this page
            val traceId = PassThroughHelper.getTraceParams(this, TraceKeys.traceParamsKey())?.traceId
                ?: throw RuntimeException()
            EventReporter.report(PageEnterTimeEvent(traceId, mEventParamHelper), this)
        }
    }
}
