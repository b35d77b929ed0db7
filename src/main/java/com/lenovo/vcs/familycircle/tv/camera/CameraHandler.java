/*
 * Drives camera 0 from the lifecycle of a SurfaceView. Creating the surface opens the camera and
 * sets a fixed 320x240 NV21 preview at 15 fps. It then queues five frame buffers for the given
 * preview callback and starts preview. Destroying the surface stops preview and releases the
 * camera. The Camera and a reference count are static, so all handlers share one camera.
 * startCamera and stopCamera count its users, and closeCamera releases it only when that count is
 * back at zero.
 */
package com.lenovo.vcs.familycircle.tv.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraHandler implements SurfaceHolder.Callback {
    private static final String TAG = "CameraHandler";
	private Context mContext = null;

	/**
	 * Number of startCamera calls not yet matched by stopCamera, shared by all instances just like
	 * mRawCam.
	 */
	private static int refCount = 0;

	/**
	 * Static, so a camera already opened by another handler is reconfigured instead of opened
	 * again.
	 */
	private static Camera mRawCam = null;

	private Camera.PreviewCallback mPreviewCallback = null;
	private SurfaceView preview = null;

	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

	private int width,height,rangehigh;

	/**
	 * openCamera is reached only through the surface callback registered here, so it can rely on
	 * preview being non-null.
	 */
	public CameraHandler(SurfaceView preview, Context context,
			Camera.PreviewCallback previewCallback) {
		this.preview = preview;
		mContext = context;
		if (null != preview) {
			preview.getHolder().addCallback(this);
		}
		mPreviewCallback = previewCallback;

	}

	/**
	 * Returns false and leaves mRawCam null if opening or binding the preview surface fails;
	 * otherwise the camera is configured and bound.
	 */
	private boolean openCamera() {
		if (null == mRawCam) {
			try {
			    Log.d(TAG,"try to open camera 0");
				mRawCam = Camera.open(0);
			} catch (Exception e) {
				Log.d(TAG, "fail to open camera", e);

				mRawCam = null;
				return false;
			}
		} else {
			Log.d(TAG, "mRawCam is not null");
		}
		
		int imageWidth = 320;
		int imageHeight = 240;
		int fps = 15;
		int format = ImageFormat.NV21;
		int bufCapacity=28;

        width = imageWidth;
        height = imageHeight;
        rangehigh = fps;
		Camera.Parameters cameraParams = null;
		// Stops any running preview before parameters change, because the shared camera may
		// already be previewing; it is restarted at the end if users are counted.
		mRawCam.stopPreview();
		try {
			cameraParams = mRawCam.getParameters();
			cameraParams.setPreviewFormat(format);
			cameraParams.getPreviewFormat();
			List<Integer> previewFormat = cameraParams.getSupportedPreviewFormats();
			Log.e(TAG,"ImageFormat.NV21 : " + ImageFormat.NV21);
			Log.e(TAG,"ImageFormat.YV12 : " + ImageFormat.YV12);
			for (Integer ff : previewFormat) {
			    Log.e(TAG,"hello,suport preview format:" + ff);
			}
			cameraParams.setPreviewSize(imageWidth, imageHeight);
			
			// NV21 uses 12 bits per pixel
			bufCapacity = (width * height * 3) / 2;
			
			Log.d(TAG, "rangehigh:" + rangehigh);
			cameraParams.setPreviewFrameRate(rangehigh);
			
			List<Integer> fpsList = cameraParams.getSupportedPreviewFrameRates();
			for (int i=0; i< fpsList.size(); i++) {
				Log.d(TAG,"support fps:" + String.valueOf(fpsList.get(i)));
			}
			mRawCam.setParameters(cameraParams);
		} catch (Exception e) {
		    Log.e(TAG, "camera setting error ",e);
		    cameraParams = mRawCam.getParameters();
		    cameraParams.setPreviewSize(imageWidth, imageHeight);
		    cameraParams.setPreviewFormat(format);
		    mRawCam.setParameters(cameraParams);
		}

		// With setPreviewCallbackWithBuffer a frame is delivered only while a queued buffer is
		// free, so the receiver has to hand each buffer back with addCallbackBuffer.
		for(int i=0;i<5;i++){
			Log.e("DEBUG", "capacity: "+String.valueOf(bufCapacity));
			mRawCam.addCallbackBuffer(new byte[bufCapacity]);
		}
		mRawCam.setPreviewCallbackWithBuffer(mPreviewCallback);
		try {
		    preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		    mRawCam.setPreviewDisplay(preview.getHolder());
		} catch (IOException e) {
		    Log.e(TAG, "failed to setPreviewDisplay");
		    e.printStackTrace();
		    // Released and cleared so the next surfaceCreated opens the camera afresh.
		    mRawCam.release();
		    mRawCam = null;
		    return false;
		}
		
		// On a first open refCount is 0, and the startCamera that follows in surfaceCreated starts
		// preview instead.
		if (refCount > 0) {
			mRawCam.startPreview();
		}

		return true;
	}

	/**
	 * Preview starts only on the change from 0 to 1 users; with no open camera nothing is counted.
	 */
	public void startCamera() {
		if (null != mRawCam) {
			if (refCount == 0) {
				mRawCam.startPreview();
			}
			refCount++;
		}
	}

	/**
	 * Undoes one startCamera; preview stops when the last user leaves.
	 */
	public void stopCamera() {
		if (null != mRawCam) {
			refCount--;
			if (refCount == 0) {
				mRawCam.stopPreview();
			}
		}

	}

	/**
	 * While other users are still counted the camera stays open for them.
	 */
	private void closeCamera() {
		if (null != mRawCam) {
			if (refCount == 0) {
				mRawCam.stopPreview();
				mRawCam.release();
				mRawCam = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		openCamera();
		startCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Stop comes first because closeCamera releases only once the count has dropped to zero.
		stopCamera();
		closeCamera();

	}

}
