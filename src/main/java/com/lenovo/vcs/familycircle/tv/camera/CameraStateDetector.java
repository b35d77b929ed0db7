/*
 * Watches for the camera being unplugged and plugged back in, swapping a CameraWrapper preview out
 * of and into a container. startDetectCameraDettachEvent arms a one-shot 2 s timer that posts
 * CAMERA_DETACHED. The handler then empties the container, destroys the wrapper, shows a toast and
 * starts attach polling. Polling checks the camera count every second on a timer thread and posts
 * CAMERA_ATTACHED once a camera exists. The handler then cancels polling, shows a toast and calls
 * initCamera, which builds a wrapper if needed and adds it to the container. Each start method
 * cancels both timers before arming its own, so only one kind of detection runs at a time.
 */
package com.lenovo.vcs.familycircle.tv.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.view.ToastView;

import java.util.Timer;
import java.util.TimerTask;

public class CameraStateDetector {

    private Context mContext;
    private CameraWrapper mCamera;
    private final int CAMERA_DETACHED = 1;
    private final int CAMERA_ATTACHED = 2;
    /**
     * Each timer is replaced by a new Timer when its detection restarts, since a cancelled
     * java.util.Timer cannot schedule again.
     */
    public Timer timerCameraAttached;
    public Timer timerCameraDetached;
    private FrameLayout mCameraContainer;
    private CameraConfig mCameraConfig;

    private int mCameraDetachedDelay = 2000;// the time delay to confirm this

    // event, in unit
    // millisecond
    private int mCameraAttachedPeriod = 1000;// the time period to detect

    // whether camera is attached.

    private boolean isCameraWork = false; // whether camera can works.

    public CameraStateDetector(Context context, CameraWrapper camera,
            FrameLayout cameraContainer, CameraConfig cameraConfig) {
        mContext = context;
        mCamera = camera;
        mCameraContainer = cameraContainer;
        mCameraConfig = cameraConfig;
    }

    /**
     * Created when the detector is built, so it runs on that thread's Looper; views and toasts are
     * touched there, never on the timer threads.
     */
    public Handler mCameraHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CAMERA_DETACHED: {
                if (isCameraWork) {
                    isCameraWork = false;
                }
                showToast(mContext.getString(R.string.incall_camera_detached));
                // Removing the wrapper can end its surface; destroy checks for a null camera, so a
                // second release through it does nothing.
                mCameraContainer.removeAllViews();
                if (mCamera != null) {
                    mCamera.destroy();
                    // Dropping the wrapper makes initCamera build a fresh one after reattachment.
                    mCamera = null;
                }

                startDetectCameraAttachEvent();
            }
                break;
            case CAMERA_ATTACHED: {
                Log.d("FamilyCircleCall", "camera work ");
                if (!isCameraWork) {
                    isCameraWork = true;
                }
                showToast(mContext.getString(R.string.incall_camera_attached));
                if (timerCameraAttached != null) {
                    // Stops polling so the attach message is not sent again each second, before
                    // initCamera, which polls again when the camera has gone meanwhile.
                    timerCameraAttached.cancel();
                }
                initCamera();
            }
                break;

            default:
                break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * The context is cast to Camera.PreviewCallback, so it has to implement that interface or a
     * ClassCastException is thrown. With no camera present, it starts attach polling instead of
     * building anything.
     */
    public void initCamera() {

        Log.d("FamilyCircleCameraState", "init camera InCallActivity");
        if (Camera.getNumberOfCameras() == 0) {
            Log.e("FamilyCircleCameraState", "no camera found");
            startDetectCameraAttachEvent();
            return;
        }

        // Replaces the config passed to the constructor on every call.
        mCameraConfig = new CameraConfig();
        mCameraConfig.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        mCameraConfig.format = ImageFormat.NV21;

        mCameraConfig.fps = 15;
        mCameraConfig.width = 320;
        mCameraConfig.height = 240;

        if (mCamera == null) {
            mCamera = new CameraWrapper(mContext,
                    (Camera.PreviewCallback) mContext, mCameraConfig);

        }

        if (mCamera != null) {
            Log.e("FamilyCircleCameraState", "add camera : " + mCamera);
            // Clearing first keeps at most one wrapper in the container; adding it leads to its
            // surface being created, which opens the camera through CameraWrapper.surfaceCreated.
            mCameraContainer.removeAllViews();
            mCameraContainer.addView(mCamera);
        }
    }

    /**
     * Calling this again cancels and restarts the delay. For example, calls at 0 ms and 1500 ms
     * post CAMERA_DETACHED at 3500 ms.
     */
    public void startDetectCameraDettachEvent() {
        if (timerCameraAttached != null) {
            timerCameraAttached.cancel();
        }

        // Runs on the Timer's own thread, so it only posts a message for the handler.
        TimerTask cameraDetachedtask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = CAMERA_DETACHED;
                mCameraHandler.sendMessage(message);
            }
        };

        if (timerCameraDetached != null) {
            timerCameraDetached.cancel();
        }

        timerCameraDetached = new Timer();
        timerCameraDetached.schedule(cameraDetachedtask,
                mCameraDetachedDelay);
    }

    /**
     * Polls immediately and then every 1000 ms. Each poll that finds a camera posts
     * CAMERA_ATTACHED, and the handler cancels the timer on the first one it processes.
     */
    public void startDetectCameraAttachEvent() {
        if (timerCameraDetached != null) {
            timerCameraDetached.cancel();
        }

        TimerTask cameraAttachedtask = new TimerTask() {
            @Override
            public void run() {
                Log.d("FamilyCircleCameraState", "camera number :"
                        + Camera.getNumberOfCameras());
                if (Camera.getNumberOfCameras() > 0) {
                    Message message = new Message();
                    message.what = CAMERA_ATTACHED;
                    mCameraHandler.sendMessage(message);
                }

            }
        };

        // The previous poller is cancelled before the field is replaced, otherwise its thread
        // would keep polling with no reference left to stop it.
        if (timerCameraAttached != null) {
            timerCameraAttached.cancel();
        }
        timerCameraAttached = new Timer();
        timerCameraAttached.schedule(cameraAttachedtask, 0,
                mCameraAttachedPeriod);
    }

    public boolean isCameraWork() {
        return isCameraWork;
    }

    public void setCameraWork(boolean isCameraWork) {
        this.isCameraWork = isCameraWork;
    }

    public void showToast(String str) {
        ToastView toast = ToastView.getInstance(mContext);
        toast.showToast(
                str,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                (int) mContext.getResources().getDimension(
                        R.dimen.defaultToastMarginTop));
    }

    /**
     * Leaves the timers and the container as they are.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.destroy();
            mCamera = null;
        }
    }

}
