package com.lenovo.vcs.familycircle.tv.homepage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Reflections under the home page tiles.
 */
public class ImageReflect {
	/**
	 * In dp; createCutReflectedImage turns this into pixels with the screen density, e.g. 40 * 1.5
	 * = 60 px.
	 */
	private static final int REFLECT_HEIGHT_DP = 40;

	/**
	 * The picture of a view; an ImageView gives its bitmap, so this works before the first layout.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// The drawable's own bitmap is returned, not a copy, so callers must not recycle it while
		// the view still shows it.
		if (view instanceof ImageView) {
			Drawable d = ((ImageView) view).getDrawable();
			if (d instanceof BitmapDrawable) {
				return ((BitmapDrawable) d).getBitmap();
			}
		}
		// A view not yet laid out has zero size, so it is measured at its natural size and laid
		// out at 0,0 first.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// createBitmap rejects a zero width or height, so each side is at least 1 px.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The lower part of the picture, less cutHeight pixels at its bottom, flipped upside down and
	 * fading out; REFLECT_HEIGHT_DP high at most.
	 */
	public static Bitmap createCutReflectedImage(Bitmap src, int cutHeight, float density) {
		int width = src.getWidth();
		int bottom = src.getHeight() - cutHeight;
		// Example: a source 200 px high, cutHeight 10 and density 1.5 give bottom 190 and height
		// min(190, 60) = 60, so rows 130 to 189 are mirrored.
		int height = Math.min(bottom, Math.max(1, (int) (REFLECT_HEIGHT_DP * density)));
		// A cutHeight as large as the source leaves bottom at zero or below, and the answer is
		// null.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Matrix matrix = new Matrix();
		// Mirrors vertically, so the row nearest the cut comes out at the top, next to the tile.
		matrix.preScale(1, -1);
		Bitmap reflect = Bitmap.createBitmap(src, 0, bottom - height, width, height, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(reflect, 0, 0, null);
		Paint paint = new Paint();
		// Alpha falls from 0x70 at the top row to fully clear at the bottom; DST_IN keeps the
		// reflection's pixels scaled by that alpha.
		paint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, height, paint);
		// createBitmap may hand back the source itself, which belongs to the caller and must not
		// be recycled.
		if (reflect != src) {
			reflect.recycle();
		}
		return result;
	}
}
