/*
 * Wraps a single SaveResultAction so it travels as one object.
 */
package com.ss.android.buzz.section.interactionbar.model

class SaveResultHolder(val resultAction: SaveResultAction)
