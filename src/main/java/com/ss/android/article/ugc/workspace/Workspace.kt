package com.ss.android.article.ugc.workspace

import android.content.Context
import java.io.File

/**
 * A named area of the app's storage where one part of posting keeps its files: a data folder
 * for files to keep and a cache folder for files that may be cleared.
 */
interface Workspace {
    val name: String

    fun getDataDir(context: Context): File

    fun getCacheDir(context: Context): File

    fun getDataSize(context: Context): Long = getDataDir(context).walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    fun getCacheSize(context: Context): Long = getCacheDir(context).walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
