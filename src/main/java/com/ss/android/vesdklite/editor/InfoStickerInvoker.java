/*
 * Declares sticker operations on a VESequenceLite: setSequence binds the sequence, addInfoSticker
 * takes a path and mask scale strings, and the remaining calls change or query one sticker by int
 * id.
 */
package com.ss.android.vesdklite.editor;

import com.ss.android.vesdklite.editor.model.VESequenceLite;

public interface InfoStickerInvoker {
    void setSequence(VESequenceLite sequenceLite);

    int addInfoSticker(String path, String[] attachedMaskScaleStr);

    int setInfoStickerExtendSize(float extendSize);

    int removeInfoSticker(int[] ids);

    int setInfoStickerPosition(int id, float x, float y);

    int setInfoStickerRotation(int id, float angle);

    int setInfoStickerScale(int id, float scale);

    int setInfoStickerAlpha(int id, float alpha);

    int setInfoStickerLayer(int id, int layer);

    float[] getInfoStickerBoundingBox(int id);
}
