package com.ss.android.buzz.card.videocard

import androidx.collection.LongSparseArray
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.card.albumcard.ProfileAlbumCardOption
import com.ss.android.framework.statistic.params.EventParamHelper

/** The video tab's cells: the profile album's cells, with no batch of their own. */
@Suppress("FunctionName")
fun ProfileVideoTabCardBinder(eventParamHelper: EventParamHelper) =
    BuzzProfileAlbumCardBinder(eventParamHelper, ProfileAlbumCardOption(""), LongSparseArray())

fun BuzzProfileAlbumCardBinder.setLifecycleOwner(owner: androidx.lifecycle.LifecycleOwner) = bindLifecycleOwner(owner)
