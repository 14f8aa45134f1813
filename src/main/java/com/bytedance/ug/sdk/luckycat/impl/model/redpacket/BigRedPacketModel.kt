package com.bytedance.ug.sdk.luckycat.impl.model.redpacket

/** The big red packet under the package some callers name. */
typealias BigRedPacketModel = com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel
