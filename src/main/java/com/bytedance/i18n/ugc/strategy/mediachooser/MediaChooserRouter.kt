package com.bytedance.i18n.ugc.strategy.mediachooser

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.CropFuncItem
import com.bytedance.i18n.media.crop.CropOption
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.CustomCropScale
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.mediaedit.editor.createAutoMv
import com.bytedance.i18n.mediaedit.editor.createFromMediaItem
import com.bytedance.i18n.mediaedit.editor.createFromMedias
import com.bytedance.i18n.mediaedit.editor.createFromTemplate
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateBgModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.bean.MediaCropSize
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.common_model.template.EffectTemplateParam
import com.bytedance.i18n.ugc.common_model.template.TemplateInputParams
import com.bytedance.i18n.ugc.common_model.template.TemplateParam
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.simpleedit.service.SimpleEditService
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.utils.ImageResetHelper
import com.bytedance.i18n.ugc.strategy.mediachooser.utils.toBuzzMusic
import com.bytedance.i18n.ugc.strategy.mediachooser.utils.toTemplateImageResetInfo
import com.bytedance.i18n.ugc.strategy.mediachooser.utils.toUgcVEEffect
import com.bytedance.i18n.ugc.utils.ZipUtils
import com.bytedance.i18n.ugc.utils.toMedias
import com.bytedance.i18n.ugc.ve.mv.preview.TemplateSelectResult
import com.bytedance.i18n.ugc.ve.template.image.editor.ImageEditorTemplateLauncher
import com.bytedance.i18n.ugc.ve.template.video.editor.VideoEditorTemplateLauncher
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.article.ugc.workspace.ve.VeWorkspace
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.utils.toJson
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

object MediaChooserRouter {
  /**
   * Resolved once when the object is first used and shared by every route that stores an editor
   * model, so ids from insertModel all come from this store.
   */
  private val veStateStore: EditorStateStore = ClassRegistry.require(
      EditorStateStore::class.java, 453, 2
  )

