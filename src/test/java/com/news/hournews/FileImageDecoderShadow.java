package com.news.hournews;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's legacy ImageDecoder shadow lacks SDK 35's nCreate(fd, length, ...), so
 * ImageView.setImageURI(file) would get no decoder; this decodes the file as a stream.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), null, src);
    }
}
