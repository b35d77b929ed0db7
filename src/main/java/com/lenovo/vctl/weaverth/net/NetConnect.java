package com.lenovo.vctl.weaverth.net;

import android.net.Proxy;

import com.lenovo.vctl.weaverth.base.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP Connect Util class.
 */
public class NetConnect {

    /**
     * Log Tag.
     */
    private static final String TAG = "NetConnect";

    /**
     * HTTP_GET method.
     */
    private static final String HTTP_GET = "GET";

    /**
     * HTTP POST method.
     */
    public static final String HTTP_POST = "POST";

    /**
     * HTTP요청결과 정상.
     */
    public static final int RESPONSE_OK = 200;

    /**
     * HTTP GET방식.
     */
    public static final int GET = 1;

    /**
     * HTTP POST방식.
     */
    public static final int POST = 2;

    /**
     * 파일 업로드용 post 방식, 멀티파트 post 방식.
     */
    public static final int POST_FILE = 3;

    /**
     * User-Agent for request-header.
     */
    private static final String USER_AGENT = "User-Agent";

    /**
     * Default time out.
     */
    public static final int DEFAULT_TIME_OUT = 10000;

    /**
     * 기기 종류: 알 수 없음.
     */
    public static final String DEVICE_DEFAULT = "UNKNOW";

    /**
     * 기기 종류: 핸드폰.
     */
    public static final String DEVICE_PHONE = "PHONE";

    /**
     * 기기 종류: TV.
     */
    public static final String DEVICE_TV = "TV";

    /**
     * 파라미터 필드별 구분을 위한 구분자.
     */
    private static final String PARAM_DELIMITER = "&";

    /**
     * 스트링 인코딩 타입.
     */
    public static final String CHAR_ENCODE = "UTF-8";

    /**
     * 서버에서 내려오는것이 아닌 Local 스트링.
     */
    public static final int LOCAL_STRING = 4;

    /**
     * HTTP 연결하는 Stream.
     */
    private InputStream mInputStream = null;

    /**
     * HTTP 연결하는 Connection.
     */
    private HttpURLConnection mUrlConn = null;

