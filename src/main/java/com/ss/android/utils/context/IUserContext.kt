/*
 * Defines a component that observes page lifecycle, attaches to an activity and receives events
 * through dispatch. It reports a Priority, whose integer values grow by factors of ten from LOW
 * (1) to PROXY (10000).
 */
package com.ss.android.utils.context

import androidx.appcompat.app.AppCompatActivity
import com.ss.android.framework.page.PageLifecycle

interface IUserContext : PageLifecycle.Observer {

    enum class Priority(val value: Int) {
        PROXY(10000),
        IMMEDIATE(1000),
        HIGH(100),
        NORMAL(10),
        LOW(1)
    };

    enum class Task {
        Init,
        Login,
        Logout,
        Foreground,
        Background,
        MainCreated,
        LanguageSelected
    }

    enum class DispatchState {
        Success,
        Fail
    }

    fun init()

    fun setTimestamp(timestamp: Long)

    fun attachActivity(activity: AppCompatActivity)

    fun dispatch(event: UserContextEvent)

    fun getPriority(): Priority

    fun release()

    /**
     * Pairs one Task with extra data of any type, which cannot be null.
     */
    class TaskEvent(val task: Task, val extraData: Any)
}
