package com.lenovo.vcs.familycircle.tv.call.ogl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.vellalix.vctl.opengl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the remote main video: the native drawing routines draw the frame that
 * opengl.ConvertYuv last took; nothing is drawn before the first frame's size is known.
 */
public class YuvRender implements GLSurfaceView.Renderer {

    private static final String TAG = "YuvRender";

    /**
     * volatile, as the GL thread reads in onDrawFrame what updateFrameInfo writes.
     */
    private volatile int mWidth;
    private volatile int mHeight;

    public void updateFrameInfo(int width, int height, char degree) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs again whenever the surface's GL context is made anew, so the native setup repeats
        // with it.
        Log.d(TAG, "draw init " + opengl.DrawInit());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport always spans the whole surface.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Both sizes are 0 until the first updateFrameInfo, so no frame is drawn before it.
        if (mWidth > 0 && mHeight > 0) {
            opengl.Draw();
        }
    }
}
