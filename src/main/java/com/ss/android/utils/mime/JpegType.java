/*
 * Image format entry with three MIME types, three extensions and six signature rows. The first
 * five rows each hold one four-byte ByteSignature; these share their first three bytes and differ
 * only in the fourth. The last row chains two four-byte ByteSignatures, as the trailing comments
 * mark.
 */
package com.ss.android.utils.mime;

public final class JpegType extends ImageType {

    public final String[] mimeTypes = new String[]{"image/jpeg", "image/jpg", "image/jp2"};
    public final String[] extensions = new String[]{"jpeg", "jpg", ""};
    /**
     * Byte values above 127 need the (byte) cast, so 255 is stored as -1 and 216 as -40. The last
     * row's two ByteSignatures sit back to back, with no SkipSignature between them.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{
            {new ByteSignature(new byte[]{(byte) 255, (byte) 216, (byte) 255, (byte) 224})}, // JPEG
            {new ByteSignature(new byte[]{(byte) 255, (byte) 216, (byte) 255, (byte) 225})}, // JPEG
            {new ByteSignature(new byte[]{(byte) 255, (byte) 216, (byte) 255, (byte) 226})}, // JPEG
            {new ByteSignature(new byte[]{(byte) 255, (byte) 216, (byte) 255, (byte) 227})}, // JPEG
            {new ByteSignature(new byte[]{(byte) 255, (byte) 216, (byte) 255, (byte) 232})}, // JPEG
            {new ByteSignature(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 12}), new ByteSignature(new byte[]{(byte) 106, (byte) 80, (byte) 32, (byte) 32})}  // JPEG 2000
    };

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
