/*
 * Sends HTTP requests described by JSON handlers or by an API origin, reads each response body
 * into a string and turns it into parsed models. The instance getParseData drives a handler
 * through GET, POST or a multipart file upload (or returns locally held content), retrying on
 * network exceptions. getParseResp and getSingleParseResp wrap its list, or the list's first
 * element, together with any error into a Response. The static getParseData overloads resolve a
 * URL from a Context and origin, send the request and map the body through bytesToJsonObject with
 * Gson. Failures become WeaverException codes; when the thread-local handleNetwkFailure is false,
 * the codes of caught exceptions and of an empty body become a RUNTIME_-prefixed ERROR_33333.
 */
package com.lenovo.vctl.weaverth.parse;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.model.json.AbstractJsonModel;
import com.lenovo.vctl.weaverth.net.HttpPostFile;
import com.lenovo.vctl.weaverth.net.HttpRequest;
import com.lenovo.vctl.weaverth.net.HttpResponse;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.handler.AccountPicJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadAudioJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadImageJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadPicJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadPicShareJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadVideoJsonHandler;
import com.lenovo.vctl.weaverth.parse.task.ICloudTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class JsonParse {
    private static final String TAG = "JsonParse";
    /**
     * Prefix put in front of ERROR_33333 when the current thread has set handleNetwkFailure to
     * false.
     */
    private static String       RUNTIME = "RUNTIME_";
    /**
     * Per-thread switch read by every error branch: null or true gives the specific codes
     * (ERROR_11111, ERROR_11112, ERROR_99999), while false gives RUNTIME_ERROR_33333 instead.
     */
    public static final ThreadLocal<Boolean> handleNetwkFailure = new ThreadLocal<Boolean>();
    /**
     * Set to true for the calling thread each time the instance getParseData starts, even before
     * the null-handler check.
     */
    public static final ThreadLocal<Boolean> networkUsed = new ThreadLocal<Boolean>();
    private NetConnect      mNetConnect;
    /**
     * When true the instance getParseData makes up to mRetry attempts; when false it makes exactly
     * one.
     */
    private boolean         httpRetry = true;
    /**
     * Attempt count shared by all instances and by the static getParseData, which uses it
     * regardless of httpRetry.
     */
    private static int      mRetry = 2;
    private HttpPostFile    mHttpPostFile;

    /**
     * The boolean parameter is not consulted here; error codes are chosen from the
     * handleNetwkFailure thread-local instead. Each call replaces mNetConnect and mHttpPostFile,
     * so their state lasts for one call only.
     */
    public <T> List<T> getParseData(IJsonHandler<T> content, int method, boolean
            handleNetwrkFailure) throws WeaverException {
        networkUsed.set(true);
        if (content == null) {
            return null;
        }
        mNetConnect = new NetConnect();
        mHttpPostFile = new HttpPostFile();
        InputStream is = null;
        String url = "";
        List<T> list = null;
        String result = "";

        // With httpRetry true and mRetry 2 the loop runs twice; a network exception on the first
        // pass is swallowed, and only one on the second pass is rethrown.
        int retry = 1;
        if (httpRetry == true) {
            retry = mRetry;
        }
        for (int i = 0; i < retry; i++) {
            try {
                // 4: local content, no network request
                if (method == 4) {
                    // Method 4 skips URL checks and retries entirely, parsing whatever the handler
                    // already holds.
                    result = content.getLocalContent();
                    return (content.getDataList(result));
                }
                long start = System.currentTimeMillis();
                url = content.getUrl();
                if (url == null || url.isEmpty() == true) {
                    Log.w(TAG, "HTTP url is null !!! ");
                    throw new WeaverException("ERROR_11111", "Http url null");
                }
                // The "PHONE" tag is passed to the request and to the header and user-agent
                // lookups alike.
                HttpRequest httpRequest = new HttpRequest(url, content.getConnectTimeout(),
                        content.getReadTimeout(), "PHONE");
                HttpResponse response = null;
                // 1: GET, 2: POST, 3: file upload
                if (method == NetConnect.GET) {
                    response = mNetConnect.doGet(httpRequest,
                            content.getExtraHttpHeaders("PHONE"),
                            content.getHttpUserAgent("PHONE"));
                } else if (method == NetConnect.POST) {
                    response = mNetConnect.doPost(content.getParams(), httpRequest,
                            content.getExtraHttpHeaders("PHONE"),
                            content.getHttpUserAgent("PHONE"));
                } else if (method == NetConnect.POST_FILE) {
                    // The upload branch is chosen by the handler's concrete type; only the video
                    // and audio handlers push extra headers and the user agent onto mHttpPostFile
                    // before posting.
                    if (content instanceof UploadImageJsonHandler) {
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((UploadImageJsonHandler) content).getFileParams(), url,
                                HttpPostFile.IMAGE_NAME);
                    } else if (content instanceof UploadVideoJsonHandler) {
                        mHttpPostFile.setRequestProperty(
                                content.getExtraHttpHeaders("PHONE"),
                                content.getHttpUserAgent("PHONE"));
                        // When VideoFileInfo reports a previous upload as present, the part is
                        // sent under the image name rather than the video name.
                        boolean isImage = ((VideoFileInfo) ((UploadVideoJsonHandler) content)
                                .getFileParams())
                                .isLastUploadExsist();
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((UploadVideoJsonHandler) content).getFileParams(), url, isImage ?
                                        HttpPostFile.IMAGE_NAME : HttpPostFile.VIDEO_NAME);
                    } else if (content instanceof UploadAudioJsonHandler) {
                        mHttpPostFile.setRequestProperty(
                                content.getExtraHttpHeaders("PHONE"),
                                content.getHttpUserAgent("PHONE"));
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((UploadAudioJsonHandler) content).getFileParams(), url,
                                HttpPostFile.AUDIO_NAME);
                    } else if (content instanceof AccountPicJsonHandler) {
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((AccountPicJsonHandler) content).getFileParams(), url,
                                HttpPostFile.IMAGE_NAME);
                    } else if (content instanceof UploadPicJsonHandler) {
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((UploadPicJsonHandler) content).getFileParams(), url,
                                HttpPostFile.IMAGE_NAME);
                    } else if (content instanceof UploadPicShareJsonHandler) {
                        response = mHttpPostFile.doPostFile(content.getParams(),
                                ((UploadPicShareJsonHandler) content).getFileParams(), url,
                                HttpPostFile.IMAGE_NAME);
                    } else {
                        // unsupported upload handler
                        return null;
                    }
                } else {
                    // Any method number other than 1 to 4 falls back to a GET.
                    response = mNetConnect.doGet(httpRequest,
                            content.getExtraHttpHeaders("PHONE"),
                            content.getHttpUserAgent("PHONE"));
                }
                if (null != response) {
                    is = response.getHttpInputStream();
                    if (null != is) {
                        // The whole body is buffered in memory and decoded with the platform
                        // default charset by toString().
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        copyStream(is, baos);
                        result = baos.toString();
                        Log.d(TAG, "url:[" + url + "],time spent:[" + (System.currentTimeMillis() - start) + "],result:[" + result + "]");
                        // A non-empty body ends the loop at once; the headers are stored on the
                        // handler before getDataList so the handler can read them while parsing.
                        int resultLength = result.length();
                        if (resultLength > 0) {
                            content.setResponseHeaders(response.getResponseHeaders());
                            return content.getDataList(result);
                        } else {
                            // An empty body is reported as missing host data rather than parsed.
                            if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                                throw new WeaverException("ERROR_11111", "Host null data");
                            } else {
                                throw new WeaverException(RUNTIME + "ERROR_33333", "Host null data");
                            }
                        }
                    }
                }
                // no data received: uploads give up, other requests are retried
                if (method == NetConnect.POST_FILE) {
                    return null;
                }
            } catch (MalformedJsonException e) {
                Log.e(TAG, "Json parse fail, " + url, e);
                if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                    throw new WeaverException("ERROR_99999", e.getMessage());
                } else {
                    throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                }
            } catch (SocketTimeoutException e) {
                // Timeouts on earlier attempts are swallowed so the loop tries again; only the
                // last attempt turns one into ERROR_11112.
                if (i == retry - 1) {
                    Log.e(TAG, "Socket timeout!!!" + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11112", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            } catch (UnknownHostException e) {
                if (i == retry - 1) {
                    Log.e(TAG, "A UnknownHost exception, maybe network problem, " + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11111", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            } catch (IOException e) {
                if (i == retry - 1) {
                    Log.e(TAG, "Json data io fail, " + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11111", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            } finally {
                // Runs after every attempt, including ones that return, so each stream read is
                // closed before the next attempt or exit.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Close IO stream fail!" + url, e);
                    }
                }
            }
        }
        // list is never assigned, so running out of attempts without data or a final exception
        // yields null.
        return list;
    }

    /**
     * A handler that parsed successfully but recorded an error code still yields its data together
     * with a WeaverException built from that code. With a null handler, getParseData returns null
     * and the following getErrorCode call ends in the generic catch.
     */
    public <T> Response<List<T>> getParseResp(IJsonHandler<T> handler, int method, boolean handleNetwkFailure) {
        List<T>       data = null;
        WeaverException   exception = null;
        try {
            data = getParseData(handler, method, handleNetwkFailure);
            if (handler.getErrorCode() != null) {
                exception = new WeaverException(handler.getErrorCode(), handler.getErrorInfo());
            }
        } catch (WeaverException e) {
            exception = e;
        } catch (Exception e) {
            // Any other runtime failure, for example from a handler's getDataList, is wrapped so
            // callers only ever see a WeaverException inside the Response.
            exception = new WeaverException(e);
        }
        return Response.result(data, exception);
    }

    public <T> Response<T> getSingleParseResp(IJsonHandler<T> handler, int method, boolean handleNetwkFailure) {
        T          data = null;
        WeaverException exception = null;
        try {
            List<T> datas = getParseData(handler, method, handleNetwkFailure);
            // Only the first parsed element is kept; an empty or null list leaves data null.
            if (datas != null && datas.size() > 0) {
                data = datas.get(0);
            }
            if (handler.getErrorCode() != null) {
                exception = new WeaverException(handler.getErrorCode(), handler.getErrorInfo());
            }
        } catch (WeaverException e) {
            exception = e;
        } catch (Exception e) {
            exception = new WeaverException(e);
        }
        return Response.result(data, exception);
    }

    /**
     * Copies in 512-byte chunks until read returns -1; neither stream is closed here, which is
     * left to the caller.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buf = new byte[512];
        while (true) {
            final int count = is.read(buf);
            if (count == -1)
                break;
            os.write(buf, 0, count);
        }
    }

    public void setHttpRetry(boolean httpRetry) {
        this.httpRetry = httpRetry;
    }

    /**
     * Despite the name, the input is JSON text, which Gson maps onto modelClass; Gson's
     * JsonSyntaxException, a JsonParseException, propagates on malformed input.
     */
    public static <T extends AbstractJsonModel> T bytesToJsonObject(final String bytes,
                                                           final Class<T> modelClass) {
        T jsonModel = null;
        Gson gson = new Gson();
        jsonModel = gson.fromJson(bytes, modelClass);
        return jsonModel;
    }

    /**
     * Returns null without reading when either the response or its input stream is null.
     * reqSuccess is set only when the status is 200, the parse gave a model and its error code is
     * empty, for example 200 with error_code "" sets it, while 200 with "E1" or a 500 status
     * leaves it unset.
     */
    public static <T extends AbstractJsonModel> T bytesToJsonObject(HttpResponse httpRespons,
                                                          final Class<T> modelClass) throws JsonParseException, IOException {
        T jsonModel = null;
        InputStream in = null;
        if (httpRespons == null || httpRespons.getHttpInputStream() == null) {
            return jsonModel;
        }
        in = httpRespons.getHttpInputStream();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStream(in, baos);
        jsonModel = bytesToJsonObject(baos.toString(), modelClass);

        if(httpRespons.getResponseCode() == HttpURLConnection.HTTP_OK && jsonModel != null) {
            // TextUtils.isEmpty also treats null as empty, so the null check is covered by it.
            if(jsonModel.getError_code() == null || TextUtils.isEmpty(jsonModel.getError_code())) {
                jsonModel.setReqSuccess(true);
            }
        }
        // Reached only when copying and parsing did not throw.
        closeStreamSilently(in);

        return jsonModel;
    }

    public static void closeStreamSilently(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Convenience overload that always sends a POST.
     */
    public static <T extends AbstractJsonModel> T getParseData(Context context, HTTP_CHOICE origin, Map<String, Object> params,
                                         Class<T> modelClass) throws WeaverException {
        return getParseData(context, origin, params, NetConnect.POST, modelClass);
    }

    /**
     * The URL is resolved once before the loop, so an empty URL fails immediately with ERROR_11111
     * and is never retried.
     */
    public static <T extends AbstractJsonModel> T getParseData(Context context, HTTP_CHOICE origin, Map<String, Object> params,
                                                               int method, Class<T> modelClass) throws WeaverException {
        NetConnect netConnect = new NetConnect();
        HttpResponse response = null;
        T jsonModel = null;
        String url = ICloudTask.getApi(context, origin);
        if (url == null || url.isEmpty() == true) {
            Log.w(TAG, "HTTP url is null !!! ");
            throw new WeaverException("ERROR_11111", "Http url null");
        }
        for (int i = 0; i < mRetry; i++) {
            try {
                // Timeouts of 0 are passed straight to HttpRequest; what NetConnect does with them
                // is decided there.
                HttpRequest httpRequest = new HttpRequest(url, 0, 0, "PHONE");

                // 1: GET, 2: POST
                if (method == NetConnect.GET) {
                    response = netConnect.doGet(httpRequest,
                            IJsonHandler.getExtraHttpHeaders(context, "PHONE"),
                            IJsonHandler.getHttpUserAgent(context, "PHONE"));
                } else if (method == NetConnect.POST) {
                    response = netConnect.doPost(params, httpRequest,
                            IJsonHandler.getExtraHttpHeaders(context, "PHONE"),
                            IJsonHandler.getHttpUserAgent(context, "PHONE"));
                }
                // A null response or null stream leaves jsonModel null; the break below still ends
                // the loop, so such a result is not retried.
                if (null != response) {

                    if (response.getHttpInputStream() != null) {
                        jsonModel = bytesToJsonObject(response, modelClass);
                    }
                }
                // Any pass that does not throw, with or without a model, stops further attempts;
                // only network exceptions lead to another pass.
                break;
            } catch (JsonParseException e) {
                Log.e(TAG, "Json parse fail, " + url, e);
                if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                    throw new WeaverException("ERROR_99999", e.getMessage());
                } else {
                    throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                }
            } catch (SocketTimeoutException e) {
                // As in the instance method, a timeout is rethrown only on the final attempt (the
                // second with mRetry 2), otherwise the loop retries.
                if (i == mRetry - 1) {
                    Log.e(TAG, "Socket timeout!!!" + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11112", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            } catch (UnknownHostException e) {
                if (i == mRetry - 1) {
                    Log.e(TAG, "A UnknownHost exception, maybe network problem, " + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11111", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            } catch (IOException e) {
                if (i == mRetry - 1) {
                    Log.e(TAG, "Json data io fail, " + url, e);
                    if (handleNetwkFailure.get() == null || handleNetwkFailure.get()) {
                        throw new WeaverException("ERROR_11111", e.getMessage());
                    } else {
                        throw new WeaverException(RUNTIME + "ERROR_33333", e.getMessage());
                    }
                }
            }
        }
        // Null when the method was neither GET nor POST, or when the response carried no stream.
        return jsonModel;
    }
}
