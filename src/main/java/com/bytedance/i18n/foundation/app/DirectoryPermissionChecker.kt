/*
 * Sets a missing owner execute bit on a file's parent directory. ensurePermission derives the
 * parent path, checks it with hasOwnerExecute, and on a miss creates the directory if needed and
 * calls applyModeAndOwner. Every failure is logged and never thrown to the caller.
 */
package com.bytedance.i18n.foundation.app

import android.system.ErrnoException
import android.system.Os
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import java.io.File

object DirectoryPermissionChecker {

  /**
   * An empty path counts as passing, so no change follows. A stat failure throws ErrnoException,
   * which the catch in ensurePermission logs.
   */
  private fun hasOwnerExecute(path: String): Boolean {
    if (path.isNotEmpty()) {
      val stat = Os.stat(path)
      val mode = stat.st_mode;
      // owner execute bit (S_IXUSR)
      return (mode and 64) == 64
    }
    return true
  }

  fun ensurePermission(file: File) {
    val start = System.currentTimeMillis()
    try {
      val fullPath = file.path
      // For /data/db/app.db the parent is /data/db. For /app.db the index is 0, so the parent is
      // empty and nothing changes. With no separator the index is -1, so substring throws and the
      // catch logs it.
      val index = fullPath.lastIndexOf(File.separatorChar)
      val dirPath = fullPath.substring(0, index)
      if (!hasOwnerExecute(dirPath)){
        val dir = File(dirPath)
        if (!dir.exists()){
          dir.mkdirs()
        }
        // 505 == 0771
        val ret = applyModeAndOwner(dirPath, 505, -1, -1)
      }
    }catch (e : Exception){
      LogUtils.logException(CoreUtils.logger, e, message = "check permission failed: ${file.path}")
    }
  }

  /**
   * Returns 0, or the errno of the call that failed. chown runs only when uid or gid is
   * non-negative, so the -1, -1 call above changes the mode only.
   */
  private fun applyModeAndOwner(path: String?, mode: Int,
                                uid : Int, gid : Int): Int {
    try {
      Os.chmod(path, mode)
    } catch (e: ErrnoException) {
      LogUtils.logException(CoreUtils.logger, e, message = "Failed to chmod: [$path]")
      return e.errno
    }

    if (uid >= 0 || gid >= 0) {
      try {
        Os.chown(path, uid, gid)
      } catch (e: ErrnoException) {
        LogUtils.logException(CoreUtils.logger, e, message = "Failed to chown: [$path]")
        return e.errno
      }
    }

    return 0
  }
}