  /**
   * Builds an MV from the template chosen earlier, which is read from the activity's pass-through
   * bundle. It returns silently if trace params, the template or the chooser items are missing.
   * Otherwise it prepares the backgrounds in a coroutine and hands UgcEditMVParams to the edit
   * service.
   */
  fun routeToMvTemplate(
      activity: FragmentActivity,
      chooserResult: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    // Trace params come from the activity's pass-through data, not from the passThroughBundle
    // argument; the trace id names the resized images.
    val traceParams = activity.getPassThroughParam<UgcTraceParams>(UgcBundleKeys.Keys.traceParams) ?: return
    val templateResult =
        activity.getPassThroughBundle().getParcelable<TemplateSelectResult>("selected_template")
            ?: return
    // A child helper carrying the entry keys; only the final proceedToNext call uses it, while
    // timing marks go to the parent helper.
    val helper = EventParamHelper(
        eventParamHelper,
        "media_chooser"
    ).apply {
      put("ugc_publish_page_enter_from", "media_chooser")
      put("enter_page", "album")
    }
    val cropResultList = chooserResult.items
    if (cropResultList.isEmpty()) {
      return
    } else {
      // GlobalScope is not tied to the activity, so the work keeps running after the activity
      // finishes.
      GlobalScope.launch(ThreadPools.default()) {
        val templateParams = templateResult.templateParams
        // Maps each source path to the image the template will use. Cropping is offered only when
        // the template needs a crop first and exactly one item was picked. With three items, or
        // with one item and needCropFirst false, every image is resized instead.
        val bgWithCroppedBg: Map<String, String>? =
            if (!templateParams.needCropFirst || cropResultList.size != 1) {
              eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
              activity.showLoading()
              // Resizing touches files, so it runs on the io pool and returns the map to the
              // default-pool coroutine.
              withContext(ThreadPools.io()) {
                if (cropResultList.isEmpty()) {
                  null
                } else {
                  // If resizing returns null, the source path is used for both key and value. Two
                  // items with the same path collapse into one map entry. The built map keeps the
                  // chooser order.
                  cropResultList.map {
                    val sourcePath = it.path
                    val sourceResetPath =
                        ImageResetHelper.resizeImageForTemplate(
                            templateParams.toTemplateImageResetInfo(),
                            traceParams.traceId,
                            sourcePath
                        ) ?: sourcePath
                    sourcePath to sourceResetPath
                  }.toMap()
                }
              }
            } else {
              // Single-image crop branch: the crop page is locked to the template's input width to
              // height ratio, and only the rotate panel is offered.
              val sourcePath = cropResultList.first().path
              val imageCropStrategy = ClassRegistry.require(
                  ImageCropStrategy::class.java, 388, 2
              )
              // await suspends until the crop page finishes. With no data or no output path the
              // whole expression is null, and the later check stops the route.
              imageCropStrategy.startCrop(
                  activity = activity,
                  params = ImageCropParams(
                      traceParams = traceParams,
                      inputMediaPath = sourcePath,
                      cropOption = CropOption(
                          listOf(CropFuncItem.ROTATE_PANEL),
                          activity.getString(R.string.bog),
                          CustomCropScale(
                              cropScaleType = CropScaleType.CROP_SCALE_GIVEN,
                              givenRatio = templateParams.picInputWidth to templateParams.picInputHeight
                          ),
                          0,
                          0
                      ),
                      isProxyOnDraftBox = true
                  ),
                  eventParamHelper = eventParamHelper
              ).await().data?.outputPath?.let {
                // The timing mark is taken only after a successful crop, so the crop page itself
                // counts towards the jump time.
                eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
                mapOf(sourcePath to it)
              }
            }


        // Either branch can yield null: the crop produced no output, or the resize branch saw no
        // items. The loading dialog is dismissed before leaving.
        if (bgWithCroppedBg == null) {
          activity.dismissLoading()
          return@launch
        }

        // Only a non-empty map can go on, because the cover below reads its last value.
        val bg = bgWithCroppedBg.takeIf { it.isNotEmpty() }
        if (bg == null) {
          activity.dismissLoading()
          return@launch
        }

        val templateEffectModel: EffectModel = templateResult.templateEffect

        val effect = templateEffectModel.effectPath
        val music = templateParams.toBuzzMusic()
        // Each entry becomes a template resource pairing the original path with its processed
        // path, in map order.
        val bgs = bg.entries.map {
          TemplateModel.TemplateResourceItem(
              origin = it.key,
              resetInfo = it.value
          )
        }
        val needServerAlgorithm = templateParams.needServerAlgorithm
        val inputParams = templateParams.toJson()
        val dataModel = createFromTemplate(
            effect = effect,
            music = music,
            bg = bgs,
            needServerAlgorithm = needServerAlgorithm,
            transformParams = inputParams,
            templateEffect = templateEffectModel
        ).apply {
          // The cover is the processed path of the last entry, which is the last chooser item for
          // a resized list or the cropped image for a single crop.
          this.coverInfo = CoverInfo(
              path = bg.values.last(),
              timestamp = templateParams.coverTimestamp
          )
        }
        // The returned id is the only link from the edit params to the stored model.
        val stateId = veStateStore.insertModel(dataModel)

        // The template music is built again here and is used both as the chosen music and as the
        // template audio.
        val templateMusic = templateParams.toBuzzMusic()
        val editParams = UgcEditMVParams(
            music = templateMusic,
            effect = listOf(templateEffectModel.toUgcVEEffect()),
            dataModeId = stateId,
            bgWithCroppedBg = bg,
            templateAudio = templateMusic,
            templateParams = templateParams
        )
        // proceedToNext is called on the default pool, and the loading dialog is dismissed only
        // after it returns.
        withContext(ThreadPools.default()) {
          ClassRegistry.require(EditServiceStrategy::class.java, 9, 2).proceedToNext(
              activity = activity,
              editParams = editParams,
              eventParamHelper = helper,
              passThroughBundle = passThroughBundle,
              nextStrategy = UgcEditGoToPostStrategy::class.java.name
          )
        }
        activity.dismissLoading()
      }
    }
  }

