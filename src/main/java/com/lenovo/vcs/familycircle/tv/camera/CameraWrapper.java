/*
 * A SurfaceView that holds one Camera for the lifetime of its surface. When the surface is
 * created, it opens the first front-facing camera, or camera 0, and applies format, size and frame
 * rate from a CameraConfig. It then binds the surface and starts preview on a separate thread.
 * When the surface is destroyed, or destroy is called, it stops preview and releases the camera.
 * Frames reach the preview callback passed in, and nothing is opened until the surface exists.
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

public class CameraWrapper extends SurfaceView implements
        SurfaceHolder.Callback {
    public static final String TAG = CameraWrapper.class.getName();

    private CameraConfig mCameraConfig;

    /**
     * Null whenever no camera is held; surfaceCreated and destroy clear it, and destroy's checks
     * rely on that.
     */
    private Camera mCamera;
    /**
     * Stays -1 until openCamera chooses a camera.
     */
    private int mCameraId = -1;
    private SurfaceHolder mHolder;
    private Context mContext;
    private Camera.PreviewCallback mPreviewCallback;

    public CameraWrapper(Context context, Camera.PreviewCallback previewCallback,
            CameraConfig cameraConfig) {
        super(context);

        mContext = context;
        mPreviewCallback = previewCallback;
        mCameraConfig = cameraConfig;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    protected boolean openCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.e("FamilyCircleCameraWrapper", "no camera found");
            return false;
        }

        Log.d("FamilyCircleCameraWrapper", "total cameras:"
                + numberOfCameras);
        // Used when no camera faces front; for example, a device with one back camera gets id 0.
        int cameraId = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }

        mCameraId = cameraId;
        try {
            mCamera = Camera.open(mCameraId);
        } catch (Exception e) {
            Log.e("FamilyCircleCameraWrapper",
                    "___________fail to open camera, why?", e);
            mCamera = null;
            return false;
        }

        Camera.Parameters params = mCamera.getParameters();

        List<Integer> list = params.getSupportedPreviewFormats();
        boolean foundFormat = false;
        for (Integer f : list) {
            // The Integer is unboxed here, so formats are compared by value.
            if (f == mCameraConfig.format) {
                foundFormat = true;
                break;
            }
        }

        // Releases the camera before returning, since the caller clears mCamera.
        if (!foundFormat) {
            Log.e("FamilyCircleCameraWrapper", "format:"
                    + mCameraConfig.format + " not supported");
            mCamera.release();
            return false;
        }

        Log.d("FamilyCircleCameraWrapper", "set preview format:"
                + mCameraConfig.format + " nv21:" + ImageFormat.NV21);
        params.setPreviewFormat(mCameraConfig.format);

        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Camera.Size previewSize = getOptimalPreviewSize(sizes,
                mCameraConfig.width, mCameraConfig.height);
        // With no close match the requested size is set anyway; if the device rejects it,
        // setParameters below throws and the method returns false.
        if (previewSize == null) {
            Log.i("FamilyCircleCameraWrapper", "camera :" + mCameraId
                    + " not support resolution:" + mCameraConfig.width
                    + "x" + mCameraConfig.height);
            Log.d("FamilyCircleCameraWrapper", "set preview size:"
                    + mCameraConfig.width + "x" + mCameraConfig.height);
            params.setPreviewSize(mCameraConfig.width,
                    mCameraConfig.height);
        } else {
            Log.d("FamilyCircleCameraWrapper", "set preview size:"
                    + previewSize.width + "x" + previewSize.height);
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        Log.d("FamilyCircleCameraWrapper", "fps:" + mCameraConfig.fps);

        // Ranges are frames per second times 1000, so 15 fps is 15000 and a range such as [7500,
        // 30000] is taken. The first range containing it wins, and if none fits the device default
        // stays.
        List<int[]> supportedFps = params.getSupportedPreviewFpsRange();
        for (int[] fps : supportedFps) {
            Log.d("FamilyCircleCameraWrapper", "fps range,from "
                    + fps[0] + " to " + fps[1]);
            if (fps[0] <= (mCameraConfig.fps * 1000)
                    && fps[1] >= (mCameraConfig.fps * 1000)) {
                Log.d("FamilyCircleCameraWrapper", "set fps range, from "
                        + fps[0] + " to " + fps[1]);
                params.setPreviewFpsRange(fps[0], fps[1]);
                break;
            }
        }

        try {
            mCamera.setParameters(params);
        } catch (Exception e) {
            Log.e("FamilyCircleCameraWrapper",
                    "failt to set parameters", e);
            mCamera.release();
            return false;
        }

        // Without buffers, each frame arrives in an array the camera allocates for that frame.
        mCamera.setPreviewCallback(mPreviewCallback);
        return true;
    }

    /**
     * Among sizes whose width/height ratio is within 0.1 of w/h, it keeps the one whose height is
     * closest to h, and it must be fewer than 50 pixels away. It returns null if none qualifies or
     * sizes is null, and on ties the first wins. For 320x240 (ratio 1.333), 352x288 (1.222) is
     * skipped and 640x480 is 240 too far, so 320x240 wins with difference 0.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes,
            int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Find size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            int diff = Math.abs(size.height - targetHeight);
            if (diff < minDiff && diff < 50) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        return optimalSize;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int p2,
            int p3, int p4) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.d("FamilyCircleCameraWrapper", "___________surfaceCreated");
        if (!openCamera()) {
            // Cleared here because openCamera can return false with the field still pointing at a
            // released camera.
            mCamera = null;
            return;
        }

        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            Log.e("FamilyCircleCameraWrapper",
                    "fail to setPreviewDisplay", e);

            return;
        }

        // Preview starts off the calling thread so the surface callback returns at once; a failure
        // is only logged.
        Thread t = new Thread() {
            public void run() {
                try {
                    mCamera.startPreview();
                } catch (Exception e) {
                    Log.e(TAG, "fail to start preview", e);
                }
            }
        };
        t.start();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        destroy();
    }

    /**
     * Stops and releases the camera once; later calls see null and do nothing. Removing the
     * surface callback keeps a recreated surface from reopening the camera through this wrapper.
     */
    public void destroy() {
        if (mCamera != null) {
            synchronized (mCamera) {
                // Checked again inside the lock because another thread may have cleared the field
                // after the outer check.
                if (mCamera != null) {
                    getHolder().removeCallback(this);
                    Log.d("FamilyCircleCameraWrapper",
                            "___________destroy camera, cameraWrapper:"
                                    + this + " mContext:" + mContext);
                    try {
                        // The callback is detached before stopping so no frame reaches it during
                        // teardown.
                        mCamera.setPreviewCallback(null);

                        mCamera.stopPreview();
                        mCamera.release();
                    } catch (Exception e) {

                        Log.e("FamilyCircleCameraWrapper",
                                "fail to stop camera", e);
                    }

                    // Cleared even when stopping threw, so a later call never tries to release
                    // again.
                    mCamera = null;
                }
            }
        }
    }
}
