/*
 * Holds the fixed hobby catalogs shown on first install and turns the one chosen for the device
 * region into a list of feed items. pickInterestSet returns a pair of an interest list and a
 * layout list. buildFeedItems stores that interest list in finalInterests, then walks the layout:
 * each 1 takes the next interest as a SingleHobbyModel and each 2 takes the next two as a
 * HobbyPairModel. Other code reads finalInterests, so buildFeedItems must run before that. Every
 * tag is a localized string fetched once, when the object is first touched.
 */
package com.ss.android.buzz.hobbies.util

import androidx.annotation.StringRes
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.buzz.hobbies.model.HobbyPairModel
import com.ss.android.buzz.hobbies.model.SingleHobbyModel
import world.social.group.video.share.R

object HobbyCatalog {
    /** The one instance, as callers name it. */
    val instance: HobbyCatalog get() = this

    /**
     * Layout for defaultInterests. Its entries sum to 15 (2+1+2+1+1+2+1+1+2+2), exactly the size
     * of defaultInterests, so every interest appears in the feed once.
     */
    val defaultTypes = listOf(2, 1, 2, 1, 1, 2, 1, 1, 2, 2)
    /**
     * Tags are resolved through string() while the object initializes. The application context
     * must therefore be set before HobbyCatalog is first used, and tags keep the locale of that
     * moment. position gives the 1-based display order, and rank holds a drawable resource id.
     */
    val defaultInterests = listOf(
        HobbyInfo(id = 2, name = "levelup_interest_humor", tag = string(R.string.as9)).apply {
            position = 1
            rank = R.drawable.ta
        },
        HobbyInfo(id = 3, name = "levelup_interest_movie", tag = string(R.string.as_)).apply {
            position = 2
            rank = R.drawable.t6
        },
        HobbyInfo(id = 1, name = "levelup_interest_status", tag = string(R.string.as2)).apply {
            position = 3
            rank = R.drawable.th
        },
        HobbyInfo(id = 6, name = "levelup_interest_cooking", tag = string(R.string.asc)).apply {
            position = 4
            rank = R.drawable.t5
        },
        HobbyInfo(id = 7, name = "levelup_interest_celebrity", tag = string(R.string.asd)).apply {
            position = 5
            rank = R.drawable.t3
        },
        HobbyInfo(id = 5, name = "levelup_interest_music", tag = string(R.string.asb)).apply {
            position = 6
            rank = R.drawable.tc
        },
        HobbyInfo(id = 11, name = "levelup_interest_beauty", tag = string(R.string.as4)).apply {
            position = 7
            rank = R.drawable.sz
        },
        HobbyInfo(id = 14, name = "levelup_interest_religion", tag = string(R.string.as7))
            .apply {
                position = 8
                rank = R.drawable.tf
            },
        HobbyInfo(id = 15, name = "levelup_interest_game", tag = string(R.string.as8)).apply {
            position = 9
            rank = R.drawable.t9
        },
        HobbyInfo(id = 4, name = "levelup_interest_society", tag = string(R.string.asa)).apply {
            position = 10
            rank = R.drawable.tg
        },
        HobbyInfo(id = 8, name = "levelup_interest_home", tag = string(R.string.ase)).apply {
            position = 11
            rank = R.drawable.t_
        },
        HobbyInfo(id = 12, name = "levelup_interest_football", tag = string(R.string.as5)).apply {
            position = 12
            rank = R.drawable.t8
        },
        HobbyInfo(id = 13, name = "levelup_interest_kpop", tag = string(R.string.as6)).apply {
            position = 13
            rank = R.drawable.tb
        },
        HobbyInfo(id = 10, name = "levelup_interest_fitness", tag = string(R.string.as3)).apply {
            position = 14
            rank = R.drawable.t7
        },
        HobbyInfo(id = 9, name = "levelup_interest_travel", tag = string(R.string.asf)).apply {
            position = 15
            rank = R.drawable.ti
        },
    )

