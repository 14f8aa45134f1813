/*
 * Common Parcelable base for every entry in a sticky list.
 */
package com.bytedance.i18n.ugc.music_bar

import android.os.Parcelable

abstract class StickyItem : Parcelable
