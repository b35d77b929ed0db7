/*
 * Parses a reply listing a user's tags into a single TagUser whose tag list comes from the
 * top-level "tagtypes" array, and appends that one TagUser to the inherited mResultClouds.
 * getDataList reads the reply with a streaming JsonReader, stores error_code and error_info in the
 * inherited mErrorCode and mErrorInfo, and skips other keys. It then calls the base class's
 * getDataList with the raw text and returns that value.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.TagItem;
import com.lenovo.vctl.weaverth.model.TagUser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetTagUserJsonHandler extends IJsonHandler<TagUser> {

	private static final String TAG = "GetTagUserJsonHandler";
	
	public GetTagUserJsonHandler(Context context, String token) {
		super(context, token);
	}
	
	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}

	@Override
	public List<TagUser> getDataList(String data)
			throws MalformedJsonException, IOException, WeaverException {
        // Null or empty input logs a warning and returns null before mResultClouds is reset.
        if (data == null || data.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }
        
		JsonReader reader = null;
		mResultClouds = new ArrayList<TagUser>();
        try {
	    	// The TagUser is created before parsing, so a reply without "tagtypes" still adds one
	    	// TagUser, on which setTags is never called.
	    	TagUser tagUser = new TagUser();
	    	
            reader = new JsonReader(new StringReader(data));
        	reader.beginObject();
            while (reader.hasNext()) {

            	String name = reader.nextName();
            	if (name != null) {
                    if (name.equalsIgnoreCase("error_code")) {
                    	mErrorCode = reader.nextString();
                    	
                    } else if (name.equalsIgnoreCase("error_info")) {
                    	mErrorInfo = reader.nextString();
                    } else if (name.equalsIgnoreCase("tagtypes")) {
                        reader.beginArray();
                        // A new item list is built each time "tagtypes" is met, so a repeated key
                        // replaces the earlier list through setTags.
                        List<TagItem> items = new ArrayList<TagItem>();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            TagItem item = new TagItem();

                            while (reader.hasNext()) {
                                name = reader.nextName();

                                if (name == null) {
                                    continue;
                                }
                                if (name.equalsIgnoreCase("id")) {
                                    item.setId(reader.nextLong());
                                } else if (name.equalsIgnoreCase("desc")) {
                                	// The tag's "desc" text becomes the item's name.
                                	item.setName(reader.nextString());
                                } else if (name.equalsIgnoreCase("tagTypeId")) {
                                    // Each item takes its parent id from its own tagTypeId field,
                                    // since no enclosing group object supplies one here.
                                    item.setParentId(reader.nextLong());
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            items.add(item);
                        }
                        reader.endArray();
                        tagUser.setTags(items);
                    } else {
                        reader.skipValue();
                    	
                    }

                } 
                
            }
            reader.endObject();
        
            // The TagUser is added only after the outer object has closed cleanly, so a malformed
            // reply throws before anything is added to the freshly reset list.
            mResultClouds.add(tagUser);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
		
		// The method returns the base class's getDataList result for the raw text; the TagUser is
		// left in mResultClouds.
		return super.getDataList(data);
	}
	
}
