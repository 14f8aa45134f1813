/*
 * An init task that walks ClassRegistry's iterator over the LaunchTask bindings and runs each task
 * it yields in turn, before returning.
 */
package com.bytedance.i18n.foundation.init.launch

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchTask
import com.bytedance.lego.init.model.InitTask

/**
 * Runs the launch work of every bound LaunchTask.
 */
class InitLaunchTask : InitTask() {
    override fun run() {
        val iterator = ClassRegistry.iterate(LaunchTask::class.java, 0, 32)
        while (iterator.hasNext()) {
            iterator.next().run()
        }
    }
}
