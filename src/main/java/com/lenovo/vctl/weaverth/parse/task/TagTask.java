/*
 * Calls the tag endpoints: list the tag groups, read one user's tags, and set tags. Each method
 * builds its own handler, params map and JsonParse, posts once and returns a Response. The group
 * list goes through getParseResp, and both user calls go through getSingleParseResp. getTagUser
 * and setTagUser share GetTagUserJsonHandler, so both yield a TagUser. Calls keep no state between
 * them. run() returns null and is not used for these requests.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.TagGroup;
import com.lenovo.vctl.weaverth.model.TagUser;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetTagGroupsJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.GetTagUserJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagTask extends ICloudTask<String> {
    public TagTask(Context context, String token) {
        super(context, token);
    }

    /**
     * Only the token is sent, and the result is the full list of TagGroup entries.
     */
    public Response<List<TagGroup>> getTagGroups(String token) {
        IJsonHandler<TagGroup> handler = new GetTagGroupsJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.TAG_GROUPS_LIST));
        JsonParse parse = new JsonParse();
        return parse.getParseResp(handler, NetConnect.POST, true);
    }

    public Response<TagUser> getTagUser(String token, long updateAt, String userId) {
        IJsonHandler<TagUser> handler = new GetTagUserJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        // The updateAt argument goes out under the key listUpdateAt, as a boxed Long.
        params.put("listUpdateAt", updateAt);
        params.put("userId", userId);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.TAG_USER_LIST));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler, NetConnect.POST, true);
    }

    public Response<TagUser> setTagUser(String token, long[] tagIds) {
        // This uses the same handler type as getTagUser, so the response after setting is parsed
        // as a TagUser.
        IJsonHandler<TagUser> handler = new GetTagUserJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        // When tagIds is null or empty, the tags key is omitted and the request carries only the
        // token.
        if(tagIds != null && tagIds.length > 0) {
            params.put("tags", tagIdsToString(tagIds));
        }
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.TAG_USER_SET));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler, NetConnect.POST, true);
    }

    /**
     * Joins ids with commas: {3, 7, 12} first builds "3,7,12," and the trailing comma is then cut,
     * giving "3,7,12". A single id {5} gives "5", and null or empty input gives null.
     */
    private String tagIdsToString(long[] tagIds) {
        String ret = null;
        if(tagIds != null && tagIds.length > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < tagIds.length; i++) {
                builder.append(tagIds[i]).append(",");
            }
            ret = builder.toString();
            if(ret != null && ret.endsWith(",")) {
                ret = ret.substring(0, ret.length() - 1);
            }
        }
        return ret;
    }

    /**
     * Returns null; the named methods do the requests.
     */
    @Override
    public List<String> run() throws WeaverException {
        return null;
    }
}
