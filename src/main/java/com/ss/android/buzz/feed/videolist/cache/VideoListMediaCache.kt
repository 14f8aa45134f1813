/*
 * Keeps article lists keyed by group id in one shared map, built with a size of 15, so one screen
 * can store them and a media viewer can read them later. putItems stores a list, and a later
 * loadItems turns the cached models into MediaViewerItem objects and hands them to the callback.
 * clear empties the map for every caller.
 */
package com.ss.android.buzz.feed.videolist.cache

import com.ss.android.application.article.detail.newdetail.LRUCacheLinkedHashMap
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.profile.service.ProfileMediaCallback

object VideoListMediaCache {
    private val cache: LRUCacheLinkedHashMap<Long, List<ArticleModel>> = LRUCacheLinkedHashMap(15)

    public final fun clear() {
        cache.clear();
    }

    // Videos and live replays open in the video viewer, everything else as an image.
    private final fun toMediaViewerType(type: String): MediaViewerType {
        // Matching ignores case, so "Live Replay" gives VIDEO, and any other class, such as
        // "gallery", gives IMAGE.
        return when (type.toLowerCase()) {
            "live replay", "video" -> MediaViewerType.VIDEO
            else -> MediaViewerType.IMAGE
        }
    }

    public final fun putItems(gid: Long, models: List<ArticleModel>) {
        cache.put(gid, models);
    }

    public final fun loadItems(gid: Long, callback: ProfileMediaCallback?) {
        val items: MutableList<MediaViewerItem> = ArrayList();
        val modelsInCache: List<ArticleModel>? = cache.get(gid);
        // A group id that was never stored, or one already dropped from the map, still reaches the
        // callback, but with an empty list.
        if (modelsInCache != null) {
            for (model in modelsInCache) {
                val coverId: String = model.mediaId.toString();
                val groupId: Long = model.groupId;
                val viewerType: MediaViewerType = toMediaViewerType(model.articleClass);
                val itemId: Long = model.itemId;
                // Every cached model must carry a large cover, or the !! throws
                // NullPointerException partway through the loop.
                val urlToReport: BzImage = model.largeCoverUrl!!;
                val hotTime: Long = model.hotTime.toLong();
                val buzzVideo: BuzzVideo? = model.video;
                val songItem: BuzzMusic? = model.songItem;
                // A missing song counts as unavailable.
                val isSongAvailable: Boolean = songItem?.isAvailable() ?: false;

                items.add(MediaViewerItem(coverId, groupId, itemId, viewerType, urlToReport, null, null, hotTime, buzzVideo, false, isSongAvailable, false));
            }
        }

        callback?.onSuccess(items, false);
    }
}
