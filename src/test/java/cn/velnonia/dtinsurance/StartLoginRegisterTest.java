/*
 * Robolectric tests of the splash, login and registration screens, run against the web API routes
 * in AccountApi. Each test builds an activity, fills its fields through AppTestSupport and then
 * checks either the latest toast or the class of the next started activity. Server replies arrive
 * asynchronously, so those tests wait with idleUntil on a Callable condition such as tokenSaved.
 * One test points the dt.baseUrl system property at a closed port to force a network failure, then
 * restores it. The ID number rule is tested directly on IdcardUtil.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.IdcardUtil;

import static cn.velnonia.dtinsurance.AppTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 2's jobs: the splash, logging in and registering, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginRegisterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the first test relies on it, because it expects the login
        // screen, not home, from the splash.
        AppTestSupport.resetApp();
    }

    @Test
    public void splashOpensLoginWithoutStoredLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithStoredLoginRenewsTokenAndOpensHome() throws Exception {
        // These preference keys in "Perference1" are what let the splash skip the login screen, as
        // the next assertion shows. commit() writes synchronously, so the values are present
        // before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Perference1", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("loginName", "demo_user")
                .putString("password", "YOUR_PASSWORD").commit();
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(RenSheServiceActivity.class.getName(), next.getComponent().getClassName());
        // The token is renewed after the splash has already moved on, so the test must wait for it
        // rather than assert it at once.
        AppTestSupport.idleUntil(tokenSaved());
    }

    /**
     * Becomes true once a non-empty token is stored; idleUntil polls it while the looper runs.
     */
    private static Callable<Boolean> tokenSaved() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesToken.getToken() != null && !SharedPreferencesToken.getToken().isEmpty();
            }
        };
    }

    @Test
    public void loginChecksEmptyFieldsAndWrongPassword() throws Exception {
        // The empty-field toasts are read with no wait, while the wrong-password toast below needs
        // idleUntil for the server reply.
        typeLogin("", "x");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        typeLogin("demo_user", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        LoginActivity login = typeLogin("demo_user", "wrong");
        // For a wrong password, PersonTokens/GetPersonToken replies with a null Token and this
        // message, and the app must then stay on the login screen.
        AppTestSupport.idleUntil(AppTestSupport.toastShows("用户名或密码错误"));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginSavesProfileAndOpensHome() throws Exception {
        LoginActivity login = typeLogin("demo_user", "YOUR_PASSWORD");
        Intent next = AppTestSupport.nextStarted(login);
        assertEquals(RenSheServiceActivity.class.getName(), next.getComponent().getClassName());
        MySharePreferences prefs = MySharePreferences.GetInstance(login);
        // The expected name and ID number belong to this login's card row in the seed data;
        // CheckLogin returns them as UserName and CardNo.
        assertEquals("张三", prefs.getMxm());
        assertEquals("110101199001010011", prefs.getMzjhm());
        assertTrue(prefs.getMlogin());
        assertNotNull(SharedPreferencesToken.getToken());
    }

    @Test
    public void loginWithoutFaceRecordOpensFaceCapture() throws Exception {
        // This login has no passed face recognition, so the app opens face capture instead of
        // home, and the param extra must carry an actionList element.
        LoginActivity login = typeLogin("lisi", "lisi1234");
        Intent next = AppTestSupport.nextStarted(login);
        assertEquals(FaceCaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("param").contains("<actionList>"));
    }

    /**
     * Builds a fresh activity on each call; the name and phone are fixed, so only the login name,
     * ID and the two passwords vary between cases.
     */
    private RegisterActivity fillRegister(String loginName, String id, String password, String confirm) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppTestSupport.type(register, R.id.et_username, loginName);
        AppTestSupport.type(register, R.id.et_name, "赵六");
        AppTestSupport.type(register, R.id.et_idenNumber, id);
        AppTestSupport.type(register, R.id.et_phone, "13912345678");
        AppTestSupport.type(register, R.id.et_passwrod, password);
        AppTestSupport.type(register, R.id.et_cfpassword, confirm);
        return register;
    }

    @Test
    public void registerChecksNameUniquenessAndFields() throws Exception {
        // The login name "lisi" already exists, so the uniqueness check answers "用户名已存在".
        RegisterActivity register = fillRegister("lisi", "110101199003070011", "pw", "pw");
        EditText userName = (EditText) register.findViewById(R.id.et_username);
        // Calls the focus listener directly with hasFocus false, as leaving the field would.
        userName.getOnFocusChangeListener().onFocusChange(userName, false);
        AppTestSupport.idleUntil(AppTestSupport.toastShows("用户名已存在"));
        register.findViewById(R.id.tv_toLogion).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // This ID differs from the valid one used below only in its last digit, so the local check
        // rejects it before any request; the toast is therefore read without waiting.
        fillRegister("zhaoliu", "110101199003070012", "pw", "pw").findViewById(R.id.tv_register).performClick();
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        // The ID is valid here, so the next check reached is the mismatch between "pw" and "pw2".
        fillRegister("zhaoliu", "110101199003070011", "pw", "pw2").findViewById(R.id.tv_register).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        // On success, registration adds the login and its card row with IS_DISTINGUISH "0". The
        // next screen after login may therefore be face capture, which is why only some started
        // activity is asserted.
        RegisterActivity register = fillRegister("zhaoliu", "110101199003070011", "zl123456", "zl123456");
        register.findViewById(R.id.tv_register).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("注册成功"));
        assertTrue(register.isFinishing());
        LoginActivity login = typeLogin("zhaoliu", "zl123456");
        AppTestSupport.idleUntil(tokenSaved());
        assertNotNull(AppTestSupport.nextStarted(login));
    }

    @Test
    public void idNumberRuleChecksLengthBirthDateAndCheckDigit() {
        // Accepted: an 18-digit number with a lowercase x check digit, the leap day 2000-02-29,
        // and a 15-digit number with birth date 850312.
        assertTrue(IdcardUtil.isIdcard("11010519491231002x"));
        assertTrue(IdcardUtil.isIdcard("320582200002290041"));
        assertTrue(IdcardUtil.isIdcard("320582850312002"));
        // Rejected in turn: the first number with a wrong check digit, 1999-02-29 (not a leap
        // year), a birth date in 2099, month 13 in a 15-digit number, a length of 17, and letters
        // inside the number.
        assertFalse(IdcardUtil.isIdcard("110105194912310021"));
        assertFalse(IdcardUtil.isIdcard("320582199902290041"));
        assertFalse(IdcardUtil.isIdcard("320582209901010040"));
        assertFalse(IdcardUtil.isIdcard("320582851312002"));
        assertFalse(IdcardUtil.isIdcard("32058219850312002"));
        assertFalse(IdcardUtil.isIdcard("3205821985031200AX"));
    }

    @Test
    public void failedRequestIsReportedToTheUser() throws Exception {
        // Saved so that the finally block can put the base URL back for later tests.
        String baseUrl = System.getProperty("dt.baseUrl");
        // Port 0 makes the system pick a free port; closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("dt.baseUrl", "http://127.0.0.1:" + port + "/DtWebApi/");
        try {
            LoginActivity login = typeLogin("demo_user", "YOUR_PASSWORD");
            AppTestSupport.idleUntil(AppTestSupport.toastShows("网络中断，请检查您的网络状态"));
            assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        } finally {
            System.setProperty("dt.baseUrl", baseUrl);
        }
    }

    @Test
    public void applicationStartsTokenRenewalThatSavesAFreshToken() throws Exception {
        // The token is recorded after logging in; each GetPersonToken call issues a new random
        // token, so a renewal must store a different one.
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        final String first = SharedPreferencesToken.getToken();
        AppTestSupport.runService(dongtai.http.service.TokenUpdateService.class);
        // Advances the main looper by MAIN_TIME milliseconds so that the renewal the service
        // schedules gets its turn to run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(dongtai.App.AppAplication.MAIN_TIME));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !first.equals(SharedPreferencesToken.getToken());
            }
        });
    }
}
