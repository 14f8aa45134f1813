package com.bytedance.i18n.android.jigsaw.card.parser

import com.bytedance.i18n.android.jigsaw.card.binder.SectionBinderRegistry

/** The section binders that parse a card's model into its sections: [SectionBinderRegistry]. */
typealias JigsawDataParser<M> = SectionBinderRegistry<M>
