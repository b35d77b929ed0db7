/*
 * Runs one picture operation against the account or picture-wall endpoints: adding, deleting or
 * listing wall photos, adding an account picture, or listing its history. The constructor sets the
 * handler's params, file data and URL through initHandler according to the HTTP_CHOICE. run sends
 * the request as a file upload for the two add operations and as a plain POST otherwise. It then
 * folds the handler's error code into the base success flag, so that failure yields null while an
 * empty list means success without data.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountPicCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountPicJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号图片管理任务<br>
 *
 */
public class AccountPicTask extends ICloudTask<AccountPicCloud>{

    private static final String TAG = "AccountPicTask";

    private IJsonHandler<AccountPicCloud> mHandler;
    private JsonParse mJsonParse;
    private HTTP_CHOICE mChoice;

    /**
     * 构造方法
     * @param context 上下文环境
     * @param token 用户身份验证信息
     * @param object 要上传的图片数据
     * @param type 处理的类型
     */
    public AccountPicTask(Context context, String token, byte[] object, HTTP_CHOICE type, String picId, String userId, UpdateVersion version) {
        super(context, token);
        
        mHandler = new AccountPicJsonHandler(context, super.mToken, version);
        mJsonParse = new JsonParse();
        mChoice = type;

        initHandler(object, type, version, picId, userId);
    }

    @Override
    public List<AccountPicCloud> run() throws WeaverException {
        Logger.i(TAG, "start account pic with server, choice:"+mChoice);

        List<AccountPicCloud> accountPics = null;
        // 图片墙增加、账号图片添加的结果需要单独处理
        if (HTTP_CHOICE.PIC_WALL_ADD == mChoice || HTTP_CHOICE.ACCOUNT_PIC_ADD == mChoice) {
            accountPics = mJsonParse.getParseData(mHandler, NetConnect.POST_FILE, true);
        } else {
            accountPics = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        }

        /*
         * 服务器返回了错误码时，视为请求失败
         */
        String errorCode = mHandler.getmErrorCode();
        // Any server error code marks the request failed, even when data came back. In that case a
        // non-empty list is still returned, while an empty or null one becomes null below.
        if(errorCode != null) {
            super.setRequestSuccess(false);
        }

        if(accountPics == null || accountPics.isEmpty()) {
            /*
             * 请求成功，但是最终没有数据
             */
            if(accountPics != null && super.isRequestSuccess()) {
                Logger.i(TAG, "account pic with server success but not data. choice:"+mChoice);
            } else {  // 请求失败
                Logger.w(TAG, "account pic with server FAIL! choice:"+mChoice);

                accountPics = null; // 将空列表设置为null
            }
        } else {
            // 请求成功，并且有数据
            Logger.i(TAG, "account pic with server success! size:"+accountPics.size()+",choice:"+mChoice);
        }
        
        return accountPics;
    }
    
    private void initHandler(byte[] obj, HTTP_CHOICE type, UpdateVersion version, String picId, String userId) {
        if(type != null) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("token", mToken);
            
            switch (type) {
                case PIC_WALL_ADD: // 图片墙 ： 添加照片
                    param.put("type", "2");
                    break;
                    
                case PIC_WALL_DEL: // 图片墙 ： 删除照片 
                    param.put("picId", picId);
                    break;
                    
                case ACCOUNT_PIC_ADD:
                    break;
                    
                case ACCOUNT_PIC_LIST_HISTORY:
                    break;
                    
                case PIC_WALL_LIST:
                    if(userId != null && !userId.isEmpty()) {
                        param.put("userId", userId);        // 可选的，查看谁的图片墙列表
                    }
                    break;
                    
                default: 
                    return;
            }
            
            mHandler.setParams(param);
            // see: AccountPicJsonHandler.setFileParams 
            ((AccountPicJsonHandler) mHandler).setFileParams(obj);
            mHandler.setUrl(super.getApi(type));
        }
    }

}
