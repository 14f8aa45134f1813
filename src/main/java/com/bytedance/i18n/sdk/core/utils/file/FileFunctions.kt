package com.bytedance.i18n.sdk.core.utils.file

import java.io.File

/** Deletes the file where it exists; false where it could not be deleted. */
fun File.deleteSafely(): Boolean = !exists() || delete()

/** Unpacks this zip file into the folder, as [unzipTo] does. */
fun File.unzip(destDirPath: String, overwrite: Boolean = true) = unzipTo(destDirPath, overwrite)
