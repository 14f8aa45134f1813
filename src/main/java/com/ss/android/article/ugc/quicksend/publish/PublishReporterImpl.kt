/*
 * Turns the state of a publish attempt into analytics events and downstream notifications. Each
 * report method first builds a fresh stats map from the entity with buildPublishStats. It then
 * adds stage, success or failure fields and sends the map through trackEvent, along with extras
 * parsed from the item's eventExtrasJson. The post-result methods also send a UgcEvent before
 * tracking and notify PublishPathResolver after it, so those sinks are hit in that order. The
 * builder helpers change the caller's map in place rather than copying it.
 */
package com.ss.android.article.ugc.quicksend.publish

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.privilege.PrivilegeFormatter
import org.json.JSONObject

@ServiceBinding(PublishErrorReporter::class)
class PublishReporterImpl : PublishErrorReporter {

  companion object {}

  // ==================== 共享的 Stats 构建 ====================

  private fun buildPublishStats(entity: PublishEntity): MutableMap<String, Any?> {
    val params = mutableMapOf<String, Any?>()
    params["use_quick_upload"] = 1
    // Elapsed time since the item was created, never below zero: an item created 1500 ms ago gives
    // 1500, and a creation time ahead of the clock gives 0 rather than a negative value.
    params["duration"] = maxOf(0L, System.currentTimeMillis() - entity.item.createTime)

    entity.item.getPublishInfo()?.let { info ->
      params["topic_id"] = PublishBeanUtils.topicIds(info.richSpans)

      val permission = info.permissions
      // With no permissions object, both privilege fields are reported as empty strings instead of
      // being left out.
      params["comment_privilege"] = permission?.let { PrivilegeFormatter.format(it.commentPermission) } ?: ""
      params["view_privilege"] = permission?.let { PrivilegeFormatter.format(it.viewPermission) } ?: ""
      // Only a share permission of exactly 1 reports 1; null permissions or any other value report
      // 0.
      params["allow_share"] = if (permission?.sharePermission == 1) 1 else 0
      params["self_topic_cnt"] = PublishBeanUtils.selfTopicCount(info.richSpans)
      params["mention_count"] = PublishBeanUtils.mentionCount(info.richSpans)
      params["topic_id"] = PublishBeanUtils.topicIds(info.richSpans)
      params["link_cnt"] = PublishBeanUtils.linkCount(info.richSpans)
      params["media_cnt"] = entity.item.filePaths.size
      // User ids of mention spans joined by commas, so mentions of users 12 and 34 give "12,34";
      // with no mentions the value is an empty string.
      params["mention_uid"] = info.richSpans
        .filter { it.isMention() }
        .joinToString(",") { it.userId.toString() }
    }

    return params
  }

  /**
   * 上报发布流程已完成的阶段
   */
  override suspend fun reportPublishStage(entity: PublishEntity, stage: String) {
    val params = buildPublishStats(entity)
    params["current_completed_publish_stage"] = stage
    // A null publish info JSON is sent as an empty string.
    params["publish_info_json"] = entity.item.publishInfoJson ?: ""
    trackEvent("rd_publish_stage_track_event", params, null, true)
  }

  /**
   * Writes the success fields into the caller's map and returns that same map, so the argument and
   * the result are one object.
   */
  private fun buildSuccessParams(
    params: MutableMap<String, Any?>,
    entity: PublishEntity,
    resp: UgcPublishResp
  ): MutableMap<String, Any?> {
    params["result"] = "success"
    params["error_code"] = "success"
    params["error_stage"] = "none"
    params["error_msg"] = "success"
    params["post_gid"] = resp.groupId
    params["x-tt-logid"] = resp.logId

    // rich_content 为空时不上报 hot_topic_id
    resp.richContents?.takeIf { it.isNotEmpty() }?.let { contents ->
      PublishBeanUtils.hotTopicId(contents)?.let {
        params["hot_topic_id"] = it
      }
    }

    entity.item.getPublishInfo()?.richSpans?.let { titleContents ->
      // 复制来的话题记为 copy，其余记为 choose
      val topics = titleContents.filter { it.isTopic() }
      // A null isCopied counts as chosen, so two topics flagged true and null give copy_choose.
      val hasChosen = topics.any { it.isCopied != true }
      val hasCopied = topics.any { it.isCopied == true }
      params["carry_topic_method"] = when {
        hasChosen && hasCopied -> "copy_choose"
        hasChosen -> "choose"
        hasCopied -> "copy"
        else -> ""
      }

      // 新建话题：客户端标记为新建，或服务端 rich_content 中标记为新建且名称一致
      val createdTags = topics.filter { it.isCreated == true }.toMutableSet()
      // Server entries are matched to topics by name, taking the first topic with that name.
      // Because find returns an instance already in topics, a topic flagged on both sides is held
      // once in the set.
      resp.richContents?.filter { it.isNewCreatedForum == true }?.forEach { item ->
        topics.find { it.name == item.name }?.let { createdTags.add(it) }
      }
      val createHasChosen = createdTags.any { it.isCopied != true }
      val createHasCopied = createdTags.any { it.isCopied == true }
      params["create_topic_method"] = when {
        createHasChosen && createHasCopied -> "copy_choose"
        createHasChosen -> "choose"
        createHasCopied -> "copy"
        else -> ""
      }
    }

    return params
  }

