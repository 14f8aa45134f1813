/*
 * Lottie view that plays an animation from preloaded files rather than bundled assets. It takes
 * its file name, image folder and placeholder from custom XML attributes. At construction, and
 * again after state restore, applyPreloadOrPlaceholder asks the provider for the file. If the file
 * is there, images load through PreloadImageAssetDelegate and the JSON is parsed on the IO
 * dispatcher. Otherwise the placeholder is shown if one is set. SaveStates carries the three
 * settings through instance-state saving so the same choice is made after recreation.
 */
package com.ss.android.buzz.resourcePreload

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.base.ContextScopes
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class PreloadLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), CoroutineScope {
  /**
   * Coroutines launched by this view start from the context's scope and default to the UI
   * dispatcher.
   */
  override val coroutineContext: CoroutineContext = ContextScopes.coroutineContextOf(context) + ThreadPools.uiDispatcher()

  /**
   * Assigned in init, which throws if the attribute is missing, so later reads cannot hit an
   * uninitialized lateinit.
   */
  lateinit var preloadFileName: String
  lateinit var preloadImageAssetsFolder : String
  /**
   * 0 means no placeholder, the default getResourceId returns when the attribute is absent.
   */
  var preloadPlaceHolderImg : Int = 0

  /**
   * The view fails at inflation if the stock lottie_fileName or lottie_imageAssetsFolder
   * attributes are set, or if either preload attribute is missing. This stops the parent view from
   * loading the animation itself.
   */
  init {
    var typedArray : TypedArray? = null
    try {
      // Indices 0 to 4 in the reads below follow the order of this attribute array.
      typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.a3e, R.attr.a3f, R.attr.a3g, R.attr.lottie_fileName, R.attr.lottie_imageAssetsFolder))
      if (typedArray.hasValue(3)){
        throw Exception("PreloadLottieAnimationView should use preload_lottie_fileName attr rather than lottie_fileName")
      }
      if (typedArray.hasValue(4)){
        throw Exception("PreloadLottieAnimationView should use preload_lottie_imageAssetsFolder attr rather than lottie_imageAssetsFolder")
      }
      preloadFileName = typedArray.getString(0) ?: throw Exception("preload_lottie_fileName pro miss")
      preloadImageAssetsFolder = typedArray.getString(1) ?: throw Exception("preload_lottie_imageAssetsFolder miss")
      preloadPlaceHolderImg = typedArray.getResourceId(2, 0)
      applyPreloadOrPlaceholder()
    } finally {
      typedArray?.recycle()
    }
  }

  fun isPreloadFileAvailable() = preloadFileName.toPreloadUri() != null

  /**
   * The image delegate is installed before the composition is requested, so images the composition
   * references are read from the preload folder.
   */
  private fun applyPreloadOrPlaceholder(){
    if(isPreloadFileAvailable()){
      setImageAssetDelegate(PreloadImageAssetDelegate(preloadImageAssetsFolder))
      setAnimationFromPreloadFile(preloadFileName)
    }else{
      preloadPlaceHolderImg.takeIf { it != 0 }?.let { setImageResource(it) }
    }
  }

  override fun onSaveInstanceState(): Parcelable? {
    return super.onSaveInstanceState().let {
      SaveStates(it, preloadFileName, preloadImageAssetsFolder, preloadPlaceHolderImg)
    }
  }

  /**
   * Null fields in the restored state keep the current values. The choice is then re-run, because
   * the preload may have become available since the save.
   */
  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is SaveStates) {
      super.onRestoreInstanceState(state.parentState)
      state.fileName?.let {
        preloadFileName = it
      }
      state.preloadImageAssetsFolder?.let {
        preloadImageAssetsFolder = it
      }
      state.preloadPlaceHolderImg?.let {
        preloadPlaceHolderImg = it
      }
      applyPreloadOrPlaceholder()
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  /**
   * Reading and parsing happen off the UI thread. setComposition runs only when the Lottie task
   * delivers a result, and nothing happens if no stream exists.
   */
  private fun setAnimationFromPreloadFile(assetName: String) {
    launch(ThreadPools.ioDispatcher()){
      assetName.toPreloadInputStream()?.let {
        LottieCompositionFactory.fromJsonInputStream(it, assetName).addListener(object : LottieListener<LottieComposition> {
          override fun onResult(composition: LottieComposition) {
            setComposition(composition)
          }
        })
      }
    }
  }

  class SaveStates(
      val parentState: Parcelable?,
      val fileName: String?,
      val preloadImageAssetsFolder: String?,
      val preloadPlaceHolderImg : Int?
  ) : View.BaseSavedState(parentState) {
    /**
     * The field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeParcelable(parentState, flags)
      out.writeString(fileName)
      out.writeString(preloadImageAssetsFolder)
      // a present value is written as 1 followed by the value, a missing one as 0
      out.writeInt(preloadPlaceHolderImg?.let {
        // The flag is written while the argument of the outer writeInt is being evaluated, so it
        // lands before the value. For example, 5 is written as 1 then 5.
        out.writeInt(1)
        it
      } ?: 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<SaveStates> = object : Parcelable.Creator<SaveStates> {
        override fun createFromParcel(source: Parcel): SaveStates {
          // The reads mirror writeToParcel. The flag int decides whether a second int follows, so
          // 0 gives a null placeholder and 1 reads the id.
          return SaveStates(
              source.readParcelable<Parcelable>(SaveStates::class.java.classLoader),
              source.readString(),
              source.readString(),
              if(source.readInt() == 0) null else {
                source.readInt()
              }
          )
        }

        override fun newArray(size: Int): Array<SaveStates?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
