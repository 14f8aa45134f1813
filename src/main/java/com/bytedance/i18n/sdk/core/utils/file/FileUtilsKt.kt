/*
 * Adds File extensions for totalling a tree's size, emptying a folder, deleting a tree while
 * keeping chosen nodes, and unzipping. deleteRecursively walks bottom-up so that each kept node
 * can mark its parent, and clearDir relies on deletion before recreating the folder.
 */
package com.bytedance.i18n.sdk.core.utils.file

import com.bytedance.i18n.sdk.core.utils.io.ZipUtils
import java.io.File
import java.io.IOException

/**
 * 遍历文件夹及其所有子文件夹，计算大小，出错时抛弃这个分支，返回已经计算得到的值
 *
 * @return java.lang.Long.MAX_VALUE 表示大于 java.lang.Long.MAX_VALUE
 */
fun File.recursiveSize(): Long {
    var size: Long = 0
    // Folder entries are counted too, since every node's length is added, not just files.
    walkBottomUp().forEach { file ->
        val length = file.length()
        // Clamps instead of overflowing: once the remaining room is not larger than the length,
        // the size stays at Long.MAX_VALUE; negative lengths add nothing.
        size = if (Long.MAX_VALUE - size > length) {
            // size + length <= java.lang.Long.MAX_VALUE
            size + if (length < 0) 0 else length
        } else {
            // size + length > java.lang.Long.MAX_VALUE
            java.lang.Long.MAX_VALUE
        }
    }
    return size
}

/**
 * 清空文件夹，已存在文件夹直接删除(node.reject)，出错向上传递
 *
 * @return 返回文件夹本身
 */
fun File.clearDir(): File {
    // Only a non-empty folder is deleted, then mkdirs recreates the path, so an empty or missing
    // folder ends up as an empty folder.
    if(isDirectory && !list().isNullOrEmpty()) {
        deleteRecursively()
    }

    mkdirs()

    return this
}

/**
 * 删除文件夹及其所有内容
 * 出错向上抛出
 * @param nodeExplicitReject 该函数接受一个当前的File参数，返回Boolean表明当前文件是否显示声明为不删除
 * @return true:删除成功
 */
fun File.deleteRecursively(nodeExplicitReject:((File) -> Boolean)? = null): Boolean {
    var totalSuccess = true
    // Holds the absolute paths of folders that must survive because some node below them was kept.
    var skipPaths = HashSet<String>()

    // 子节点先于父节点遍历，被保留的子节点会让父文件夹也被保留
    walkBottomUp().forEach {
        if(nodeExplicitReject == null) {
            // delete or !exists
            var anySuccess = it.delete() || !it.exists()
            totalSuccess = totalSuccess and anySuccess

        } else {
            when {
                // 当前节点是文件
                it.isFile -> {
                    if(nodeExplicitReject.invoke(it)) {
                        // A kept file marks its parent, so the parent is skipped when the walk
                        // reaches it.
                        skipPaths.add(it.parentFile.absolutePath)
                    } else {
                        // delete or !exists
                        var anySuccess = it.delete() || !it.exists()
                        totalSuccess = totalSuccess and anySuccess
                    }
                }
                // 当前节点是文件夹
                it.isDirectory -> {
                    // A folder that is rejected, or that holds a kept node, is kept and passes the
                    // mark up to its own parent, so all its ancestors survive; kept nodes do not
                    // lower the result.
                    if(nodeExplicitReject.invoke(it) || skipPaths.contains(it.absolutePath)) {
                        it.parentFile?.let { parent -> skipPaths.add(parent.absolutePath) }
                    } else {
                        // delete or !exists
                        var anySuccess = it.delete() || !it.exists()
                        totalSuccess = totalSuccess and anySuccess
                    }
                }

                else -> Unit
            }
        }
    }
    return totalSuccess
}

/**
 * 解压文件到指定目录
 * @param destDirPath 解压文件保存的路径
 * @param bufferSize 文件缓存尺寸，可以自己指定
 */
@Throws(IOException::class)
fun File.unzipTo(destDirPath: String, overwrite: Boolean = true, bufferSize: Int = 2 shl 12) {
    this.inputStream().use { inputStream ->
        ZipUtils.unzip(inputStream, destDirPath, overwrite, bufferSize)
    }
}
