/*
 * Turns a batch of stored Event rows into a text body with one record per kept event, optionally
 * compresses it, and posts it over HTTP to an endpoint chosen by the compression flag, an optional
 * track record and a fallback flag. The one-argument postEvents passes no track record, and the
 * two-argument form does all the work. When the host cannot be resolved, handleUnknownHost may, at
 * most once a minute, record a domain-detect event and set reportWithIp so later posts use the
 * backup URIs. The request object, the params and that flag persist per instance, while the text
 * buffer is static and shared by all instances. The result is the batch size on success or 0 on
 * any exception.
 */
package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.model.TrackRecord;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class EventReportHandler {
    private static final String TAG = "EventReportHandler";

    /**
     * Milliseconds of the last domain-detect event; null until the first, it limits fallback
     * switches to one per 60 seconds.
     */
    private Long lastDomainDetectTime;
    /**
     * Lazily created and reused for every later post on this instance; only its URI, entity and
     * APPTOKEN header change per call.
     */
    private HttpPost httpPost = null;
    /**
     * Made once, so the socket timeout from ServerConfigStorage is captured on the first non-empty
     * post and never reread.
     */
    private HttpParams httpParams = null;
    /**
     * Selects the backup post or report URI on the default paths; handleUnknownHost sets it, and
     * the next request that gets any response clears it.
     */
    private boolean reportWithIp = false;
    /**
     * Shared across all instances because it is static; it is emptied at the start of each
     * postEvents call.
     */
    private static final StringBuilder logBuffer = new StringBuilder(4096);
    /**
     * Configured for zero retries, so a failed execute is not repeated.
     */
    private static final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);

    /**
     * Ignores null or empty hosts. Example: a DNS failure at t=0 with no earlier detect sends the
     * event and sets the flag; a failure at t=45s is within 60 000 ms and is ignored; one at t=70s
     * triggers again.
     */
    private void handleUnknownHost(String hostName) {
        if (hostName == null || hostName.length() == 0) {
            return;
        }
        Logger.debug(TAG, "processUnknownHostException.");
        try {
            // Nothing is tracked while the network is unavailable.
            if (NetworkState.isNetworkAvailable()) {
                InetAddress.getByName("");
                if (lastDomainDetectTime == null || System.currentTimeMillis() - lastDomainDetectTime > 60 * 1000) {
                    AnalyticsTracker.getInstance().trackDomainDetectEvent(hostName);
                    lastDomainDetectTime = System.currentTimeMillis();
                    reportWithIp = true;
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "Exception when processUnknownHostException", e);
        }
    }

    public final int postEvents(Event[] events) {
        // No track record means no filtering, the event's own app values, and the default URIs.
        return postEvents(events, null);
    }

    /**
     * Returns events.length when nothing throws, else 0; a non-200 response counts as a failure,
     * and the result never reflects how many events the track record filtered out.
     */
    public final int postEvents(Event[] events, TrackRecord trackRecord) {
        Logger.info(TAG, "in postEvents");
        if (events == null) {
            return 0;
        }

        try {
            Logger.status(events.length + " event(s) is(are) reporting");
            logBuffer.delete(0, logBuffer.length());
            // Server config decides compression from the unfiltered array size; a track record can
            // override it below.
            boolean useCompress = ServerConfigStorage.getInstance().shouldCompress(events.length);
            int validLen = 0;
            for (Event e : events) {
                // Duration 0 skips page-view events and duration 1 skips everything else; any
                // other value keeps all events. A null category raises NullPointerException, which
                // ends the call with 0.
                if (trackRecord != null) {
                    if ((trackRecord.getDuration() == 0 && e.getCategory().equals("__PAGEVIEW__"))
                            || (trackRecord.getDuration() == 1 && !e.getCategory().equals(
                                    "__PAGEVIEW__"))) {
                        continue;
                    }
                }
                validLen++;
                SdkConfig config = SdkConfig.getInstance();
                String appToken = config.getApplicationToken();
                // This check applies even when a track record overrides the token, so one missing
                // configured token makes the whole batch return 0.
                if (appToken == null)
                    throw new Exception("applicationToken is error.");
                String appVersionName = e.getAppVersionName();
                int appVersionCode = e.getAppVersionCode();
                String appChannel = e.getAppChannel();
                String applicationVersion = config.getSdkVersion();
                // a track record replaces the application values of the event
                if (trackRecord != null) {
                    appToken = trackRecord.getName();
                    appVersionName = trackRecord.getChannel();
                    appVersionCode = trackRecord.getPriority();
                    // Enabled: version "2.3" with source "s" becomes "2.3_s" and the channel is
                    // the record's channel. Disabled: the channel becomes the configured
                    // application token.
                    if (trackRecord.isEnabled()) {
                        applicationVersion = applicationVersion + "_" + trackRecord.getSource();
                        appChannel = trackRecord.getChannel();
                    } else {
                        appChannel = config.getApplicationToken();
                    }
                }
                int randomVal = e.getRandomVal();
                int sessionId = e.getSessionId();
                // Read per event; when it is false, seven device and locale fields are written as
                // empty strings.
                boolean additionLog = ServerConfigStorage.getInstance().isAdditionLogEnabled();
                // The fixed Locale.CHINA keeps numeric formatting independent of the device
                // locale; text fields go through DataUtil.escape, and the check value is randomVal
                // XOR sessionId XOR a fixed constant.
                logBuffer.append(String
                        .format(Locale.CHINA,
                                "",

                                "KLog",
                                applicationVersion, // Application version
                                config.getImsi(), // IMSI
                                config.getImei(), // IMEI
                                appToken, // application token
                                appVersionName,
                                appVersionCode,
                                appChannel,

                                config.getOsVersion(), // os
                                                       // version
                                (additionLog ? config.getLanguage() : ""),
                                (additionLog ? config.getCountry() : ""),
                                config.getDeviceModel(), // device
                                                         // model
                                config.getManufacturer(),
                                config.getScreenResolution(),
                                randomVal,
                                e.getLogType(),
                                e.getTimestampEvent(),
                                e.getNetworkStatus(),
                                DataUtil.escape(e.getUserIdClass()),
                                DataUtil.escape(e.getUserId()),
                                DataUtil.escape(e.getCategory()),
                                DataUtil.escape(e.getAction()),
                                DataUtil.escape(e.getLabel()),
                                e.getValue(),
                                DataUtil.escape(e.getParamName(1)),
                                DataUtil.escape(e.getParamValue(1)),
                                DataUtil.escape(e.getParamName(2)),
                                DataUtil.escape(e.getParamValue(2)),
                                DataUtil.escape(e.getParamName(3)),
                                DataUtil.escape(e.getParamValue(3)),
                                DataUtil.escape(e.getParamName(4)),
                                DataUtil.escape(e.getParamValue(4)),
                                DataUtil.escape(e.getParamName(5)),
                                DataUtil.escape(e.getParamValue(5)),
                                sessionId,
                                e.getVisits(),
                                randomVal ^ sessionId
                                        ^ 0x132df79, // check value
                                (additionLog ? config.getAndroidId() : ""),
                                (additionLog ? config.getSerialNumber() : ""),
                                (additionLog ? config.getAssignedDeviceId() : ""),
                                (additionLog ? config.getSubscriberId() : ""),
                                e.getNetSubType(),
                                (additionLog ? config.getMacAddress() : ""),
                                e.getExtraParamsWithString() // user custom
                                                             // extra params
                                ));
                // Ends each kept event's record, so the body holds one record per kept event.
                logBuffer.append("\n");
            }
            String lineSeperatedEvents = logBuffer.toString();
            Logger.debug(TAG, lineSeperatedEvents);
            Logger.debug(TAG, "events length: " + logBuffer.length());
            // With a track record, two or more kept events force compression; a single kept event
            // keeps the config decision.
            if (trackRecord != null && validLen > 1) {
                useCompress = true;
            }
            byte[] bytes = lineSeperatedEvents.getBytes("UTF-8");

            // When filtering removed every event, nothing is posted, yet the method still reports
            // success with events.length.
            if (bytes != null && bytes.length != 0) {
                Logger.debug(TAG, "reportWithIP: " + reportWithIp);
                if (httpParams == null) {
                    httpParams = new BasicHttpParams();
                    HttpConnectionParams.setSoTimeout(httpParams,
                            ServerConfigStorage.getInstance().getHttpTimeout());
                }
                if (httpPost == null) {
                    httpPost = new HttpPost();
                    httpPost.addHeader("Connection", "close");
                }

                SdkConfig config = SdkConfig.getInstance();
                ByteArrayEntity params;

                if (useCompress) {
                    byte[] compressBuffer = DataUtil.compress(bytes);
                    Logger.debug(TAG, "bytes length after compress: " + compressBuffer.length);
                    params = new ByteArrayEntity(compressBuffer);
                    // The default compressed path uses the post URI or its backup; the old
                    // APPTOKEN is removed first because the same request object carries headers
                    // from earlier calls.
                    if (trackRecord == null || !trackRecord.isEnabled()) {
                        httpPost.setURI(reportWithIp ? config.getBackupPostUri() : config.getPostUri());

                        // add the token
                        httpPost.removeHeaders("APPTOKEN");
                        httpPost.addHeader("APPTOKEN", SdkConfig.getInstance().getApplicationToken());
                    } else {
                        // Enabled track records post compressed data to a fixed game endpoint
                        // keyed by the record's name.
                        httpPost.setURI(URI.create("https://gr.reporting.example/reaper/server/gameCompress?appKey="
                                + trackRecord.getName()));
                    }
                } else {
                    Logger.debug(TAG, "no compress: " + bytes.length);
                    params = new ByteArrayEntity(bytes);
                    // Uncompressed data for an enabled record goes to the plain game endpoint;
                    // otherwise it goes to the report URI or its backup.
                    if (trackRecord != null && trackRecord.isEnabled()) {
                        httpPost.setURI(URI.create("https://gr.reporting.example/reaper/server/game?appKey="
                                + trackRecord.getName()));
                    } else {
                        httpPost.setURI(reportWithIp ? config.getBackupReportUri() : config.getReportUri());
                    }
                }

                params.setContentType("binary/octet-stream");
                httpPost.setEntity(params);

                // A new client per call, shut down in finally whether the request succeeds or
                // throws.
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
                try {
                    Logger.debug(TAG, httpPost.getURI().toString());
                    httpclient.setHttpRequestRetryHandler(retryHandler);
                    HttpResponse response = httpclient.execute(httpPost);
                    // Any response, even a non-200, returns later calls to the normal URIs.
                    reportWithIp = false;
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException("response is not ok!");
                    }
                } catch (UnknownHostException e) {
                    // Only a failure on the normal URIs can trigger the switch; a failure while
                    // already on the backup leaves the flag set.
                    if (!reportWithIp) {
                        handleUnknownHost(httpPost.getURI().getHost());
                    }
                    // Propagates so the outer handler logs it and returns 0.
                    throw e;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }

            Logger.debug(TAG, "post finished.");
            Logger.status(events.length + " event(s) report success");
            return events.length;
        } catch (Exception e) {
            Logger.error(TAG, "Exception when post events. " + e.getMessage(), e);
            Logger.failure(events.length + " event(s) report fail: " + e.getMessage());
            return 0;
        }
    }
}
