package com.bytedance.i18n.im.model

/**
 * A message as the status report names it: its server id and its local uuid.
 */
class ImMessageModel(val msgId: Long, val uuid: String)
