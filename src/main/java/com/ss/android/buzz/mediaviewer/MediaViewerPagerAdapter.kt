/*
 * Supplies one fragment per media item to a ViewPager. A video item gets a video fragment, an
 * image item gets a photo viewer fragment, and a missing position or any other media type gets a
 * loading fragment. Fragments are looked up by a tag built from the pager id and getItemId2 before
 * a new one is created, so the ids decide whether an existing fragment is reused. setPrimaryItem
 * records the current page's fragment for getCurrentPrimaryItem. getItemPosition marks every page
 * as changed, so the pager rebuilds its pages after a data change.
 */
package com.ss.android.buzz.mediaviewer

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerOption
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.photoviewer.FragmentStatePagerAdapter
import com.ss.android.buzz.photoviewer.LoadingFragment
import com.ss.android.buzz.photoviewer.MediaViewerVideoFragment
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import com.ss.android.buzz.photoviewer.ViewCacheFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 大图浏览页面图片，视频 viewPager adapter
 */
class MediaViewerPagerAdapter(private val activity: Activity,
                              private val fragmentManager: FragmentManager,
                              private val viewPagerId: Int,
                              private val mediaItemList: List<MediaViewerItem>,
                              private val context: Context,
                              private val mIVideoUtils: IVideoDownloadUtils,
                              private val helper: EventParamHelper,
                              private val mediaViewerOption: MediaViewerOption) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Holds the primary fragment only when it is a ViewCacheFragment; otherwise it is null.
     */
    private var currentPrimaryItem2: ViewCacheFragment? = null

    override fun getCount(): Int {
        return mediaItemList.size
    }

    /**
     * With stable ids on, a position outside the list, or an item whose group_ID is zero or more,
     * uses the position itself. A negative group_ID is multiplied by the position: position 3 with
     * group_ID -5 gives -15. With stable ids off, the current time is returned, so the tag matches
     * no stored fragment and a fresh fragment is created.
     */
    override fun getItemId2(position: Int): Long {
        return if (mediaViewerOption.isStableIdEnabled()) {
            if (position >= mediaItemList.size) {
                position.toLong();
            } else {
                if (mediaItemList[position].group_ID < 0L) {
                    position * mediaItemList[position].group_ID
                } else {
                    position.toLong()
                }
            }
        } else {
            System.currentTimeMillis()
        }
    }

    override fun createItem(position: Int): Fragment {
        val tag = makeFragmentTag(viewPagerId, getItemId2(position))
        var fragment = fragmentManager.findFragmentByTag(tag)
        // finish() does not return here; the method goes on, getOrNull yields null, and a
        // LoadingFragment is returned for the missing position.
        if (position >= mediaItemList.size) {
            activity.finish()
        }
        if (fragment == null) {
            fragment = when (CollectionUtils.getOrNull(mediaItemList, position)?.mediaType) {
                MediaViewerType.VIDEO -> {
                    MediaViewerVideoFragment.create(position, mediaItemList[position], activity, context, mIVideoUtils, helper, mediaViewerOption)
                }
                MediaViewerType.IMAGE -> {
                    // The enter animation runs only for the start position, and only when enter
                    // animation is enabled. count == 1 tells the fragment that it is the only
                    // page.
                    PhotoViewerFragment.newInstance(position,
                            mediaViewerOption.needEnterAnimation(),
                            mediaViewerOption.needEnterAnimation() && position == mediaViewerOption.startPosition(),
                            count == 1,
                            mediaItemList[position].originImageInfo,
                            mediaItemList[position].imageInfo,
                            mediaViewerOption.isCircle(),
                            mediaViewerOption.doBackgroundAlpha(),
                            mediaViewerOption.deleteDestroy())
                }
                else -> {
                    LoadingFragment.newInstance()
                }
            }
        }
        // fragment is non-null here, because it was either found by its tag or created in the when
        // block.
        return fragment!!
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // A fragment that is not a ViewCacheFragment clears the stored primary item instead of
        // keeping the previous one.
        currentPrimaryItem2 = obj as? ViewCacheFragment
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged
        // drops every page and creates each one again through createItem.
        return POSITION_NONE
    }

    fun getCurrentPrimaryItem(): ViewCacheFragment? {
        return currentPrimaryItem2
    }
}