    /**
     * Method:doPost
     * Description: HTTP Post Method.
     * @param params
     *            HTTP 파라미터
     * @param request
     *            HTTP 요청 정도 HttpRequest
     * @param httpHeaders
     *            HTTP 요청에 추가되어야 하는 헤더들
     * @param agent
     *            For userAgent
     * @return HttpResponse
     * @throws IOException
     *             IOException
     */
    public HttpResponse doPost(Map<String, Object> params, HttpRequest request,
            Map<String, String> httpHeaders, String agent) throws IOException {

        // append parameter
        String url = request.getUrl();

        String newParams = appendParameters(params);

        URL targetURL = new URL(url);

        // When the system reports a default proxy host, the connection goes through that HTTP
        // proxy using its default port; otherwise a direct connection is opened.
        String proxyHost = Proxy.getDefaultHost();
        if (proxyHost != null) {
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
                    Proxy.getDefaultHost(), Proxy.getDefaultPort()));
            mUrlConn = (HttpURLConnection) targetURL.openConnection(proxy);
        } else {
            mUrlConn = (HttpURLConnection) targetURL.openConnection();
        }

        // mUrlConn and mInputStream are instance fields overwritten on every call, so one
        // NetConnect must not run two requests at once.
        mUrlConn.setRequestMethod(NetConnect.HTTP_POST);

        int connectTimeout = request.getConnectTimeout();
        // A timeout of 0 from the request means "not set" and becomes DEFAULT_TIME_OUT (10
        // seconds) instead of HttpURLConnection's infinite wait.
        connectTimeout = connectTimeout == 0 ? DEFAULT_TIME_OUT : connectTimeout;
        int readTimeout = request.getReadTimeout();
        readTimeout = readTimeout == 0 ? DEFAULT_TIME_OUT : readTimeout;

        mUrlConn.setConnectTimeout(connectTimeout);
        mUrlConn.setReadTimeout(readTimeout);
        mUrlConn.setDoInput(true);
        mUrlConn.setDoOutput(true);

        if (null != agent) {
            mUrlConn.setRequestProperty(USER_AGENT, agent);
        }

        if (httpHeaders != null) {
            // Extra headers are applied after User-Agent, so a "User-Agent" entry in the map
            // overrides the agent argument.
            appendExtraHttpHeaders(httpHeaders, mUrlConn);
        }

        // The full parameter string, including any sensitive values, is written to the debug log.
        Logger.d(TAG, buildLog(HTTP_POST, url, newParams, agent));

        if (newParams != null) {
            // getBytes uses the platform default charset; the values are already percent-encoded
            // as UTF-8, so the body is ASCII apart from any non-ASCII keys, which are not encoded.
            byte[] byteStr = newParams.getBytes();
            mUrlConn.getOutputStream().write(byteStr, 0, byteStr.length);
        }

        // The output stream is flushed and closed even when there are no parameters;
        // getOutputStream with doOutput set still sends a POST with an empty body.
        mUrlConn.getOutputStream().flush();

        // The body must be complete before getResponseCode, which sends the request and reads the
        // status line.
        mUrlConn.getOutputStream().close();

        int responseCode = mUrlConn.getResponseCode();

        if (RESPONSE_OK != responseCode) {
             Logger.e(TAG, "responseCode:" + responseCode);
        }
        // For any code of 400 or above, HttpURLConnection throws IOException here, so the non-OK
        // branch below is reached only for other non-200 codes such as 2xx or 3xx; those still
        // return null.
        mInputStream = mUrlConn.getInputStream();

        HttpResponse httpResponse = null;

        // Only a 200 response is wrapped; the caller gets null for every other status and must
        // check for it.
        if (responseCode == RESPONSE_OK) {
            // if request is successful.
            httpResponse = new HttpResponse(mInputStream, mUrlConn.getHeaderFields(), responseCode);
        } else {
            Logger.e(TAG, "HTTP doPost Method: [responseCode = " + responseCode + "]  URL= " + url);
        }
        return httpResponse;
    }

    /**
     * Method:doGet
     * Description: HTTP Get Method.
     *
     * @param request
     *            HTTP 요청 정보 HttpRequest
     * @param httpHeaders
     *            http요청에 추가 되어야 할 http header
     * @param agent
     *            For userAgent
     * @return HttpResponse
     * @throws IOException
     *             IOException
     */
    public HttpResponse doGet(HttpRequest request, Map<String, String> httpHeaders,
                                     String agent) throws IOException {
        String url = request.getUrl();
        URL targetURL = new URL(url);
        String proxyHost = Proxy.getDefaultHost();

        if (proxyHost != null) {
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
                    Proxy.getDefaultHost(), Proxy.getDefaultPort()));
            mUrlConn = (HttpURLConnection) targetURL.openConnection(proxy);
        } else {
            mUrlConn = (HttpURLConnection) targetURL.openConnection();
        }

        mUrlConn.setRequestMethod(HTTP_GET);
        int connectTimeout = request.getConnectTimeout();
        connectTimeout = connectTimeout == 0 ? DEFAULT_TIME_OUT : connectTimeout;
        int readTimeout = request.getReadTimeout();
        readTimeout = readTimeout == 0 ? DEFAULT_TIME_OUT : readTimeout;

        mUrlConn.setConnectTimeout(connectTimeout);
        mUrlConn.setReadTimeout(readTimeout);
        mUrlConn.setRequestProperty("Accept", "application/json");

        if (null != agent) {
            mUrlConn.setRequestProperty(USER_AGENT, agent);
        }

        mUrlConn.setRequestProperty("Charset", CHAR_ENCODE);

        if (httpHeaders != null) {
            appendExtraHttpHeaders(httpHeaders, mUrlConn);
        }

        Logger.d(TAG, buildLog(HTTP_GET, url, null, agent));

        // The input stream is opened before the status is read, so an error status surfaces as an
        // IOException from this call instead of a null return.
        mInputStream = mUrlConn.getInputStream();

        int responseCode = mUrlConn.getResponseCode();

        HttpResponse httpResponse = null;

        if (responseCode == RESPONSE_OK) {
            // if request is successful.
            httpResponse = new HttpResponse(mInputStream, mUrlConn.getHeaderFields(), responseCode);
        } else {
            Logger.e(TAG, "HTTP doGet Method: [responseCode = " + responseCode + "]  URL= " + url);
        }

        return httpResponse;
    }

    /**
     * Method:appendParameters.
     *
     * @param params
     *            HTTP 파라미터
     * @return String
     * @throws UnsupportedEncodingException to The requested encoding is not supported.
     */
    private String appendParameters(Map<String, Object> params) throws UnsupportedEncodingException {
        String ret = null;
        // Returns null for a null or empty map, which doPost treats as "no body". Entries with a
        // null key or value are dropped.
        if (params != null && params.size() >= 1) {
            StringBuilder paramStr = new StringBuilder();
            Set<Map.Entry<String, Object>> entrys = params.entrySet();
            for (Map.Entry<String, Object> entry : entrys) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key == null || value == null) {
                    continue;
                }
                if (value instanceof String) {
                    // Keys are appended as-is and only values are URL-encoded, e.g. {"q":"a b"}
                    // gives "q=a+b".
                    paramStr.append(key).append("=").append(URLEncoder.encode((String) value, CHAR_ENCODE))
                            .append(PARAM_DELIMITER);
                } else if (value instanceof List<?>) {
                    // A list repeats the key once per String element, e.g. tag=[x,y] gives
                    // "tag=x&tag=y&"; non-String elements are skipped.
                    String str = appendListParameters(key, (List<?>) value);
                    if (str != null) {
                        paramStr.append(str);
                    }
                } else if (value instanceof String[]) {
                    String str = appendArrayParameters(key, (String[]) value);
                    if (str != null) {
                        paramStr.append(str);
                    }
                } else {
                    // Any other value type is sent as its String.valueOf form, e.g. Integer 5
                    // gives "n=5".
                    paramStr.append(key).append("=")
                            .append(URLEncoder.encode(String.valueOf(value), CHAR_ENCODE))
                            .append(PARAM_DELIMITER);
                }
            }
            if (paramStr.length() > 0) {
                // Every fragment ends with "&", so removing the last character drops the trailing
                // delimiter; e.g. "a=1&b=2&" becomes "a=1&b=2".
                paramStr.deleteCharAt(paramStr.length() - 1); // delete the last "&"
            }
            // If every entry was skipped this returns an empty string, not null, so doPost still
            // writes a zero-length body.
            ret = paramStr.toString();
        }
        return ret;
    }

    /**
     * Method: appendListParameters.
     *
     * @param field
     *            State full API Field
     * @param paramList
     *            HTTP 리스트 형태 파라미터
     * @return String
     * @throws UnsupportedEncodingException to The requested encoding is not supported.
     */
    private String appendListParameters(String field, List<?> paramList)
            throws UnsupportedEncodingException {
        StringBuilder paramsStr = new StringBuilder();
        if (paramList != null && paramList.size() > 0) {
            for (Object param : paramList) {
                if (param instanceof String) {
                    paramsStr.append(field).append("=")
                            .append(URLEncoder.encode((String) param, CHAR_ENCODE))
                            .append(PARAM_DELIMITER);
                }
            }
            // A list with no String elements yields an empty string, which appends nothing.
            return  paramsStr.toString();
        }

        return  null;
    }

    /**
     * Method: appendArrayParameters.
     *
     * @param field
     *            State full API Field
     * @param paramList
     *            HTTP 배열 형태 파라미터
     * @return String
     * @throws UnsupportedEncodingException to The requested encoding is not supported.
     */
    private String appendArrayParameters(String field, String[] paramList)
            throws UnsupportedEncodingException {
        StringBuilder paramsStr = new StringBuilder();
        if (paramList != null && paramList.length > 0) {
            for (String param : paramList) {
                // URLEncoder.encode throws NullPointerException on a null array element; nulls are
                // not filtered here as they are in the list case.
                paramsStr.append(field).append("=")
                        .append(URLEncoder.encode(param, CHAR_ENCODE))
                        .append(PARAM_DELIMITER);
            }

            return  paramsStr.toString();
        }

        return  null;
    }

    /**
     * Method: appendExtraHttpHeaders
     * 추가 되어야 할 HTTP Header를 요청에 추가한다.
     *
     * @param httpHeader
     *            header 정보
     * @param urlConn
     *            urlConnection
     */
    private void appendExtraHttpHeaders(Map<String, String> httpHeader, HttpURLConnection urlConn) {
        if (httpHeader == null) {
            Logger.w(TAG, "extra headers is null.");
            return;
        }

        Set<Map.Entry<String, String>> entrys = httpHeader.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Headers with a null key are ignored; a null value is sent as an empty header value.
            if (key != null) {
                if (value == null) {
                    value = "";
                }
                urlConn.setRequestProperty(key, value);
            }
        }

    }

    /**
     * Method:buildLog.
     *
     * @param httpMethod
     *            http메소드
     * @param url
     *            http 요청 url
     * @param params
     *            http 파라미터
     * @param agent
     *            http 요청 user agent
     * @return String
     */
    private String buildLog(String httpMethod, String url, String params, String agent) {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP ").append(httpMethod)
                .append(" URL:").append(url)
                .append("---PARAM:").append(params)
                .append("---AGENT:").append(agent);

        return  sb.toString();
    }
}
