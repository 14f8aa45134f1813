/*
 * Image format entry for image/png with the extension png. Its one signature row holds two
 * ByteSignatures: a zero-length one, then a four-byte one.
 */
package com.ss.android.utils.mime;

public final class PngType extends ImageType {

    public final String[] mimeTypes = {"image/png"};
    public final String[] extensions = {"png"};
    /**
     * The second array uses int literals 13, 10, 26 and 10. All are below 128, so they fit in a
     * byte without the (byte) casts used in other types.
     */
    public final SignatureElement[][] signatures = (new SignatureElement[][]{{(SignatureElement) (new ByteSignature(new byte[]{})), (SignatureElement) (new ByteSignature(new byte[]{13, 10, 26, 10}))}});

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
