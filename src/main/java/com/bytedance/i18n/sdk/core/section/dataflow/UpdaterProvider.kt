/*
 * Routes a section action to the updater registered for the model's class and the action's class.
 * On the first update call, the providers are read from ClassRegistry into a two-level map. Each
 * update then looks in the entry for the model's exact class, takes the updater for the action's
 * exact class or else one for a supertype of it, and runs it on the model. Only blocking actions
 * may fall back to an updater registered under a supertype of the model.
 */
package com.bytedance.i18n.sdk.core.section.dataflow

import com.bytedance.i18n.di.ClassRegistry

interface UpdaterProvider {

    fun getModelClass(): Class<*>

    fun getActionClass(): Class<out SectionAction>

    fun getUpdater(): SectionUpdater<*, out SectionAction>

    companion object UpdaterRegistry {

        // Maps model class to action class to updater; when two providers register the same pair,
        // the later one in iteration order replaces the earlier.
        private val updaterMap by lazy {
            val map = mutableMapOf<Class<*>, MutableMap<Class<out SectionAction>, SectionUpdater<*, *>>>()

            ClassRegistry.iterator(UpdaterProvider::class.java, 120, 33)
                .forEach {
                    val updaterMap = map.getOrPut(it.getModelClass()) { mutableMapOf() }
                    updaterMap[it.getActionClass()] = it.getUpdater()
                }
            map
        }

        private fun findUpdater(
            map: MutableMap<Class<out SectionAction>, SectionUpdater<*, *>>?,
            action: SectionAction
        ): SectionUpdater<*, *>? {
            if (map == null) return null
            // An exact action-class match wins; otherwise the first registered action supertype
            // does, so an updater keyed by SectionAction serves any action that has no entry of
            // its own.
            return map[action::class.java] ?: map.entries.firstOrNull {
                it.key.isAssignableFrom(action::class.java)
            }?.value
        }

        fun update(model: Any, action: SectionAction) {
            var updater = findUpdater(updaterMap[model.javaClass], action) as? (SectionUpdater<Any, Any>)
            if (updater == null) {
                //maybe model class is a sub class
                if (action.blocking) {
                    // Example: a model of class Sub whose updaters are all registered under its
                    // superclass Base finds the Base entry here. A non-blocking action on the same
                    // model skips this search and reaches the throw below.
                    val key = updaterMap.entries.firstOrNull {
                        it.key.isAssignableFrom(model.javaClass) && findUpdater(it.value, action) != null
                    }?.key

                    updater = updaterMap[key]?.let {
                        findUpdater(it, action)
                    } as? (SectionUpdater<Any, Any>)
                }
            }

            updater?.update(model, action) ?: run {
                throw Exception("can't find updater for model ${model.javaClass},action ${action.javaClass}")
            }
        }
    }

}
