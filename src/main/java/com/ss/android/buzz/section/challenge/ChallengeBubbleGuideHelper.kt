/*
 * Decides whether to float a hint bubble over a challenge tag view, shows it, and records that it
 * was shown. showGuide is the entry point. On a background coroutine it waits, runs canShowGuide
 * and the survey check, and builds a CommonBubble from createBubbleParams. If the challenge is not
 * null, it then reports an impression event and bumps the counters, and it hides the bubble after
 * five seconds. Display limits come from two sources: per-type show counts and clicked flags
 * persisted in local settings, and the in-memory clickedGuides map that lives as long as this
 * object.
 */
package com.ss.android.buzz.section.challenge

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSlice
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventChallengeType
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.section.other.BuzzArticleChallengeBaseTagView
import com.ss.android.buzz.section.other.ChallengeGuideShowEvent
import com.ss.android.buzz.section.other.resolveSourceName
import com.ss.android.buzz.section.other.toDynamicImageEventInt
import com.ss.android.buzz.section.other.toTemplateForceChoosePhotoEventInt
import com.ss.android.buzz.toClickStyleInt
import com.ss.android.uilib.utils.ViewUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

object ChallengeBubbleGuideHelper {

    /**
     * Challenge types already shown in this process. recordGuideShown sets the entry and
     * shouldShowGuide checks it, so a non-null type gets at most one bubble per process whatever
     * the persisted count allows.
     */
    private val clickedGuides = mutableMapOf<String, Boolean>()
    private val feedLocalSettings = obtainLocalSettings(IFeedLocalSettings::class)
    /**
     * Read once when the object is first used, so later changes to the settings are not seen by
     * enableBubbleGuide or the show limit held here.
     */
    private val bubbleGuideConfig = obtainSettings(IFeedSettings::class).challengeBubbleGuideConfig()
    /**
     * A negative offset, converted from -7 dp once and passed as heightDp to every bubble built in
     * createBubbleParams.
     */
    private val bubbleEdgeOffset = ViewUtils.dpToPxDefault(-7).toInt()

