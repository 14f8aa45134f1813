/*
 * Opens the publish editor through PublishRouter, types a title and picks "only me" in the
 * permission section. It then reads group_permissions from the request the local server captures.
 * The second test first detaches and reattaches the section's fragment, which destroys and
 * rebuilds its view, then checks the choice still sends the post as private. Each test gets its
 * own server and, as a new JUnit instance, a null sentBody.
 */
package com.bytedance.i18n.ugc.publish.permission

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.permission.ui.UgcPublishPermissionFragment
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcPublishPermissionFragmentTest {
    private lateinit var server: LocalServer
    private var sentBody: String? = null

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":41,\"item_id\":42}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    // Choosing "only me" on the publish page sends the post as private, and lowers who may
    // comment and repost to the same level.
    @Test
    fun aPostSeenOnlyByMeIsSentPrivateAndClosesCommentsToOthers() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(PublishRouter::class.java, 412, 2)
            .startPublish(host, UgcTraceParams(clickBy = "test"), EventParamHelper(null, "test"), RouterParams())
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.publish_title_edit).setText("just for me")

        editor.findViewById<RadioButton>(R.id.ckb_see_only_me).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After "only me", the public option for comment and repost is disabled.
        assertFalse(editor.findViewById<RadioButton>(R.id.ckb_comment_repost_public).isEnabled)

        // The loop below waits up to ten seconds for the server to see the request, idling the
        // main looper and sleeping 10 ms each pass.
        editor.findViewById<android.view.View>(R.id.publish_action_post).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (sentBody == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Both "4" and "1" in group_permissions must be PRIVATE. sentBody!! fails the test if no
        // request arrived.
        val permissions = JSONObject(sentBody!!).getJSONObject("group_permissions")
        assertEquals(BuzzGroupPermission.PRIVATE, permissions.getInt("4"))
        assertEquals(BuzzGroupPermission.PRIVATE, permissions.getInt("1"))
    }

    // Returning to the section (its view destroyed and made again) keeps each choice's meaning:
    // "only me" on the new view still sends the post as private.
    @Test
    fun aChoiceMadeAfterTheSectionIsShownAgainKeepsItsMeaning() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(PublishRouter::class.java, 412, 2)
            .startPublish(host, UgcTraceParams(clickBy = "test"), EventParamHelper(null, "test"), RouterParams())
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.publish_title_edit).setText("still just for me")
        // The search uses the class name as the tag, and findFragmentByTag(tag)!! below fails if
        // the section is held under another tag.
        val tag = UgcPublishPermissionFragment::class.java.name
        // Depth-first search: returns this manager if it holds the tagged fragment. Otherwise it
        // returns the first child manager of its fragments that does, or null.
        fun FragmentManager.holding(): FragmentManager? =
            if (findFragmentByTag(tag) != null) this else fragments.firstNotNullOfOrNull { it.childFragmentManager.holding() }
        val sections = editor.supportFragmentManager.holding()!!
        val permission = sections.findFragmentByTag(tag)!!
        // detach destroys the fragment's view and attach builds a new one while keeping the
        // fragment. commitNow applies each step at once, so the new view is in place before the
        // click.
        sections.beginTransaction().detach(permission).commitNow()
        sections.beginTransaction().attach(permission).commitNow()

        // findViewById now reaches the radio button in the rebuilt view, since the old view was
        // removed.
        editor.findViewById<RadioButton>(R.id.ckb_see_only_me).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<android.view.View>(R.id.publish_action_post).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (sentBody == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(BuzzGroupPermission.PRIVATE, JSONObject(sentBody!!).getJSONObject("group_permissions").getInt("4"))
    }
}
