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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 2's jobs: the splash, logging in and registering, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginRegisterTest {

    @Before
    public void setUp() throws Exception {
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
        RuntimeEnvironment.getApplication().getSharedPreferences("Perference1", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("loginName", "demo_user")
                .putString("password", "YOUR_PASSWORD").commit();
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(RenSheServiceActivity.class.getName(), next.getComponent().getClassName());
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesToken.getToken() != null && !SharedPreferencesToken.getToken().isEmpty();
            }
        });
    }

    private LoginActivity typeLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_passwrod)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void loginChecksEmptyFieldsAndWrongPassword() throws Exception {
        typeLogin("", "x");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        typeLogin("demo_user", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        LoginActivity login = typeLogin("demo_user", "wrong");
        AppTestSupport.idleUntil(AppTestSupport.toastShows("用户名或密码错误"));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginSavesProfileAndOpensHome() throws Exception {
        LoginActivity login = typeLogin("demo_user", "YOUR_PASSWORD");
        Intent next = AppTestSupport.nextStarted(login);
        assertEquals(RenSheServiceActivity.class.getName(), next.getComponent().getClassName());
        MySharePreferences prefs = MySharePreferences.GetInstance(login);
        assertEquals("张三", prefs.getMxm());
        assertEquals("110101199001010011", prefs.getMzjhm());
        assertTrue(prefs.getMlogin());
        assertNotNull(SharedPreferencesToken.getToken());
    }

    @Test
    public void loginWithoutFaceRecordOpensFaceCapture() throws Exception {
        LoginActivity login = typeLogin("lisi", "lisi1234");
        Intent next = AppTestSupport.nextStarted(login);
        assertEquals(FaceCaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("param").contains("<actionList>"));
    }

    private RegisterActivity fillRegister(String loginName, String id, String password, String confirm) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_username)).setText(loginName);
        ((EditText) register.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) register.findViewById(R.id.et_idenNumber)).setText(id);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) register.findViewById(R.id.et_passwrod)).setText(password);
        ((EditText) register.findViewById(R.id.et_cfpassword)).setText(confirm);
        return register;
    }

    @Test
    public void registerChecksNameUniquenessAndFields() throws Exception {
        RegisterActivity register = fillRegister("lisi", "110101199003070011", "pw", "pw");
        EditText userName = (EditText) register.findViewById(R.id.et_username);
        userName.getOnFocusChangeListener().onFocusChange(userName, false);
        AppTestSupport.idleUntil(AppTestSupport.toastShows("用户名已存在"));
        register.findViewById(R.id.tv_toLogion).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        fillRegister("zhaoliu", "110101199003070012", "pw", "pw").findViewById(R.id.tv_register).performClick();
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        fillRegister("zhaoliu", "110101199003070011", "pw", "pw2").findViewById(R.id.tv_register).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        RegisterActivity register = fillRegister("zhaoliu", "110101199003070011", "zl123456", "zl123456");
        register.findViewById(R.id.tv_register).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("注册成功"));
        assertTrue(register.isFinishing());
        LoginActivity login = typeLogin("zhaoliu", "zl123456");
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesToken.getToken() != null && !SharedPreferencesToken.getToken().isEmpty();
            }
        });
        assertNotNull(AppTestSupport.nextStarted(login));
    }
}
