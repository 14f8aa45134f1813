/*
 * Bridges the app's TwitterAuth interface to the Twitter SDK. initialize builds an n config from
 * the context, consumer key and secret, executor and debug flag, then hands it to l.a. login
 * creates an h client, starts authorization on it and keeps it in authClient, so that
 * onActivityResult and getRequestCode reach that same client. Sessions convert both ways between
 * TwitterSession and the SDK's r, and outcomes reach the app's listeners through the two nested
 * callback classes.
 */
package com.bytedance.i18n.foundation.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPoolFactory
import com.bytedance.i18n.sdk.twitter.TwitterAuth
import com.bytedance.i18n.sdk.twitter.TwitterLoginListener
import com.bytedance.i18n.sdk.twitter.TwitterSession
import com.bytedance.i18n.sdk.twitter.TwitterStatusListener
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.b
import com.twitter.sdk.android.core.i
import com.twitter.sdk.android.core.identity.h
import com.twitter.sdk.android.core.l
import com.twitter.sdk.android.core.m
import com.twitter.sdk.android.core.n
import com.twitter.sdk.android.core.p
import com.twitter.sdk.android.core.r
import com.twitter.sdk.android.core.models.k
import java.util.concurrent.ExecutorService

@ServiceBinding(TwitterAuth::class)
class TwitterAuthImpl : TwitterAuth {
    /**
     * Replaced on each login; while it is null, getRequestCode returns 0 and onActivityResult does
     * nothing.
     */
    var authClient: h? = null

    override fun getRequestCode() = authClient?.a() ?: 0

    override fun hasSession() = p.a().f().b() != null

    /**
     * The reverse of toTwitterSession: token and secret come from a(), userId from c(), and
     * userName from d().
     */
    override fun getSession(): TwitterSession {
        val sessions = p.a().f().b()
        return TwitterSession(
            sessions.a().token,
            sessions.a().secret,
            sessions.c(),
            sessions.d()
        )
    }

    /**
     * Lets postStatus act for whatever session the caller passes, not only the one getSession
     * reads.
     */
    private fun toTwitterSession(session: TwitterSession): r {
        return r(
            TwitterAuthToken(
                session.token,
                session.secret
            ),
            session.userId,
            session.userName
        )
    }

    override fun login(
        activity: Activity,
        callback: TwitterLoginListener
    ) {
        val client = h()
        client.a(activity, TwitterLoginCallback(client, activity, callback))
        // Stored after a() starts authorization, so the result routed through onActivityResult
        // goes to this client.
        authClient = client
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        authClient?.a(requestCode, resultCode, data)
    }

    override fun postStatus(
        session: TwitterSession,
        status: String,
        callback: TwitterStatusListener
    ) {
        val localSession = toTwitterSession(session)
        val apiService = m(localSession).b()
        // Only status and the eighth argument, true, are set; the other optional arguments are
        // null.
        apiService.update(status, null, null, null, null, null, null, true, null)
            .a(TwitterStatusCallback(callback))
    }

    override fun initialize(
        context: Context,
        consumerKey: String?,
        consumerSecret: String?,
        service: ExecutorService,
        debug: Boolean
    ) {
        val config: n = n.a_2(context)
            .a(
                TwitterAuthConfig(
                    consumerKey,
                    consumerSecret
                )
            )
            .a(service)
            .a(debug)
            .a()
        l.a(config)
    }

    class TwitterLoginCallback(
        private val client: h,
        private val activity: Activity,
        private val callback: TwitterLoginListener
    ) : b<r>() {
        override fun a(e: TwitterException?) {
            // Falls back to a fixed text when e or its message is null; after reporting,
            // client.b() runs on the login client.
            val desc = e?.localizedMessage ?: "null twitter exception"
            callback.onFailure(desc, e?.cause)
            client.b()
        }

        override fun a(coreInfo: i<r>?) {
            // The session is null when coreInfo or its a is null, and onSuccess then receives
            // null; a missing token or secret becomes an empty string.
            val session = coreInfo?.a?.run {
                TwitterSession(
                    token = a()?.token ?: "",
                    secret = a()?.secret ?: "",
                    userId = c(),
                    userName = d()
                )
            }
            callback.onSuccess(session)
        }
    }

    class TwitterStatusCallback(
        private val callback: TwitterStatusListener
    ) : b<k>() {
        override fun a(e: TwitterException) {
            val desc = e.localizedMessage
            callback.onFailure(desc, e.cause)
        }

        override fun a(result: i<k>?) {
            // Reports success only when result.b.d() is exactly true. A null result, a null b or a
            // false d all report false, with result.b.b() as the message when b exists and an
            // empty string otherwise.
            if (result?.b?.d() == true) {
                callback.onResult(true, "")
            } else {
                callback.onResult(false, if (result != null) if (result.b != null) result.b.b() else "" else "")
            }
        }
    }
}
