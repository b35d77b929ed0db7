/*
 * Moves media between the device and the server. It encodes bitmaps as PNG bytes and hands them,
 * video descriptors and audio buffers to upload task objects. It fetches images and files over
 * HttpURLConnection with 10-second timeouts. Downloaded images can be shrunk to a target size, and
 * captcha images are fetched from a configured account-bind URL with a random numeric code
 * appended. Uploads return null without contacting the server when required arguments are null.
 * The Context given to the constructor is the only instance state, and it is passed to every
 * upload task and to ConfigManager.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.config.ConfigManager;
import com.lenovo.vctl.weaverth.model.ChatInfo;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.parse.task.UploadAudioTask;
import com.lenovo.vctl.weaverth.parse.task.UploadImageTask;
import com.lenovo.vctl.weaverth.parse.task.UploadVideoTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;

public class IFileManager {
    private static final String TAG = "IFileManager";

    /**
     * Timeout in milliseconds for both connecting and reading in every download, so a stalled
     * server fails after about 10 seconds per phase instead of blocking indefinitely.
     */
    private static final int TIME_OUT = 10000;

    /**
     * Copy buffer size for downloadFile; each read moves at most 4096 bytes to disk.
     */
    private static final int FILE_BUFFER_SIZE = 1024 * 4;

    /**
     * Captcha code length used by getCaptchaBitmap(int, int); with 8 digits the code falls between
     * 10000000 and 99999999.
     */
    public final static int DEFAULT_RANDOM_NUMBER_DIGITS = 8;

    /**
     * One SecureRandom shared by all instances, used to draw captcha codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    protected Context mContext;

    public IFileManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the image id produced by UploadImageTask, or null when the token or bitmap is null;
     * task errors propagate as WeaverException.
     */
    protected String uploadMyLogo(String accountToken, Bitmap bitmap) throws WeaverException {
        String imageId = null;
        if (bitmap != null && accountToken != null) {
            Logger.i(TAG, "Start to upload image to server.");
            imageId = new UploadImageTask(mContext, accountToken, bitmapToByte(bitmap)).execute();
        }
        return imageId;
    }

    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; the whole bitmap is encoded
        // into memory before the upload starts.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Fetches and decodes in one pass; returns null for a null URL, for data BitmapFactory cannot
     * decode, or when decoding runs out of memory, while network failures reach the caller as
     * IOException.
     */
    protected Bitmap downloadImage(String url) throws IOException {
        Bitmap bmp = null;
        if (url != null) {
            Logger.i(TAG, "Start to download image!");

            InputStream is = null;
            HttpURLConnection conn = null;
            ByteArrayOutputStream out = null;
            try {

                out = new ByteArrayOutputStream();
                URL imageUrl = new URL(url);
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();

                bmp = BitmapFactory.decodeStream(is);
            } catch (java.lang.OutOfMemoryError e) {
                Logger.e(TAG, "Download image out of memory!", e);
            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
        return bmp;
    }

    /**
     * Same download as downloadImage, but the decoded bitmap goes through getResizeBitmap, so an
     * image with more pixels than width*height comes back as exactly width by height; a failed
     * decode still gives null.
     */
    protected Bitmap downloadResizeImage(String url, int width, int height) throws IOException {
        Bitmap bmp = null;
        if (url != null) {
            Logger.i(TAG, "Start to download image by width and height!");

            InputStream is = null;
            HttpURLConnection conn = null;
            ByteArrayOutputStream out = null;
            try {

                out = new ByteArrayOutputStream();
                URL imageUrl = new URL(url);
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bmp = getResizeBitmap(BitmapFactory.decodeStream(is), width, height);
            } catch (java.lang.OutOfMemoryError e) {
                Logger.e(TAG, "Download image out of memory!", e);
            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
        return bmp;
    }

    /**
     * The video is written straight to videoPath by downloadFile, which creates or truncates that
     * file before connecting.
     */
    protected boolean downloadVideo(String url, File videoPath) throws IOException {

        Logger.d(TAG, "Start to download video from server!");
        return downloadFile(url, videoPath);
    }

    /**
     * Returns the first string of the UploadVideoTask result as the record id; a null videoFile or
     * contact id skips the upload and returns null.
     */
    protected String uploadVideo(VideoFileInfo videoFile, HTTP_CHOICE uploadChoice) throws WeaverException{
        String recordDetailId = null;
        if (videoFile != null && videoFile.getContactId() != null) {
            Logger.i(TAG, "Start to upload video to server!");

            try {
                List<String> result = new UploadVideoTask(mContext, videoFile, uploadChoice).run();
                if (result != null) {
                    // An empty result list makes get(0) throw, and the generic catch below wraps
                    // that in a WeaverException.
                    recordDetailId = result.get(0);
                    Logger.d(TAG, "Upload video to server success! " + recordDetailId);
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "Upload video fail! ERROR:" + e.getMessage());
                // WeaverException is rethrown unchanged so callers keep its message; any other
                // exception is wrapped in a new WeaverException.
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Upload video fail! ", e);
                throw new WeaverException(e);
            }
        }

        return recordDetailId;
    }

    protected boolean resumeUpload() throws WeaverException {
        boolean sSucces = false;
        return sSucces;
    }

    /**
     * Scales each axis independently, so the aspect ratio is not kept. For example, a 400x300
     * bitmap with a 200x200 target has 120000 > 40000 pixels, gets factors 0.5 and about 0.667,
     * and comes out 200x200. A bitmap with no more pixels than width*height is returned unchanged,
     * even if one of its sides is longer than the target.
     */
    private Bitmap getResizeBitmap(Bitmap bitmap, int width, int height) {
        Bitmap resizeBitmap = null;
        if (bitmap == null) {
            return resizeBitmap;
        }

        try {
            if ((bitmap.getWidth() * bitmap.getHeight()) > (width * height)) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Frees the original's pixels once the scaled copy exists; in the else branch the
                // original is itself the result, so it must not be recycled.
                bitmap.recycle();
            } else {
                resizeBitmap = bitmap;
            }
        } catch (Exception e) {
            // Any failure while scaling gives null rather than a partial bitmap.
            e.printStackTrace();
            resizeBitmap = null;
        }
        return resizeBitmap;
    }

    /**
     * Draws an 8-digit code and delegates. The code is not returned, so a caller that later needs
     * the code must use the three-argument overload with its own value.
     */
    protected Bitmap getCaptchaBitmap(int width, int height) {
        Bitmap captcha = null;
        Logger.d(TAG, "Start to get the checkcode image for bind phone ...... ");
        String randomNum = getRandomCaptcha(DEFAULT_RANDOM_NUMBER_DIGITS);
        captcha = getCaptchaBitmap(width, height, randomNum);
        return captcha;
    }

    protected Bitmap getCaptchaBitmap(int width, int height,String randomNum) {
        Bitmap captcha = null;
        if(randomNum==null){
            return captcha;
        }
        Logger.i(TAG, "Start to get the checkcode image for bind phone by random number ...... ");

        // The base URL comes from configuration under ACCOUNT_BIND_CHECKCODE. When it is missing,
        // url stays null and both download methods return null without making a request.
        String urlString = ConfigManager.getInstance(mContext).getConfigValueAPI(
                HTTP_CHOICE.ACCOUNT_BIND_CHECKCODE);

        String url = null;
        if(urlString!=null){
            // The code travels as the randomCode query parameter, appended after "?&".
            url = new StringBuffer().append(urlString).append("?&randomCode=").append(randomNum).toString();
        }

        try{
            // A zero width or height means no target size, so the image is fetched at full size.
            if ((width != 0) && (height != 0)) {
                captcha = downloadResizeImage(url, width, height);
            } else {
                captcha = downloadImage(url);
            }
        } catch(IOException e){
            Logger.e(TAG, "Get the Captcha image fail!"+"+ERROR:" + e.getMessage());
            captcha = null;
        }
        return captcha;
    }

    /**
     * Returns a decimal string of exactly `digits` characters with no leading zero, or null when
     * digits is outside 1..9; 9 is the limit because 10^10-1 does not fit in an int. With
     * digits=8, maxNum is 99999999 and minNum is 10000000, so nextInt(90000000)+10000000 spans
     * 10000000..99999999. With digits=1 the range is 1..9, so 0 never appears.
     */
    protected String getRandomCaptcha(int digits) {
        String randomNum = null;
        if ((digits <= 0) || (digits > 9)) {
            return randomNum;
        }

        int maxNum = (int) (Math.pow(10, digits) - 1);
        int minNum = (int) Math.pow(10, (digits - 1));

        randomNum = "" + (RANDOM.nextInt(maxNum - minNum + 1) + minNum);

        return randomNum;
    }

    /**
     * Streams the response body to the file in 4096-byte chunks and returns true once it is
     * flushed; every failure is thrown as an exception, so callers never see false.
     */
    protected boolean downloadFile(String url, File file) throws IOException {
        Logger.i(TAG, "Start to download file from server!");
        boolean result = false;
        OutputStream out = null;
        InputStream input = null;
        try {
            // Opening the output first creates or truncates the target file before any network
            // activity, so a failed download leaves an empty or partial file.
            out = new FileOutputStream(file);
            URL imageUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();

            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.connect();

            input = conn.getInputStream();

            // The reported length is only logged; it is -1 when the server sends no length, and
            // the loop reads to end of stream in either case.
            int totalSize = conn.getContentLength();
            Logger.d(TAG, "file size is:" + totalSize);
            byte[] buffer = new byte[FILE_BUFFER_SIZE];

            while (true) {
                int readLength = input.read(buffer);
                if (readLength == -1) {
                    break;
                }
                out.write(buffer, 0, readLength);
            }
            out.flush();
            result = true;
        } finally {
            // The nested finally closes the file even when closing the network stream throws.
            try {
                if (input != null) {
                    input.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
        Logger.d(TAG, "Download file from server success!");
        return result;
    }


    /**
     * Returns the ChatInfo list from UploadAudioTask, or null when token, friendMobile or buffer
     * is null; tokenOrigin, audioLength, uuid and choice are passed through unchecked.
     * WeaverException passes through unchanged and any other exception is wrapped, as in
     * uploadVideo.
     */
    protected List<ChatInfo> uploadAudio(String token, String tokenOrigin, String friendMobile, byte[] buffer,
                                         int audioLength, String uuid, HTTP_CHOICE choice)
            throws WeaverException {
        List<ChatInfo> list = null;
        if (token != null && friendMobile != null && buffer != null) {
            Logger.i(TAG, "Start to upload audio to server!");
            try {
                list = new UploadAudioTask(mContext, token,tokenOrigin,friendMobile,buffer,audioLength,uuid,choice).run();
                if ((list != null)) {
                    Logger.d(TAG, "Upload audio to server success! ");
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "Upload audio fail! ERROR:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Upload audio fail! ", e);
                throw new WeaverException(e);
            }
        }
        return list;
    }

}
