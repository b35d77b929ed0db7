package com.lenovo.vcs.weaver.enginesdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;
import com.lenovo.vcs.weaver.enginesdk.aidl.ISipServiceListener;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineConfiguration;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The call service path, as SipServiceFactory drives it: SipServiceForPhone binds SipService,
 * which runs the call engine stand-in, and registers the account set before the bind. The host
 * (Robolectric) hands the service's binder to the bind. On the default sandbox, as the other JNI
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SipServiceTest {

    private final BlockingQueue<AccountInfo> mAccounts = new LinkedBlockingQueue<AccountInfo>();

    /** Keeps the account reports; the client holds its listeners weakly. */
    private final ISipServiceListener mListener = (ISipServiceListener) Proxy.newProxyInstance(
            ISipServiceListener.class.getClassLoader(), new Class<?>[] {ISipServiceListener.class},
            (proxy, method, args) -> {
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                if (method.getName().equals("onAccountStateChange")) {
                    mAccounts.add((AccountInfo) args[0]);
                }
                return null;
            });

    /** Runs the main looper, where the host connects a bind, until the service works or 5 s pass. */
    private static void waitForTheBinding(SipServiceForPhone phone) throws InterruptedException {
        for (int i = 0; i < 500 && phone.isSipServiceStop(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void boundServiceStartsTheEngineAndRegistersTheAccount() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SipService> service = Robolectric.buildService(SipService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class),
                service.get().onBind(null));

        UserPreferences.init(app);
        EngineConfiguration config = new EngineConfiguration();
        config.setUserAgent("FamilyCircleTV");
        config.setMaxReceiveResolutionWidth(320);
        config.setMaxReceiveResolutionHeight(240);
        SipServiceForPhone phone = SipServiceForPhone.getInstance();
        phone.init(app, config, "com.example.InCallScreen");
        phone.addSipServiceListener(mListener);
        phone.setUserAccount("1001", "passport", "sip.beta.example");
        try {
            waitForTheBinding(phone);
            assertFalse(phone.isSipServiceStop());
            AccountInfo account = mAccounts.poll(5, TimeUnit.SECONDS);
            assertEquals("1001", account.getAccountConfiguration().getPhoneNumber());
            assertEquals(VellaLixAccountState.ES_STATE_ON_ACC_REGISTERED, account.getAccountState());
            assertEquals(VellaLixAccountState.ES_STATE_ON_ACC_REGISTERED, phone.getCurrentAccountInfo().getAccountState());

            // A lost binding leaves the account unregistered until the service is bound again.
            shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(
                    new ComponentName(app, SipService.class));
            assertEquals(VellaLixAccountState.ES_STATE_ON_ACC_UNREGISTERED, phone.getCurrentAccountInfo().getAccountState());
            waitForTheBinding(phone);
        } finally {
            phone.deleteAccount();
            service.destroy();
        }
    }
}
