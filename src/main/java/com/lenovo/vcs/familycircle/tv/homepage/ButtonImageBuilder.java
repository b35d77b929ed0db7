/*
 * Decodes or takes a bitmap, rescales it to fit an ImageView and sets it on the view. One lazily
 * created, double-checked instance is shared. build must run before displayImage or scaleBitmap,
 * because it supplies the context and window manager they use, and each call replaces them. The
 * target size comes from the view's own size, falling back to layout, max and display sizes.
 */
package com.lenovo.vcs.familycircle.tv.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.lang.reflect.Field;

public class ButtonImageBuilder {
	private Context context;
	private WindowManager mWindowManager;
	private static volatile ButtonImageBuilder instance;
	public static ButtonImageBuilder getInstance(){
		if(instance == null){
			synchronized (ButtonImageBuilder.class) {
				if(instance == null){
					instance = new ButtonImageBuilder();
				}
			}
		}
		return instance;
	}
	private ButtonImageBuilder(){
		
	}
	public ButtonImageBuilder build(Context context){
		this.context = context;
		mWindowManager =
				(WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
		return this;
	}
	public Bitmap displayImage(ImageView imgView,int id ){
		Bitmap bmp = BitmapFactory.decodeResource( context.getResources(), id );
		return scaleBitmap(imgView, bmp);
	}
	public Bitmap scaleBitmap(ImageView imgView,Bitmap bmp ){
		Matrix matrix = new Matrix();
		ImageSize srcSize = new ImageSize( bmp.getWidth(), bmp.getHeight() , 0 );
		// Display dimensions act as the fallback when the view gives no usable size.
		int maxWidth = mWindowManager.getDefaultDisplay().getWidth();
		int maxHeight = mWindowManager.getDefaultDisplay().getHeight();
		ImageSize targetSize=defineTargetSizeForView(imgView, maxWidth, maxHeight);
		ViewScaleType viewScaleType = ViewScaleType.fromImageView(imgView);
		float scale = ImageSizeUtils.computeImageScale(srcSize, targetSize, viewScaleType, true);
		// Exactly 1 leaves the identity matrix, so no resampling is requested.
		if (Float.compare(scale, 1f) != 0) {
			matrix.setScale(scale, scale);
		}
		
		Bitmap finalBitmap = 
			    Bitmap.createBitmap( bmp,0,0, bmp.getWidth(), bmp.getHeight(),matrix, true );
		// createBitmap can return the source itself, so recycling it then would break the bitmap
		// being displayed.
		if( finalBitmap != bmp ) {
			bmp.recycle();
		}
		imgView.setImageBitmap( finalBitmap );
		return finalBitmap;
	}
	private ImageSize defineTargetSizeForView(ImageView imageView, int maxImageWidth, int maxImageHeight){
		int width = 0;
		int height = 0;
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

		LayoutParams params = imageView.getLayoutParams();
		// Fallback chain: measured size unless WRAP_CONTENT, then a positive layout value, then
		// maxWidth, then the display. For example, an unlaid-out MATCH_PARENT view gives 0, then
		// -1, so with no max set it takes the display width.
		width = params.width == LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth(); // Get actual image width
		if (width <= 0) width = params.width; // Get layout width parameter
		if (width <= 0) width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
		if (width <= 0) width = maxImageWidth;
		if (width <= 0) width = displayMetrics.widthPixels;

		height = params.height == LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight(); // Get actual image height
		if (height <= 0) height = params.height; // Get layout height parameter
		if (height <= 0) height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
		if (height <= 0) height = maxImageHeight;
		if (height <= 0) height = displayMetrics.heightPixels;

		return new ImageSize(width, height);
	}
	
	private int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Non-positive values and Integer.MAX_VALUE, which an unset maximum holds, count as
			// absent and give 0, as does any reflection failure.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
		}
		return value;
	}
}
