/*
 * Reads a server reply's top-level "tagtypes" array into TagGroup objects, each holding a list of
 * TagItem children built from its nested "tags" array, and appends the groups to the inherited
 * mResultClouds. getDataList walks one streaming JsonReader through three levels: the outer
 * object, the group objects, then the tag objects. Meanwhile error_code and error_info go into the
 * inherited mErrorCode and mErrorInfo. Each TagItem takes its parent id from the group being read,
 * so the order of keys inside a group object matters. After the reader is closed, the base class's
 * getDataList is called with the raw text and its value is returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.TagGroup;
import com.lenovo.vctl.weaverth.model.TagItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetTagGroupsJsonHandler extends IJsonHandler<TagGroup> {

	private static final String TAG = "GetTagGroupsJsonHandler";
	
	public GetTagGroupsJsonHandler(Context context, String token) {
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
	public List<TagGroup> getDataList(String data)
			throws MalformedJsonException, IOException, WeaverException {
        // Null or empty input logs a warning and returns null before mResultClouds is reset,
        // leaving its earlier contents in place.
        if (data == null || data.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }
        
		JsonReader reader = null;
		// A new list is made per call, so groups from a previous parse are discarded rather than
		// merged.
		mResultClouds = new ArrayList<TagGroup>();
        try {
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
                        while (reader.hasNext()) {
                            reader.beginObject();
                            // One TagGroup is made per array element, so an element with no known
                            // keys still adds a group with default values.
                            TagGroup group = new TagGroup();

                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (name == null)
                                    continue;
                                if (name.equalsIgnoreCase("id")) {
                                    group.setId(reader.nextLong());
                                } else if (name.equalsIgnoreCase("name")) {
                                    group.setName(reader.nextString());
                                } else if (name.equalsIgnoreCase("desc")) {
                                	// A group's "desc" is stored as its description, while a tag's
                                	// "desc" below becomes the tag's name.
                                	group.setDescp(reader.nextString());
                                } else if (name.equalsIgnoreCase("tags")) {
                                	// A fresh item list is built each time "tags" is met, so a
                                	// second "tags" key in the same group replaces the first list
                                	// through setItems.
                                	List<TagItem> results = new ArrayList<TagItem>();
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        reader.beginObject();
                                    	TagItem result = new TagItem();
                                        // The parent id is copied from group.getId() when each tag
                                        // object starts, so it equals the group's id only if "id"
                                        // came before "tags"; for example,
                                        // {"tags":[{"id":1}],"id":7} gives tag 1 the id value the
                                        // group held before 7 was read.
                                        result.setParentId(group.getId());
                                        while (reader.hasNext()) {
                                        	name = reader.nextName();
                                            if (name == null)
                                                continue;
                                            if (name.equalsIgnoreCase("id")) {
                                            	result.setId(reader.nextLong());
                                            } else if (name.equalsIgnoreCase("desc")) {
                                            	result.setName(reader.nextString());
                                            } else {
                                                // Tag keys other than id and desc are skipped whole,
                                                // nested values included.
                                                reader.skipValue();
                                            }
                                        }
                                        reader.endObject();
                                        results.add(result);
                                    }
                                    reader.endArray();
                                    group.setItems(results);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            // The group is added only after its closing brace has parsed; an
                            // exception before this leaves the earlier groups in mResultClouds.
                            mResultClouds.add(group);
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                
            }
            reader.endObject();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
		
		// The method returns the base class's getDataList result for the same raw text; the parsed
		// groups stay in mResultClouds.
		return super.getDataList(data);
	}
	
}
