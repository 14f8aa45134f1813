package com.ss.android.dynamic.publisher.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.commentdialog.CommentContent
import com.ss.android.commentdialog.CommentDialogConfig
import com.ss.android.commentdialog.CommentDialogFactory
import com.ss.android.commentdialog.CommentDialogListener
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzCommentDialogFragmentTest {
    private val sent = mutableListOf<String>()
    private val shown = mutableListOf<Boolean>()

    private fun openDialog(): DialogFragment {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val listener = object : CommentDialogListener {
            override suspend fun onSubmit(content: CommentContent): Boolean {
                sent.add(content.text())
                return true
            }
        }
        val dialog = ClassRegistry.require(CommentDialogFactory::class.java, 635, 1).show(
            activity.supportFragmentManager,
            CommentDialogConfig().apply { groupId = "7" },
            listener,
            1
        ) { shown.add(it) }!!
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theDialogSendsTheTypedTextAndClearsTheInput() {
        val dialog = openDialog()

        val input = dialog.requireView().findViewById<EditText>(R.id.et_comment)
        input.setText("  nice post ")
        dialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("nice post"), sent)
        assertEquals("", input.text.toString())
        assertTrue(shown.first())
    }

    @Test
    fun theEmojiBarShowsTheDefaultEmojisThatTheAppShips() {
        val bar = openDialog().requireView().findViewById<EmojiBar>(R.id.emoji_bar)

        val emojis = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<ImageView>()
        assertEquals(8, emojis.size)
    }
}
