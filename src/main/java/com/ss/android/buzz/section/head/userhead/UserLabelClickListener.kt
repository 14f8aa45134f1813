/*
 * Handles a debounced tap on a user label. It shows a LabelPopupWindow at the user_label image and
 * sends a UserLabelClickEvent. Tapping the label inside the popup opens the supertopic browser
 * with the label's action URI and then closes the popup.
 */
package com.ss.android.buzz.section.head.userhead

import android.view.View
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.UserLabel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.event.UserLabelClickEvent
import com.ss.android.buzz.ui.LabelPopupWindow
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

internal class UserLabelClickListener(
    private val id: Long,
    debounceTime: Long,
    private val userLabel: UserLabel,
    private val userHeadView: BuzzUserHeadView,
    private val secondLabel: UserLabel?,
    private val model: BuzzHeadInfoModel
) : DebouncedClickListener(debounceTime) {

    override fun onDebouncedClick(v: View?) {
        if (v == null) {
            return
        }

        // A label whose name is null or empty gets no popup and no event.
        if (userLabel.labelName.isNullOrEmpty()) {
            return
        }

        val context = userHeadView.context
        val profileLabelPopupWindow = LabelPopupWindow(context)
        profileLabelPopupWindow.setOnLabelClick {
            // Only a non-empty actionUri leads anywhere; otherwise tapping the label leaves the
            // popup open.
            if (userLabel.actionUri?.isNotEmpty() == true) {
                openUrlWithCallback("//supertopic/browser", userHeadView.context,
                    {
                        putString("extra_search_data", userLabel.actionUri)
                    })

                profileLabelPopupWindow.dismiss()
            }
        }

        profileLabelPopupWindow.bindLabel(userLabel)

        val mUserLabelIv = userHeadView.findViewById<FrescoImageView>(R.id.user_label)
        // The event is sent from the showAt callback. The user ID becomes 0 if the article, user
        // or ID is missing, and the label ID becomes -1 if labelId is null.
        profileLabelPopupWindow.showAt(mUserLabelIv) {
            AsyncEventDispatcher.dispatch(
                UserLabelClickEvent(
                    model.articleModel?.user?.userId ?: 0L,
                    userLabel.labelId ?: -1
                )
            )
        }
    }
}
