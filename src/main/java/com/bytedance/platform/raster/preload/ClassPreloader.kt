package com.bytedance.platform.raster.preload

import android.content.Context

/**
 * Loads classes by name ahead of their first use, without initializing them, through the class
 * loader of the app context it is given. It keeps the names it was given, so that [preload] loads
 * them all again once ClassPreloadHelper hands preloading over to it. A class that this build
 * lacks is skipped.
 */
object ClassPreloader {
    private var classLoader: ClassLoader? = null
    private val classNames = LinkedHashSet<String>()

    fun releaseAppContext(context: Context) {
        classLoader = context.classLoader
    }

    fun preloadClass(name: String) {
        synchronized(classNames) {
            classNames.add(name)
        }
        load(name)
    }

    fun preload() {
        synchronized(classNames) {
            classNames.toList()
        }.forEach { load(it) }
    }

    private fun load(name: String) {
        try {
            Class.forName(name, false, classLoader ?: ClassPreloader::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
        } catch (e: LinkageError) {
        }
    }
}
