/*
 * Sends a multipart/form-data POST carrying string fields and one or more file parts, and hands
 * back the response stream on success. doFile opens the connection, through the system HTTP proxy
 * when one is set, and applies the headers stored by setRequestProperty. It then writes the body
 * in a fixed order: string fields, then file parts chosen by the runtime type of fileParams, then
 * the closing boundary. File data is streamed from disk or written from byte arrays, and byte
 * counts and elapsed times are pushed into the file-info objects through changePercentageUpload.
 * The connection is kept in an instance field, so one instance serves one upload at a time.
 */
package com.lenovo.vctl.weaverth.net;

import android.graphics.Bitmap;
import android.net.Proxy;
import android.util.Log;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.IFileInfo;
import com.lenovo.vctl.weaverth.model.PhotoExchangeFileInfo;
import com.lenovo.vctl.weaverth.model.PicAllFileInfo;
import com.lenovo.vctl.weaverth.model.PicFileInfo;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpPostFile {

    /**
     * Request kind shown in the debug line built by buildLog.
     */
    public static final String HTTP_POST_FILE = "POST_FILE";

    public static final String CHAR_ENCODE = "UTF-8";

    /**
     * Part names; IMAGE_NAME also selects the image/png content type in getContentType. They are
     * non-final statics, so a change affects every instance.
     */
    public static String IMAGE_NAME = "image";
    public static String VIDEO_NAME = "video";
    public static String AUDIO_NAME = "audio";

    private static final String TAG = "HttpPostFile";

    private static final String USER_AGENT = "User-Agent";
    private static final String PARAM_DELIMITER = "&";

    /**
     * Multipart boundary sent in the Content-Type header. Each part opens with "--" plus this
     * value, and the body ends with "--" + value + "--".
     */
    private static final String mBoundary = "--------httpweaver";
    private static final String mTwoHyphens = "--";

    /**
     * Chunk length passed to setChunkedStreamingMode for HTTP_CHUNK; BUFFER_SIZE is the read
     * buffer used when copying files into the body.
     */
    private static final int CHUNK_SIZE = 1024;
    private static final int BUFFER_SIZE = 1024;
    private static final String HTTP_END = "\r\n";

    /**
     * Connection of the most recent doFile call; each call replaces it.
     */
    HttpURLConnection mHttpURLConnection;

    private String mUserAgent;
    /**
     * Extra headers and User-Agent stored by setRequestProperty and applied on every later doFile
     * call.
     */
    private Map<String, String> mHttpHeader;

    /**
     * Streaming mode for the request body. Only HTTP_CHUNK changes the connection; HTTP_COMMON and
     * HTTP_FIXED keep the default, under which HttpURLConnection buffers the whole body before
     * sending it.
     */
    enum HTTP_FILE_TYPE {
        HTTP_COMMON,
        HTTP_CHUNK,
        HTTP_FIXED
    }

    /**
     * Uploads with the default streaming mode; see doFile.
     */
    public HttpResponse doPostFile(final Map<String, Object> stringParams,
            final Object fileParams, final String strUrl, String fileType)
            throws IOException {

        return doFile(stringParams, fileParams, strUrl, fileType, HTTP_FILE_TYPE.HTTP_COMMON);
    }

    /**
     * Returns an HttpResponse wrapping the response stream when the status equals
     * NetConnect.RESPONSE_OK, and null for any other status. fileType is the form-part name for
     * the main file part. I/O failures are logged and rethrown. The caller owns the stream in the
     * returned response and must close it.
     */
    public HttpResponse doFile(final Map<String, Object> stringParams,
            final Object fileParams, final String strUrl, String fileType, HTTP_FILE_TYPE uploadMethod)
            throws IOException {

        // The query string is used only in the log line; the request body is built separately by
        // writeStringParams.
        String parms = appendParameters(stringParams);

        URL url = new URL(strUrl);
        // Start time for the elapsed milliseconds passed as stages 2 and 3 of
        // changePercentageUpload.
        long one = System.currentTimeMillis();

        // Routes through the system HTTP proxy when android.net.Proxy reports a default host.
        if (Proxy.getDefaultHost() != null) {
            java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
                    Proxy.getDefaultHost(), Proxy.getDefaultPort()));
            mHttpURLConnection = (HttpURLConnection) url.openConnection(p);
        } else {
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
        }

        // Must run before connect(), because HttpURLConnection rejects a streaming-mode change
        // once connected.
        switchMethod(uploadMethod);

        mHttpURLConnection.setDoOutput(true);
        mHttpURLConnection.setUseCaches(false);
        mHttpURLConnection.setConnectTimeout(10000);
        mHttpURLConnection.setRequestMethod("POST");

        // Extra headers are set after this, so a Content-Type in mHttpHeader replaces the
        // multipart one. User-Agent is set last and overrides any User-Agent in the map.
        mHttpURLConnection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + mBoundary);

        if (mHttpHeader != null) {
            appendExtraHttpHeaders(mHttpHeader, mHttpURLConnection);
        }

        if (mUserAgent != null) {
            mHttpURLConnection.setRequestProperty(USER_AGENT, mUserAgent);
        }

        InputStream is = null;
        OutputStream outputStream = null;
        DataOutputStream dataOutputStream = null;

        int responseCode = -1;
        String tag = buildLog(HTTP_POST_FILE,strUrl,parms, mUserAgent);
        Logger.d(TAG, tag);
        HttpResponse retResponse = null;
        try {
            mHttpURLConnection.connect();

            outputStream = mHttpURLConnection.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);

            // Order matters: string fields, then file parts, then paramsEnd, which must come last
            // to terminate the multipart body.
            writeStringParams(stringParams, dataOutputStream);

            writeFileParams(fileParams, dataOutputStream, fileType);

            paramsEnd(dataOutputStream);

            dataOutputStream.flush();

            long two = System.currentTimeMillis();
            // Stage 2 reports the milliseconds from the start until the body was flushed.
            if (fileParams instanceof VideoFileInfo) {
                ((VideoFileInfo)fileParams).changePercentageUpload(two - one, 2);

            } else if (fileParams instanceof PicFileInfo) {
                ((PicFileInfo)fileParams).changePercentageUpload(two - one, 2);

            } else if (fileParams instanceof PicAllFileInfo) {
                ((PicAllFileInfo)fileParams).changePercentageUpload(two - one, 2);
            }

            is = mHttpURLConnection.getInputStream();

            long three = System.currentTimeMillis();
            // getInputStream throws an IOException for error statuses, which goes to the catch
            // block. Stage 3 reports the milliseconds until the response arrived.
            responseCode = mHttpURLConnection.getResponseCode();

            if (fileParams instanceof VideoFileInfo) {
                ((VideoFileInfo)fileParams).changePercentageUpload(three - one, 3);
            } else if (fileParams instanceof PicFileInfo) {
                ((PicFileInfo)fileParams).changePercentageUpload(three - one, 3);
            } else if (fileParams instanceof PicAllFileInfo) {
                ((PicAllFileInfo)fileParams).changePercentageUpload(three - one, 3);
            }

        } catch (IOException e) {
            Logger.e(TAG, "IOException when post file.", e);
            throw e;

        } finally {
            // Output streams are closed whether or not the upload succeeded; the response stream
            // stays open for the caller.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "outputStream close error", e);
                }
            }

            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "dataOutputStream close error", e);
                }
            }

            // Stage 4 is reported for video uploads on both success and failure.
            if (fileParams instanceof VideoFileInfo) {
                ((VideoFileInfo)fileParams).changePercentageUpload(0, 4);
            }
        }

        if (responseCode == NetConnect.RESPONSE_OK) {
            retResponse = new HttpResponse(is, null);
        }

        return retResponse;
    }

    /**
     * Chunked mode sends the body in 1024-byte chunks without a Content-Length, so large files
     * need not be held in memory.
     */
    private void switchMethod(HTTP_FILE_TYPE uploadMethod) {
        if (mHttpURLConnection != null) {
            switch (uploadMethod) {
            case HTTP_CHUNK:
                mHttpURLConnection.setChunkedStreamingMode(CHUNK_SIZE);
                break;
            case HTTP_COMMON:
                break;
            case HTTP_FIXED:
                break;
            default:
                break;
            }
        }
    }

    /**
     * The stored values are read when doFile sets up its connection, so they apply to uploads
     * started after this call.
     */
    public void setRequestProperty(Map<String, String> httpHeader, String userAgent) {
        this.mHttpHeader = httpHeader;
        this.mUserAgent = userAgent;
    }

    /**
     * Copies each header onto the connection, skipping null keys and sending null values as empty
     * strings.
     */
    private void appendExtraHttpHeaders(
            Map<String, String> extraHeaders, HttpURLConnection urlConn) {
        if (extraHeaders != null) {
            Set<Map.Entry<String, String>> entrys = extraHeaders.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (key != null) {
                    if (value == null) {
                        value = "";
                    }
                    urlConn.setRequestProperty(key, value);
                }
            }
        } else {
            Logger.w(TAG, "extra headers is null.");
        }
    }

    /**
     * URL-encodes as UTF-8; for example "a b&c" becomes "a+b%26c". Returns null if encoding
     * throws.
     */
    private String encode(String value) {
        String result = null;
        try {
            result = URLEncoder.encode(value, CHAR_ENCODE);
        } catch (Exception e) {
            Logger.e(TAG, "Encode fail!", e);
        }

        return result;
    }

    /**
     * Writes one form field per String value: a boundary line, a Content-Disposition with the key
     * as name, a blank line, then the URL-encoded value and CRLF. Non-String values are skipped
     * here, though appendParameters still logs them. For example, name "uid" and value "7 a" give
     * a part whose data is "7+a".
     */
    private void writeStringParams(
            final Map<String, Object> stringParams,
            final DataOutputStream dataOutputStream) throws IOException {

        if (stringParams != null) {
            Set<Map.Entry<String, Object>> keySet = stringParams.entrySet();
            for (Iterator<Map.Entry<String, Object>> it = keySet.iterator(); it
                    .hasNext();) {
                Map.Entry<String, Object> entry = it.next();
                String name = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    // mark start
                    dataOutputStream.writeBytes(mTwoHyphens + mBoundary + HTTP_END);
                    // write data
                    dataOutputStream
                            .writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + HTTP_END);
                    dataOutputStream.writeBytes(HTTP_END);
                    dataOutputStream.writeBytes(encode((String) value) + HTTP_END);
                }
            }
        }
    }

    /**
     * Picks the file parts from the runtime type of fileParams. A null fileParams writes no file
     * part, and an unrecognised type writes an empty part named fileType.
     */
    private void writeFileParams(
            final Object fileParams,
            final DataOutputStream dataOutputStream,
            String fileType)
            throws IOException {

        if (fileParams != null) {
            if (fileParams instanceof VideoFileInfo) {
                String filePath;
                // When the last upload exists, only the first frame is sent, under fileType rather
                // than IMAGE_NAME, with progress reported to the video info.
                if (((VideoFileInfo)fileParams).isLastUploadExsist()) {
                    //last upload exists: first frame only
                    filePath = ((VideoFileInfo)fileParams).getFirstFrameLocalUrl();
                    uploadFile(dataOutputStream, fileType, filePath, (VideoFileInfo)fileParams);

                } else {
                    //video
                    filePath = ((VideoFileInfo)fileParams).getLocalUrl();
                    Log.d("robin","upload path = " + filePath);
                    Logger.e("QUINN", "URL:" + ((VideoFileInfo)fileParams).getFirstFrameLocalUrl());
                    uploadFile(dataOutputStream, fileType, filePath, (VideoFileInfo)fileParams);
                    //image
                    filePath = ((VideoFileInfo)fileParams).getFirstFrameLocalUrl();
                    if (filePath != null && !filePath.isEmpty()) {
                        uploadFile(dataOutputStream, IMAGE_NAME, filePath, null);
                    }
                }


            } else if (fileParams instanceof PicFileInfo) {
                String filePath = ((PicFileInfo)fileParams).getLocalUrl();
                Logger.d("QUINN", "upload pic URL:" + filePath);
                // image
                uploadFile(dataOutputStream, fileType, filePath, (PicFileInfo)fileParams);

                // A PhotoExchangeFileInfo adds its mask image as a second part with the same name,
                // and those bytes count toward the same progress.
                if (fileParams instanceof PhotoExchangeFileInfo) {
                    filePath = ((PhotoExchangeFileInfo)fileParams).getLocalUrlMask();
                    Logger.d("QUINN", "upload pic mask URL:" + filePath);
                    uploadFile(dataOutputStream, fileType, filePath, (PicFileInfo)fileParams);
                }

            } else if (fileParams instanceof PicAllFileInfo) {

                // List type 1 holds in-memory bitmaps and type 2 holds file paths; any other value
                // is logged and no file part is sent.
                if (((PicAllFileInfo)fileParams).getListType() == 1) {
                    //upload pics
                    Bitmap bitmap;
                    for (Iterator<Bitmap> it = ((PicAllFileInfo)fileParams).getPicBitmapList().iterator(); it
                            .hasNext();) {
                        bitmap = it.next();

                        // Each bitmap is compressed to PNG in memory (PNG ignores the quality
                        // argument) and sent as its own part. Progress advances by the
                        // uncompressed size from getByteCount, not by the bytes actually sent.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress( Bitmap.CompressFormat.PNG, 100, baos);
                        uploadFile(dataOutputStream, fileType, baos.toByteArray());
                        ((PicAllFileInfo)fileParams).changePercentageUpload(bitmap.getByteCount(), 1);
                    }
                } else if (((PicAllFileInfo)fileParams).getListType() == 2) {
                    String picLocalUrl;
                    for (Iterator<String> it = ((PicAllFileInfo)fileParams).getPicLocalUrlList().iterator(); it
                            .hasNext();) {
                        // Each path becomes its own part, all sharing the name fileType.
                        picLocalUrl = it.next();
                        // Progress is reported through the PicAllFileInfo itself.
                        uploadFile(dataOutputStream, fileType, picLocalUrl, (PicAllFileInfo)fileParams);
                    }
                } else {
                    Logger.e("QUINN", "PicAllFileInfo type error = " + ((PicAllFileInfo)fileParams).getListType());
                }

            }  else if (fileParams instanceof String) {
                // A String is treated as a local file path and sent without progress reporting.
                String filePath = (String)fileParams;
                uploadFile(dataOutputStream, fileType, filePath, null);

            } else if (fileParams instanceof byte[]) {
                uploadFile(dataOutputStream, fileType, (byte[])fileParams);

            } else {
                uploadFile(dataOutputStream, fileType, null);

            }

        }
    }

    /**
     * Only the exact name "image" gets image/png; every other name, including "video" and "audio",
     * gets application/octet-stream.
     */
    private String getContentType(String fileType) {
        return IMAGE_NAME.equals(fileType) ? "image/png" :
                "application/octet-stream";
    }

    private byte[] getBytes(File file) throws IOException {
        ByteArrayOutputStream out = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                out.write(b, 0, n);
            }

        } finally {
            if (fis != null) {
                fis.close();
            }
        }

        return out.toByteArray();
    }

    /**
     * Writes the closing delimiter "--" + boundary + "--" and a trailing CRLF; no part may be
     * written after it.
     */
    private void paramsEnd(DataOutputStream dataOutputStream) throws IOException{

        dataOutputStream.writeBytes(mTwoHyphens + mBoundary + mTwoHyphens + HTTP_END);
        dataOutputStream.writeBytes(HTTP_END);
    }

    /**
     * Writes a file part header: the boundary line, a Content-Disposition with both name and
     * filename set to the URL-encoded fileType, the Content-Type, and the blank line that
     * separates headers from data. The data and its trailing CRLF must follow.
     */
    private void uploadBefore(
            final DataOutputStream dataOutputStream,
            String fileType) throws IOException {

        dataOutputStream.writeBytes(mTwoHyphens + mBoundary + HTTP_END);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" +
                encode(fileType) +  "\"" + "; filename=\"" +
                encode(fileType) + "\"" + HTTP_END);
        dataOutputStream.writeBytes("Content-Type: " +
                getContentType(fileType) + HTTP_END);
        dataOutputStream.writeBytes(HTTP_END);
    }

    /**
     * Streams a local file into the body up to 1024 bytes per read, reporting each read length as
     * stage 1 to the info object when one is given. The part header is written before the file is
     * opened, so a missing file throws after the header is already in the body.
     */
    private void uploadFile(final DataOutputStream dataOutputStream,
            String fileType, String fileLocalUrl, IFileInfo iFileInfo) throws IOException {
        FileInputStream fis = null;
        uploadBefore(dataOutputStream, fileType);

        try {
            fis = new FileInputStream(fileLocalUrl);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                dataOutputStream.write(buffer, 0, length);
                if (iFileInfo != null ) {
                    if (iFileInfo instanceof VideoFileInfo) {
                        ((VideoFileInfo)iFileInfo).changePercentageUpload(length, 1);
                    } else if (iFileInfo instanceof PicFileInfo) {
                        ((PicFileInfo)iFileInfo).changePercentageUpload(length, 1);
                    } else if (iFileInfo instanceof PicAllFileInfo) {
                        ((PicAllFileInfo)iFileInfo).changePercentageUpload(length, 1);
                    }
                }
            }

        } finally {
            if (fis != null) {
                fis.close();
            }
        }

        // CRLF ends this part's data before the next boundary line.
        dataOutputStream.writeBytes(HTTP_END);
    }

    /**
     * Writes a part from a byte array. Null content yields a part with an empty body, since
     * writeChars of an empty string writes no bytes.
     */
    private void uploadFile(final DataOutputStream dataOutputStream,
            String fileType, byte[] fileContent) throws IOException {

        uploadBefore(dataOutputStream, fileType);
        if (fileContent != null) {
            dataOutputStream.write(fileContent);
        } else {
            dataOutputStream.writeChars("");
        }
        dataOutputStream.writeBytes(HTTP_END);
    }

    /**
     * Builds a query string from the map, skipping null keys and values. Strings and other scalars
     * become key=value, while lists and String arrays repeat the key for each element. For
     * example, {"a": "x y", "b": ["1","2"]} gives "a=x+y&b=1&b=2", in the map's iteration order.
     * Returns null for a null or empty map.
     */
    private String appendParameters(
            final Map<String, Object> parameters)
            throws UnsupportedEncodingException {

        String paramString = null;

        if (parameters != null && parameters.size() >= 1) {
            StringBuilder params = new StringBuilder();
            Set<Map.Entry<String, Object>> entrys = parameters.entrySet();
            for (Map.Entry<String, Object> entry : entrys) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (key == null || value == null) {
                    continue;
                }

                if (value instanceof String) {
                    params.append(key).append("=")
                    .append(URLEncoder.encode((String) value, "UTF-8"))
                    .append(PARAM_DELIMITER);

                } else if (value instanceof List<?>) {
                    String paramList = appendListParameters(key, (List<?>) value);
                    if (paramList != null) {
                        params.append(paramList);
                    }

                } else if (value instanceof String[]) {
                    String paramArray = appendArrayParameters(key, (String[]) value);
                    if (paramArray != null) {
                        params.append(paramArray);
                    }

                } else {
                    params.append(key).append("=")
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"))
                    .append(PARAM_DELIMITER);
                }
            }

            // delete last "&"
            if (params.length() > 0) {
                // Every appended pair ends with "&", so dropping the last character removes the
                // trailing delimiter.
                params.deleteCharAt(params.length() - 1);
            }

            paramString = params.toString();
        }

        return paramString;
    }

    /**
     * Appends key=value& for each String element and ignores other element types. Returns null for
     * a null or empty list, and an empty string when no element is a String.
     */
    private String appendListParameters(String key, List<?> parameterList)
            throws UnsupportedEncodingException {
        StringBuilder paramsList = new StringBuilder();
        String ret = null;

        if (parameterList != null && parameterList.size() > 0) {
            for (Object param : parameterList) {
                if (param instanceof String) {
                    paramsList.append(key)
                            .append("=")
                            .append(URLEncoder.encode((String) param,
                                    CHAR_ENCODE))
                            .append(PARAM_DELIMITER);
                }
            }
            ret = paramsList.toString();
        }
        return ret;
    }

    /**
     * Appends key=value& for each element; returns null for a null or empty array.
     */
    private String appendArrayParameters(String key, String[] parameterArray)
            throws UnsupportedEncodingException {
        StringBuilder paramsArray = new StringBuilder();
        String ret = null;

        if (parameterArray != null && parameterArray.length > 0) {
            for (String param : parameterArray) {
                paramsArray.append(key).append("=")
                .append(URLEncoder.encode(param, CHAR_ENCODE))
                .append(PARAM_DELIMITER);
            }
            ret = paramsArray.toString();
        }
        return ret;
    }

   /**
    * Joins method, URL, params and agent into one line; a null params or agent appears as the text
    * "null".
    */
   private String buildLog(String httpMethod, String url, String params, String userAgent) {
       StringBuilder log = new StringBuilder();
       log.append("HTTP ").append(httpMethod)
            .append(" URL:").append(url)
            .append("---PARAM:").append(params)
            .append("---AGENT:").append(userAgent);

       return log.toString();
   }

}