  /**
   * Opens the template editor for an editable effect template once the first picked image has been
   * cropped to the size in the pass-through bundle. Any missing input, a template that is not an
   * editable EffectTemplateParam or a failed crop ends the route with nothing shown.
   */
  fun routeToTemplateEdit(
      activity: FragmentActivity,
      chooserResult: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    val traceParams = activity.getPassThroughParam<UgcTraceParams>(UgcBundleKeys.Keys.traceParams)
        ?: return

    // The same "selected_template" key as the MV route, read here as a TemplateParam.
    val templateParams =
        activity.getPassThroughBundle().getParcelable<TemplateParam>("selected_template")
            ?: return

    if (templateParams is EffectTemplateParam && templateParams.isEditable) {
      val bgResult = chooserResult.items.firstOrNull() ?: return
      val origin = bgResult.path ?: return
      // The crop size is read from the passThroughBundle argument, unlike the template, which is
      // read from the activity's pass-through bundle.
      val cropSize = passThroughBundle.get<MediaCropSize>(UgcBundleKeys.Keys.cropSize)
          ?: return

      eventParamHelper.put("is_passive_into_Crop", true)
      // lifecycleScope cancels this coroutine when the activity is destroyed, so a crop still
      // pending at that time never opens the editor.
      activity.lifecycleScope.launch(ThreadPools.default()) {
        val result =
            ClassRegistry.require(ImageCropStrategy::class.java, 388, 2).startCrop(
                activity = activity,
                params = ImageCropParams(
                    traceParams = traceParams,
                    inputMediaPath = origin,
                    cropOption = CropOption(
                        cropFuncList = listOf(CropFuncItem.ROTATE_PANEL),
                        pageTitle = activity.getString(R.string.bog),
                        customCropScale = CustomCropScale(
                            cropScaleType = CropScaleType.CROP_SCALE_GIVEN,
                            givenRatio = cropSize.width to cropSize.height
                        )
                    ),
                    isProxyOnDraftBox = true
                ),
                eventParamHelper = eventParamHelper
            ).await()

        // A failed crop ends the route without feedback.
        if (!result.isSuccess) return@launch

        val traceId = traceParams.traceId
        // 0 opens the image template editor, 1 the video template editor
        val templateBgType = 0

        // The background model holds the cropped output path together with the original path.
        val dataModel = EditorDataModel(
            mediaMeta = TemplateBgModel(0, result.data?.outputPath ?: "", origin, "", 0L, 1)
        )

        // Resolves the store again rather than using veStateStore. The id goes into
        // TemplateInputParams as dataModelId.
        val stateId = ClassRegistry.require(EditorStateStore::class.java, 453, 2).insertModel(dataModel)

        val editParams = TemplateInputParams(
            traceId = traceId,
            dataModelId = stateId,
            templateParam = templateParams,
            immediateRender = true,
            lastPage = true
        )
        // templateBgType is the constant 0 set above, so this call picks the image template
        // launcher.
        when (templateBgType) {
          0 -> {
            val launcher =
                ClassRegistry.require(ImageEditorTemplateLauncher::class.java, 3, 2)
            // Both event keys get the same static-background publish type.
            eventParamHelper.put("publish_type", UgcType.VE_TEMPLATE_BG_STATIC.publishType)
            eventParamHelper.put("ugc_publish_type", UgcType.VE_TEMPLATE_BG_STATIC.publishType)
            launcher.openImageEditor(
                activity = activity,
                inputParams = editParams,
                eventParamHelper = eventParamHelper,
                passThroughBundle = passThroughBundle,
                nextStrategy = "com.bytedance.i18n.ugc.strategy.edit.template.TemplateEditToPublishStrategy"
            )
          }
          1 -> {
            val launcher =
                ClassRegistry.require(VideoEditorTemplateLauncher::class.java, 26, 2)
            eventParamHelper.put("publish_type", UgcType.VE_TEMPLATE_BG_DYNAMIC.publishType)
            eventParamHelper.put("ugc_publish_type", UgcType.VE_TEMPLATE_BG_DYNAMIC.publishType)
            launcher.openVideoEditor(
                activity = activity,
                inputParams = editParams,
                eventParamHelper = eventParamHelper,
                passThroughBundle = passThroughBundle,
                nextStrategy = "com.bytedance.i18n.ugc.strategy.edit.template.TemplateEditToPublishStrategy"
            )
          }
        }
      }
    } else {
      return
    }
  }

