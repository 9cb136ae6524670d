package com.teltatro.qbonsdk.codeutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a code as a black-on-white bitmap with zxing.
 */
public class BarCodeEncoder {

    /**
     * @param contents the text to encode
     * @param format   the code's format, e.g. CODE_128
     * @param width    the wanted width in pixels; a wider code keeps its own width
     * @param height   the height in pixels
     * @return the code, or null when the contents are missing or the format cannot hold them
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                pixels[y * matrixWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
