/*
 * Takes a square profile photo with a device camera and uploads it as the user's picture. The
 * SurfaceView callback opens the camera and starts the preview; the first button press takes a
 * picture, which SetPhotoPictureCallback crops, scales and mirrors into currentPhoto, and a second
 * press saves that bitmap to a file and sends an upload request. pictureIsTaken switches the
 * button between the take and upload steps, and back while it is set returns to the live preview
 * instead of leaving. When no camera is found or it fails, the preview is replaced by a no-camera
 * image and the button is disabled.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.tool.BitmapCovertTool;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.UploadPictureJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoSetActivity extends FamilyCircleBaseActivity implements
		OnClickListener {
	private SurfaceView setPhotoView;
	private Button setPhotoButton;
	/**
	 * Filled in surfaceChanged from the open camera each time the surface size changes.
	 */
	private Camera.Parameters parameters = null;
	/**
	 * The cropped, mirrored 450x450 bitmap from the last picture, the one uploaded on the second
	 * press.
	 */
	private Bitmap currentPhoto;
	/**
	 * Opened in surfaceCreated and released and set to null in surfaceDestroyed; a null camera
	 * makes the button do nothing.
	 */
	private Camera camera;
	private TextView notice;
	private ImageView photoView;
	/**
	 * False while previewing, true once a picture is shown; it picks between taking and uploading
	 * in onClick.
	 */
	private boolean pictureIsTaken = false;
	/**
	 * Index from getDefaultCameraId, or -1 when the device reports no camera.
	 */
	private int cameraId = -1;
	private ProgressDialog dialogLoading;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setphoto);
		init();
	}

	private void init() {
		// Built non-cancelable once here and reused for each upload.
		dialogLoading = new ProgressDialog(this);
		dialogLoading.setCancelable(false);
		TitleView titleView = (TitleView) findViewById(R.id.account_setphoto_title);
		titleView.setText(getString(R.string.setting_account_set_head));
		setPhotoView = (SurfaceView) findViewById(R.id.account_setphoto_surfaceview);
		setPhotoButton = (Button) findViewById(R.id.account_setphoto_button);
		photoView = (ImageView) findViewById(R.id.account_setphoto_img);
		notice = (TextView) findViewById(R.id.account_setphoto_notice);
		notice.setVisibility(View.INVISIBLE);
		setPhotoButton.setOnClickListener(this);

		cameraId = getDefaultCameraId();
		// The surface callback is registered only when a camera exists, so without one the camera
		// is never opened and the no-camera image shows instead.
		if (cameraId != -1) {
			setPhotoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Fixes the preview surface at 450x450, the same size the taken picture is scaled to.
			setPhotoView.getHolder().setFixedSize(450, 450);
			setPhotoView.getHolder().setKeepScreenOn(true);
			setPhotoView.getHolder().addCallback(new SurfaceCallback());
			setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_take);
		} else {
			setPhotoView.setVisibility(View.GONE);
			photoView.setImageResource(R.drawable.account_sethead_no_cam);
			photoView.setVisibility(View.VISIBLE);
			setPhotoButton.setClickable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Scans every camera and keeps the last back-facing index found; with no back-facing camera it
	 * falls back to 0 when any camera exists, and returns -1 when there are none.
	 */
	private int getDefaultCameraId() {
		int defaultId = -1;
		int mNumberOfCameras = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		for (int i = 0; i < mNumberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
				defaultId = i;
			}
		}
		if (-1 == defaultId) {
			if (mNumberOfCameras > 0) {
				defaultId = 0;
			}
		}
		return defaultId;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_setphoto_button:
			// First press: take a picture. The button is disabled until the picture callback
			// enables it again, so repeated presses cannot start a second capture.
			if (camera != null && !pictureIsTaken) {
				// checkCamera scans the cameras again, so a camera that is gone by now leads to
				// the no-camera state instead of a capture.
				if (checkCamera()) {
					WeaverRecorder.getInstance(this).recordAct("",
							"TV", "P0031",
							"E0048", "", "", "", true);
					setPhotoButton.setClickable(false);
					try {
						camera.takePicture(null, null,
								new SetPhotoPictureCallback());
					} catch (Exception e) {
						ToastView toast = ToastView.getInstance(this);
						toast.showToast(getResources().getString(R.string.photoset_toast), 
								Gravity.TOP | Gravity.CENTER_HORIZONTAL,
								0, (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
						setPhotoView.setVisibility(View.GONE);
						photoView.setImageResource(R.drawable.account_sethead_no_cam);
						photoView.setVisibility(View.VISIBLE);
						setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_take_gray);
						setPhotoButton.setClickable(false);
						return;
					}
					// The button shows the upload image as soon as capture starts, before the
					// callback sets pictureIsTaken.
					setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_use);
					notice.setVisibility(View.VISIBLE);
				} else {
					setPhotoView.setVisibility(View.GONE);
					photoView.setImageResource(R.drawable.account_sethead_no_cam);
					photoView.setVisibility(View.VISIBLE);
					setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_take_gray);
					setPhotoButton.setClickable(false);
				}
			} else {
				// Second press, after a picture is shown: records the event, shows the loading
				// dialog and starts the upload with the button disabled.
				if (camera != null && pictureIsTaken) {
					WeaverRecorder.getInstance(this).recordAct("",
							"TV", "P0031",
							"E0049", "", "", "", true);
					// The loading dialog cannot be cancelled; it is dismissed in the upload
					// callback or when the photo file cannot be created or saved.
					dialogLoading.show();
					// The custom layout is set after show(); its title view is looked up inside
					// the dialog to set the loading text.
					dialogLoading.setContentView(R.layout.view_loading_dialog);
					TextView progressTitle = (TextView) dialogLoading.findViewById(R.id.oaprogresstitle);
					progressTitle.setText(getResources().getString(R.string.photoset_dialog));
					setPhotoButton.setClickable(false);
					uploadPhoto(currentPhoto);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改头像
	 */
	private void uploadPhoto(Bitmap currentImg) {
		String filePath = null;
		// A null bitmap means no request is sent, so the loading dialog stays open; an empty file
		// path or a failed save closes the dialog and enables the button again.
		if (currentImg != null) {
			// The bitmap is written to a new file first because the upload request takes a File.
			filePath = BitmapCovertTool.createPhotoFile();
			if (!TextUtils.isEmpty(filePath)) {
				if (!BitmapCovertTool.saveBitmap2file(currentImg, filePath)) {
					showToast(getResources().getString(R.string.photo_set_fail));
					dialogLoading.dismiss();
					setPhotoButton.setClickable(true);
				} else {
					File photoFile = new File(filePath);
					WeaverRequest req = WeaverAPI.userUploadPicture(
									UserAccountKeeper.getInstance().getUserToken(),
									null, photoFile, null, null,null, null, null,
									new WeaverRequestListener() {
										@Override
										public void onRequestFinshed(WeaverRequest req) {
											Object response = req.getResponse();
											if (response != null) {
												if (response instanceof UploadPictureJsonObject) {
													Log.w("FamilyCircleRCM",
															"response instanceof UploadPictureJsonObject");
													UploadPictureJsonObject uploadPictureJsonObject = (UploadPictureJsonObject) response;
													// An empty error code means success; the returned
													// picture URL, when present, is copied into the
													// cached user detail so other screens show the new
													// photo.
													if (TextUtils.isEmpty(uploadPictureJsonObject.getError_code())) {
														showToast(getResources().getString(R.string.photo_set_success));
														String picUrl = uploadPictureJsonObject.getPicUrl();
														if (!TextUtils.isEmpty(picUrl)) {
															UserDetailJsonObject userDetail = UserAccountKeeper.getInstance().getUserDetail();
															userDetail.setPicUrl(picUrl);
														}
													} else {
														showToast(getResources().getString(R.string.photo_set_fail));
													}
												}
											}
											
											dialogLoading.dismiss();
											finish();
										}
							});
					WeaverService.getInstance().dispatchRequest(req);
				}
			} else {
				showToast(getResources().getString(R.string.photo_set_fail));
				dialogLoading.dismiss();
				setPhotoButton.setClickable(true);
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// With a picture shown, back throws it away and restarts the preview with the take button
		// image; otherwise it leaves as usual.
		if (pictureIsTaken && camera != null) {
			pictureIsTaken = false;
			camera.startPreview();
			photoView.setVisibility(View.INVISIBLE);
			setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_take);
			notice.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}
	
	private final class SetPhotoPictureCallback implements
		PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0,
						 data.length);
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

				int retX = w > h ? (w - h) / 2:0;//基于原图，取正方形左上角x坐标
				int retY = w > h ? 0 : (h - w) / 2;
				bmp = Bitmap.createBitmap(bmp, retX, retY, wh, wh, null,
						false);
				int dw = 450;
				int dh = 450;
				float scaleWidth = ((float) dw) / bmp.getWidth();
				float scaleHeight = ((float) dh) / bmp.getHeight();
				Matrix matrix = new Matrix();
				// The negative x scale mirrors the image left to right as well as resizing it.
				matrix.postScale(-1*scaleWidth, +1*scaleHeight);
				Bitmap convertBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
				pictureIsTaken = true;
				photoView.setVisibility(View.VISIBLE);
				photoView.setImageBitmap(convertBmp);
				currentPhoto = convertBmp;
				setPhotoButton.setClickable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	private final class SurfaceCallback implements SurfaceHolder.Callback {

		// 拍照状态变化时调用该方法
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Without an open camera, for example when Camera.open failed in surfaceCreated, the
			// screen shows the no-camera image and the take button is greyed out and disabled.
			if (camera != null) {
				parameters = camera.getParameters();
				parameters.setPreviewSize(width, height);
				parameters.setPictureSize(width, height);
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setJpegQuality(80);
			} else {
				setPhotoView.setVisibility(View.GONE);
				photoView.setImageResource(R.drawable.account_sethead_no_cam);
				photoView.setVisibility(View.VISIBLE);
				setPhotoButton.setBackgroundResource(R.drawable.account_sethead_b_take_gray);
				setPhotoButton.setClickable(false);
			}

		}

		// 开始拍照时调用该方法
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				if (cameraId != -1) {
					// If open throws, camera stays null and the exception is only logged;
					// surfaceChanged then shows the no-camera state.
					camera = Camera.open(cameraId);
				}				
				camera.setPreviewDisplay(holder);// 设置用于显示拍照摄影的SurfaceHolder对象
				camera.startPreview();// 开始预览
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 停止拍照时调用该方法
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				// Releasing here lets the camera be opened again when the surface is created anew.
				camera.release();// 释放照相机
				camera = null;
			}
		}
	}
	
	private void showToast(final String str){
		// Runs the toast on the UI thread so it can be called from the upload listener as well as
		// from click handling.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ToastView toast = ToastView.getInstance(PhotoSetActivity.this);
				toast.showToast(str,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) getResources()
								.getDimension(R.dimen.defaultToastMarginTop));
			}
		});
		
	}
	
	// 检查是否支持拍照
	private boolean checkCamera() {
		int defaultId = getDefaultCameraId();
		if (defaultId >= 0) {
			return true;
		} else {
			return false;
		}
	}

}
