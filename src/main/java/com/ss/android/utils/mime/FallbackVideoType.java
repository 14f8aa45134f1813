/*
 * Video format entry with one MIME type slot, one extension slot and one signature row. That row
 * holds a single ByteSignature over a zero-length byte array.
 */
package com.ss.android.utils.mime;

public final class FallbackVideoType extends VideoType {

    public final String[] mimeTypes = {""};
    public final String[] extensions = {""};
    /**
     * getSignatures hands out this array directly, so a caller that writes into the rows changes
     * what later callers see.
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