    /**
     * Layout for brInterests: 2+1+1+2+1+1+2+1+1+1 = 13, matching the 13 entries below. Changing
     * one list without the other either leaves interests out of the feed or drops slots at the
     * end.
     */
    val brTypes = listOf(2, 1, 1, 2, 1, 1, 2, 1, 1, 1)
    val brInterests = listOf(
        HobbyInfo(id = 3, name = "levelup_interest_movie", tag = string(R.string.arf)).apply {
            position = 1
            rank = R.drawable.t6
        },
        HobbyInfo(id = 10, name = "levelup_interest_religion", tag = string(R.string.ar7))
            .apply {
                position = 2
                rank = R.drawable.te
            },
        HobbyInfo(id = 18, name = "levelup_interest_comic", tag = string(R.string.ard)).apply {
            position = 3
            rank = R.drawable.t2
        },
        HobbyInfo(id = 5, name = "levelup_interest_music", tag = string(R.string.arh)).apply {
            position = 4
            rank = R.drawable.tc
        },
        HobbyInfo(id = 7, name = "levelup_interest_celebrity", tag = string(R.string.arj)).apply {
            position = 5
            rank = R.drawable.t3
        },
        HobbyInfo(id = 16, name = "levelup_interest_reflections", tag = string(R.string.arb))
            .apply {
                position = 6
                rank = R.drawable.th
            },
        HobbyInfo(id = 15, name = "levelup_interest_beauty", tag = string(R.string.ara)).apply {
            position = 7
            rank = R.drawable.t0
        },
        HobbyInfo(id = 8, name = "levelup_interest_home", tag = string(R.string.ark)).apply {
            position = 8
            rank = R.drawable.t_
        },
        HobbyInfo(id = 14, name = "levelup_interest_news", tag = string(R.string.ar_)).apply {
            position = 9
            rank = R.drawable.tg
        },
        HobbyInfo(id = 9, name = "levelup_interest_sports", tag = string(R.string.arl)).apply {
            position = 10
            rank = R.drawable.t8
        },
        HobbyInfo(id = 17, name = "levelup_interest_cooking", tag = string(R.string.arc)).apply {
            position = 11
            rank = R.drawable.t4
        },
        HobbyInfo(id = 13, name = "levelup_interest_car", tag = string(R.string.ar9)).apply {
            position = 12
            rank = R.drawable.t1
        },
        HobbyInfo(id = 11, name = "levelup_interest_game", tag = string(R.string.ar8)).apply {
            position = 13
            rank = R.drawable.t9
        },
    )

    /**
     * buildFeedItems replaces this on every call. Reading it earlier throws
     * UninitializedPropertyAccessException, and HobbyStatsReporter reads it, so its reports must
     * follow a call to buildFeedItems.
     */
    lateinit var finalInterests: List<HobbyInfo>

    /**
     * Compares the region against upper-cased "ID" and "BR". Only "BR" gets its own set; "ID" and
     * every other value fall back to the default pair.
     */
    private fun pickInterestSet(): Pair<List<HobbyInfo>, List<Int>> {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getApplicationContext())
        return when (region) {
            "id".uppercase() -> defaultInterests to defaultTypes
            "br".uppercase() -> brInterests to brTypes
            else -> defaultInterests to defaultTypes
        }
    }

    /**
     * Looks up a string resource through the application context, so the result follows the locale
     * at the time of lookup.
     */
    private fun string(@StringRes idRes: Int) = AppContextHolder.getInstance().getApplicationContext().getString(idRes)

    /**
     * Rebuilds the list from scratch on each call and returns SingleHobbyModel and HobbyPairModel
     * items mixed, in layout order.
     */
    fun buildFeedItems(source: String?): List<Any> {
        val selectedInterests = pickInterestSet()
        finalInterests = selectedInterests.first
        // index points at the next unused interest. It advances by the slot size even when a slot
        // is skipped, so later slots stay aligned.
        var index = 0
        val feedList = mutableListOf<Any>()
        // Type 1 takes one interest, type 2 takes the next two as a pair
        selectedInterests.second.forEach {
            // Example with defaultTypes: the first 2 pairs humor and movie (indices 0 and 1, index
            // becomes 2), then 1 makes status a single item (index becomes 3). Values other than 1
            // or 2 add nothing and leave index unchanged.
            when (it) {
                1 -> {
                    val ho = CollectionUtils.getOrNull(finalInterests, index)
                    if (ho != null) {
                        feedList.add(SingleHobbyModel(ho))
                    }
                    index += 1
                }
                2 -> {
                    val ho1 = CollectionUtils.getOrNull(finalInterests, index)
                    val ho2 = CollectionUtils.getOrNull(finalInterests, index + 1)
                    // If fewer than two interests remain, the whole pair is dropped rather than
                    // shown as a single item.
                    if (ho1 != null && ho2 != null) {
                        feedList.add(HobbyPairModel(ho1, ho2))
                    }
                    index += 2
                }
            }
        }
        return feedList
    }
}
