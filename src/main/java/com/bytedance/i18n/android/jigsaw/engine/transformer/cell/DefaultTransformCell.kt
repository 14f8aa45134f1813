/*
 * A transform cell with its version fixed at 0, giving keys "0_<style>".
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.cell

interface DefaultTransformCell<Target> : TransformCell<Target> {

    override val version: Int
        get() = 0
}
