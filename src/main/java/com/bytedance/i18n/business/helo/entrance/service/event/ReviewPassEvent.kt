package com.bytedance.i18n.business.helo.entrance.service.event

/**
 * Posted on the event bus when a post of the user has passed review; data is the message's payload,
 * a JSON object that names the post's group_id.
 */
class ReviewPassEvent(val data: ByteArray)
