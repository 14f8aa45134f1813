/*
 * Describes app directories by name, each as a relative path under a base directory chosen by
 * ParentPath. The init block registers five of the items in a name-keyed map, and register rejects
 * a different item that reuses a taken name. PathItem.resolveDir asks its ParentPath for the base,
 * which is created if missing, and then creates the child directory if it is absent. The external
 * file, cache and media bases fall back to the internal cache when the platform returns null for
 * them.
 */
package com.ss.android.utils.file

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 文件目录管理器
 *
 */
object AppFilePath {
    /**
     * The map keeps registration order and uses PathItem.name as its key.
     */
    private val pathItems = linkedMapOf<String, PathItem>()

    val externalUgcMedia = PathItem("ex_ugc_media_cache", "ugc_media/", ParentPath.EXTERNAL_CACHE)

    val ugcMedia = PathItem("ugc_media_cache", "ugc_media/", ParentPath.CACHE)

    val shareImg = PathItem("share_img", "Pictures/", ParentPath.EXTERNAL)

    val intFiles = PathItem("intfiles", "Download/", ParentPath.FILES)

    private val myImage = PathItem("my_image", "Android/head/cache/", ParentPath.EXTERNAL)

    val saveImg = PathItem("save_img", "Pictures/Helo/", ParentPath.EXTERNAL)

    val images = PathItem("images", "images/", ParentPath.EXTERNAL)

    // 安装包
    val apk = PathItem("apk", ".", ParentPath.FILES)

    init {
        register(externalUgcMedia)
        register(ugcMedia)
        register(shareImg)
        register(myImage)
        register(images)
    }

    fun getMyImageItem(): PathItem {
        return myImage
    }

    fun getImagesItem(): PathItem {
        return images
    }

    /**
     * Registering an item equal to one already present, with the same name, path and parent, does
     * nothing. A different item under an existing name throws IllegalArgumentException and leaves
     * the map unchanged.
     */
    fun register(item: PathItem) {
        if (pathItems.containsKey(item.name)) {
            val existItem = pathItems[item.name]
            if (existItem != item) {
                throw IllegalArgumentException("there is already one path item($existItem) has the same name with the new one($item)")
            }
            return
        }

        pathItems[item.name] = item
    }

    /**
     * Equality and hashing use all three fields, which is the check register relies on.
     */
    class PathItem(val name: String, val path: String, val parent: ParentPath) {
        /**
         * For example, ugcMedia resolves to the context cache directory plus "ugc_media/". The
         * result of mkdirs is not checked, so the returned File is handed back whether or not
         * creation succeeded.
         */
        fun resolveDir(ctx: Context): File {
            val parentDir = parent.getFile(ctx)
            val ret = File(parentDir, path)

            if (!ret.isDirectory) {
                ret.mkdirs()
            }

            return ret
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PathItem) {
                if (name == other.name && path == other.path && parent == other.parent) return true
            }

            return false
        }

        /**
         * Mixes the same fields as equals with the 31 multiplier, so equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + path.hashCode()
            result = 31 * result + parent.hashCode()
            return result
        }

        override fun toString(): String {
            return "PathItem(name=$name, path=$path, parent=$parent)"
        }
    }

    /**
     * Each constant picks a base directory, creates it when it is not already a directory, and
     * returns it.
     */
    enum class ParentPath {
        FILES {
            override fun getFile(ctx: Context): File {
                val file = ctx.filesDir

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        },
        CACHE {
            override fun getFile(ctx: Context): File {
                val file = ctx.cacheDir

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        },
        EXTERNAL {
            override fun getFile(ctx: Context): File {
                // This is the shared external storage root, with no fallback.
                val file = Environment.getExternalStorageDirectory()

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        },

        EXTERNAL_FILES {
            override fun getFile(ctx: Context): File {
                var file = ctx.getExternalFilesDir(null)

                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // internal cache directory is used instead.
                if (file == null) {
                    file = CACHE.getFile(ctx)
                }

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        },

        EXTERNAL_CACHE {
            override fun getFile(ctx: Context): File {
                var file = ctx.externalCacheDir

                // externalCacheDir is null when external storage is unavailable, so the code falls
                // back to the internal cache directory.
                if (file == null) {
                    file = CACHE.getFile(ctx)
                }

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        },

        EXTERNAL_MEDIA {
            override fun getFile(ctx: Context): File {
                val mediaDirs = ctx.externalMediaDirs
                // Only the first media directory is used. A null array or a null first entry falls
                // back to the internal cache.
                var file = if (mediaDirs == null) null else mediaDirs[0]

                if (file == null) {
                    file = CACHE.getFile(ctx)
                }

                if (!file.isDirectory) {
                    file.mkdirs()
                }

                return file
            }
        };

        abstract fun getFile(ctx: Context): File
    }
}
