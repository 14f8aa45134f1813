/*
 * Image format entry for image/tiff whose fields are set in the constructor rather than in
 * initializers. It has one MIME type, two extension slots and four signature rows, each a single
 * ByteSignature.
 */
package com.ss.android.utils.mime;

public final class TiffType extends ImageType {

    public final String[] mimeTypes;
    public final String[] extensions;
    public final SignatureElement[][] signatures;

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

    /**
     * The local variable is reused for both string arrays. Each assignment creates a new array, so
     * mimeTypes and extensions never share one.
     */
    public TiffType() {
        String[] values = new String[]{"image/tiff"};
        this.mimeTypes = values;
        values = new String[]{"tiff", ""};
        this.extensions = values;
        // The first row is three bytes long and the other three rows are four bytes long. The last
        // two rows share their first three bytes and differ only in the fourth.
        SignatureElement[][] signatureRows = new SignatureElement[][]{
                {(SignatureElement) (new ByteSignature(new byte[]{(byte) 73, (byte) 32, (byte) 73}))}, {(SignatureElement) (new ByteSignature(new byte[]{(byte) 73, (byte) 73, (byte) 42, (byte) 0}))}, {(SignatureElement) (new ByteSignature(new byte[]{(byte) 77, (byte) 77, (byte) 0, (byte) 43}))}, {(SignatureElement) (new ByteSignature(new byte[]{(byte) 77, (byte) 77, (byte) 0, (byte) 42}))}
        };
        this.signatures = signatureRows;
    }
}
