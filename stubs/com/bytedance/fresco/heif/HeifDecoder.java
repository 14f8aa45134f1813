// Stand-in for the maker's HEIF decoder for Fresco: finds HEIF images by their "ftyp" box and
// decodes them with the platform's BitmapFactory, which reads HEIF from Android 9 on.
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.BitmapPool;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class HeifDecoder {
    public static final ImageFormat HEIF_FORMAT = new ImageFormat("HEIF_FORMAT", "heic");

    private static final List<String> BRANDS = Arrays.asList("heic", "heix", "hevc", "hevx", "mif1", "msf1");

    /** Tells a HEIF image by its file-type box: bytes 4-7 "ftyp", then a HEIF brand. */
    public static class HeifFormatChecker implements ImageFormat.FormatChecker {
        @Override
        public int getHeaderSize() {
            return 12;
        }

        @Override
        public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
            if (headerSize < 12) {
                return ImageFormat.UNKNOWN;
            }
            String box = new String(headerBytes, 4, 4, StandardCharsets.US_ASCII);
            String brand = new String(headerBytes, 8, 4, StandardCharsets.US_ASCII);
            return "ftyp".equals(box) && BRANDS.contains(brand) ? HEIF_FORMAT : ImageFormat.UNKNOWN;
        }
    }

    public static class HeifFormatDecoder implements com.facebook.imagepipeline.decoder.ImageDecoder {
        private final BitmapPool bitmapPool;

        /** The pool takes each decoded bitmap back when the image is released. */
        public HeifFormatDecoder(BitmapPool bitmapPool) {
            this.bitmapPool = bitmapPool;
        }

        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            InputStream input = encodedImage.getInputStream();
            Bitmap bitmap = input == null ? null : BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IllegalArgumentException("not a decodable HEIF image");
            }
            return new CloseableStaticBitmap(bitmap, bitmapPool, qualityInfo,
                    encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        }
    }
}