  /**
   * Splits a plain chooser result into three paths. If any item is a GIF, everything is published
   * directly. Otherwise one item opens the single-picture editor, and two or more open the simple
   * multi-picture editor. An empty result does nothing.
   */
  fun dispatchChooserResult(
      activity: FragmentActivity,
      result: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    if (result.items.isEmpty()) return

    // Marked before branching, so every path below is timed from here.
    eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")

    // The GIF check uses the MIME type, while the publish path reads each item's isGif flag.
    val hasGif = result.items.firstOrNull { it.mimeType == "image/gif" }
    if (hasGif != null) {
      // GIFs skip the editor and go straight to publishing
      launchPicturePublish(result, activity, passThroughBundle, eventParamHelper)
      return
    }

    if (result.items.size == 1) {
      // 进入图文单图编辑页
      launchPictureEdit(activity, result, passThroughBundle, eventParamHelper)
      return
    }

    // Reached only when there is more than one item, since a single item returned above.
    if (result.items.size > 1) {
      launchSimplePictureEdit(result, activity, passThroughBundle, eventParamHelper)
    }
  }


  /**
   * Builds a one-item editor model for the single picked image, stores it and hands
   * UgcEditPictureParams to the edit service on the default pool.
   */
  private fun launchPictureEdit(
      activity: FragmentActivity,
      chooserResult: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    // Safe indexing depends on dispatchChooserResult calling this only when there is exactly one
    // item.
    val firstMediaItem = chooserResult.items.get(0)
    GlobalScope.launch(ThreadPools.io()) {
      eventParamHelper.put("enter_page", "album")
      val mediaItem = MediaItem.create(
          filePath = firstMediaItem.path,
          type = firstMediaItem.mimeType,
          originalPath = firstMediaItem.path,
          imageWidth = firstMediaItem.width,
          imageHeight = firstMediaItem.height,
          imageGif = firstMediaItem.isGif
      )
      // if ai enable, check music
      val music =
          if (UgcSettings.isAiEnabled) passThroughBundle.get<BuzzChallenge>(UgcBundleKeys.Keys.challenge)
              ?.takeIf { it.type == "song" }?.music?.takeIf { it.isLocal }
          else null

      // The model carries only the challenge music, used when AI is enabled, the challenge has
      // type "song" and its music is local. The edit params below prefer the bundle's music entry
      // and fall back to that challenge music.
      val dataModel = createFromMediaItem(mediaItem.toMediaList()).apply {
        this.music = music
      }
      val stateId = veStateStore.insertModel(dataModel)
      val editParams = UgcEditPictureParams(
          mediaItem = listOf(mediaItem),
          music = passThroughBundle.get<BuzzMusic>(UgcBundleKeys.Keys.music) ?: music,
          effect = emptyList(),
          dataModeId = stateId,
          fromDraft = false
      )
      // Model creation and storage run on io; the hand-off to the edit service switches to the
      // default pool.
      withContext(ThreadPools.default()) {
        ClassRegistry.require(EditServiceStrategy::class.java, 9, 2).proceedToNext(
            activity = activity,
            editParams = editParams,
            eventParamHelper = eventParamHelper,
            passThroughBundle = passThroughBundle,
            nextStrategy = UgcEditGoToPostStrategy::class.java.name
        )
      }
    }
  }

