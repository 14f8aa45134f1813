/*
 * Supplies the immersive survey's shared helpers. It computes layout geometry (scales, gaps and
 * translations) from video, cover, mask and stroke sizes queried synchronously through an
 * ActionDispatcher. It turns survey animation progress into dispatched animation and video-fade
 * progress, and keeps the last value in object-wide state. It builds impression and click event
 * data and their JSON payloads. It also gates display to once per 14 days, using a timestamp that
 * updateSurveyProgress saves when progress reaches 1 and shouldShowSurvey reads.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey.CoverSurveySlice as CoverSurveySizeQuery
import com.bytedance.i18n.android.feed.immersive.section.mask.slice.survey.MaskSurveySizeQuery
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.android.feed.immersive.section.survey.event.SurveyClickEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.event.SurveyEventData
import com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice.SurveyStrokeQuery
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.logicSlice.progress.query.PlayProgressQuery
import com.bytedance.i18n.android.feed.video.logicSlice.survey.VideoSurveySizeQuery
import com.bytedance.i18n.business.relation.api.RelationServiceHolder
import com.bytedance.i18n.common.settings.SettingsManager as SettingsRegistry
import com.bytedance.i18n.config.feed.IFeedSurveyConfig
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.syncQuery
import com.bytedance.i18n.di.ClassRegistry
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.immersive.action.AlphaChangeAction as PageProgress
import com.ss.android.buzz.immersive.action.Progress
import com.ss.android.buzz.section.interactionbar.service.ShareActionHandler
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel
import com.ss.android.buzz.survey.SurveyInfo
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

object SurveyHelper {

    /**
     * These are converted from dp once, when the object is first used; heightOffset and
     * paddingSmall are truncated to Int.
     */
    val surveyTopMargin = ViewUtils.dpToPxDefault(72)
    val surveyBottomMargin = ViewUtils.dpToPxDefault(48)
    val surveyMinHeight = ViewUtils.dpToPxDefault(100)
    val spacingSmall = ViewUtils.dpToPxDefault(48)
    val heightOffset = ViewUtils.dpToPxDefault(52).toInt()
    val paddingSmall = ViewUtils.dpToPxDefault(16).toInt()
    val maxSurveyHeight = ViewUtils.dpToPxDefault(140)
    val minSpacing = ViewUtils.dpToPxDefault(12)
    /**
     * This ShareActionHandler instance is the query passed to syncQuery to read the interaction
     * bar's actionBarState.
     */
    val interactionBarKey = ShareActionHandler()

    fun updateSurveyProgress(
        progress: Float,
        actionDispatcher: ActionDispatcher,
        context: Context,
        surveyAnimModel: ImmersiveSurveyAnimModel?,
        linkProgress: Boolean = true
    ) {
        // With no animation model nothing is dispatched and the stored progress keeps its old
        // value.
        surveyAnimModel ?: return
        actionDispatcher.dispatchAction(SurveyAnimation(progress, surveyAnimModel))
        // Reaching full progress records the display time and group id; shouldShowSurvey later
        // compares against that time.
        if (progress >= 1) {
            saveLastDisplayTime()
            saveLastDisplayGid(surveyAnimModel.groupId)
        }
        // Video progress falls three times as fast as survey progress: 0 gives 1, 0.2 gives 0.4,
        // and 1/3 or more gives 0 after clamping.
        var videoProgress = 1f - (progress * 3)
        actionDispatcher.dispatchAction(Progress(videoProgress.clampProgress()))
        // The same clamped value also goes to the activity-level dispatcher, only when
        // linkProgress is set and the context is an AbsActivity.
        if (linkProgress && context is AbsActivity) {
            val fullFragmentDispatcher = PageHelper.getActionDispatcher(context)
            fullFragmentDispatcher?.dispatchAction(PageProgress(videoProgress.clampProgress()))
        }
        this.progress = progress
    }

    /**
     * A single value is shared by every caller of this object; getProgress and getCurrentProgress
     * both return it.
     */
    private var progress: Float = 0f

    fun getProgress() = progress

    fun getCurrentProgress() = progress

    fun computeSurveyLayout(
        surveyView: View,
        groupId: Long,
        dispatcher: ActionDispatcher
    ): ImmersiveSurveyAnimModel {
        val videoSize = syncQuery(VideoSurveySizeQuery(), dispatcher)
        // intOrOne turns missing or zero sizes into 1, so the divisions below never divide by
        // zero.
        val containerHeight = intOrOne(videoSize?.containerHeight)
        val containerWidth = intOrOne(videoSize?.containerWidth)
        val videoWidth = intOrOne(videoSize?.videoWidth)
        val videoHeight = intOrOne(videoSize?.videoHeight)
        val minHeight = surveyMinHeight
        val videoHeightF = videoHeight.toFloat()
        val videoWidthF = videoWidth.toFloat()
        // scale the video so that its shorter side reaches the minimum size
        var scale = Math.max(minHeight / videoHeightF, minHeight / videoWidthF)
        var scaledWidth = videoWidthF * scale
        var scaledHeight = videoHeightF * scale
        // The border is the scaled video plus 6 dp on each axis; its scale is the ratio to the
        // container size.
        val borderWidth = ViewUtils.dpToPxDefault(6) + scaledWidth
        val borderHeight = scaledHeight + ViewUtils.dpToPxDefault(6)
        val coverSize = syncQuery(CoverSurveySizeQuery(), dispatcher)
        val coverWidth = intOrOne(coverSize?.width())
        val coverHeight = intOrOne(coverSize?.height())
        val coverWidthF = coverWidth.toFloat()
        // The cover and mask scales map their queried sizes onto the scaled video size.
        var coverScaleX = scaledWidth / coverWidthF
        val coverHeightF = coverHeight.toFloat()
        var coverScaleY = scaledHeight / coverHeightF
        val maskSize = syncQuery(MaskSurveySizeQuery(), dispatcher)
        val maskWidth = intOrOne(maskSize?.width())
        val maskHeight = intOrOne(maskSize?.height())
        val maskWidthF = maskWidth.toFloat()
        var maskScaleX = scaledWidth / maskWidthF
        val maskHeightF = maskHeight.toFloat()
        var maskScaleY = scaledHeight / maskHeightF
        var borderScaleX = borderWidth / containerWidth
        var borderScaleY = borderHeight / containerHeight
        // This is the survey view's height from its last layout, which is 0 if it has not been
        // laid out yet.
        val surveyHeight = surveyView.findViewById<View>(R.id.survey_view).height
        val strokeInfo = syncQuery(SurveyStrokeQuery(), dispatcher)
        val cornerRadius = videoSize?.cornerRadius ?: 0f
        val strokeWidth = strokeInfo?.strokeWidth ?: 0
        val coverOffset = coverSize?.top() ?: 0
        val freeSpace = containerHeight - surveyHeight - scaledHeight + heightOffset
        val topMargin = surveyTopMargin
        // The space left after the survey, the scaled video, the top margin, spacingSmall and the
        // bottom margin (plus heightOffset) is split into two equal gaps.
        var verticalGap = (freeSpace - topMargin - spacingSmall - surveyBottomMargin) / 2.0f
        val containerHeightF = containerHeight.toFloat()
        var videoTop = (containerHeightF - scaledHeight) / 2.0f
        // The translations move the centred video and cover up so that their tops sit at topMargin
        // plus one gap.
        var videoTranslation = videoTop - topMargin - verticalGap
        val coverTop = (containerHeight - coverHeight) / 2.0f
        var coverTranslation = coverTop - topMargin - verticalGap
        var surveyTranslation = ViewUtils.dpToPxDefault(100) - verticalGap
        val minGap = minSpacing
        // not enough room: shrink the video and keep the minimum gap
        if (verticalGap < minGap) {
            // The scale can only shrink here, and is capped so that the scaled video height does
            // not exceed maxSurveyHeight; every derived scale is then recomputed.
            scale = Math.min(scale, maxSurveyHeight / videoHeightF)
            scaledWidth = videoWidthF * scale
            scaledHeight = videoHeightF * scale
            val newBorderWidth = scaledWidth + ViewUtils.dpToPxDefault(6)
            val newBorderHeight = ViewUtils.dpToPxDefault(6) + scaledHeight
            coverScaleX = scaledWidth / coverWidthF
            coverScaleY = scaledHeight / coverHeightF
            maskScaleX = scaledWidth / maskWidthF
            maskScaleY = scaledHeight / maskHeightF
            borderScaleX = newBorderWidth / containerWidth
            borderScaleY = newBorderHeight / containerHeightF
            val newVideoTop = (containerHeightF - scaledHeight) / 2.0f
            videoTranslation = newVideoTop - topMargin - minGap
            coverTranslation = coverTop - topMargin - minGap
            // This uses the old verticalGap, so it must run before verticalGap is overwritten with
            // minGap.
            videoTop = newVideoTop + (minGap - verticalGap)
            surveyTranslation = ViewUtils.dpToPxDefault(100) - minGap
            verticalGap = minGap
        }
        return ImmersiveSurveyAnimModel(
            groupId, containerHeight, containerWidth, videoHeight, videoWidth, scaledHeight, scaledWidth, scale,
            borderScaleY, borderScaleX, cornerRadius, coverHeight, coverWidth, coverScaleY, coverScaleX,
            maskHeight, maskWidth, maskScaleY, maskScaleX, surveyHeight, verticalGap, strokeWidth, coverOffset,
            videoTranslation, coverTranslation, videoTop, surveyTranslation
        )
    }

    /**
     * Returns null without a dispatcher. watchPercent is integer division with a non-positive
     * duration treated as 1: for example, progress 4500 of duration 15000 gives 30.
     */
    fun buildImpressionEvent(
        helper: EventParamHelper,
        surveyData: SurveyData?,
        actionDispatcher: ActionDispatcher?
    ): SurveyEventData? {
        actionDispatcher ?: return null
        val watchProgress = getWatchProgress(actionDispatcher)
        val duration: Int = VideoPlaybackController.findController(actionDispatcher)?.duration!!
        val watchPercent = watchProgress * 100 / (if (duration <= 0) 1 else duration)
        val actionBarState = syncQuery(interactionBarKey, actionDispatcher)?.actionBarState
        val authorId = surveyData?.buzzItem?.author?.userId ?: 0L
        val relationship: LiveData<RelationshipStatus>? = RelationServiceHolder.getRelationRepository().getRelationship(authorId)
        // The follow flag comes from the relationship LiveData's current value and is false when
        // there is none.
        val followedByMe = relationship?.value?.isFollowedByMe ?: false
        // toString on a missing value yields the text "null" instead of failing.
        val groupId = surveyData?.buzzItem?.groupId.toString()
        val surveyId = surveyData?.surveyInfo?.surveyId.toString()
        val categoryName = helper.getParam("category_name") ?: ""
        val imprRank = surveyData?.imprRank ?: 0
        // With actionName "like", a followed author gives "like,follow" and an unfollowed one
        // gives "like"; a missing bar state gives "null,follow" or "null".
        val interactionState = if (followedByMe) {
            "${actionBarState?.actionName},follow"
        } else {
            actionBarState?.actionName.toString()
        }
        return SurveyEventData(groupId, surveyId, categoryName, imprRank, watchProgress, watchPercent, interactionState)
    }

    /**
     * Builds the same data as buildImpressionEvent, but duration and watchProgress come from the
     * caller instead of the dispatcher, and the click fields are added.
     */
    fun buildClickEvent(
        helper: EventParamHelper,
        surveyData: SurveyData?,
        actionDispatcher: ActionDispatcher?,
        action: String,
        clickItem: String,
        clickItemId: String,
        duration: Int,
        watchProgress: Int
    ): SurveyClickEvent? {
        actionDispatcher ?: return null
        val watchPercent = watchProgress * 100 / (if (duration <= 0) 1 else duration)
        val actionBarState = syncQuery(interactionBarKey, actionDispatcher)?.actionBarState
        val authorId = surveyData?.buzzItem?.author?.userId ?: 0L
        val relationship: LiveData<RelationshipStatus>? = RelationServiceHolder.getRelationRepository().getRelationship(authorId)
        val followedByMe = relationship?.value?.isFollowedByMe ?: false
        val groupId = surveyData?.buzzItem?.groupId.toString()
        val surveyId = surveyData?.surveyInfo?.surveyId.toString()
        val categoryName = helper.getParam("category_name") ?: ""
        val imprRank = surveyData?.imprRank ?: 0
        val interactionState = if (followedByMe) {
            "${actionBarState?.actionName},follow"
        } else {
            actionBarState?.actionName.toString()
        }
        return SurveyClickEvent(
            groupId, surveyId, categoryName, imprRank, watchProgress, watchPercent, interactionState,
            action, clickItem, clickItemId
        )
    }

    /**
     * Only four fields are written, so watch progress and interaction state are left out; the
     * object is wrapped in a one-element array.
     */
    fun toImpressionJson(event: SurveyEventData): JsonArray {
        val json = JsonObject()
        json.addProperty("group_id", event.groupId)
        json.addProperty("survey_id", event.surveyId)
        json.addProperty("category_name", event.categoryName)
        json.addProperty("client_impr_rank", event.clientImprRank)
        val array = JsonArray()
        array.add(json)
        return array
    }

    /**
     * Writes the same four fields as the impression payload plus the click item, its id and the
     * action.
     */
    fun toClickJson(event: SurveyClickEvent): JsonArray {
        val json = JsonObject()
        json.addProperty("group_id", event.groupId)
        json.addProperty("survey_id", event.surveyId)
        json.addProperty("category_name", event.categoryName)
        json.addProperty("client_impr_rank", event.clientImprRank)
        json.addProperty("click_item", event.clickItem)
        json.addProperty("click_item_id", event.clickItemId)
        json.addProperty("action", event.action)
        val array = JsonArray()
        array.add(json)
        return array
    }

    fun showSubmitToast(context: Context) {
        // Inflates the custom layout with no parent and shows it as a short toast centred on
        // screen.
        LayoutInflater.from(context).inflate(R.layout.feed_survey_submit_toast_layout,null).apply {
            val toast = Toast(context)
            toast.view = this
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }

    private fun Float.clampProgress(): Float {
        // Keeps the value within 0..1.
        return when{
            this > 1 -> 1f
            this < 0 -> 0f
            else -> this
        }
    }

    /**
     * Null or 0 becomes 1; negative values pass through unchanged.
     */
    private fun intOrOne(integer: Int?) = if (integer == null || integer == 0) 1 else integer

    fun hasMinOptions(info: SurveyInfo?): Boolean {
        // True only when there are at least three options; a missing info or option list counts as
        // zero.
        return (info?.options?.size ?: 0) >= 3
    }

    private fun saveLastDisplayTime() {
        SettingsRegistry.obtain(IFeedLocalSettings::class).setSurveyLastDisplayTime(System.currentTimeMillis())
    }

    fun shouldShowSurvey(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTime = SettingsRegistry.obtain(IFeedLocalSettings::class).getSurveyLastDisplayTime()
        // Shows when the config says to ignore the interval, or when more than 14 days
        // (1,209,600,000 ms, which fits in Int) have passed since the saved display time.
        return ClassRegistry.getBinding(IFeedSurveyConfig::class.java, 732, 1).ignoreSurveyInterval()
            || (currentTime - lastTime) > 14 * 24 * 60 * 60 * 1000
    }

    private fun saveLastDisplayGid(gid: Long) {
        SettingsRegistry.obtain(IFeedLocalSettings::class).setSurveyLastDisplayGid(gid)
    }

    fun getWatchProgress(actionDispatcher: ActionDispatcher): Int {
        // Returns 0 when the progress query gets no answer.
        return syncQuery(PlayProgressQuery(), actionDispatcher)?.progress ?: 0
    }
}
