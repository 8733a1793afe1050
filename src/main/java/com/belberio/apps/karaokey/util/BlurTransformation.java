package com.belberio.apps.karaokey.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image: it scales the image down by the sampling factor,
 * then runs a horizontal and a vertical box blur of the given radius over it.
 */
public class BlurTransformation implements Transformation {

    private final String key;
    private final int radius;
    private final int sampling;

    /**
     * @param key      identifies the image in Picasso's cache (its url, for instance)
     * @param radius   blur radius in pixels of the scaled-down image
     * @param sampling factor by which the image is scaled down before blurring
     */
    public BlurTransformation(String key, int radius, int sampling) {
        this.key = key;
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    public static BlurTransformation ofLargeRadius(String key) {
        return new BlurTransformation(key, 20, 4);
    }

    public static BlurTransformation ofSmallRadius(String key) {
        return new BlurTransformation(key, 8, 2);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        boxBlur(pixels, blurred, width, height, 1, width);
        boxBlur(blurred, pixels, height, width, width, 1);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to the radius along one direction. step is the
     * distance between neighbours, lineStep the distance between the first pixels of two lines.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int color = in[start + j * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    @Override
    public String key() {
        return "blur(" + key + "," + radius + "," + sampling + ")";
    }
}