    // region private

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Receives uncaught exceptions from the guide coroutine launched in showGuide and only
        // logs them.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoreUtils.logger.logException(exception)
        }
    }

    /**
     * Requires the tag to be VISIBLE and at least partly on screen, since getLocalVisibleRect
     * returns false when the view is fully clipped; the filled Rect itself is discarded.
     */
    private fun canShowGuide(view: BuzzArticleChallengeBaseTagView, challenge: BuzzChallenge?): Boolean {
        return view.visibility == View.VISIBLE && view.getLocalVisibleRect(Rect())
                && shouldShowGuide(challenge)
    }

    /**
     * Example with bubbleGuideShowTime 3: stored counts of 0, 1 and 2 pass and 3 blocks. A
     * persisted clicked flag or an earlier show of the same type in this process also blocks.
     */
    private fun shouldShowGuide(challenge: BuzzChallenge?) =
        bubbleGuideConfig.enableBubbleGuide &&
                getChallengeShowTimes(challenge) < bubbleGuideConfig.bubbleGuideShowTime &&
                !isGuideClicked(challenge) &&
                clickedGuides[challenge?.type] != true

    /**
     * A null type is looked up under a single-space key; a missing map or entry counts as zero.
     */
    private fun getChallengeShowTimes(challenge: BuzzChallenge?) =
        feedLocalSettings.challengeBubbleGuideShowTimes?.get(challenge?.type ?: " ") ?: 0

    private fun isGuideClicked(challenge: BuzzChallenge?) =
        feedLocalSettings.challengeBubbleGuideHasClickedMap?.get(challenge?.type ?: " ") ?: false

    private fun getGuideTextRes(challenge: BuzzChallenge?) = when (challenge?.type) {
        "filter" -> R.string.btc
        "style" -> R.string.br7
        "sticker" -> R.string.btn
        "song" -> R.string.btt
        else -> R.string.btu
    }

    /**
     * Increments the persisted per-type count; a null challenge records nothing. Within this
     * object it is called only after the bubble has been shown.
     */
    private fun recordGuideShown(challenge: BuzzChallenge?) {
        if (challenge != null) {
            val showTimes = feedLocalSettings.challengeBubbleGuideShowTimes ?: mutableMapOf()
            val oldTimes = showTimes[challenge.type] ?: 0
            showTimes[challenge.type ?: " "] = oldTimes + 1
            // Assigning the map back is what stores the updated counts in local settings.
            feedLocalSettings.challengeBubbleGuideShowTimes = showTimes
            clickedGuides[challenge.type ?: " "] = true
        }
    }

    /**
     * Returns true only when the card's survey state reports answered. With no card action
     * dispatcher on the view it returns false, so the guide is not blocked.
     */
    private fun isSurveyShown(view: View): Boolean {
        val slice = SurveyStateSlice()
        val surveySource = queryOpt(
            slice,
            view.optCardActionDispatcher() ?: return false
        )
        if (surveySource != null && surveySource.isAnswered()) {
            return true
        }
        return false
    }

    /**
     * Every style shares the text, the downward arrow, the touchable flag and the edge offset.
     * Styles 1 to 3 also set tint and twine colour resources; style 0 and any other value get the
     * plain variant.
     */
    private fun createBubbleParams(view: BuzzArticleChallengeBaseTagView, challenge: BuzzChallenge?): BubbleParams {
        val touchable = CommonBubbleTouchable.ENABLE
        val message = getGuideTextRes(challenge)
        val edgeOffset = bubbleEdgeOffset
        val direction = ArrowDirection.DOWN
        return when (view.style) {
            0 -> BubbleParams(
                heightDp = edgeOffset,
                isTouchable = touchable,
                messageRes = message,
                arrowPosDirection = direction,
            )
            1, 2, 3 -> BubbleParams(
                heightDp = edgeOffset,
                isTouchable = touchable,
                messageRes = message,
                arrowPosDirection = direction,
                tintMessageTextColorRes = R.color.at,
                twineModeColorRes = R.color.aw
            )
            else -> BubbleParams(
                heightDp = edgeOffset,
                isTouchable = touchable,
                messageRes = message,
                arrowPosDirection = direction,
            )
        }
    }

    /**
     * guideId, showPath and the listener id are fixed, so every challenge bubble is registered the
     * same way whatever the challenge type.
     */
    private fun createGuide(
        context: Context,
        view: BuzzArticleChallengeBaseTagView,
        challenge: BuzzChallenge?,
    ) = CommonBubble(
        context = context,
        anchorWidget = view,
        guideId = "ArticleChallengeTipGuide",
        bubbleParams = createBubbleParams(view, challenge),
        showPath = listOf(
            "DetailContentFragment",
            "BuzzImmersiveVerticalFragment",
            "BuzzPhotoViewerActivity"
        ),
        calloflayerListenerId = 364,
        calloflayerCallConfig = ChallengeGuideCallConfig()
    )

    /**
     * Builds and sends ChallengeGuideShowEvent; nothing is sent for a null challenge.
     */
    private fun reportGuideEvent(challenge: BuzzChallenge?, challengeTagView: BuzzArticleChallengeBaseTagView, source: String) {
        if (challenge != null) {
            val impr = challenge.imprId
            val challengeName = challenge.id ?: ""
            var memeId: Long? = null
            var effectId: String? = null
            var songId: String? = null
            var bgTemplateId: String? = null
            var templateId: String? = null
            var contentType: String? = null
            // Only the id field that matches the type is filled and the rest stay null. For
            // example, a "song" challenge sets songId to its id, while types such as "filter" fill
            // none of these fields.
            when (challenge.type) {
                "effect" -> {
                    effectId = challenge.id
                }
                "template" -> {
                    templateId = challenge.id
                }
                "song" -> {
                    songId = challenge.id
                }
                "meme" -> {
                    contentType = "real_user"
                    // A meme's id comes from its name; a name that is not numeric gives null.
                    memeId = challenge.name?.toLongOrNull()
                }
                "bg_template" -> {
                    contentType = "normal"
                    bgTemplateId = challenge.id
                }
            }
            val type = eventChallengeType(challenge.type)
            val contentType2 = challengeTagView.eventContentType()
            val groupId = challenge.groupId.toString()
            val forceChoosePhoto = challenge.toTemplateForceChoosePhotoEventInt()
            val isH2V = challenge.toDynamicImageEventInt()
            // toLowerCase uses the device's default locale.
            val articleClass = challenge.articleClass.toLowerCase()
            val i18nArticleClass = challenge.i18nArticleClass
            val clickStyle = challenge.toClickStyleInt()
            ChallengeGuideShowEvent(
                contentType2,
                memeId,
                contentType,
                effectId,
                songId,
                bgTemplateId,
                templateId,
                groupId,
                impr,
                challengeName,
                type,
                forceChoosePhoto,
                source,
                isH2V,
                articleClass,
                i18nArticleClass,
                clickStyle
            ).sendEvent()
        }
    }
    // endregion

    fun showGuide(context: Context, tagView: BuzzArticleChallengeBaseTagView, showDelay: Long, challenge: BuzzChallenge?) {
        // While guideJob is set the view gets no further guide attempts, and this helper never
        // clears it, so repeated calls for the same view return here.
        if (tagView.guideJob != null) return

        // The job is stored before launching, so a second call made during the delay already
        // returns early.
        tagView.guideJob = SupervisorJob()
        tagView.guideJob?.let {
            // Runs on the shared coroutine dispatcher with the logging handler; cancelling the
            // stored guideJob cancels the pending delay and show.
            CoroutineScope(it + ThreadPools.coroutineDispatcher() + exceptionHandler).launch {
                delay(showDelay)
                // Visibility and limits are checked after the delay, not at call time, because the
                // view may have scrolled away or another tag of the same type may have shown its
                // guide in the meantime.
                if (!canShowGuide(tagView, challenge) || isSurveyShown(tagView)) return@launch
                val guide = createGuide(context, tagView, challenge)
                guide.show()
                if (challenge != null) {
                    // The event is sent before the counters are bumped. The source name comes from
                    // the view's style and topStyle.
                    reportGuideEvent(challenge, tagView, resolveSourceName(tagView.style, tagView.topStyle))
                    recordGuideShown(challenge)
                }
                // Auto-hides after five seconds unless the bubble is already gone.
                delay(5000)
                if (guide.isShowing()) guide.tryHide()
            }
        }
    }

    /**
     * Call config that createGuide passes to each CommonBubble, with ignoreLimit true and
     * isManaged false for every instance.
     */
    class ChallengeGuideCallConfig : DialogConfig {
        override val ignoreLimit: Boolean = true
        override val isManaged = false
    }
}
