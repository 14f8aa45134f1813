/*
 * Routes actions to consumers and queries to handlers for one scope, keyed by class.
 * registerConsumer gets or creates one ConsumerHolder per action class and adds the consumer to
 * it. dispatchAction sends an action only to the holder of its exact class, while
 * dispatchToMatching also reaches holders registered for its supertypes and caches that set for
 * each action class. Query handlers sit in a set per query class, and dispatchService runs the
 * single handler whose accepts passes. isContextAlive gates the dispatch of each holder made here,
 * and the many short-named methods only forward to these calls.
 */
package com.bytedance.i18n.sdk.actiondispatcher

import androidx.lifecycle.LifecycleOwner
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery
import com.bytedance.i18n.sdk.actiondispatcher.query.QueryHandler
import java.util.concurrent.ConcurrentHashMap

open class ActionDispatcher(
    val tag: String = "",
    val context: Context? = null,
    val fragment: Fragment? = null
) {

    override fun toString(): String  = "$tag:$context;$fragment;${super.toString()}"

    /**
     * Cache from a concrete action class to each holder whose class is that class or a supertype
     * of it. It is filled on the first dispatchToMatching and extended by registerConsumer, and is
     * guarded by its own lock.
     */
    val consumersByAction = mutableMapOf<Class<out HeloAction>, MutableSet<ConsumerHolder<*>>>()
    /**
     * One holder per action class, created on demand by holderFor, even for a dispatch that has no
     * consumers.
     */
    val holdersByAction = ConcurrentHashMap<Class<out HeloAction>, ConsumerHolder<*>>()
    /**
     * Query class to its handlers; it is a set, so the same handler object added twice counts
     * once.
     */
    val servicesByClass = mutableMapOf<Class<out OptionalQuery>, MutableSet<QueryHandler<*, *>>>()

    /**
     * A set context counts as alive unless it is a destroyed Activity. Otherwise a fragment is
     * alive only while it has a context that is not a destroyed Activity, so a detached fragment
     * yields false. With neither set, the dispatcher is always alive. ConsumerHolder drops
     * dispatches while this is false.
     */
    open fun isContextAlive(): Boolean = when {
        context != null -> context !is Activity || !context.isDestroyed
        fragment != null -> fragment.context?.let {
            it !is Activity || !it.isDestroyed
        } == true
        else -> true
    }




    /**
     * The lock makes check-and-create one step, so two threads never get different holders for one
     * class. The cast is unchecked and relies on each key being paired with a holder of its own
     * action type.
     */
    private fun <ACTION : HeloAction> holderFor(clazz: Class<out ACTION>): ConsumerHolder<ACTION> {
        return synchronized(holdersByAction) {
            holdersByAction.getOrPut(clazz) {
                ConsumerHolder<ACTION>(
                    this@ActionDispatcher
                )
            }
        } as ConsumerHolder<ACTION>
    }

    /**
     * Dispatch goes to the exact class only: an action of subclass B reaches consumers registered
     * for B, not those for its parent A. If mustHaveConsumer is set and the holder has no
     * consumers, this throws before anything runs.
     */
    fun <ACTION : HeloAction> dispatchAction(action: ACTION) {
        val actionHolder = holderFor(action::class.java)
        if (!actionHolder.hasConsumers() && action.mustHaveConsumer) {
            throw RuntimeException("action has not consumer $action")
        }
        actionHolder.dispatch(action)
    }

    fun <ACTION : HeloAction>  dispatchToMatching(action: ACTION) {
        val key = action::class.java
        // Locks are taken consumersByAction first, then holdersByAction. registerConsumer never
        // holds both at once, so keep this order to avoid a deadlock.
        val actionConsumers = synchronized( consumersByAction) {
            synchronized(holdersByAction) {
                // Example: with holders for A and for B, where B extends A, the first dispatch of
                // a B caches both holders. A dispatch of an A caches only holder A, since B is not
                // assignable from A. Holders created later join the cache through
                // registerConsumer.
                consumersByAction.getOrPut(key) {
                    holdersByAction
                        .filterKeys {
                            it != Any::class.java &&
                                    it != Any::class.java &&
                                    (it == key || it.isAssignableFrom(key))
                        }
                        .map { it.value }
                        .toMutableSet()
                }
            }
        }.filter {
            // Emptied holders stay cached; only those that have consumers now are dispatched to
            // and counted for mustHaveConsumer.
            it.hasConsumers()
        }
        if (actionConsumers.isEmpty() && action.mustHaveConsumer) {
            throw RuntimeException("action has not consumer $action")
        }
        actionConsumers.forEach {
            (it as? ConsumerHolder<ACTION>)?.dispatch(action)
        }
    }

    fun <ACTION : HeloAction> registerConsumer(
        clazz: Class<out ACTION>,
        heloActionConsumer: HeloActionConsumer<ACTION>
    ): Boolean {
        // The holder is created first so it can be added to each cached dispatchToMatching entry
        // whose key is clazz or a subtype of it. The method returns false when the consumer is
        // already in the holder.
        val consumerHolder = holderFor(clazz)
        synchronized(consumersByAction) {
            consumersByAction.filter {
                it.key == clazz || clazz.isAssignableFrom(it.key)
            }.forEach {
                it.value.add(consumerHolder)
            }
        }
        return consumerHolder.addConsumer(heloActionConsumer)
    }

    /** Registers the consumer for actions of clazz, under the name the feed's components use. */
    fun <ACTION : HeloAction> observe(clazz: Class<out ACTION>, heloActionConsumer: HeloActionConsumer<ACTION>): Boolean =
        registerConsumer(clazz, heloActionConsumer)

     /**
      * Does nothing when no holder exists for clazz; the holder itself changes its sets under its
      * own lock.
      */
     fun <ACTION : HeloAction> unregisterConsumer(clazz: Class<out ACTION>, heloActionConsumer: HeloActionConsumer<ACTION>): Unit {
       synchronized(clazz) {
            (holdersByAction[clazz] as? ConsumerHolder<ACTION>)?.removeConsumer(
                heloActionConsumer
            )
        }
    }

    /**
     * Register Option Service
     *
     * @param clazz class of target service
     * @param onService target service callback
     */
    fun <Service : OptionalQuery, T> registerService(clazz: Class<Service>, onService: (Service) -> T) {
        // Wraps the lambda in a QueryHandler whose handle calls it; acceptance is left to
        // QueryHandler's own accepts.
        registerServiceProvider(clazz, object : QueryHandler<Service, T>() {
            override fun handle(service: Service): T {
                return onService.invoke(service)
            }
        })
    }

    /**
     *  Register target action callback ,  User can register target action callback.
     *  This is a more Kotlin-style API by using lambda instead of [HeloActionConsumer].
     *
     * @param actionClass class of target action
     * @param doOnAction action do onAction
     */
    fun <Action : HeloAction> registerActionCallback(
        actionClass: Class<Action>,
        doOnAction: (Action) -> Unit
    ): Boolean {
        // Each call makes a new consumer object and does not return it. The same lambda registered
        // twice therefore gives two consumers, and neither can be passed to unregisterConsumer.
        return registerConsumer(actionClass, object : HeloActionConsumer<Action>() {
            override fun onAction(action: Action) {
                doOnAction.invoke(action)
            }
        })
    }
    /**
     * Register target service provider to handle services dispatched by [dispatchService].
     *
     * @param clazz class of target service
     * @param serviceProvider service handler to deal with service
     */
    fun <Service : OptionalQuery> registerServiceProvider(
        clazz: Class<Service>,
        serviceProvider: QueryHandler<Service,*>) {
        // Handlers are stored under the exact query class; dispatchService does not look up
        // supertypes.
        synchronized(servicesByClass) {
            servicesByClass.getOrPut(clazz) { mutableSetOf() }.add(serviceProvider)
        }
    }

    /**
     * dispatch service  ,  Find the only service that can handle this service ,
     * in all services that have been registered by [registerServiceProvider] .
     *
     * @param serviceClazz class of target service
     * @param service service to dispatch
     */
    fun <Service : OptionalQuery, T> dispatchService(serviceClazz: Class<Service>, service: Service): T? {
        // Only handlers whose accepts returns true for this query are kept. Example: with three
        // handlers for a class and one accepting, that handler's result is returned. Two accepting
        // throws. None accepting returns null, unless the query's optional flag is set, in which
        // case it throws.
        val services = synchronized(servicesByClass) { servicesByClass[serviceClazz] }?.filter {
            (it as QueryHandler<Service, T>).accepts(service)
        } as? List<QueryHandler<Service, T>>
        if (services.isNullOrEmpty() && service.optional) {
            throw Exception("can't find service provider for service:$service")
        }
        if (services.isNullOrEmpty()) return null
        if (services.size > 1) {
            throw Exception("find to much service provider can respond to service:$service,$services ")
        }
        return services.first().let {
            it.handle(service)
        }
    }

    /**
     * From here down, each method only forwards to one of the calls above under another name, so
     * behaviour changes belong there.
     */
    fun <ACTION : HeloAction> dispatch(action: ACTION) = dispatchAction(action)

    fun <ACTION : HeloAction> register(clazz: Class<out ACTION>, consumer: HeloActionConsumer<ACTION>) =
        registerConsumer(clazz, consumer)

    /** The form that a feed page's listeners use: the listener hears each action of the class. */
    fun <ACTION : HeloAction> register(clazz: Class<out ACTION>, listener: com.bytedance.i18n.action.ActionListener<ACTION>) =
        registerConsumer(clazz, object : HeloActionConsumer<ACTION>() {
            // The listener is wrapped in a new consumer on each call, so it cannot later be
            // removed with unregister.
            override fun onAction(action: ACTION) = listener.onAction(action)
        })

    fun <ACTION : HeloAction> unregister(clazz: Class<out ACTION>, consumer: HeloActionConsumer<ACTION>) =
        unregisterConsumer(clazz, consumer)

    fun <Service : OptionalQuery> register(clazz: Class<Service>, serviceProvider: QueryHandler<Service, *>) =
        registerServiceProvider(clazz, serviceProvider)

    fun <Service : OptionalQuery> registerQueryHandler(clazz: Class<Service>, serviceProvider: QueryHandler<Service, *>) =
        registerServiceProvider(clazz, serviceProvider)

    fun <Service : OptionalQuery, T> registerQueryHandler(clazz: Class<Service>, onService: (Service) -> T) =
        registerService(clazz, onService)

    fun <Service : OptionalQuery, T> provide(clazz: Class<Service>, provider: com.bytedance.i18n.sdk.actiondispatcher.service.ServiceProvider<Service, T>) =
        registerService(clazz) { provider.handle(it) }

    fun <Service : OptionalQuery, T> registerQuery(clazz: Class<Service>, onService: (Service) -> T) =
        registerService(clazz, onService)

    fun <Service : OptionalQuery> registerResponder(clazz: Class<Service>, serviceProvider: QueryHandler<Service, *>) =
        registerServiceProvider(clazz, serviceProvider)

    fun <Action : HeloAction> observeAction(actionClass: Class<Action>, doOnAction: (Action) -> Unit) =
        registerActionCallback(actionClass, doOnAction)

    fun <ACTION : HeloAction> addConsumer(clazz: Class<out ACTION>, consumer: HeloActionConsumer<ACTION>) =
        registerConsumer(clazz, consumer)

    fun <Action : HeloAction> subscribe(actionClass: Class<Action>, doOnAction: (Action) -> Unit) =
        registerActionCallback(actionClass, doOnAction)

    fun <Action : HeloAction> registerReceiver(actionClass: Class<Action>, doOnAction: (Action) -> Unit) =
        registerActionCallback(actionClass, doOnAction)

    fun <ACTION : HeloAction> action(action: ACTION) = dispatchAction(action)

    fun <Service : OptionalQuery, T> provide(clazz: Class<Service>, onService: (Service) -> T) =
        registerService(clazz, onService)

    fun <Service : OptionalQuery, T> registerProvider(clazz: Class<Service>, onService: (Service) -> T) =
        registerService(clazz, onService)

    fun <Action : HeloAction> registerConsumer(actionClass: Class<Action>, doOnAction: (Action) -> Unit) =
        registerActionCallback(actionClass, doOnAction)

    /** The forms callers use on the class itself: each goes to the global dispatcher. */
    companion object {
        // These calls use the shared dispatcher in GlobalActions, not this instance.
        fun getGlobal(): ActionDispatcher = GlobalActions.globalDispatcher

        fun <ACTION : HeloAction> dispatch(action: ACTION) = GlobalActions.dispatch(action)

        fun <ACTION : HeloAction> observe(
            lifecycleOwner: LifecycleOwner,
            actionClazz: Class<ACTION>,
            heloActionConsumer: HeloActionConsumer<ACTION>
        ) = GlobalActions.observe(lifecycleOwner, actionClazz, heloActionConsumer)
    }
}
