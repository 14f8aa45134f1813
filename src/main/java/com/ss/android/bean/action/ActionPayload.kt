package com.ss.android.bean.action

/**
 * A payload that a card's presenter is asked to handle.
 */
interface ActionPayload
