/*
 * Row for one cached watermark copy, tied to a user id and creation time.
 */
package com.bytedance.i18n.ugc.sticker.watermark

class WatermarkRecord(
    val id: Int,
    val filePath: String,
    val uid: Long,
    val timestamp: Long
) {

    override fun toString(): String {
        return "id = $id, filePath = $filePath, uid = $uid"
    }
}
