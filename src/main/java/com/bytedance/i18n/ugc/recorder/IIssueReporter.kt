package com.bytedance.i18n.ugc.recorder

/** Reports a problem that a flow ran into, by its description. */
interface IIssueReporter {
    fun report(issue: String)
}
