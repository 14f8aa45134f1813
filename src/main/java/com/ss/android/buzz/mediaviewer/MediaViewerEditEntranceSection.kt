/*
 * Shows an edit entrance on the media viewer and, when it is tapped, runs a pick-then-crop flow
 * that replaces the user's avatar or profile background. onCreate inflates the section's view stub
 * and attaches the click listener, and onPayloadsUpdate shows, hides and animates the entrance
 * from MediaViewerModels payloads. Both use one ValueAnimator, which onDestroy cancels. On a
 * click, the section property picks the mode, and a main-dispatcher coroutine then awaits the
 * media chooser and then the crop screen. It then pushes the cropped image into the viewer,
 * uploads it through ProfileUpdater and sends a result event.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.CropFuncItem
import com.bytedance.i18n.media.crop.CropOption
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.CustomCropScale
import com.bytedance.i18n.media.crop.HighLightShapeStyle
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserService
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.send
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.eventbus.LowLevelMachineOptRecyclerViewConfig
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.mediaviewer.action.MediaViewerItemAction
import com.ss.android.buzz.profile.update.ProfileCallback
import com.ss.android.buzz.profile.update.ProfileUpdater
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.viewstub.getOriginView
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * eventParamHelper is shared with the chooser, the crop screen and the click_from value. activity
 * must also be a FragmentActivity, because the click flow casts it three times and a plain
 * BuzzAbsActivity would throw ClassCastException there.
 */
class MediaViewerEditEntranceSection constructor(val eventParamHelper: EventParamHelper, private val activity: BuzzAbsActivity) : JigsawSection() {
    /**
     * The mode is read only when the entrance is clicked, so the value present at tap time decides
     * the flow. A null value makes the click do nothing. Any value other than 1 or 2 still opens
     * the chooser, but after a pick nothing is cropped, uploaded or sent, because the inner when
     * has no other branch.
     */
    val editImageTypeProperty: SectionProperty<Int> = object : SectionProperty<Int>() {
        override fun valueClass() = Int::class.java
        override fun key(): String = "media_view_edit_image_type"
    }
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaViewerEditEntranceViewStub: ViewStub
    /**
     * Nullable, so payload updates that arrive before onCreate has set it are skipped by the safe
     * call.
     */
    private var editEntranceView: SSTextView? = null
    /**
     * Passed to both MediaViewerAnimator calls. It is null before onCreate and after onDestroy,
     * and is then passed as null.
     */
    private var animator: ValueAnimator? = null

    init {
        // getSectionView is cast to ViewStub in onCreate, so this id must name a ViewStub in the
        // layout.
        setViewStubId(R.id.edit_photo_entrance)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling before dropping the reference stops a running animation from driving a view
        // that is being torn down.
        animator?.cancel()
        animator = null
    }

    override fun onCreate() {
        super.onCreate()
        mediaViewerEditEntranceViewStub = getSectionView() as ViewStub
        // The stub is inflated once; the entrance it gives gets the click listener.
        editEntranceView = mediaViewerEditEntranceViewStub.getOriginView<SSTextView>().apply {
            visibility = View.VISIBLE
            setOnClickListener(EditEntranceClickListener())
        }
        // Created after the view so that payloads handled after onCreate have an animator to pass.
        animator = ValueAnimator()
    }

    override fun onPayloadsUpdate(payload: Map<Class<out Any>, List<Any>>) {
        super.onPayloadsUpdate(payload)
        // Only the list under the MediaViewerModels key is read. Models are applied in list order,
        // so the last flag sets the final visibility, and other model types match no branch and
        // are ignored.
        payload[MediaViewerModels::class.java]?.forEach { model ->
            editEntranceView?.run {
                when (model) {
                    is MediaViewerModels.ToggleFlag -> {
                        MediaViewerAnimator.applyToggle(this, model.enabled, animator)
                        // Set after applyToggle, so a ToggleFlag leaves the entrance GONE whether
                        // enabled is true or false.
                        visibility = View.GONE
                    }
                    is MediaViewerModels.PageFlag -> {
                        // Made visible before applyPage runs, so the page animation acts on a
                        // shown view.
                        visibility = View.VISIBLE
                        MediaViewerAnimator.applyPage(this, model.enabled, animator)
                    }
                }
            }
        }
    }