  /**
   * Hands all picked images to SimpleEditService on the caller's thread. No coroutine is launched
   * and no editor model is stored, so dataModeId is -1.
   */
  private fun launchSimplePictureEdit(
      chooserResult: MediaChooserResult,
      activity: FragmentActivity,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    val mediaItemList = chooserResult.items.map {
      val filePath = it.path
      val type = it.mimeType
      val originalPath = it.path
      val imageGif = it.isGif
      val imageWidth = it.width
      val imageHeight = it.height
      MediaItem.create(
          filePath = filePath,
          type = type,
          originalPath = originalPath,
          imageWidth = imageWidth,
          imageHeight = imageHeight,
          imageGif = imageGif
      )
    }
    val eventHelper = EventParamHelper(eventParamHelper, "media_chooser").apply {
      put("ugc_publish_page_enter_from", "media_chooser")
      put("enter_page", "album")
    }
    val editService = ClassRegistry.require(SimpleEditService::class.java, 401, 2)
    // Challenge music counts only for a local song challenge. It is passed on only when AI is
    // enabled; the bundle's music entry is not read here.
    val challengeMusic = passThroughBundle.get<BuzzChallenge>(UgcBundleKeys.Keys.challenge)
        ?.takeIf { it.type == "song" }?.music?.takeIf { it.isLocal }
    val editParams = UgcEditPictureParams(
        mediaItem = mediaItemList,
        music = if (UgcSettings.isAiEnabled) challengeMusic else null,
        effect = emptyList(),
        dataModeId = -1L,
        fromDraft = false
    )
    editService.proceedToNext(
        activity = activity,
        editParams = editParams,
        eventParamHelper = eventHelper,
        passThroughBundle = passThroughBundle,
        nextStrategy = SimplePictureEditToPublishStrategy::class.java.name
    )
  }

  /**
   * Publishes the picked images directly, with no editor, by wrapping each item in an
   * EffectMediaItem. Title, permission, restriction and page guide come from the pass-through
   * bundle.
   */
  private fun launchPicturePublish(
      chooserResult: MediaChooserResult,
      activity: Context,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    // Unlike the other routes, which return quietly, a missing trace id throws here.
    val traceParams = passThroughBundle.get<UgcTraceParams>(UgcBundleKeys.Keys.traceParams)
        ?: throw IllegalArgumentException()
    eventParamHelper.markElapsedTime("ugc_publish_page_enter_start_time")
    eventParamHelper.put("ugc_publish_page_enter_from", "media_chooser")

    // Width and height are not passed to MediaItem.create on this path.
    val mediaItems = chooserResult.items.map {
      val filePath = it.path
      val type = it.mimeType
      val originalPath = ""
      val imageGif = it.isGif
      MediaItem.create(
          filePath = filePath,
          type = type,
          originalPath = originalPath,
          imageGif = imageGif
      )
    }
    val publishParamsService = ClassRegistry.require(PublishParamsService::class.java, 420, 2)
    publishParamsService.publishPictures(
        context = activity,
        traceParams = traceParams,
        publishPicturesParams = UgcPublishPicturesParams(
            passThroughBundle.get<UgcTitleBean>(UgcBundleKeys.Keys.title),
            passThroughBundle.get<BuzzGroupPermission>(UgcBundleKeys.Keys.permission),
            publishRestrict = passThroughBundle.get<PublishRestrictBean>(UgcBundleKeys.Keys.restrictBean),
            publishPageGuide = passThroughBundle.get<PublishPageGuide>(UgcBundleKeys.Keys.pageGuide),
            mediaItems = mediaItems.map { mediaItem ->
              EffectMediaItem(
                  mediaItem = mediaItem
              )
            }
        ),
        passThroughBundle = passThroughBundle,
        eventParamHelper = eventParamHelper
    )
  }

  /**
   * Unpacks the bundled zoom.zip into the workspace "zoom" directory only when that directory does
   * not exist yet. The check is only for existence, so any directory already there is reused as it
   * is.
   */
  private fun extractZoomAssets(
      activity: FragmentActivity
  ) {
    try {
      val zoomPath = VeWorkspace.getWorkDir().absolutePath + "/zoom"
      if (!File(zoomPath).exists()) {
        val input = activity.assets.open("zoom.zip")
        ZipUtils.unzip(input, zoomPath)
      }
    } catch (e: Exception) {
      // A partial directory would be taken as complete next time, so it is removed.
      runCatching { File(VeWorkspace.getWorkDir().absolutePath + "/zoom").deleteRecursively() }
    }
  }

