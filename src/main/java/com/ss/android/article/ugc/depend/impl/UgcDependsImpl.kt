/*
 * Adapts UgcDependencies to IUgcDepends. The dependencies getter is read on every access, so the
 * context, the logger calls and the account are fetched each time and nothing is held here.
 */
package com.ss.android.article.ugc.depend.impl

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.depend.UgcDependencies

/**
 * IUgcDepends through UgcDependencies: its context, its logger, and the user of its account source.
 */
@ServiceBinding(IUgcDepends::class)
class UgcDependsImpl : IUgcDepends {
    private val dependencies: UgcDependencies
        get() = UgcDependencies.getInstance()

    override val appContext: Context
        get() = dependencies.getAppContext()

    override val logger: IUgcDepends.Logger = object : IUgcDepends.Logger {
        override fun log(tag: String, msg: String) = dependencies.getLogger().logDebug(tag, msg, null)

        // reportException and ErrorReporter.report both go to logFatal, so the two kinds of report
        // end up in the same fatal log.
        override fun reportException(e: Throwable) = dependencies.getLogger().logFatal(e)
    }

    override val errorReporter: IUgcDepends.ErrorReporter = object : IUgcDepends.ErrorReporter {
        override fun report(e: Throwable) = dependencies.getLogger().logFatal(e)
    }

    override val accountProvider: IUgcDepends.AccountProvider = object : IUgcDepends.AccountProvider {
        // A new User is built on each read from the account source's current userId, so no user is
        // kept between reads.
        override val currentUser: IUgcDepends.User
            get() = IUgcDepends.User(dependencies.getAccountSource().getCurrentAccount().userId)
    }
}
