/*
 * Immutable value type wrapping a single topic id, with equality, hash and text form all based on
 * that id.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic;

public final class QueryTopicHeaderType {
    public final long topicId;

    @Override
    public boolean equals(Object obj) {
        // Stays null when obj is not this type, so a null or foreign object falls through to
        // false.
        QueryTopicHeaderType queryTopicHeaderType = null;
        if (this == obj) {
            return true;
        }
        if (obj instanceof QueryTopicHeaderType) {
            queryTopicHeaderType = (QueryTopicHeaderType) obj;
        }
        // Two instances with topicId 42 are equal even when they are distinct objects.
        if (queryTopicHeaderType == null || this.topicId != queryTopicHeaderType.topicId) {
            return false;
        }
        return true;
    }

    public final long getTopicId() {
        return this.topicId;
    }

    public QueryTopicHeaderType(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public int hashCode() {
        // Hash depends only on topicId, matching equals, so equal instances hash alike in
        // hash-based collections.
        return Long.hashCode(this.topicId);
    }

    @Override
    public String toString() {
        return "QueryTopicHeaderType(topicId=" + this.topicId + ")";
    }
}
