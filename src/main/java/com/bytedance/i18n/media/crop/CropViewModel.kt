/*
 * Holds crop screen state: the selected scale type and the rotation angle as LiveData, plus the
 * resize options shown to the user. selectScaleType rebuilds that list so that only the chosen id
 * is selected. computeRatio turns a scale type and an angle into a width-to-height pair, or null
 * when the type fixes no ratio.
 */
package com.bytedance.i18n.media.crop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import kotlin.math.roundToInt
import world.social.group.video.share.R

class CropViewModel : ViewModel() {

  val selectedScaleType = MutableLiveData<Int>()

  val rotationAngle = MutableLiveData<Float>()

  /**
   * Starts with the free option selected; the setter is private, so only selectScaleType replaces
   * the list.
   */
  var scaleItems: List<ResizeOptionItem> = listOf(
      ResizeOptionItem(CropScaleType.CROP_SCALE_FREE.ordinal,
                       AppContextHolder.getInstance().application.getString(R.string.bmd), true),
      ResizeOptionItem(CropScaleType.CROP_SCALE_ORIGINAL.ordinal,
                       AppContextHolder.getInstance().application.getString(R.string.bme), false),
      ResizeOptionItem(CropScaleType.CROP_SCALE_1_1.ordinal, "1:1", false),
      ResizeOptionItem(CropScaleType.CROP_SCALE_4_3.ordinal, "4:3", false),
      ResizeOptionItem(CropScaleType.CROP_SCALE_16_9.ordinal, "16:9", false),
      ResizeOptionItem(CropScaleType.CROP_SCALE_3_4.ordinal, "3:4", false),
      ResizeOptionItem(CropScaleType.CROP_SCALE_9_16.ordinal, "9:16", false))
    private set

  fun selectScaleType(id: Int) {
    // New items are created only where isSelect flips, so unchanged items stay the same objects;
    // an unknown id leaves nothing selected.
    scaleItems = scaleItems.map { item ->
      when {
        item.id == id -> item.copy(isSelect = true)
        item.isSelect -> item.copy(isSelect = false)
        else -> item
      }
    }
  }

  fun rotate() {
    // Steps through 0, 270, 180, 90 and back to 0; a null angle counts as 0.
    rotationAngle.value = ((rotationAngle.value ?: 0f) + 270) % 360
  }

  companion object {
    fun computeRatio(scaleType: Int, angle: Float): Pair<Int, Int>? {
      val ratio = when (scaleType) {
        CropScaleType.CROP_SCALE_1_1.ordinal -> 1 to 1
        CropScaleType.CROP_SCALE_4_3.ordinal -> 4 to 3
        CropScaleType.CROP_SCALE_16_9.ordinal -> 16 to 9
        CropScaleType.CROP_SCALE_3_4.ordinal -> 3 to 4
        CropScaleType.CROP_SCALE_9_16.ordinal -> 9 to 16
        else -> null
      }

      // A quarter-turn rotation swaps width and height
      return when {
        // With 4:3 at 90 or 270 degrees this yields 3:4; at 0 or 180 it stays 4:3.
        angle.roundToInt() % 180 != 0 -> swapRatio(ratio)
        else -> ratio
      }
    }

    fun swapRatio(ratio: Pair<Int, Int>?): Pair<Int, Int>? {
      return when (ratio) {
        null -> null
        else -> ratio.second to ratio.first
      }
    }
  }
}
