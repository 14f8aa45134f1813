package com.ss.android.application.app.feedback

import android.content.Intent
import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.feedback.BuzzFeedbackFragment

/**
 * The feedback page: the form to write a feedback (BuzzFeedbackFragment; //buzz/feedback and
 * FeedbackManager), or the user's earlier feedback with the answers (FeedbackFragment;
 * //topbuzz/myfeedback). The page gets the intent's extras as its arguments.
 */
class FeedbackActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            val page = if (intent.data?.path == "/myfeedback") FeedbackFragment() else BuzzFeedbackFragment()
            page.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(android.R.id.content, page, TAG).commit()
        }
    }

    /** The picture picker answers the activity (FeedbackPictureHelper); the page reads the answer. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FeedbackPictureHelper.REQUEST_PICK_PICTURE) {
            supportFragmentManager.findFragmentByTag(TAG)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val TAG = "feedback_page"
    }
}
