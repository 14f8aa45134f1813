/*
 * Video format entry for video/quicktime with two extension slots and six signature rows. Every
 * row has the same shape: SkipSignature(4) followed by one four-byte ByteSignature. The rows
 * differ only in those four bytes.
 */
package com.ss.android.utils.mime;

public final class QuickTimeType extends VideoType {

    public final String[] mimeTypes = {"video/quicktime"};
    public final String[] extensions = {"", ""};
    /**
     * To add a variant, append another two-element row that starts with the same SkipSignature(4).
     * The rows keep the order written here, and none repeats the four bytes of another.
     */
    public final SignatureElement[][] signatures = new SignatureElement[][]{{(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)109, (byte)111, (byte)111, (byte)118}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)102, (byte)114, (byte)101, (byte)101}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)109, (byte)100, (byte)97, (byte)116}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)119, (byte)105, (byte)100, (byte)101}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)112, (byte)110, (byte)111, (byte)116}))}, {(SignatureElement)(new SkipSignature(4)), (SignatureElement)(new ByteSignature(new byte[]{(byte)115, (byte)107, (byte)105, (byte)112}))}};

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
