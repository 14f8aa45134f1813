/*
 * Concrete mapper that keeps the interface's default state-to-text mapping unchanged.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view

class ActionStateMapper : ActionStateTextMapper
