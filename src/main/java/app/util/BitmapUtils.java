package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片：压缩、保存、二维码、拍照目录
 */
public class BitmapUtils {

    /**
     * Full-quality JPEG, so any transparency is lost.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Rewrites the JPEG at path with falling quality until it is at most maxKb kilobytes; false
     * when the file cannot be read or written.
     */
    public static boolean compressImage(String path, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Large photos are first decoded at a reduced size (sides of at most about 1920 px).
        options.inSampleSize = 1;
        // E.g. 4000x3000: 4000/1 and 4000/2 are over 1920, 4000/4 = 1000 is not, so the sample
        // size is 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Also reached for a missing or non-image path: the size pass leaves -1, so the loop above
        // does not run.
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls 100, 90, … down to 10; at 10 the file is written even if it is still over
        // maxKb.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycling is possible here because out already holds the encoded bytes.
        bitmap.recycle();
        // The source file is overwritten in place.
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A black-on-white QR code of size x size pixels, null when the text cannot be encoded.
     */
    public static Bitmap createQrCode(String text, int size) {
        try {
            // An empty text or a negative size throws IllegalArgumentException, which is answered
            // with null below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix is indexed (x, y) and pixels are row-major, so row y starts at y *
                    // size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The bitmap on a white margin of a tenth of its width, so a QR code stays readable on dark
     * backgrounds.
     */
    public static Bitmap addWhiteBorder(Bitmap bitmap) {
        // E.g. a 300 px wide code gets 30 px on each side, 360 px wide in all and 60 px taller.
        int border = bitmap.getWidth() / 10;
        Bitmap bordered = Bitmap.createBitmap(bitmap.getWidth() + 2 * border, bitmap.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bordered);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, border, border, null);
        return bordered;
    }

    /**
     * Saves the bitmap as dir/name.jpg and lets the gallery know; false when it cannot be written.
     */
    public static boolean saveBitmapToFile(String dir, String name, Context context, Bitmap bitmap) {
        File folder = new File(dir);
        // Fails only when the folder is missing and cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // An existing file of that name is replaced.
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
        // The stream is already closed here, so the scanner sees the whole file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Photos picked or taken for upload (a temporary cache).
     */
    public static File getImageCacheDir(Context context) {
        // The external cache is null when shared storage is unavailable; the internal cache is
        // used then.
        File cache = context.getExternalCacheDir();
        return dir(cache != null ? cache : context.getCacheDir(), "image");
    }

    /**
     * Photos taken of parcels handed out.
     */
    public static File getOutputDir(Context context) {
        return dir(picturesDir(context), "output");
    }

    /**
     * Photos taken for the real-name authentication.
     */
    public static File getPhotoDir(Context context) {
        return dir(picturesDir(context), "photo");
    }

    private static File picturesDir(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when external storage is unavailable.
        return pictures != null ? pictures : context.getFilesDir();
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        // The path is returned whether or not the folder could be made.
        dir.mkdirs();
        return dir;
    }
}
