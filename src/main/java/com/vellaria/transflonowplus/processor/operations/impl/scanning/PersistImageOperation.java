/*
 * Decodes the captured bytes into a Bitmap and rotates it by the angle its EXIF orientation names.
 * It then re-encodes the result as JPEG at quality 90 into mOutputPath, creating missing parent
 * folders. A decode failure and a write failure each become a JustThrowable with a different code.
 */
package com.vellaria.transflonowplus.processor.operations.impl.scanning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a captured image to a file as a JPEG, turned upright by its EXIF orientation, and
 * returns the file's Uri.
 */
public class PersistImageOperation extends Operation<Uri> {

    private static final int JPEG_QUALITY = 90;

    private final byte[] mData;
    private final String mOutputPath;
    private final int mExifOrientation;

    public PersistImageOperation(Context context, byte[] data, String outputPath, int exifOrientation) {
        super(context);
        mData = data;
        mOutputPath = outputPath;
        mExifOrientation = exifOrientation;
    }

    @Override
    protected Uri doWork() throws JustThrowable {
        // decodeByteArray returns null for bytes it cannot decode instead of throwing, which is
        // why the null check follows.
        Bitmap bitmap = BitmapFactory.decodeByteArray(mData, 0, mData.length);
        if (bitmap == null) {
            throw new JustThrowable(-1, "Can't read the image."); // STRANGE_ERROR_CODE
        }

        int degrees = degreesFor(mExifOrientation);
        // Orientation values other than the three rotations, including normal and flipped ones,
        // leave the bitmap as decoded.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 and 270 the copy swaps width and height, so 4000x3000 becomes 3000x4000.
            // Passing true filters the resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        File file = new File(mOutputPath);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored. If the folder is still missing, opening the stream
            // throws and is reported as a storage error.
            parent.mkdirs();
        }
        // Only IOException is caught here. The try-with-resources closes the stream whether or not
        // compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        }
        return Uri.fromFile(file);
    }

    /**
     * Maps the three EXIF rotation constants to degrees. For example, ORIENTATION_ROTATE_90 gives
     * 90, and any other value gives 0.
     */
    private static int degreesFor(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
