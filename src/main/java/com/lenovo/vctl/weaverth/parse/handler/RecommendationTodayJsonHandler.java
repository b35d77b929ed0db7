/*
 * Parses a daily recommendation reply into one RecommendationToday. The object holds the user id,
 * a page value, a list of pictures to download and a list of recommended users. No isDead counter
 * or getLoopStatus check is used, so the reader walks the object to its end before the single
 * result is handed to the superclass getDataList. All key names are matched ignoring case, so
 * "PicUrl" and "picUrl" are treated alike. Error codes and info from the server are stored in the
 * inherited fields while parsing continues.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Recommendation;
import com.lenovo.vctl.weaverth.model.RecommendationToday;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendationTodayJsonHandler extends IJsonHandler<RecommendationToday> {

    private static final String TAG = "RecommendationToday";

    public RecommendationTodayJsonHandler(Context context, String accessToken) {
        super(context, accessToken);
    }
    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }

    @Override
    public List<RecommendationToday> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        JsonReader jReader = null;
        if (result != null && !result.equals("")) {

            // A new list per call; it receives exactly one object when parsing finishes.
            mResultClouds = new ArrayList<RecommendationToday>();

            try {
                // Created inside the try, so a parse failure leaves the list empty and the
                // exception propagates.
                RecommendationToday mRecommendationToday = new RecommendationToday();
                jReader = new JsonReader(new StringReader(result));
                jReader.beginObject();
                while (jReader.hasNext()) {
                    String name = jReader.nextName();
                    if (name == null)
                        continue;

                    if (name.equalsIgnoreCase("status")) {
                        // Status is read and discarded and plays no part in the result.
                        jReader.nextString();
                    } else if (name.equalsIgnoreCase("error_code")) {
                        mErrorCode = jReader.nextString();
                    } else if (name.equalsIgnoreCase("error_info")) {
                        mErrorInfo = jReader.nextString();
                    } else if (name.equalsIgnoreCase("userId")) {
                        // nextLong accepts a number or a numeric string; any other value throws
                        // out of the method.
                        mRecommendationToday.setUserId(jReader.nextLong());
                    } else if (name.equalsIgnoreCase("page")) {
                        mRecommendationToday.setPage(jReader.nextString());
                    } else if (name.equalsIgnoreCase("pics")) {

                        jReader.beginArray();
                        // Built fresh for this key, so a repeated pics key replaces the earlier
                        // list instead of extending it.
                        List<RecommendationToday.PictureToDownload> picturesList = new ArrayList<RecommendationToday.PictureToDownload>();

                        while (jReader.hasNext()) {

                            jReader.beginObject();
                            // Each array object yields one picture with its URL and MD5; missing
                            // keys leave those fields unset.
                            RecommendationToday.PictureToDownload picture = new RecommendationToday.PictureToDownload();

                            while (jReader.hasNext()) {
                                // The outer name variable is reused for inner keys, and it is
                                // reassigned before the outer loop reads it again.
                                name = jReader.nextName();
                                if (name == null)
                                    continue;
                                if (name.equalsIgnoreCase("picUrl")) {
                                    picture.setUrl(jReader.nextString());
                                } else if (name.equalsIgnoreCase("picUrlMD5")) {
                                    picture.setMD5(jReader.nextString());
                                } else {
                                    jReader.skipValue();
                                }
                            }
                            jReader.endObject();
                            picturesList.add(picture);
                        }
                        jReader.endArray();

                        mRecommendationToday.setPicturesList(picturesList);
                    } else if (name.equalsIgnoreCase("users")) {

                        jReader.beginArray();
                        // Same pattern as pics: one Recommendation per object, and a repeated
                        // users key replaces the list.
                        List<Recommendation> recommendationList = new ArrayList<Recommendation>();

                        while (jReader.hasNext()) {

                            jReader.beginObject();
                            Recommendation recommendation = new Recommendation();

                            while (jReader.hasNext()) {

                                name = jReader.nextName();
                                if (name == null)
                                    continue;
                                if (name.equalsIgnoreCase("id")) {
                                    recommendation.setId(jReader.nextLong());
                                } else if (name.equalsIgnoreCase("userId")) {
                                    recommendation.setUserId(jReader.nextLong());
                                } else if (name.equalsIgnoreCase("picUrl")) {
                                    recommendation.setPictureUrl(jReader.nextString());
                                } else if (name.equalsIgnoreCase("flowerNum")) {
                                    // The server's flowerNum becomes the total flower count.
                                    recommendation.setTotalFlowerNumber(jReader.nextLong());
                                } else if (name.equalsIgnoreCase("md5Url")){
                                    String md5 = jReader.nextString();
                                    recommendation.setMD5Url(md5);
                                } else {
                                    jReader.skipValue();
                                }
                            }
                            jReader.endObject();
                            recommendationList.add(recommendation);
                        }
                        jReader.endArray();
                        // add users list to current page.
                        mRecommendationToday.setRecommendedUsersList(recommendationList);

                    }else {
                        // Keys not listed above are skipped.
                        jReader.skipValue();
                    }
                }

                jReader.endObject();
                // Added only after the closing brace is read, so a truncated reply throws before
                // anything is added.
                mResultClouds.add(mRecommendationToday);
            } finally {
                if (jReader != null)
                    jReader.close();
            }

            return super.getDataList(result);
        } else {
            // Null or empty input logs a warning and returns null.
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }
    }
}
