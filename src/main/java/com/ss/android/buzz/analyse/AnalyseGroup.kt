package com.ss.android.buzz.analyse

/**
 * The group, such as one feed list, under which the costs of its parts are recorded.
 */
class AnalyseGroup(val name: String)
