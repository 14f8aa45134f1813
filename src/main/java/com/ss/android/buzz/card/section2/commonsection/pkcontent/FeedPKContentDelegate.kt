package com.ss.android.buzz.card.section2.commonsection.pkcontent

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.business.trends.feed.card.action.PkActions
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.card.imagecardv2.model.ImageCardV2Model
import com.ss.android.buzz.card.imagecardv2.view.pk.FeedPKContentView
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import kotlinx.coroutines.launch

/**
 * Binds a post's PK into its view: the chooser until the user votes (pk value 0), the share of
 * each side after. A vote is counted at once, sent to the server and handed to the card's other
 * sections as a PKValueAction.
 */
class FeedPKContentDelegate(
    private val view: FeedPKContentView,
    private val actionDispatcher: ActionDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    val categoryName: String,
    private val context: Context
) {
    private val pkRepository = PKRepository()

    fun bind(moduleInfo: ModuleInfo, model: ImageCardV2Model, pkContentView: FeedPKContentView) {
        val pkInfo = moduleInfo.content?.pkInfo
        pkContentView.titleView.text = pkInfo?.questionTitle.orEmpty()
        if ((pkInfo?.pkValue ?: 0) == 0) {
            pkContentView.resultView.visibility = View.GONE
            pkContentView.chooserView.setButtonText(14f, pkInfo?.buttonA ?: "YES", pkInfo?.buttonB ?: "NO", categoryName)
            pkContentView.chooserView.bindCardAction(object : PkActions.PkCardAction {
                override fun onChoose(pkValue: Int) {
                    vote(moduleInfo, pkValue, pkContentView)
                }
            })
            pkContentView.chooserView.visibility = View.VISIBLE
        } else {
            showResult(pkInfo, pkContentView)
        }
    }

    private fun vote(moduleInfo: ModuleInfo, pkValue: Int, pkContentView: FeedPKContentView) {
        val pkInfo = moduleInfo.content?.pkInfo ?: return
        // 1 is yes and 2 is no, as the chooser reports them.
        pkInfo.pkValue = pkValue
        pkInfo.joinCounts = (pkInfo.joinCounts ?: 0L) + 1
        if (pkValue == 1) {
            pkInfo.yesCounts = (pkInfo.yesCounts ?: 0L) + 1
        } else {
            pkInfo.noCounts = (pkInfo.noCounts ?: 0L) + 1
        }
        showResult(pkInfo, pkContentView)
        actionDispatcher.dispatchAction(PKValueAction(pkValue))
        lifecycleOwner.lifecycleScope.launch {
            pkRepository.sendPkValue(moduleInfo.moduleId, moduleInfo.moduleType, pkValue)
        }
    }

    /** For example 3 yes and 1 no show "YES 75% · NO 25%". */
    private fun showResult(pkInfo: PKInfo?, pkContentView: FeedPKContentView) {
        val yes = pkInfo?.yesCounts ?: 0L
        val no = pkInfo?.noCounts ?: 0L
        val yesShare = if (yes + no > 0) (yes * 100 / (yes + no)).toInt() else 0
        val noShare = if (yes + no > 0) 100 - yesShare else 0
        pkContentView.chooserView.visibility = View.GONE
        pkContentView.resultView.text =
            "${pkInfo?.buttonA ?: "YES"} $yesShare% · ${pkInfo?.buttonB ?: "NO"} $noShare%"
        pkContentView.resultView.visibility = View.VISIBLE
    }

    /** A view taken back for another card shows neither the chooser nor a result until bound. */
    fun onRecycle() {
        view.chooserView.visibility = View.GONE
        view.resultView.visibility = View.GONE
    }
}