    /**
     * Inner so it can read the section's property, event helper and activity.
     */
    inner class EditEntranceClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // A new scope is made on every click. The chooser and crop screens are awaited without
            // blocking the UI thread, and two quick taps start two separate flows.
            val scope = CoroutineScope(ThreadPools.mainDispatcher())
            val editImageType = editImageTypeProperty.valueOrNull()
            if (editImageType != null) {
                scope.launch {
                    when (editImageType) {
                        // Put before the chooser opens, so the chooser and crop screens see the
                        // same click_from through the shared helper.
                        1 -> eventParamHelper.put("click_from", "homepage_avatar_large")
                        2 -> eventParamHelper.put("click_from", "homepage_background_large")
                    }
                    val mediaService = ClassRegistry.require(MediaChooserService::class.java, 367, 2)
                    val option =
                        MediaChooserOptions(
                            pickUpOptionList = listOf(
                                ImagePickUpOption(
                                    maxSelectionCount = 1,
                                    // The shoot-photo view finder gives the chooser its camera.
                                    vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                                )
                            ),
                            canPreview = true,
                        )
                    val result = mediaService.chooseMedia(
                        activity as FragmentActivity, option, eventParamHelper
                    )
                    // Suspends until the chooser closes.
                    val pickupResult = result.await()
                    // A cancelled pick or any other code ends the flow quietly, with no result
                    // event sent.
                    if (pickupResult.resultCode == Activity.RESULT_OK) {
                        pickupResult.data?.let { resultEntity ->
                            val path = resultEntity.items.firstOrNull()?.filePath
                            // An empty items list gives a null path here and also ends the flow.
                            if (path != null) {
                                // The picked file must resolve through AppFileProvider. Otherwise
                                // the path is reported at the else branch and no crop starts.
                                if (AppFileProvider.resolve(activity, File(path)) != null) {
                                    // 1 edits the avatar, 2 edits the profile background
                                    when (editImageType) {
                                        1 -> {
                                            val cropService = ClassRegistry.require(ImageCropStrategy::class.java, 388, 2)
                                            // Square crop with a fixed round highlight, free
                                            // scaling off and only the rotate panel offered.
                                            val defaultOption = CropOption(
                                                funcItems = listOf(CropFuncItem.ROTATE_PANEL),
                                                customScale = CustomCropScale(CropScaleType.CROP_SCALE_1_1),
                                                shapeStyle = HighLightShapeStyle.HIGH_LIGHT_SHAPE_FIXED_ROUND,
                                                enableFreeScale = false
                                            )
                                            // clickBy in the trace params is what tells the avatar
                                            // crop apart from the background crop.
                                            val params = ImageCropParams(
                                                traceParams = UgcTraceParams(clickBy = "media_viewer_change_header"),
                                                imagePath = path,
                                                imageCropOption = defaultOption,
                                            )
                                            val imageCropResult = cropService.startCrop(activity as FragmentActivity, params, eventParamHelper).await()
                                            when (imageCropResult.resultCode) {
                                                Activity.RESULT_OK -> {
                                                    // Under RESULT_OK, missing data or a null
                                                    // croppedPath skips the viewer update and the
                                                    // upload, yet the SUCCEEDED event below is still
                                                    // sent.
                                                    imageCropResult.data?.let { cropResult ->
                                                        cropResult.croppedImagePath?.let { croppedPath ->
                                                            GlobalActions.dispatch(
                                                                MediaViewerItemAction(
                                                                    MediaViewerItem(
                                                                        imageInfo = BzImage(localUri = croppedPath),
                                                                        originImageInfo = BzImage(localUri = croppedPath)
                                                                    )
                                                                )
                                                            )
                                                            // The viewer already shows the cropped image before
                                                            // the upload answers. If the upload fails, only a
                                                            // toast is shown and the viewer item is not put
                                                            // back.
                                                            ClassRegistry.require(ProfileUpdater::class.java, 233, 2).updateAvatar(croppedPath, "homepage_avatar_large", object : ProfileCallback {
                                                                override fun onSuccess(result: AccountModel.Result) {
                                                                    // On success, the current user info is posted on the
                                                                    // default EventBus first, and then the local avatar
                                                                    // is set to the cropped file.
                                                                    EventBus.getDefault().post(LowLevelMachineOptRecyclerViewConfig(ClassRegistry.require(AccountService::class.java, 299, 1).currentUserInfo()))
                                                                    ClassRegistry.require(AccountService::class.java, 299, 1).updateLocalAvatar(croppedPath)
                                                                }

                                                                override fun onFailure() {
                                                                    // Failure shows a short toast and changes nothing
                                                                    // else.
                                                                    ToastUtils.showResource(R.string.b2m, Toast.LENGTH_SHORT)
                                                                }
                                                            })
                                                        }
                                                    }
                                                    // The event carries the target, the outcome and the
                                                    // click source. Here the outcome is SUCCEEDED even
                                                    // when no cropped path came back.
                                                    send(ModifyCropResultEvent("avatar", "SUCCEEDED", "homepage_avatar_large"))
                                                }
                                                Activity.RESULT_CANCELED -> {
                                                    // Any result code that is neither OK nor CANCELED is
                                                    // reported as FAILED in the else branch.
                                                    send(ModifyCropResultEvent("avatar", "CANCELED", "homepage_avatar_large"))
                                                }
                                                else -> {
                                                    send(ModifyCropResultEvent("avatar", "FAILED", "homepage_avatar_large"))
                                                }
                                            }
                                        }
                                        // Same flow as the avatar branch, except for a fixed
                                        // rectangular highlight with a given scale pair, a
                                        // different clickBy, updateBackground, and no local
                                        // account update on success.
                                        2 -> {
                                            val cropService = ClassRegistry.require(ImageCropStrategy::class.java, 388, 2)
                                            val defaultOption = CropOption(
                                                funcItems = listOf(CropFuncItem.ROTATE_PANEL),
                                                customScale = CustomCropScale(CropScaleType.CROP_SCALE_GIVEN, Pair(90, 41)),
                                                shapeStyle = HighLightShapeStyle.HIGH_LIGHT_SHAPE_FIXED_RECT,
                                                enableFreeScale = false
                                            )
                                            val params = ImageCropParams(
                                                traceParams = UgcTraceParams(clickBy = "media_viewer_change_background"),
                                                imagePath = path,
                                                imageCropOption = defaultOption,
                                            )
                                            val imageCropResult = cropService.startCrop(activity as FragmentActivity, params, eventParamHelper).await()
                                            when (imageCropResult.resultCode) {
                                                Activity.RESULT_OK -> {
                                                    imageCropResult.data?.let { cropResult ->
                                                        cropResult.croppedImagePath?.let { croppedPath ->
                                                            GlobalActions.dispatch(
                                                                MediaViewerItemAction(
                                                                    MediaViewerItem(
                                                                        imageInfo = BzImage(localUri = croppedPath),
                                                                        originImageInfo = BzImage(localUri = croppedPath)
                                                                    )
                                                                )
                                                            )
                                                            // As with the avatar, the viewer is updated before
                                                            // the upload result is known.
                                                            ClassRegistry.require(ProfileUpdater::class.java, 233, 2).updateBackground(croppedPath, "homepage_background_large", object : ProfileCallback {
                                                                override fun onSuccess(result: AccountModel.Result) {
                                                                    // Unlike the avatar branch, no local AccountService
                                                                    // update follows, so only the EventBus post happens
                                                                    // on success.
                                                                    EventBus.getDefault().post(LowLevelMachineOptRecyclerViewConfig(ClassRegistry.require(AccountService::class.java, 299, 1).currentUserInfo()))
                                                                }

                                                                override fun onFailure() {
                                                                    ToastUtils.showResource(R.string.b2m, Toast.LENGTH_SHORT)
                                                                }
                                                            })
                                                        }
                                                    }
                                                    // Sent after every RESULT_OK, even if croppedPath
                                                    // was null and nothing was uploaded.
                                                    send(ModifyCropResultEvent("background", "SUCCEEDED", "homepage_background_large"))
                                                }
                                                Activity.RESULT_CANCELED -> {
                                                    send(ModifyCropResultEvent("background", "CANCELED", "homepage_background_large"))
                                                }
                                                else -> {
                                                    send(ModifyCropResultEvent("background", "FAILED", "homepage_background_large"))
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Reports the path that failed to resolve. No crop or event
                                    // follows, and the user sees nothing.
                                    CoreUtils.errorReporter.report("Invalid uri with path:" + path)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
