package com.bytedance.i18n.di

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlin.sequences.m

object ClassRegistry {
    interface Listener {
        fun onResolved(serviceClass: Class<*>, impl: Class<*>?, index: Int, ms: Long)
        fun onCreated(serviceClass: Class<*>, impl: Class<*>?, index: Int, ms: Long)
    }

    abstract class Binding<T> {
        abstract fun newInstance(): T?

        abstract fun key(): Any

        override fun hashCode(): Int {
            return this.key().hashCode()
        }

        override fun equals(other: Any?): Boolean {
            // Bindings compare by key() alone, so two bindings with equal keys count as the same;
            // hashCode uses the same key to stay consistent with equals.
            return key() == (other as? Binding<*>)?.key()
        }
    }

    private val bindings: MutableMap<Class<*>, LinkedList<Binding<*>>> = ConcurrentHashMap()
    private val multiCache: MutableMap<Class<*>, Array<Any?>> = ConcurrentHashMap()
    private val constructorArgs: MutableMap<Class<*>, Array<Any?>> = ConcurrentHashMap()

    private val indexByName: HashMap<String, Int> = hashMapOf()
    @JvmField
    var listener: Listener? = null

    init {
        initIndexByName(indexByName)
    }

    private fun <T> getBinding(serviceClass: Class<T>, index: Int): T? {
        // The list is copied before indexing, and an out-of-range index yields null instead of
        // throwing.
        return bindings[serviceClass]?.toMutableList()?.getOrNull(index)?.newInstance() as T?
    }

    // Indices first cover instances made from bindings, then instances created by createInstance.
    private fun <T> getCachedInstance(serviceClass: Class<T>, index: Int): T? {
        // With 3 bindings all cached, index 4 reads constructorArgs[1]; an index below the binding
        // count with no cache entry yet returns null so that create runs.
        return if (index < (multiCache[serviceClass]?.size ?: 0)) {
            multiCache[serviceClass]?.get(index) as T?
        } else if (index < (bindings[serviceClass]?.size ?: 0)) {
            null
        } else {
            constructorArgs[serviceClass]?.getOrNull(index - (multiCache[serviceClass]?.size
                ?: 0)) as T?
        }
    }

    @JvmStatic
    fun countOf(serviceClass: Class<*>, flags: Int, name: String): Int {
        return selectIndex(serviceClass, flags, name)
    }

    @JvmStatic
    fun <T> iterator(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> {
        return object : Iterator<T> {
            var i = 0
            override fun hasNext(): Boolean {
                // hasNext moves i past skipped entries so that next resolves the same position;
                // calling next past the end without hasNext throws NullPointerException from the
                // !!.
                while (true) {
                    try {
                        // Skips entries marked as skippable and implementations that fail to load.
                        val value = resolve(serviceClass, flags, index, i)
                        if (value is Skippable && value.shouldSkip()) {
                            i += 1
                        } else {
                            return value != null
                        }
                    } catch (e: NoClassDefFoundError) {
                        i += 1
                    }
                }
            }

            override fun next(): T {
                return resolve(serviceClass, flags, index, i++)!!
            }
        }
    }

    @JvmStatic
    fun <T> require(serviceClass: Class<T>, flags: Int, index: Int): T {
        return m.c(iterator(serviceClass, flags, index).asSequence())
    }

    @JvmStatic
    fun <T> getOrNull(serviceClass: Class<T>, flags: Int, index: Int): T? {
        return try {
            m.c(iterator(serviceClass, flags, index).asSequence())
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> resolve(serviceClass: Class<T>, flags: Int, index: Int, selectIndex: Int): T? {
        val startTime = System.currentTimeMillis()
        // Locking on the Class object serialises lookup and creation per service, so two threads
        // cannot each create and cache the same slot.
        synchronized(serviceClass) {
            val instance = getCachedInstance(serviceClass, selectIndex) ?: create(
                serviceClass,
                flags,
                index,
                selectIndex
            )
            listener?.onResolved(
                serviceClass,
                (instance as Any?)?.javaClass,
                selectIndex,
                System.currentTimeMillis() - startTime
            )
            return instance
        }
    }

    private fun <T> create(
        serviceClass: Class<T>,
        flags: Int,
        index: Int,
        selectIndex: Int
    ): T? {
        val startTime = System.currentTimeMillis()
        return if ((selectIndex < (bindings[serviceClass]?.size ?: 0))) {
            getBinding(serviceClass, selectIndex)
                ?.also { binding ->
                    val size = (bindings[serviceClass]?.size ?: 0)
                    (multiCache.getOrPut(serviceClass) { Array(size) { null } })[selectIndex] =
                        binding
                }
        } else {
            // j counts created instances after the cached binding slots.
            val j = selectIndex - (multiCache[serviceClass]?.size ?: 0)
            if (selectIndex >= (bindings[serviceClass]?.size ?: 0) &&
                (j < countOf(serviceClass, index, serviceClass.name))
            ) {
                createInstance(serviceClass, flags, j, serviceClass.name)
                    ?.also {
                        listener?.onCreated(
                            serviceClass,
                            it::class.java,
                            selectIndex - (multiCache[serviceClass]?.size ?: 0),
                            System.currentTimeMillis() - startTime
                        )
                    }
                    ?.also { obj: Any ->
                        val realIndex = selectIndex - (multiCache[serviceClass]?.size ?: 0)
                        val impls =
                            constructorArgs.getOrPut(serviceClass) { Array(index) { null } }
                        impls[realIndex] = obj
                    }
            } else {
                null
            }
        } as T?
    }

}
