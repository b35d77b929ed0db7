/*
 * Builds QR code images into an ImageView from text payloads. The download and bind-phone methods
 * assemble a URL with an optional channel query parameter taken from the device's OEM tag, and the
 * bind-phone payload also carries the logged-in user's id and TV password. Every path encodes
 * through QRCodeEncoder at 500 pixels. generateQRBar hands the bitmap to ButtonImageBuilder for
 * scaling, while the portrait variant draws the portrait into the bitmap's centre and sets it
 * directly.
 */
package com.lenovo.vcs.familycircle.tv.setting.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.lenovo.vcs.familycircle.tv.homepage.ButtonImageBuilder;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QRCodeTool {

    public static final String TAG = QRCodeTool.class.getName();
	public static Bitmap portrait = null;
    
    
    public static void generateAppDownloadQRBar(ImageView imageView, Context context) {
    	String qrData = "http://api%s.example%s";

        switch (2) {
        case 1:
        	qrData = String.format(qrData, ".familyapp", "/1.0/update/qr/");
            break;
        case 0:
        	qrData = String.format(qrData, ".test.familyapp", "/1.0/update/qr/");
            break;
        case 2:
        	qrData = String.format(qrData, ".familyapp", "/1.0/update/qr/");
            break;
        case 3:
        	qrData = String.format(qrData, ".dev.familyapp", "/1.0/update/qr/");
            break;
        default:
        	qrData = String.format(qrData, ".familyapp", "/1.0/update/qr/");
            break;
		}

        String oemTag=DeviceInfoCollector.getOemTag(context);
        Log.d(TAG,"oemTag:"+oemTag);
        String encodeTag = null;
        if(oemTag.equals("VCTL-OEM-TAG")){
        	encodeTag ="";
        }
        // If encoding throws, encodeTag keeps its earlier value and the error is only logged.
        try {
			encodeTag = URLEncoder.encode(oemTag, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "fail to encode channel parameters", e);
		}
        // The channel is added only when the encoded tag is non-empty; URLEncoder turns a tag such
        // as "a b" into "a+b", giving "?channel=a+b".
        if (!TextUtils.isEmpty(encodeTag)) {
        	qrData += "?channel=" + encodeTag;
        }
        Log.d(TAG,"qrData:"+qrData);
        
        generateQRBar(imageView, qrData,context);
    }

    /**
     * Does nothing when the view is null or the text is empty; on a WriterException the failure is
     * logged and the view is left unchanged.
     */
    public static void generateQRBar(ImageView imageView, String qrData,Context context) {
        if (imageView != null && !TextUtils.isEmpty(qrData)) {
            final int qrCodeDimention = 500;

            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrData, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),
                    qrCodeDimention);

            try {
                Bitmap qrcodeBitmap = qrCodeEncoder.encodeAsBitmap();

                ButtonImageBuilder.getInstance().build(context).scaleBitmap(imageView, qrcodeBitmap);
            } catch (WriterException e) {
                Log.e(TAG, "fail to generate qr bar", e);
            }
        }
    }
    /**
     * Returns the TV password when a QR was drawn and an empty string otherwise. It needs a
     * logged-in user with a mobile number, a non-empty TV password and a non-empty user id; each
     * missing piece is logged and ends the method with no QR drawn.
     */
    public static String generateBindPhoneQRBar(ImageView imageView, Context context) {
    	
    	String qrData = "";
    	UserInformationJsonObject userInformation = UserAccountKeeper.getInstance()
				.getUserLoginInfo();
    	
    	if(userInformation == null){
    		Log.w(TAG, "userInformation null");
    	}else if(TextUtils.isEmpty(userInformation.getMobileNo())){
    		Log.w(TAG, "getMobileNo fail");
    		
    	}
    	else{
    		// From here on qrData holds the password: it is both the value returned and the
    		// password field of the payload.
    		qrData = UserAccountKeeper.getInstance().getTvPassword();
    		if(TextUtils.isEmpty(qrData)){
    			Log.w(TAG, "tv password empty");
    			qrData = "";
    		}
    		else{
    			Log.d(TAG, "QR password obtained");
    			if(TextUtils.isEmpty(userInformation.getUserId())){
    				Log.w(TAG, "userId empty");
    				qrData = "";
    			}
    			else{
    				Log.d(TAG, "QR passport getUserId : " + userInformation.getUserId());
    		    	String qrcData ="http://api%s.example%s";
    		        switch (2) {
    		        case 1:
    		        	qrcData = String.format(qrcData, ".familyapp", "/1.0/update/qr/");
    		            break;
    		        case 0:
    		        	qrcData = String.format(qrcData, ".test.familyapp", "/1.0/update/qr/");
    		            break;
    		        case 2:
    		        	qrcData = String.format(qrcData, ".familyapp", "/1.0/update/qr/");
    		            break;
    		        case 3:
    		        	qrcData = String.format(qrcData, ".dev.familyapp", "/1.0/update/qr/");
    		            break;
    		        default:
    		        	qrcData = String.format(qrcData, ".familyapp", "/1.0/update/qr/");
    		            break;
    				}
    		        
    		        String oemTag=DeviceInfoCollector.getOemTag(context);
    		        Log.d(TAG,"oemTag:"+oemTag);
    		        String encodeTag = null;
    		        if(oemTag.equals("VCTL-OEM-TAG")){
    		        	encodeTag ="";
    		        }
    		        try {
    					encodeTag = URLEncoder.encode(oemTag, "UTF-8");
    				} catch (UnsupportedEncodingException e) {
    					Log.e(TAG, "fail to encode channel parameters", e);
    				}
    		        if (!TextUtils.isEmpty(encodeTag)) {
    		        	qrcData += "?channel=" + encodeTag;
    		        }
    		        Log.d(TAG,"qrData:"+qrcData);
    		        
    		        // With a channel present the payload reads like
    		        // "...?channel=x&passport:<id>&password:<pw>&isTV:1", with colons rather than
    		        // equals signs between names and values.
    		        qrcData = qrcData + "&passport:" + userInformation.getUserId() + "&password:" + qrData + "&isTV:1";
    		        generateQRBar(imageView, qrcData, context);
    	        
    		}
    	}
    	}
    	
    	
    	return qrData;

    	
    }

    /**
     * With a null portrait this falls back to generateQRBar. Otherwise the portrait is drawn into
     * the encoded bitmap and the result is set on the view as is, without the ButtonImageBuilder
     * scaling or the empty-text check.
     */
    public static void generateQRBarWithPortrait(ImageView imageView, String qrData,Bitmap defaultPortrait,Context context) {
        if (defaultPortrait == null) {
            generateQRBar(imageView, qrData,context);
        } else {
            final int qrCodeDimention = 500;

            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrData, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),
                    qrCodeDimention);
            try {
                Bitmap qrcodeBitmap = qrCodeEncoder.encodeAsBitmap();

                createQRCodeBitmapWithPortrait(qrcodeBitmap, defaultPortrait);
                imageView.setImageBitmap(qrcodeBitmap);
            } catch (WriterException e) {
                Log.e(TAG, "fail to generate qr bar", e);
            }
        }
    }

    // Draws the portrait, on a white frame, into the centre of the given QR bitmap.
    public static void createQRCodeBitmapWithPortrait(Bitmap qrcodeBitmap, Bitmap portrait) {
        int PORTRAIT_WIDTH = 80;
        int PORTRAIT_HEIGHT = 80;
        // Centres an 80×80 box: on a 500×500 bitmap, x = 250 - 40 = 210 and y = 210, so the white
        // frame spans 206 to 294 on each axis.
        int x = qrcodeBitmap.getWidth() / 2 - PORTRAIT_WIDTH / 2;
        int y = qrcodeBitmap.getHeight() / 2 - PORTRAIT_HEIGHT / 2;
        // The Canvas draws straight into qrcodeBitmap, which Android requires to be mutable, and
        // the caller sees the change in that same object.
        Canvas canvas = new Canvas(qrcodeBitmap);
        Bitmap scaledPortrait = Bitmap.createScaledBitmap(portrait, PORTRAIT_WIDTH, PORTRAIT_HEIGHT, true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The frame is drawn before the portrait so the portrait sits on top, leaving a 4-pixel
        // white border around it.
        canvas.drawRect(x - 4, y - 4, x + PORTRAIT_WIDTH + 4, y + PORTRAIT_HEIGHT + 4, paint);

        canvas.drawBitmap(scaledPortrait, x, y, null);
    }

    public static String getUserQRCodeUrl() {
        // The user detail is read, but both branches return an empty string.
        UserDetailJsonObject userInformation = UserAccountKeeper.getInstance().getUserDetail();

        if (userInformation != null) {
            return "";
        } else {
            return "";
        }
    }
}
