/*
 * Hands out implementations of a service type, drawn first from registered Binding objects and
 * then from class names listed in a ServiceIndex class read by reflection when the object
 * initialises. Every public lookup funnels into iterator. Each position the iterator reaches is
 * resolved under a lock on the service class: a cached instance is returned if present, otherwise
 * create builds one and stores it per service, so a position yields the same object on later
 * calls. Classes that fail to load, and instances that ask to be skipped, are stepped over. An
 * optional Listener receives timings.
 */
package com.bytedance.i18n.di

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object ClassRegistry {
    /**
     * Receives wall-clock milliseconds. onResolved fires after every lookup of a position, cache
     * hits included, with a null impl when nothing was found. onCreated fires only when an index
     * class was instantiated, with its position in the service's index row.
     */
    interface Listener {
        fun onResolved(serviceClass: Class<*>, impl: Class<*>?, index: Int, ms: Long)
        fun onCreated(serviceClass: Class<*>, impl: Class<*>?, index: Int, ms: Long)
    }

    /**
     * A source of instances for a service. Two bindings are equal when their keys are equal,
     * whatever their classes. A non-Binding never equals one, because key() is never null.
     */
    abstract class Binding<T> {
        abstract fun newInstance(): T?

        abstract fun key(): Any

        override fun hashCode(): Int {
            return this.key().hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return key() == (other as? Binding<*>)?.key()
        }
    }

    /**
     * Ordered bindings per service; positions 0 until its size are served from bindings before any
     * index class.
     */
    private val bindings: MutableMap<Class<*>, LinkedList<Binding<*>>> = ConcurrentHashMap()
    /**
     * Instances built from bindings, by position; the array is sized to the binding count when the
     * first one is stored.
     */
    private val multiCache: MutableMap<Class<*>, Array<Any?>> = ConcurrentHashMap()
    /**
     * Instances built from index classes, by position within the service's row, that is the
     * selected position minus the multiCache size.
     */
    private val constructorArgs: MutableMap<Class<*>, Array<Any?>> = ConcurrentHashMap()

    // Each service's bound classes, in the rows that indexByName points at.
    private var implementations: Array<Array<String>> = emptyArray()
    /**
     * Maps a service name to its row in implementations; it is written only during init.
     */
    private val indexByName: HashMap<String, Int> = hashMapOf()
    /**
     * Compiled as a static field, so Java callers can set it directly; it is read without locking
     * on each resolve.
     */
    @JvmField
    var listener: Listener? = null

    init {
        initIndexByName(indexByName)
    }

    /**
     * Indexes a copy of the list, so a position past the end yields null rather than throwing.
     */
    private fun <T> getBinding(serviceClass: Class<T>, index: Int): T? {
        return bindings[serviceClass]?.toMutableList()?.getOrNull(index)?.newInstance() as T?
    }

    // Indices first cover instances made from bindings, then instances created by createInstance.
    private fun <T> getCachedInstance(serviceClass: Class<T>, index: Int): T? {
        // Before any binding instance is cached, multiCache is absent, so a position below the
        // binding count gives null and create builds it. Once multiCache has 2 slots, position 3
        // reads constructorArgs[1].
        return if (index < (multiCache[serviceClass]?.size ?: 0)) {
            multiCache[serviceClass]?.get(index) as T?
        } else if (index < (bindings[serviceClass]?.size ?: 0)) {
            null
        } else {
            constructorArgs[serviceClass]?.getOrNull(index - (multiCache[serviceClass]?.size
                ?: 0)) as T?
        }
    }

    /**
     * Same as selectIndex: its flags argument is passed on as the cap.
     */
    @JvmStatic
    fun countOf(serviceClass: Class<*>, flags: Int, name: String): Int {
        return selectIndex(serviceClass, flags, name)
    }

    /**
     * Lazily walks positions from 0. The third argument is the count cap that create passes to
     * countOf, and the size of the per-service instance array.
     */
    @JvmStatic
    fun <T> iterator(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> {
        return object : Iterator<T> {
            /**
             * Next position to resolve; hasNext moves it past skipped entries, so next resolves
             * the same position again, now from cache.
             */
            var i = 0
            override fun hasNext(): Boolean {
                while (true) {
                    try {
                        // Skips entries marked as skippable and implementations that fail to load.
                        val value = resolve(serviceClass, flags, index, i)
                        if (value is Skippable && value.shouldSkip()) {
                            i += 1
                        } else {
                            // A null means no binding or index class is left at this position,
                            // which ends iteration.
                            return value != null
                        }
                    } catch (e: NoClassDefFoundError) {
                        i += 1
                    }
                }
            }

            override fun next(): T {
                // Without a prior hasNext, a position past the end throws NullPointerException
                // from !!, and a failing class throws NoClassDefFoundError.
                return resolve(serviceClass, flags, index, i++)!!
            }
        }
    }

    /**
     * Returns the first entry that loads and is not skipped; throws NoSuchElementException when
     * there is none.
     */
    @JvmStatic
    fun <T> require(serviceClass: Class<T>, flags: Int, index: Int): T {
        return iterator(serviceClass, flags, index).asSequence().first()
    }

    @JvmStatic
    fun <T> getOrNull(serviceClass: Class<T>, flags: Int, index: Int): T? {
        // Only Exceptions become null; Errors, including an Error rethrown from a constructor,
        // still propagate.
        return try {
            iterator(serviceClass, flags, index).asSequence().first()
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> resolve(serviceClass: Class<T>, flags: Int, index: Int, selectIndex: Int): T? {
        val startTime = System.currentTimeMillis()
        // Cache check and creation share one lock per service, so concurrent lookups of one
        // service build each position once, while different services proceed in parallel.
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
        // Positions below the binding count come from bindings, the rest from the index row.
        return if ((selectIndex < (bindings[serviceClass]?.size ?: 0))) {
            getBinding(serviceClass, selectIndex)
                ?.also { binding ->
                    val size = (bindings[serviceClass]?.size ?: 0)
                    (multiCache.getOrPut(serviceClass) { Array(size) { null } })[selectIndex] =
                        binding
                }
        } else {
            // Example: with no bindings, no multiCache, a row of 3 classes and a cap of 3,
            // position 1 gives j = 1 < 3, which builds row[1] and stores it in constructorArgs[1]
            // of a 3-slot array. Position 3 gives j = 3 and returns null, ending iteration.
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
                        // The array is sized by the count cap at first use; on that lookup
                        // realIndex stays below countOf, which never exceeds the cap.
                        val impls =
                            constructorArgs.getOrPut(serviceClass) { Array(index) { null } }
                        impls[realIndex] = obj
                    }
            } else {
                null
            }
        } as T?
    }

    // Reads the build's index (ServiceIndex, written by tools/service_index.py from the
    // @ServiceBinding classes): each service name points at its row of bound classes.
    @Suppress("UNCHECKED_CAST")
    private fun initIndexByName(indexByName: HashMap<String, Int>) {
        // Without a ServiceIndex class, implementations and indexByName stay empty and every count
        // is 0.
        val index = try {
            Class.forName("com.bytedance.i18n.di.ServiceIndex")
        } catch (e: ClassNotFoundException) {
            return
        }
        implementations = index.getField("IMPLEMENTATIONS").get(null) as Array<Array<String>>
        (index.getField("SERVICES").get(null) as Array<String>).forEachIndexed { row, name ->
            indexByName[name] = row
        }
    }

    // The number of bound classes to hand out: those the index holds, at most the caller's count.
    @JvmStatic
    fun selectIndex(serviceClass: Class<*>, count: Int, name: String): Int {
        // Example: a row of 4 classes gives 2 with count 2, and 4 with Int.MAX_VALUE; an unknown
        // name gives 0.
        val row = indexByName[name] ?: return 0
        return minOf(count, implementations[row].size)
    }

    // A Kotlin object hands out its INSTANCE, any other class a new instance; a class that is not
    // in the build, or that has no constructor without arguments, is skipped.
    private fun createInstance(serviceClass: Class<*>, flags: Int, index: Int, name: String): Any? {
        try {
            val impl = Class.forName(implementations[indexByName.getValue(name)][index])
            // The INSTANCE field must be static and of a type assignable to the service. If it is
            // absent or holds null, the no-argument constructor is used, made accessible so that a
            // private one also works.
            val instance = impl.declaredFields.firstOrNull {
                it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && serviceClass.isAssignableFrom(it.type)
            }
            return instance?.get(null) ?: impl.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: InvocationTargetException) {
            // The constructor's own exception reaches the caller unchanged.
            throw e.targetException
        } catch (e: ReflectiveOperationException) {
            // Other reflective failures, such as a missing class or constructor, become
            // NoClassDefFoundError, which the iterator catches to move to the next position.
            throw NoClassDefFoundError(e.toString())
        }
    }

    // The forms without a count hand out every class that the index binds.
    @JvmStatic
    fun <T> require(serviceClass: Class<T>): T = require(serviceClass, -1, countOf(serviceClass, Int.MAX_VALUE, serviceClass.name))

    /**
     * Passes -1 as flags and the full row size as the cap, returning null where require would
     * throw.
     */
    @JvmStatic
    fun <T> getOrNull(serviceClass: Class<T>): T? = getOrNull(serviceClass, -1, countOf(serviceClass, Int.MAX_VALUE, serviceClass.name))

    @JvmStatic
    fun <T> iterator(serviceClass: Class<T>): Iterator<T> = iterator(serviceClass, -1, countOf(serviceClass, Int.MAX_VALUE, serviceClass.name))

    /** The same as require, with the service named by its type argument. */
    inline fun <reified T> requireComponent(): T = require(T::class.java)

    /**
     * Reified and inline, so only Kotlin callers can use it; Java callers pass the Class instead.
     */
    inline fun <reified T> require(): T = require(T::class.java)

    // The callers name the same lookups in other forms.
    @JvmStatic fun <T> getService(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    /**
     * Each alias forwards its arguments unchanged, so these behave as require and throw when
     * nothing loads.
     */
    @JvmStatic fun <T> get(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> getBinding(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> findService(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> obtain(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> obtainOf(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> requireService(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> lookup(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> find(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> getClassItem(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> getProvideInstance(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> getOrRequire(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> getInstance(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> load(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> locate(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    @JvmStatic fun <T> requireInstance(serviceClass: Class<T>, flags: Int, index: Int): T = require(serviceClass, flags, index)
    /**
     * These forward to getOrNull and give null instead of throwing on an Exception.
     */
    @JvmStatic fun <T> getServiceOrNull(serviceClass: Class<T>, flags: Int, index: Int): T? = getOrNull(serviceClass, flags, index)
    @JvmStatic fun <T> getBindingOrNull(serviceClass: Class<T>, flags: Int, index: Int): T? = getOrNull(serviceClass, flags, index)
    @JvmStatic fun <T> getOptionalService(serviceClass: Class<T>, flags: Int, index: Int): T? = getOrNull(serviceClass, flags, index)
    @JvmStatic fun <T> optional(serviceClass: Class<T>, flags: Int, index: Int): T? = getOrNull(serviceClass, flags, index)
    /**
     * These return the lazy iterator; nothing is built until hasNext or next is called.
     */
    @JvmStatic fun <T> getServices(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> getAll(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> iterate(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> getAllServices(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> allInstancesOfType(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> getIterator(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
    @JvmStatic fun <T> iterateServices(serviceClass: Class<T>, flags: Int, index: Int): Iterator<T> = iterator(serviceClass, flags, index)
}
