/*
 * Lazily loads every TransformCell that ClassRegistry yields and indexes it by its version_style
 * key. get calls initialize itself, so callers need no separate setup step. A volatile flag is
 * checked before and after taking the lock, so loading runs once even under concurrent first
 * calls. register reports a duplicate key through Logger.throwException.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer

import com.bytedance.common.utility.Logger
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ClassRegistry

object TransformerRegistry {

    @Volatile
    private var initialized: Boolean = false
    private val transformers = mutableMapOf<String, TransformCell<*>>()

    fun initialize() {
        if (initialized) return
        // The second check stops a thread that waited on the lock from loading the cells again.
        synchronized(initialized) {
            if (!initialized) {
                ClassRegistry.iterator(
                    TransformCell::class.java,
                    97, 31
                ).forEach { this.register(it) }
                this.initialized = true
            }
        }
    }

    fun get(key: String): TransformCell<*>? {
        initialize()
        return transformers[key]
    }

    private fun register(cell: TransformCell<*>) {
        val key = cell.key
        transformers[key]?.let {
            Logger.throwException(
                IllegalStateException(
                    "Cell key ${cell.key} has been registered with another transformer: " + it.toString()
                )
            )
        }
        transformers[key] = cell
    }
}