  fun routeToAutoMv(
      activity: FragmentActivity,
      result: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    if (result.items.isEmpty()) return

    eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")

    launchAutoMvEdit(result, activity, passThroughBundle, eventParamHelper)
  }

  /**
   * Unpacks the zoom assets before createAutoMv reads them from the same workspace directory, then
   * stores the model and hands UgcEditAutoMvParams to the edit service.
   */
  private fun launchAutoMvEdit(
      chooserResult: MediaChooserResult,
      activity: FragmentActivity,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    GlobalScope.launch(ThreadPools.io()) {
      eventParamHelper.put("enter_page", "album")
      extractZoomAssets(activity)
      // absoluteFile turns into the absolute path, so this names the same directory that
      // extractZoomAssets fills.
      val modelData = createAutoMv(
          chooserResult.toMedias(), zoomResourcePath = "${VeWorkspace.getWorkDir().absoluteFile}/zoom"
      ).also {
        // The cover is the first picked item at timestamp 0.
        it.coverInfo =
            CoverInfo(
                path = chooserResult.items.first().path,
                timestamp = 0
            )
      }
      val stateId = veStateStore.insertModel(modelData)

      // Only the bundle's music entry is used; no challenge music is looked up on this path.
      val editParams = UgcEditAutoMvParams(
          music = passThroughBundle.get<BuzzMusic>(UgcBundleKeys.Keys.music),
          effect = emptyList(),
          dataModeId = stateId
      )
      withContext(ThreadPools.default()) {
        ClassRegistry.require(EditServiceStrategy::class.java, 9, 2).proceedToNext(
            activity = activity,
            editParams = editParams,
            eventParamHelper = eventParamHelper,
            passThroughBundle = passThroughBundle,
            nextStrategy = UgcEditGoToPostStrategy::class.java.name
        )
      }
    }
  }

  /**
   * Opens the video editor for all picked items with a model built from them. An empty result does
   * nothing.
   */
  fun routeToVideoEdit(
      activity: FragmentActivity,
      chooserResult: MediaChooserResult,
      passThroughBundle: Bundle,
      eventParamHelper: EventParamHelper
  ) {
    if (chooserResult.items.isEmpty()) return

    eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")

    // Child helper with the entry source; "enter_page" is added later inside the coroutine.
    val eventParamHelperChild = EventParamHelper(eventParamHelper, "media_chooser").apply {
      put("ugc_publish_page_enter_from", "media_chooser")
    }
    GlobalScope.launch(ThreadPools.io()) {
      val challenge = passThroughBundle.get<BuzzChallenge>(UgcBundleKeys.Keys.challenge)
      // Challenge music is used when the challenge has type "song" and its music is local. Unlike
      // the picture routes, it does not check the AI setting.
      val challengeMusic = challenge?.takeIf { it.type == "song" }?.music?.takeIf { it.isLocal }
      val dataModel =
          createFromMedias(chooserResult.toMedias()).apply {
            music = challengeMusic
          }
      val stateId = veStateStore.insertModel(dataModel)
      // Runs after the model is stored, so unpacking is not part of model creation.
      extractZoomAssets(activity)
      eventParamHelperChild.put("enter_page", "album")
      // The bundle's music entry wins over the challenge music. forcePreferHwOrientation is true
      // only for a single GIF item: one GIF gives true, while two items give false.
      val editParams = UgcEditVideoParams(
          music = passThroughBundle.get<BuzzMusic>(UgcBundleKeys.Keys.music) ?: challengeMusic,
          effect = emptyList(),
          dataModeId = stateId,
          forcePreferHwOrientation = if (chooserResult.items.size == 1) {
            chooserResult.items
                .first()
                .isGif
          } else {
            false
          }
      )
      // A child of the io coroutine on the default pool; it is not awaited, so the io coroutine
      // may finish first.
      launch(ThreadPools.default()) {
        ClassRegistry.require(EditServiceStrategy::class.java, 9, 2).proceedToNext(
            activity = activity,
            editParams = editParams,
            eventParamHelper = eventParamHelperChild,
            passThroughBundle = passThroughBundle,
            nextStrategy = UgcEditGoToPostStrategy::class.java.name
        )
      }
    }
  }
}
