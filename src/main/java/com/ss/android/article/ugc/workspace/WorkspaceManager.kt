/*
 * Collects the Workspace bindings from ClassRegistry once, on first use, to find one by name or to
 * total their cache sizes.
 */
package com.ss.android.article.ugc.workspace

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry

/**
 * Finds the workspaces that the app binds, by name.
 */
object WorkspaceManager {
    private val workspaces: List<Workspace> by lazy {
        ClassRegistry.iterator(Workspace::class.java, 0, 8).asSequence().toList()
    }

    /**
     * The first match wins; null if none matches.
     */
    @JvmStatic
    fun findWorkspace(name: String): Workspace? = workspaces.firstOrNull { it.name == name }

    @JvmStatic
    fun getTotalCacheSize(context: Context): Long = workspaces.sumOf { it.getCacheSize(context) }
}
