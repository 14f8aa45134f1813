/*
 * Downloads background images for the reward login popup into the app's files directory and stores
 * each image's path and source URL by key in local settings. prefetchRewardLogin walks the
 * key-to-URL map from settings. When a key's URL differs from the last one downloaded, the old
 * file is deleted, and keys whose recorded file still exists are skipped. The rest are downloaded
 * through Fresco with a RewardImageCallback. That callback renames the file to the key with a .png
 * suffix and writes the path and URL into the latest stored state while holding a lock on this
 * object.
 */
package com.ss.android.buzz.ug.reward

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig
import com.ss.android.buzz.ug.settings.IDiwaliLocalSettings
import com.ss.android.buzz.ug.settings.IDiwaliSettings
import java.io.File

public object RewardLoginPrefetcher {

    /**
     * 获取奖励弹框登陆背景资源缓存路径
     */
    private fun getRewardLoginDir(): String {
        val context = ContextProvider.applicationContext
        // For a filesDir of /data/app/files, this gives /data/app/files/rewardLogin.
        return context.filesDir.absoluteFile.toString() + "/rewardLogin"
    }

    /**
     * 询是否缓存登陆背景
     *
     * @return 是否缓存
     */
    private fun isRewardLoginCached(id: String): Boolean {
        val rewardLoginState =
            obtainLocalSettings(IDiwaliLocalSettings::class).rewardLoginState
        // The state is re-read from settings here rather than taken from the caller. The caller
        // checks first that the recorded path is non-empty.
        return File(rewardLoginState?.getLoginBgPathFor(id)).exists()
    }


    /**
     * 预下载弹层背景资源
     */
    public fun prefetchRewardLogin(context: Context) {
        val splashMap =
            obtainSettings(IDiwaliSettings::class).rewardLoginConfig.rewardLoginBgUrl
        // A null map means nothing is prefetched.
        splashMap?.let { map ->
            for (splashEntry in map.entries) {
                // Re-read on each iteration, and a new empty cache is used when nothing is stored
                // yet.
                var rewardLoginState =
                    obtainLocalSettings(IDiwaliLocalSettings::class).rewardLoginState
                if (rewardLoginState == null) {
                    rewardLoginState = DiwaliConfig.RewardLoginCache()
                }
                // For example, if the last URL for a key was "a" and the config now gives "b", the
                // old file is deleted, so the existence check below fails and "b" is downloaded.
                if (!TextUtils.isEmpty(splashEntry.value) && rewardLoginState.getLoginLastUrlFor(
                        splashEntry.key
                    ) != splashEntry.value
                ) {
                    if (rewardLoginState.getLoginBgPathFor(splashEntry.key) != null) {
                        if (File(rewardLoginState.getLoginBgPathFor(splashEntry.key)).exists()) {
                            File(rewardLoginState.getLoginBgPathFor(splashEntry.key)).delete()
                        }
                    }
                }
                // Skips only when a path is recorded and that file still exists. Otherwise the
                // image is downloaded again.
                if (!rewardLoginState.getLoginBgPathFor(splashEntry.key)
                        .isNullOrEmpty() && isRewardLoginCached(splashEntry.key)
                ) {
                    continue
                }
                FrescoImageLoader.downloadImage(
                    ContextUtils.getActivity(context) as Activity,
                    splashEntry.value,
                    dirPath = getRewardLoginDir(),
                    callback = RewardImageCallback(splashEntry, rewardLoginState),
                    isFresco2 = true
                )
            }
        }
    }

    /**
     * Holds the loop's entry and state snapshot. The snapshot is used only when no state is stored
     * at completion time.
     */
    class RewardImageCallback(
        private val splashEntry: MutableMap.MutableEntry<String, String>,
        private val rewardLoginState: DiwaliConfig.RewardLoginCache
    ) : ImageDownloadCallback {
        override
        fun onDownloadSuccess(file: File) {
            // A download landing at /files/rewardLogin/tmp is renamed to
            // /files/rewardLogin/<key>.png in the same directory.
            val savePath = file.parent + File.separator + splashEntry.key + ".png"
            file.renameTo(File(savePath))
            // Callbacks for different keys may finish close together. Locking the object keeps
            // each read-modify-write of the stored state from overwriting another key's entry.
            synchronized(RewardLoginPrefetcher) {
                val latestState =
                    obtainLocalSettings(IDiwaliLocalSettings::class).rewardLoginState ?: rewardLoginState
                latestState.rewardLoginBgPath[splashEntry.key] = savePath
                latestState.rewardLoginLastUrl[splashEntry.key] =
                    splashEntry.value
                // Assigning the state back is what persists the new path and URL.
                obtainLocalSettings(IDiwaliLocalSettings::class).rewardLoginState = latestState
            }
        }
    }
}
