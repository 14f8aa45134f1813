/*
 * Exercises UgcPollSectionFragment through its views. One test types and adds options, then sends
 * them with UgcPublisher.publishVote to a local server whose captured request body is checked. The
 * other picks a custom end time through two dialogs and checks the result. State is read from
 * UgcVoteViewModel obtained from the activity's ViewModelProvider. startServer runs before each
 * test and stopServer after.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.vote.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.viewmodel.UgcVoteViewModel
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.ss.android.article.ugc.bean.vote.PollConfigBean
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The options typed and added in the post edit page's poll section are the ones a vote post sends. */
@RunWith(RobolectricTestRunner::class)
class UgcPollSectionFragmentTest {
    private lateinit var server: LocalServer
    /**
     * Set on the server's thread when a request arrives and stays null otherwise, so sentBody!!
     * fails the test when nothing was sent.
     */
    private var sentBody: String? = null

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // The app context is set first. The handler keeps the raw request body and answers with a
        // success reply.
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":11,\"item_id\":12}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Measures and lays out the list at 1080 by 1920 on every call, so rows added since the last
     * call get view holders. The !! throws if the position still has no view holder.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun typedAndAddedOptionsGoOutWithTheVotePost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UgcPollSectionFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.poll_edit_recyclerview)
        val votes = ViewModelProvider(activity).get(UgcVoteViewModel::class.java)

        // The list starts with two option rows and the add row at position 2.
        list.row(0).findViewById<EditText>(R.id.ugc_poll_text_itemview_input_et).setText("Red")
        list.row(1).findViewById<EditText>(R.id.ugc_poll_text_itemview_input_et).setText("Blue")
        list.row(2).performClick() // the add row after two options
        // Idles so the new option is in the adapter before row 2, now the third option, is typed
        // into.
        shadowOf(Looper.getMainLooper()).idle()
        list.row(2).findViewById<EditText>(R.id.ugc_poll_text_itemview_input_et).setText("Green")
        assertEquals(4, list.adapter!!.itemCount) // three options and the add row

        // Titles come from voteLiveData, so the typed text must have reached the view model, not
        // just the EditTexts.
        val options = votes.voteLiveData.value!!.map { it.title }
        assertEquals(listOf("Red", "Blue", "Green"), options)
        // runBlocking runs publishVote through before the body is read. The expire time comes from
        // the poll's current config.
        runBlocking {
            UgcPublisher.publishVote(options, votes.configLiveData.value!!.getExpireTime(), "Which colour?", null, null,
                "trace", "test", null, null, null, null, null)
        }
        // The options arrive in vote_info.options, each with a text field, in the order they were
        // typed.
        val sent = JSONObject(sentBody!!).getJSONObject("vote_info").getJSONArray("options")
        assertEquals(listOf("Red", "Blue", "Green"), (0 until sent.length()).map { sent.getJSONObject(it).getString("text") })
    }

    @Test
    fun aCustomEndTimePickedOnTheWheelsBecomesThePollsEndTime() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UgcPollSectionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val looper = shadowOf(Looper.getMainLooper())
        // The spinner shows the chosen timespan; clicking it opens the timespan dialog.
        val spinner = activity.findViewById<TextView>(R.id.ugc_post_edit_poll_timestamp_spinner)

        spinner.performClick()
        looper.idle()
        // Dialogs are found by tag in the fragment's child fragment manager. They exist only after
        // looper.idle has run the pending transaction.
        val timespans = fragment.childFragmentManager.findFragmentByTag("POLL_IMAGE_DIALOG") as DialogFragment
        (timespans.requireView() as LinearLayout).getChildAt(3).performClick() // the custom timespan
        looper.idle()
        val chooser = (fragment.childFragmentManager.findFragmentByTag("time_chooser") as DialogFragment).requireView()
        // The first child of the wheel group is the date wheel.
        val dates = chooser.findViewById<LinearLayout>(R.id.time_select_wheel_vg).getChildAt(0) as NumberPicker
        dates.value = dates.value + 1 // today is first, so this is tomorrow
        chooser.findViewById<View>(R.id.time_select_confirm_tv).performClick()
        looper.idle()

        val config = ViewModelProvider(activity).get(UgcVoteViewModel::class.java).configLiveData.value!!
        val tomorrow = LocalDate.now().plusDays(1)
        // The span becomes the custom option, and timeBean must hold tomorrow's year, month and
        // day.
        assertEquals(PollConfigBean.POLL_OPTION_ONE_CUSTOM, config.timeSpan)
        assertEquals(listOf(tomorrow.year, tomorrow.monthValue, tomorrow.dayOfMonth), config.timeBean!!.let { listOf(it.year, it.month, it.day) })
        // The spinner's text must equal the config's own display text, keeping the label and the
        // state in step.
        assertEquals(config.getDisplayText(activity), spinner.text.toString())
    }
}
