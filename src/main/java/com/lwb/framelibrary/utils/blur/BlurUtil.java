/*
 * Bitmap effects: a white wash over a copy, and a fast blur. The blur shrinks the image first,
 * then runs three rounds of horizontal and vertical box blur over the pixel array.
 */
package com.lwb.framelibrary.utils.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 图片模糊处理
 */
public class BlurUtil {

    /**
     * A mutable ARGB copy of src under a white layer of the given opacity (percent, 0-100).
     */
    public static Bitmap Watermark(Bitmap src, int alpha) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        // Converts percent to an alpha byte: 50 gives 50*255/100 = 127.
        new Canvas(result).drawColor(Color.argb(alpha * 255 / 100, 255, 255, 255));
        return result;
    }

    /**
     * Shrinks src by scale, then box-blurs it with radius (px of the shrunk image); three passes
     * approach a Gaussian blur. Returns the shrunk, blurred bitmap.
     */
    public static Bitmap doBlur(Bitmap src, int scale, int radius) {
        // A scale of 0 or less counts as 1, and each side is at least 1 px. For example, 1080x1920
        // at scale 8 becomes 135x240.
        int width = Math.max(1, src.getWidth() / Math.max(1, scale));
        int height = Math.max(1, src.getHeight() / Math.max(1, scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(src, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs the rows into temp and the columns back into pixels, so pixels holds
        // the result after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, width, height, radius, true);
            boxBlur(temp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Radius 2 gives a window of 5. At i = 0 the sum is three copies of in[0] plus in[1] and
        // in[2], because clamp repeats the edge pixel.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            // Fills the running sums for position 0 with indexes -radius..radius.
            for (int i = -radius; i <= radius; i++) {
                int c = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0-255; a signed shift would turn alpha above
                // 127 negative.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the floored average, then slides the window one step by adding pixel
                // i+radius+1 and dropping pixel i-radius.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                int remove = in[index(line, clamp(i - radius, length), width, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows are contiguous in the array, so a vertical line walks one column with a stride of
        // width.
        return horizontal ? line * width + i : i * width + line;
    }
}