  /**
   * Overwrites result and the error fields in place. The integer message is stored as its decimal
   * text, so 1001 becomes "1001".
   */
  private fun buildFailureParams(
    params: MutableMap<String, Any?>,
    errorMsg: Int,
    errorCode: String,
    errorStage: String
  ): MutableMap<String, Any?> {
    params["result"] = "fail"
    params["error_msg"] = errorMsg.toString()
    params["error_stage"] = errorStage
    params["error_code"] = errorCode
    return params
  }

  /**
   * Every event here goes through this method; params and extra may be null and are handed to the
   * logger as given.
   */
  override fun trackEvent(tagName: String, params: Map<String, Any?>?, extra: JSONObject?, logPbEnable: Boolean) {
    UgcDependencies.get().logger.sendStatistics(tagName, params, extra, logPbEnable)
  }

  override suspend fun reportPostResult(entity: PublishEntity, resp: UgcPublishResp, optionalParams: Map<String, Any?>?) {
    // The UgcEvent is sent before any stats are built, ahead of the result tracking and the path
    // resolver notice.
    val sender = ClassRegistry.require(UgcEventSender::class.java, 456, 1)
    val traceId = entity.item.getPublishInfo()?.traceId ?: ""
    sender.send(
      UgcEvent(
        1,
        traceId,
        resp.groupId,
        UploadChannelMapper.fromValue(entity.item.getSendChannel()),
        UgcType.fromValue(entity.item.ugcType)
      )
    )

    val params = buildPublishStats(entity)
    val successParams = buildSuccessParams(params, entity, resp)
    // Any exception while parsing the stored extras, merging optionalParams or fetching video info
    // discards the whole extra object. The event is then tracked with a null extra rather than the
    // method failing.
    val extra = try {
      val ej = JSONObject(entity.item.eventExtrasJson)
      // Entries from optionalParams replace stored extras that use the same key.
      optionalParams?.forEach { (k, v) -> ej.put(k, v) }
      // 根据首个媒体文件的上传信息补充去重字段
      entity.item.filePaths.firstOrNull()?.let { videoPath ->
        ClassRegistry.require(SlowBoatService::class.java, 386, 2).fetchVideoInfo(
          videoPath, entity.item.veStateId, entity.item.getVideoCoverTs()
        )?.let { info ->
          val isDupVidInfo = info.isDuplicateRes
          // When the dedup flag is unknown, both fields are left out; otherwise the same converted
          // value fills both.
          if (isDupVidInfo != null) {
            ej.put("dupli_media_cnt", BooleanConverter.convert(isDupVidInfo))
            ej.put("is_upload_by_dedup", BooleanConverter.convert(isDupVidInfo))
          }
        }
      }
      ej
    } catch (e: Exception) { null }

    trackEvent("ugc_post_result", successParams, extra, true)
    // Runs only after the result event has been tracked.
    ClassRegistry.require(PublishPathResolver::class.java, 383, 1).reportPublishSuccess(entity.item, resp)
  }

  /**
   * Follows the same flow as reportPostResult but skips the video dedup lookup, so its extra holds
   * only the stored extras plus optionalParams.
   */
  override suspend fun reportPostSuccess(entity: PublishEntity, resp: UgcPublishResp, optionalParams: Map<String, Any?>?) {
    val sender = ClassRegistry.require(UgcEventSender::class.java, 456, 1)
    val traceId = entity.item.getPublishInfo()?.traceId ?: ""
    sender.send(
      UgcEvent(
        1,
        traceId,
        resp.groupId,
        UploadChannelMapper.fromValue(entity.item.getSendChannel()),
        UgcType.fromValue(entity.item.ugcType)
      )
    )

    val params = buildPublishStats(entity)
    val successParams = buildSuccessParams(params, entity, resp)
    val extra = try {
      val ej = JSONObject(entity.item.eventExtrasJson)
      optionalParams?.forEach { (k, v) -> ej.put(k, v) }
      ej
    } catch (e: Exception) { null }

    trackEvent("ugc_post_result", successParams, extra, true)
    ClassRegistry.require(PublishPathResolver::class.java, 383, 1).reportPublishSuccess(entity.item, resp)
  }

  override suspend fun reportPostFailure(
    entity: PublishEntity,
    errorMsg: Int,
    errorCode: String,
    errorStage: String,
    detailInfo: String?
  ) {
    val sender = ClassRegistry.require(UgcEventSender::class.java, 456, 1)
    val traceId = entity.item.getPublishInfo()?.traceId ?: ""
    // Failure events use status 0 and carry no post gid. Success events use 1 plus resp.groupId.
    sender.send(
      UgcEvent(
        0,
        traceId,
        channel = UploadChannelMapper.fromValue(entity.item.getSendChannel()),
        ugcType = UgcType.fromValue(entity.item.ugcType)
      )
    )

    val params = buildPublishStats(entity)
    // The return value is not needed because the builder changes params directly.
    buildFailureParams(params, errorMsg, errorCode, errorStage)
    // The key is present only when detail text is given.
    detailInfo?.let { params["detailInfo"] = it }
    // Failure events carry the stored extras alone, with no optionalParams; extras that cannot be
    // parsed become null.
    val extra = try { JSONObject(entity.item.eventExtrasJson) } catch (e: Exception) { null }

    trackEvent("ugc_post_result", params, extra, true)
    ClassRegistry.require(PublishPathResolver::class.java, 383, 1).reportPublishFailure(entity.item, errorMsg, errorCode, errorStage)
  }
}
