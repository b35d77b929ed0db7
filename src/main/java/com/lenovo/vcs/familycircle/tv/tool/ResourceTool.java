/*
 * Loads bitmaps from the app's assets. Both random helpers pick a name from "P1" to "P20", seeded
 * by the current time. getBitmapByAsset adds ".jpg" when the name lacks a .jpg or .png extension,
 * then opens and decodes the asset, returning null when the context, the AssetManager, the open or
 * the decode fails.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ResourceTool {

    public static final String TAG = ResourceTool.class.getName();

    public static Bitmap getDefaultFriendBM(Context context) {
        // Returns null for every caller.
        return null;
    }

    public static Bitmap getRandomBitmapFromAsset(Context context) {
        Random randomGenerator = new Random(System.currentTimeMillis());
        // The absolute value mod 20 plus 1 gives 1 to 20. For example, nextInt of -47 becomes 47,
        // 47 % 20 is 7, and the name is "P8". The asset loaded is then "P8.jpg".
        int n = Math.abs(randomGenerator.nextInt()) % 20 + 1;
        String url = "P" + n;
        Bitmap bm = getBitmapByAsset(context, url);
        Log.d(TAG, "get random bitmap, url:" + url + " bm:" + bm);
        return bm;
    }

    public static String getRandomBitmapName() {
        Random randomGenerator = new Random(System.currentTimeMillis());
        int n = Math.abs(randomGenerator.nextInt()) % 20 + 1;
        return "P" + n;
    }

    /**
     * Decodes a bitmap from the assets; ".jpg" is appended when the name has no .jpg/.png extension.
     *
     * @param context
     * @param url
     * @return the bitmap, or null if it could not be loaded
     */
    public static Bitmap getBitmapByAsset(Context context, String url) {
        Bitmap bmp = null;
        if (context == null) {
            return bmp;
        }
        // The check lower-cases the name, so "a.PNG" is kept as is, "photo" becomes "photo.jpg"
        // and "a.gif" becomes "a.gif.jpg".
        if (!url.toLowerCase().endsWith(".jpg") && !url.toLowerCase().endsWith(".png")) {
            url = url + ".jpg";
        }
        AssetManager asm = context.getAssets();
        if (asm == null) {
            return bmp;
        }
        InputStream is = null;
        try {
            is = asm.open(url);
            // decodeStream returns null, without throwing, when the asset is not a decodable
            // image.
            bmp = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
                // A failure while closing the stream discards a bitmap that was already decoded,
                // so the caller gets null.
                bmp = null;
            }
        }
        return bmp;
    }

}
