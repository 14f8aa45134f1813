package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry

/**
 * What the media chooser and the workspaces need from the host app: its context, its log and
 * error reports, and the signed-in user.
 */
interface IUgcDepends {
    val appContext: Context
    val logger: Logger
    val errorReporter: ErrorReporter
    val accountProvider: AccountProvider

    /** The posting modes that the user chose, kept in the local settings. */
    val ugcModeSettings: UgcModeSettings
        get() = UgcModeSettings

    interface Logger {
        fun log(tag: String, msg: String)

        fun reportException(e: Throwable)
    }

    interface ErrorReporter {
        fun report(e: Throwable)
    }

    interface AccountProvider {
        val currentUser: User
    }

    class User(val userId: String)

    companion object {
        @JvmStatic
        val inst: IUgcDepends by lazy { ClassRegistry.require(IUgcDepends::class.java, 0, 2) }
    }
}
