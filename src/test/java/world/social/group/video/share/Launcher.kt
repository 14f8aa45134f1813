package world.social.group.video.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Does the host's part of a start, as the launcher would: the application is created, then the
 * activity asked for is resolved from the manifest (the launcher activity, an activity class name,
 * or a deep link given in -Dstart.target), brought to resumed, and what its screen shows is
 * printed and written to app/target/launch/ as screen.txt and screen.png. Before the screen is
 * read, it waits for the page's requests to be answered: until the log of the app server's
 * stand-in (-Dstart.server_log, a line an answer) has not grown for a while, as time goes on for the
 * page. Run by tools/start.sh; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val target = System.getProperty("start.target", "").trim()
        val intent = when {
            target.isEmpty() -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // As the app's router opens a link: no BROWSABLE category, so every filter of the manifest takes it.
            target.contains(":") -> Intent(Intent.ACTION_VIEW, Uri.parse(target))
            else -> Intent().setClassName(app.packageName, target)
        }.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: throw IllegalArgumentException("No activity of the app handles: " + intent)
        intent.setClassName(info.packageName, info.name)
        // The router hands a link's query parameters on as extras, which the screens read, after its
        // pre-processing has typed the ids among them (group_id as a long).
        intent.data?.takeIf { it.isHierarchical }?.let { uri ->
            val route = RouteParam(uri.toString(), Bundle())
            ClassRegistry.require(RouteService::class.java, 574, 1).preProcess(route)
            intent.putExtras(route.bundle)
        }
        // The device has a network, which pages check before they ask the server.
        goOnline()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        waitForAnswers(File(System.getProperty("start.server_log", "")))

        val metrics = app.resources.displayMetrics
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)

        val out = File(System.getProperty("start.out", "target/launch"))
        out.mkdirs()
        val text = StringBuilder("Screen: " + info.name + "\n")
        describe(root, 0, text)
        File(out, "screen.txt").writeText(text.toString())
        println(text)

        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        // A picture fades in from its first draw on, as frames follow: draw once, let the fade run, draw again.
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.draw(Canvas(bitmap))
        FileOutputStream(File(out, "screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Lets the page run until the server's log has been still for [QUIET_MS], or [WAIT_MS] at most. */
    private fun waitForAnswers(log: File) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + WAIT_MS
        var size = -1L
        var stillSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(STEP_MS))
            if (log.length() != size) {
                size = log.length()
                stillSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stillSince > QUIET_MS) {
                break
            }
            Thread.sleep(STEP_MS)
        }
        looper.idle()
    }

    /** One line per visible view: class, id name and text, indented by depth. */
    private fun describe(view: View, depth: Int, text: StringBuilder) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        text.append("  ".repeat(depth)).append(view.javaClass.name)
        if (view.id != View.NO_ID) {
            val name = try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "0x" + Integer.toHexString(view.id)
            }
            text.append(" id=").append(name)
        }
        if (view is TextView && view.text.isNotEmpty()) {
            text.append(" text=\"").append(view.text).append('"')
        }
        text.append('\n')
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                describe(view.getChildAt(i), depth + 1, text)
            }
        }
    }

    private companion object {
        const val STEP_MS = 50L
        const val QUIET_MS = 1500L
        const val WAIT_MS = 30_000L
    }
}
