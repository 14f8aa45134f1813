package com.bytedance.i18n.ugc.guide

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * An editor's step-by-step guide, as GuideFactory makes it: it takes the steps, shows them in its
 * fragment, and says when the guide is dismissed.
 */
interface EditHistoryService {
    fun setSteps(steps: GuideStepList)

    /** The fragment that shows the steps; null before setSteps. */
    val fragment: Fragment?

    val events: GuideEvents

    class GuideEvents {
        /** Sent once the last step is done. */
        val dismissed = MessageChannel<Unit>()
    }
}
