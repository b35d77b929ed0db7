/*
 * Fetches one page of recommended users, optionally filtered by gender and ordered by the given
 * sort mode. The constructor creates the handler and fills the token, sort, start offset and page
 * size params, along with the RECOMMEND_USER_LIST URL. run posts the request and returns the
 * parsed contacts, or null when none come back. getItemCount reads the handler's total count,
 * which callers can combine with firstNo and sizeSize to page.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.RecommendUserHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取推荐用户列表任务类
 * 
 */
public class GetRecommendUserTask extends ICloudTask<ContactCloud> {
    private static final String TAG = "GetRecommendUserTask";
    // 实现数据到服务器端查询的类
    private RecommendUserHandler mHandler;
    // 实现服务器端返回json的解析类
    private JsonParse mJsonParse;

    public GetRecommendUserTask(Context context, String token, int sex, int sort, int firstNo,
            int sizeSize) {
        super(context, token);
        mJsonParse = new JsonParse();
        mHandler = new RecommendUserHandler(context, mToken);
        initHandler(HTTP_CHOICE.RECOMMEND_USER_LIST, sex, sort, firstNo, sizeSize);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute operation get recommend users task with server.");
        List<ContactCloud> recommendUsersList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        if (recommendUsersList != null && !recommendUsersList.isEmpty()) {
            Logger.d(TAG, "Operation get recommend users success! Size:" + recommendUsersList.size());
        } else {
            recommendUsersList = null;
        }
        return recommendUsersList;

    }

    /**
     * Returns 0 only when there is no handler; otherwise it returns the handler's getTotalcount
     * value.
     */
    public int getItemCount() {
        return mHandler == null ? 0 : mHandler.getTotalcount();
    }

    private void initHandler(HTTP_CHOICE choice, int sex, int sort, int firstNo, int sizeSize) {

        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);

            // 性别，只传0或1
            if (sex == 1 || sex == 0) {
                params.put("forgender", sex);
            }

            // 排序方式
            params.put("sort", sort);

            // 起始位置
            params.put("firstNumber", firstNo);

            // 获取数量
            params.put("countNumber", sizeSize);

            mHandler.setUrl(super.getApi(choice));
            mHandler.setParams(params);
        }
    }
}
