/*
 * Image format entry for image/gif with one extension. Its signature is one row with a single
 * ByteSignature built from a zero-length byte array.
 */
package com.ss.android.utils.mime;

public final class GifType extends ImageType {

    public final String[] mimeTypes = {"image/gif"};
    public final String[] extensions = {"gif"};
    /**
     * As in the other types, the getters return these arrays by reference, so a caller that writes
     * into them changes this instance.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new ByteSignature(new byte[]{}))}};


    @Override
    public String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override
    public String[] getExtensions() {
        return this.extensions;
    }

    @Override
    public SignatureElement[][] getSignatures() {
        return this.signatures;
    }
}
