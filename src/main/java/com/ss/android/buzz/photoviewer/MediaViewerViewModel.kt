/*
 * Loads a page of media items, either from the video list cache or from a user's profile media.
 * Each page is reported twice: posted to resultLiveData for this screen and dispatched globally as
 * a MediaAlbumAction. Both loaders share the same callback logic. A failure only shows a short
 * toast and leaves resultLiveData unchanged.
 */
package com.ss.android.buzz.photoviewer

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.feed.videolist.cache.VideoListMediaCache
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.mediaviewer.action.MediaAlbumAction
import com.ss.android.buzz.profile.service.ProfileMediaCallback
import com.ss.android.buzz.profile.media.ProfileMediaService
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class MediaViewerViewModel : ViewModel() {

  /**
   * Set with postValue, so callbacks may arrive off the main thread; if several pages land before
   * the main thread runs, observers see only the newest.
   */
  val resultLiveData = MutableLiveData<MediaViewerState>()

  fun loadVideoList(prevBeHot: Long) {
    VideoListMediaCache.loadItems(
        prevBeHot,
        object : ProfileMediaCallback {
          override fun onSuccess(list: MutableList<MediaViewerItem>, nextHasMore: Boolean) {
            resultLiveData.postValue(MediaViewerState(list, nextHasMore))
            GlobalActions.dispatch(MediaAlbumAction(MediaViewerState(list, nextHasMore)))
          }

          override fun onFailure(msgRes: Int) {
            // msgRes is ignored; every failure shows the same fixed message.
            ToastUtils.showResource(R.string.a13, Toast.LENGTH_SHORT)
          }
        }
    )
  }

  fun loadUserMedia(userId: String, behotTime: String) {
    (ClassRegistry.require(ProfileMediaService::class.java, 219, 2)
        .loadMediaList(userId, behotTime.toLong(),
            object : ProfileMediaCallback {
              override fun onSuccess(list: MutableList<MediaViewerItem>, nextHasMore: Boolean) {
                resultLiveData.postValue(MediaViewerState(list, nextHasMore))
                GlobalActions.dispatch(MediaAlbumAction(MediaViewerState(list, nextHasMore)))
              }

              override fun onFailure(msgRes: Int) {
                ToastUtils.showResource(R.string.a13, Toast.LENGTH_SHORT)
              }
            }))
  }
}
