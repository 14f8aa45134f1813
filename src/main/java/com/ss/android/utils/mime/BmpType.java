/*
 * Image format entry with one MIME type, one extension and a single signature row that holds one
 * two-byte ByteSignature.
 */
package com.ss.android.utils.mime;

public final class BmpType extends ImageType {

    public final String[] mimeTypes = {"image/bmp"};
    public final String[] extensions = {"bmp"};
    /**
     * This two-byte pattern is the only element, so it is the entire signature. getSignatures
     * returns this same array, so all callers share it.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new ByteSignature(new byte[]{(byte)66, (byte)77}))}};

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
