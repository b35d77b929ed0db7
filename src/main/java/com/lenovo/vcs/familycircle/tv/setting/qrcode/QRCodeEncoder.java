package com.lenovo.vcs.familycircle.tv.setting.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a square barcode bitmap (black on white, mutable).
 */
public class QRCodeEncoder {
	private final String mContents;
	private final BarcodeFormat mFormat;
	private final int mDimension;

	/** bundle and type are unused: only text contents are encoded. */
	public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
		mContents = data;
		// valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat constant.
		mFormat = BarcodeFormat.valueOf(format);
		mDimension = dimension;
	}

	public Bitmap encodeAsBitmap() throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 lets text outside ASCII be encoded as it is.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new MultiFormatWriter().encode(mContents, mFormat, mDimension, mDimension, hints);
		// Sizes come from the matrix, not from mDimension, because the writer may return a
		// different size.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major: with width 200, the module at x 3, y 2 lands at index 403.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
