package com.bytedance.i18n.mediaedit.editor.state

import com.bytedance.i18n.mediaedit.state.model.EffectState

/**
 * The effect state under the name that the editor's panels use.
 */
typealias EditorEffectState = EffectState
