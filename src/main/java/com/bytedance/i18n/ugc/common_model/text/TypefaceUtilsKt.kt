/*
 * Loads a typeface for a typeface bean from its resolved file. It falls back to the system default
 * when the bean is not a resource bean, or when the file is missing, is not a regular file or
 * cannot be read.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.graphics.Typeface

import com.bytedance.sysoptimizer.TypeFaceLancet
import com.bytedance.sysoptimizer.TypeFaceOptimizer

import java.io.File

fun isValidFile(file: File): Boolean {
    return try {
        file.exists() &&
            file.isFile &&
            file.canRead()
    } catch (ex: Exception) {
        false
    }
}

/**
 * The second value is 0 when the typeface came from the file and 1 when the default is returned.
 */
fun TypefaceBean.getTypeface(): Pair<Typeface, Int> {
    val defaultTypeface = Pair(
        Typeface.DEFAULT,
        1
    )
    if (this is ResourceTypefaceBean) {
        val file = File(resolveTypefacePath())
        if (!isValidFile(file)) {
            return defaultTypeface
        }
        return Pair(getCachedTypeface(file), 0)
    }
    return defaultTypeface
}

// Reuses typefaces cached by path when the optimizer switch is on
fun getCachedTypeface(file: File): Typeface {
    // When the switch is off, each call reads the file again instead of using the shared
    // path-keyed cache.
    if (TypeFaceOptimizer.getSwitch()) {
        val path = file.path
        if (path != null) {
            if (TypeFaceLancet.cache.contains(path)) {
                return TypeFaceLancet.cache[path] as Typeface
            } else {
                val typeface: Typeface? = createTypeface(file)
                if (typeface != null) {
                    TypeFaceLancet.cache.put(path, typeface)
                    return typeface
                }
            }
        }
    }
    return createTypeface(file)
}

fun createTypeface(file: File): Typeface {
    return Typeface.createFromFile(file)
}
