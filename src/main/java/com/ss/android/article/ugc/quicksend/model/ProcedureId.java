package com.ss.android.article.ugc.quicksend.model;

import kotlin.text.StringsKt;

public final class ProcedureId {
    public final Long numericId;
    public final String stringId;

    public final Long getNumericId() {
        return this.numericId;
    }

    public final String getStringId() {
        return this.stringId;
    }

    /**
     * Returns the string id when no non-negative numeric id is set and the string id isn't blank, else null.
     */
    public final String resolveId() {
        // A numeric id of 0 or more wins, and then null is returned. For example, (5, "a") gives
        // null and (-1, "a") gives "a". A null or whitespace-only string also gives null.
        if ((numericId == null || numericId < 0) && stringId != null && !StringsKt.isBlank(stringId)) {
            return stringId;
        }

        return null;
    }

    public ProcedureId(Long numericId, String stringId) {
        this.numericId = numericId;
        this.stringId = stringId;
    }
}
