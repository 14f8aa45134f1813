/*
 * Holds display and click state for one profile entrance, keyed by id, with value equality over
 * all six properties.
 */
package com.ss.android.buzz.profile2

class ProfileEntranceBean (
    val id: String,
    var lastShowTime: Long = 0L,
    var showTimes: Int = 0,
    var isConsumed: Boolean = false,
    var clickTime: Long? = null,
    var badgeClickReason: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileEntranceBean) return false

        // Every field is mutable and takes part in equals and hashCode, so changing one while the
        // bean is a hash set member or map key leaves it under the old hash.
        return this.id == other.id &&
                this.lastShowTime == other.lastShowTime &&
                this.showTimes == other.showTimes &&
                this.isConsumed == other.isConsumed &&
                this.clickTime == other.clickTime &&
                this.badgeClickReason == other.badgeClickReason
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lastShowTime.hashCode()
        // Uses the 31-multiplier scheme, with null fields adding 0, so beans that are equal by
        // equals give equal hashes.
        result = 31 * result + showTimes
        result = 31 * result + (if (isConsumed) 1 else 0)
        result = 31 * result + (clickTime?.hashCode() ?: 0)
        result = 31 * result + (badgeClickReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BuzzProfileEntranceBean(" +
                "id=$id, " +
                "lastShowTime=$lastShowTime, " +
                "showTimes=$showTimes, " +
                "isConsumed=$isConsumed, " +
                "clickTime=$clickTime, " +
                "badgeClickReason=$badgeClickReason" +
                ")"
    }
}
