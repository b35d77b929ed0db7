package com.lenovo.vcs.weaver.enginesdk.b.logic.sip;

import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

/**
 * Logic of the "sip" module: hands the requests to the call engine (EngineLoader) and answers
 * them at once; what the engine does later reaches the EngineListeners.
 */
public class SipLogic extends WeaverAbstractLogic {

    public SipLogic(Context context) {
        super(context);
        WeaverService.getInstance().registerLogicHandler(
                StringUtility.generateUri("weaver", "sip", null), this);
    }

    @Override
    public void doHandleRequest(WeaverRequest req) {
        Log.e(getClass(), "SipLogic handle request:" + req);
        EngineLoader loader = EngineLoader.getInstance();
        String path = req.getURI().getPath();
        if ("/initsdk".equals(path)) {
            loader.init((Context) req.getParameter("context"), (String) req.getParameter("user_agent"),
                    (String) req.getParameter("incall_activity_name"),
                    (EngineParameters) req.getParameter("engine_params"));
        } else if ("/setuseraccount".equals(path)) {
            loader.setAccount((String) req.getParameter("user_id"),
                    (String) req.getParameter("user_password"), (String) req.getParameter("user_domain"));
        } else if ("/set_audio_mode".equals(path)) {
            loader.setAudioMode((Integer) req.getParameter("audio_mode"));
        } else if ("/makecall".equals(path)) {
            loader.requestCall((String) req.getParameter("to"), (Boolean) req.getParameter("is_audio_only"));
        } else if ("/endcall".equals(path)) {
            loader.endCall(loader.getCurrentCallInfo(), "");
        } else if ("/deluseraccount".equals(path)) {
            loader.deleteAccount();
        } else {
            return;
        }
        req.setResponse(WeaverConstants.RequestReturnCode.OK, null);
    }
}
