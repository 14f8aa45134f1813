/*
 * Extension helpers that make sure a path exists as a file or a directory, optionally replacing an
 * entry of the wrong kind, and copy single files or whole trees out of Android assets. ensureFile
 * and ensureDir throw on problems, while the Safely wrappers turn the same calls into integer
 * status codes, which noMedia relies on. copyAssets walks the asset tree recursively and hands
 * each leaf to copyAssetFile, which prepares the target with ensureFile before streaming the
 * bytes.
 */
package com.ss.android.article.ugc.util

import android.content.res.AssetManager
import android.text.TextUtils
import com.bytedance.i18n.sdk.core.utils.file.deleteSafely
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * A SecurityException during the checks counts as not existing, so callers get false instead of a
 * throw.
 */
inline val File.fileExists: Boolean
    get() =
        try {
            exists() && isFile
        } catch (t: SecurityException) {
            false
        }

/**
 * Same rule as fileExists, but true only for a directory.
 */
inline val File.dirExists: Boolean
    get() =
        try {
            exists() && isDirectory
        } catch (t: SecurityException) {
            false
        }

/**
 * 多媒体文件会触发媒体扫描，创建此文件禁止媒体扫描。
 *
 * ㊗️此文件夹下所有子文件均不会触发媒体扫描。
 */
fun File.noMedia(): File {
    val noMedia = File(this, ".nomedia")
    // An existing marker means nothing to do.
    if (noMedia.fileExists) {
        return this
    }

    // 创建当前文件夹
    if (ensureDirSafely() != 0) {
        // Any nonzero status (failed, bad argument, security or IO error) skips creating the
        // marker.
        return this
    }

    // A failure to create the marker is swallowed; the receiver is returned in every case so calls
    // can be chained.
    try {
        noMedia.createNewFile()
    } catch (e: Exception) {
    }

    return this
}

fun File.ensureNoMedia(): File = noMedia()

fun File.subFile(path: String) = File(this, path)

/**
 * 创建[path]文件！若[path]外的文件夹不存在会一并创建!
 */
@Throws(IOException::class, IllegalArgumentException::class, SecurityException::class)
fun File.ensureSubFile(path: String) = subFile(path).apply { ensureFile() }

/**
 * 返回状态码：0 成功，1 失败，2 参数异常，3 安全异常，4 IO异常
 */
fun File.ensureFileSafely(force: Boolean = true) =
    try {
        // Only the three listed exception types are mapped; anything else, such as the
        // NullPointerException ensureFile raises for a path with no parent, still propagates.
        if (ensureFile(force)) 0 else 1
    } catch (ex: IllegalArgumentException) {
        2
    } catch (ex: IOException) {
        4
    } catch (ex: SecurityException) {
        3
    }

/**
 * 返回状态码：0 成功，1 失败，2 参数异常，3 安全异常，4 IO异常
 */
fun File.ensureDirSafely(force: Boolean = true) =
    try {
        // Same mapping as ensureFileSafely, applied to ensureDir.
        if (ensureDir(force)) 0 else 1
    } catch (ex: IllegalArgumentException) {
        2
    } catch (ex: IOException) {
        4
    } catch (ex: SecurityException) {
        3
    }

/**
 * [force] 为 true 时，若已存在同名文件夹则删除后重建为文件，否则抛出异常。
 */
@Throws(IOException::class, IllegalArgumentException::class, SecurityException::class)
fun File.ensureFile(force: Boolean = true): Boolean {
    // The result is true only when a regular file ends up at this path; false comes from
    // createNewFile or a failed replacement.
    return if (exists()) {
        if (isFile) {
            true
        } else {
            if (force) {
                // Replacing a directory needs both the removal and the new file to succeed; either
                // one failing yields false.
                deleteSafely() && createNewFile()
            } else {
                throw IllegalArgumentException("except file but dir: $this")
            }
        }
    } else {
        // Missing parents are created first with the same force flag, so a plain file where a
        // parent directory should be is also replaced or rejected.
        parentFile!!.ensureDir(force) && createNewFile()
    }
}

/**
 * [force] 为 true 时，若已存在同名文件则删除后重建为文件夹，否则抛出异常。
 */
@Throws(IOException::class, IllegalArgumentException::class, SecurityException::class)
fun File.ensureDir(force: Boolean): Boolean {
    return if (exists()) {
        if (isDirectory) {
            true
        } else {
            if (force) {
                // mkdir is enough here because the parent already held the removed file.
                delete() && mkdir()
            } else {
                throw IllegalArgumentException("except dir but file: $this")
            }
        }
    } else {
        // mkdirs builds every missing ancestor and returns false if it cannot.
        mkdirs()
    }
}

/**
 * Always forces and drops the Boolean result, so callers must check the returned File to know it
 * is a directory.
 */
@Throws(IOException::class, IllegalArgumentException::class, SecurityException::class)
fun File.ensureSubDir(path: String) = subFile(path).apply { ensureDir(true) }

/**
 * 可适用目录或文件拷贝,目标文件目录如果不存在,直接创建创建.
 */
@Throws(
    IOException::class,
    FileAlreadyExistsException::class,
    IllegalArgumentException::class,
    FileNotFoundException::class
)
fun copyAssets(
    assetManager: AssetManager,
    fromPath: String,
    toPath: String,
    overwrite: Boolean = true,
    bufferSize: Int = DEFAULT_BUFFER_SIZE,
) {
    require(!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath))
    val absoluteToPath = File(toPath).absolutePath
    // Example: "fonts/" becomes "fonts"; if that lists a.ttf, the call recurses on "fonts/a.ttf"
    // into toPath/a.ttf.
    val safePath = if (fromPath.endsWith("/")) {
        fromPath.substring(0, fromPath.length - 1)
    } else {
        fromPath
    }
    val fileList = assetManager.list(safePath)
    // An empty listing is resolved by looking for the name in the parent's listing: for
    // "fonts/a.ttf" the parent is "fonts" and the name "a.ttf", for "a.ttf" the parent is the
    // asset root "".
    if (fileList.isNullOrEmpty()) {
        val parentPath = safePath.substringBeforeLast("/", missingDelimiterValue = "")
        val fileName = safePath.substringAfterLast("/", missingDelimiterValue = safePath)
        val parentFileList = assetManager.list(parentPath)
        if (parentFileList != null && parentFileList.contains(fileName)) {
            copyAssetFile(assetManager, safePath, absoluteToPath, overwrite, bufferSize)
        } else {
            throw FileNotFoundException("No Asset File:$safePath")
        }
    } else {
        for (file in fileList) {
            // Each child keeps the same overwrite and buffer settings, and its target mirrors the
            // asset path under the absolute destination.
            copyAssets(assetManager, "$safePath/$file", "$absoluteToPath/$file", overwrite, bufferSize)
        }
    }
}

/**
 * 拷贝assets文件
 */
@Throws(IOException::class, FileAlreadyExistsException::class, IllegalArgumentException::class)
fun copyAssetFile(
    assetManager: AssetManager,
    fromPath: String,
    toPath: String,
    overwrite: Boolean,
    bufferSize: Int,
) {
    require(!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath))

    val toFile = File(toPath).apply {
        // With overwrite false, an existing directory at the target raises
        // IllegalArgumentException; an existing regular file is accepted either way and then
        // truncated by the output stream.
        if (!ensureFile(overwrite)) throw FileNotFoundException(absolutePath)
    }

    // use closes both streams even when copying throws.
    assetManager.open(fromPath).use { assetFile ->
        FileOutputStream(toFile).use { outFile ->
            assetFile.copyTo(outFile, bufferSize)
        }
    }
}
