/*
 * Robolectric tests that run the face capture screens on synthetic NV21 preview frames and check
 * the hints, the timeout, the toasts and the flows that start a capture and use its result. setUp
 * resets the app and its stub backend, registers a back-facing camera and grants camera and
 * storage permissions. A flow test starts a capture from an intent and calls openSurface, which
 * fires the surface callbacks so the fragment opens its camera. It then calls drive, which feeds
 * one frame until a condition holds, and finally reads and launches the next started intent to
 * check the receiving screen. disc builds the frames; jpeg turns the same disc into the photo on
 * record, so the comparison can match.
 */
package cn.velnonia.dtinsurance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.phoneface.ui.view.CameraSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import dongtai.sharedPreferences.MySharePreferences;
import stubs.backend.BackendState;

import static cn.velnonia.dtinsurance.AppTestSupport.idleUntil;
import static cn.velnonia.dtinsurance.AppTestSupport.launch;
import static cn.velnonia.dtinsurance.AppTestSupport.nextStarted;
import static cn.velnonia.dtinsurance.AppTestSupport.screenText;
import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static cn.velnonia.dtinsurance.AppTestSupport.toastShows;
import static cn.velnonia.dtinsurance.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: face capture with liveness actions, the face comparison, and the flows that use it. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureTest {
    /** Capture parameters whose actions are digits: the check that names the defaults' last letter is blank. */
    static String params(int action, String list, String order, int timeOut) {
        // Only action, timeOut, actionList and actionOrder vary and are spliced in as given; every
        // other tag is fixed, so the tests differ only in the liveness actions asked for and the
        // countdown length.
        return "<param><imgWidth>480</imgWidth><imgHeight>480</imgHeight><imgCompress>85</imgCompress>"
                + "<pupilDistMin>90</pupilDistMin><pupilDistMax>130</pupilDistMax><isActived>2</isActived>"
                + "<isAudio>1</isAudio><timeOut>" + timeOut + "</timeOut><version>v1.0.4</version><deviceIdx>0</deviceIdx>"
                + "<definitionAsk>1</definitionAsk><cryptType>0</cryptType><interfaceType>3</interfaceType>"
                + "<cryptKey>YOUR_CRYPT_KEY</cryptKey><action>" + action + "</action><headLeft>-20</headLeft>"
                + "<headRight>20</headRight><headLow>10</headLow><headHigh>-10</headHigh><eyeDegree>25</eyeDegree>"
                + "<mouthDegree>25</mouthDegree><outType>0</outType><supportLow>1</supportLow>"
                + "<actionList>" + list + "</actionList><actionOrder>" + order + "</actionOrder></param>";
    }

    /**
     * Action 1 with one starred order and an 80 countdown; the flows that must finish a capture
     * store this through storeParams, and the login test expects it back unchanged on the capture
     * intent.
     */
    static final String QUICK = params(1, "1278", "*", 80);
    /**
     * Card numbers of seeded backend people: ZHANGSAN is the demo_user account's own (shown masked
     * on the survival screen, and the family that gains a member), WANGJIANGUO is the parent in
     * the add-member test.
     */
    static final String ZHANGSAN = "110101199001010011";
    static final String WANGJIANGUO = "320582195501010071";
    static final String ZHAOLIU = "320582196204150013";
    /**
     * Application context used to build intents and to open preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken in setUp right after the reset, so setPhoto calls seed the on-record photo the
     * comparison in that test will read.
     */
    private BackendState state;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();                 // a stub backend fresh from its seed
        state = AppTestSupport.backend().state();
        // Camera id 0 is registered as back-facing with orientation 90, so the fragment finds a
        // camera when it opens one.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Permissions are granted up front so capture starts without a prompt;
        // refusedPermissionClosesCapture denies CAMERA again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void captureShowsHintsAndTimesOut() throws Exception {
        // The countdown here is 20 instead of 80, so the timeout toast can appear within drive's
        // 60-second limit.
        FaceCaptureActivity a = startCapture(FaceCaptureActivity.class, params(3, "1278", "***", 20), "生存认证");
        CameraFragment f = fragment(a);
        Camera cam = openSurface(f);
        // A 0 diameter disc lights only the centre pixel, which reads as no face ("move the face
        // into the frame"); 150 reads as too far ("move closer"), 420 as too near ("move back");
        // 270 is the size that passes elsewhere.
        drive(cam, disc(0), textShows(f, "请将人脸移入框内"));
        drive(cam, disc(150), textShows(f, "请向前靠近一点"));
        drive(cam, disc(420), textShows(f, "请向后远离一点"));
        drive(cam, disc(0), textShows(f, "请将人脸移入框内"));   // the face left the frame
        drive(cam, disc(150), toastShows("超时"));   // the countdown started with the first face
    }

    @Test
    public void survivalCertificationCapturesAndCompares() throws Exception {
        // Logging in gives the survival screen a name and card number to show and compare against.
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        // The record photo is the JPEG of the same 270 disc that drive feeds, so the captured face
        // and the photo match.
        state.setPhoto(ZHANGSAN, jpeg(disc(270)));
        // The survival screen does not get parameters on its intent, unlike startCapture; the
        // capture reads what storeParams wrote.
        storeParams(params(3, "1278", "***", 80));
        Intent home = new Intent(app, AliveCertificateActivity.class);     // the 生存认证 tile's intent
        AliveCertificateActivity aca = Robolectric.buildActivity(AliveCertificateActivity.class, home).setup().get();
        assertEquals("张三", text(aca, R.id.tv_xm));
        // The masked form keeps the first six and last four digits and replaces the eight in
        // between with asterisks.
        assertEquals("110101********0011", text(aca, R.id.tv_sfzh));
        // Waits until iv_02 has an image (the photo on record) before starting recognition.
        idleUntil(() -> ((ImageView) aca.findViewById(R.id.iv_02)).getDrawable() != null);
        aca.findViewById(R.id.tv_startSB).performClick();
        Intent toCapture = nextStarted(aca);
        assertEquals("生存认证", toCapture.getStringExtra("style"));

        FaceCaptureActivity a = launch(toCapture);
        CameraFragment f = fragment(a);
        Camera cam = openSurface(f);
        // ring[0] holds the last progress seen (-1 before the first sample) and ring[1] counts
        // changes of it.
        final int[] ring = {-1, 0};
        drive(cam, disc(270), () -> {
            if (a.isFinishing()) {
                return true;
            }
            int p = f.getProgressBar().getProgress();
            // A change counts only once a first value exists: samples 0, 0, 5 leave ring[1] at 1.
            ring[1] += ring[0] >= 0 && p != ring[0] ? 1 : 0;
            ring[0] = p;
            return false;
        });
        assertTrue("countdown ring ran", ring[1] > 0);
        // The success toast reports one captured image.
        assertEquals("操作成功,采集1张", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) ReflectionHelpers.getField(f, "ivFace")).getDrawable());
        // The capture also writes the image as img0.jpg in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "img0.jpg").length() > 0);
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(AliveCertificateActivity.class.getName(), back.getComponent().getClassName());

        AliveCertificateActivity result = launch(back);
        // tv_success showing "0" marks the finished comparison; the similarity must then read as
        // digits followed by a percent sign.
        idleUntil(() -> text(result, R.id.tv_success).equals("0"));
        assertTrue(text(result, R.id.tv_xiangshidu).matches("\\d+%"));
        // The date is expected in today's yyyy,MM,dd form.
        assertEquals(new java.text.SimpleDateFormat("yyyy,MM,dd").format(new java.util.Date()), text(result, R.id.tv_date));
        assertNotNull(((ImageView) result.findViewById(R.id.iv_01)).getDrawable());
    }

    @Test
    public void faceLoginOpensHome() throws Exception {
        // The record photo belongs to the second login account's card number, so its face check
        // can match the 270 disc.
        state.setPhoto("320582198503120024", jpeg(disc(270)));
        storeParams(QUICK);
        // With parameters stored, login returns an intent to the capture screen carrying exactly
        // the stored QUICK string.
        Intent toCapture = AppTestSupport.logIn("lisi", "lisi1234");
        assertEquals(FaceCaptureActivity.class.getName(), toCapture.getComponent().getClassName());
        assertEquals(QUICK, toCapture.getStringExtra("param"));
        // A successful capture goes back to the login screen, which then opens the home screen.
        Intent back = capture(FaceCaptureActivity.class, toCapture);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        Intent home = nextStarted(launch(back));
        assertEquals(RenSheServiceActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void addMemberWithPhotoCapturesOnModifiedScreenThenBinds() throws Exception {
        AppTestSupport.logIn("wangjg", "wangjg1234");
        state.setPhoto(ZHAOLIU, jpeg(disc(270)));
        storeParams(QUICK);
        // The add form is filled and submitted; it finishes itself and starts the modified capture
        // screen before anything is bound.
        AddUserModifiedActivity add = Robolectric.buildActivity(AddUserModifiedActivity.class).setup().get();
        type(add, R.id.et_username, "赵六");
        type(add, R.id.et_idenNumber, ZHAOLIU);
        type(add, R.id.et_rysbh, "JSJ000000004");
        type(add, R.id.et_mobile, "13912345678");
        type(add, R.id.et_liveplace, "苏州");
        add.findViewById(R.id.tv_complete).performClick();
        Intent toCapture = nextStarted(add);
        assertEquals(FaceCaptureModifiedActivity.class.getName(), toCapture.getComponent().getClassName());
        assertEquals("添加用户", toCapture.getStringExtra("style"));
        assertTrue(add.isFinishing());
        // Before the capture the parent's family must not yet contain the new member.
        assertFalse(family(WANGJIANGUO).contains(ZHAOLIU));

        Intent back = capture(FaceCaptureModifiedActivity.class, toCapture);
        assertEquals(AddUserModifiedActivity.class.getName(), back.getComponent().getClassName());
        // The result intent carries the marker extra rlsbcg with that same value, and the face as
        // base64 under imgeBase64.
        assertEquals("rlsbcg", back.getStringExtra("rlsbcg"));
        AppTestSupport.newProcess();   // the system may end the app while the camera runs
        AddUserModifiedActivity done = launch(back);
        assertEquals("赵六", text(done, R.id.et_username));
        assertEquals("JSJ000000004", text(done, R.id.et_rysbh));
        // Binding happens when the add screen is relaunched from the result, even after the
        // simulated process restart.
        idleUntil(toastShows("绑定成功"));
        assertTrue(done.isFinishing());
        assertTrue(family(WANGJIANGUO).contains(ZHAOLIU));
        // Each log message is checked for the face's base64 text and the member's card number.
        String face = back.getStringExtra("imgeBase64");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {   // neither the face nor the ID number is logged
            assertFalse(item.tag, String.valueOf(item.msg).contains(face) || String.valueOf(item.msg).contains(ZHAOLIU));
        }
    }

    @Test
    public void bindDistinguishNoCapturesThenAddUserBindsMember() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        state.setPhoto(ZHAOLIU, jpeg(disc(270)));
        storeParams(QUICK);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The bind-card button starts the binding screen.
        register.findViewById(R.id.tv_bindcard).performClick();   // hidden, but it works when started
        Intent bindStart = nextStarted(register);
        assertEquals(BindingcdkeyActivity.class.getName(), bindStart.getComponent().getClassName());

        // the older add-user form keeps the member's name and ID for the steps after the face check
        AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        type(form, R.id.et_username, "赵六");
        // The name field's lose-focus listener is fired by hand, since typing alone moves no
        // focus.
        form.findViewById(R.id.et_username).getOnFocusChangeListener().onFocusChange(form.findViewById(R.id.et_username), false);
        type(form, R.id.et_idenNumber, ZHAOLIU);
        form.findViewById(R.id.tv_bindidnum).performClick();
        // The ID button starts the binding screen, where the identification number is entered and
        // sent.
        BindingcdkeyActivity bind = launch(nextStarted(form));
        type(bind, R.id.et_cdkey, "JSJ000000004");
        bind.findViewById(R.id.tv_next).performClick();
        Intent toCapture = nextStarted(bind);
        // The bind-succeeded toast shows before the capture starts, and the capture's style names
        // the binding step.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定人员识别号", toCapture.getStringExtra("style"));

        Intent back = capture(FaceCaptureActivity.class, toCapture);
        assertEquals(BindingcdkeyActivity.class.getName(), back.getComponent().getClassName());
        // After the capture, the binding screen forwards to the add-user form with the
        // identification number under sbh.
        Intent addUser = nextStarted(launch(back));
        assertEquals(AddUserActivity.class.getName(), addUser.getComponent().getClassName());
        assertEquals("JSJ000000004", addUser.getStringExtra("sbh"));
        launch(addUser);
        // The member is bound under the logged-in account's own family.
        idleUntil(() -> family(ZHANGSAN).contains(ZHAOLIU));
    }

    @Test
    public void menuStartsCaptureWithItsParameters() throws Exception {
        // The menu is opened without logging in.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_checkLive).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(FaceCaptureActivity.class.getName(), next.getComponent().getClassName());
        // The menu's own parameters end the action list with the letter A.
        assertTrue(next.getStringExtra("param").contains("<actionList>1278A</actionList>"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void refusedPermissionClosesCapture() throws Exception {
        // Undoes setUp's grant, so capture must ask for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        FaceCaptureActivity a = startCapture(FaceCaptureActivity.class, QUICK, "生存认证");
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered directly with request code 1; the screen must toast the "open
        // the permission in settings" text and finish.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("请在设置中打开相应权限", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void defaultParametersStopAtTheirActionCheck() throws Exception {
        // An action list with a letter fails the first screen's check with the "action identifier
        // input error" toast.
        startCapture(FaceCaptureActivity.class, params(3, "12A", "**A", 80), "生存认证");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("actionList列表动作标示输入错误"));
        // The regex drops both actionList and actionOrder elements, \1 matching the same suffix as
        // the opening tag; the modified screen then reports an actionList parameter error.
        startCapture(FaceCaptureModifiedActivity.class, QUICK.replaceAll("<action(List|Order)>[^<]*</action\\1>", ""), "添加用户");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("actionList参数错误"));
    }

    @Test
    public void failedComparisonsShowTheirToasts() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        String other = Base64.getEncoder().encodeToString(jpeg(disc(270)));   // not 张三's portrait
        // The survival screen gets the face straight from the imgeBase64 extra, skipping capture;
        // the mismatch shows the "not passed" toast.
        Intent survival = new Intent(app, AliveCertificateActivity.class).putExtra("imgeBase64", other);
        Robolectric.buildActivity(AliveCertificateActivity.class, survival).setup();
        idleUntil(toastShows("未通过"));

        // The binding screen compares against the person whose card number and name are stored
        // here; the mismatch shows "comparison not passed".
        MySharePreferences.GetInstance(app).setzsfzh("320582198811200042");
        MySharePreferences.GetInstance(app).setzxm("王芳");
        Intent bind = new Intent(app, BindingcdkeyActivity.class).putExtra("imgeBase64", other);
        Robolectric.buildActivity(BindingcdkeyActivity.class, bind).setup();
        idleUntil(toastShows("对比未通过"));
    }

    // ---------------------------------------------------------------- helpers

    private <T extends FragmentActivity> T startCapture(Class<T> type, String param, String style) {
        // The parameters and style go on the intent as extras; setup runs the screen through
        // create, start and resume.
        Intent it = new Intent(app, type).putExtra("param", param).putExtra("style", style);
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** Runs a capture started by the given intent with a cooperating face; returns where it goes. */
    private <T extends FragmentActivity> Intent capture(Class<T> type, Intent intent) throws Exception {
        // Feeds the 270 disc until the screen finishes; the returned intent is whatever the screen
        // started last, or null if none.
        final T a = Robolectric.buildActivity(type, intent).setup().get();
        drive(openSurface(fragment(a)), disc(270), a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    private static CameraFragment fragment(FragmentActivity a) {
        // The fragment is looked up by its container id and cast; null if that container holds
        // nothing.
        return (CameraFragment) a.getSupportFragmentManager().findFragmentById(R.id.sampleFragment);
    }

    /** The host's part: the preview surface comes up; returns the camera the fragment opened. */
    private static Camera openSurface(CameraFragment f) {
        // The fake holder belongs to the CameraSurfaceView inside the fragment's view; calling
        // surfaceCreated on every callback stands in for the system creating the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(find(f.getView()))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // Runs posted main-thread work so the camera is open before its field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the camera manager's private camera field; null if the fragment has not opened
        // one.
        return ReflectionHelpers.getField(f.getCameraManager(), "camera");
    }

    /**
     * Depth-first search returning the first CameraSurfaceView; the instanceof check in the loop
     * condition skips children of leaf views, and null means none was found.
     */
    private static CameraSurfaceView find(View v) {
        if (v instanceof CameraSurfaceView) {
            return (CameraSurfaceView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CameraSurfaceView c = find(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Hands preview frames to the camera's callback until the condition holds (60 s at most). */
    private static void drive(Camera cam, byte[] frame, Callable<Boolean> until) throws Exception {
        // The deadline is wall-clock time, 60000 ms from the first call.
        long end = System.currentTimeMillis() + 60000;
        while (!until.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("capture did not reach the expected state; toast: "
                        + ShadowToast.getTextOfLatestToast());
            }
            // The same frame goes to the preview callback on every pass.
            shadowOf(cam).invokePreviewCallback(frame);
            // Lets real time pass between frames, so countdowns that use the clock move on.
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idle();   // not idleFor: the inactivity timer would close the screen
        }
    }

    private static Callable<Boolean> textShows(CameraFragment f, String text) {
        // Matches the hint anywhere in the fragment's on-screen text.
        return () -> screenText(f.getView()).contains(text);
    }

    /** A 640x480 NV21 preview frame: a bright disc of the given diameter on a dark background. */
    static byte[] disc(int diameter) {
        int w = 640;
        int h = 480;
        // The Y plane takes w*h bytes and the chroma half as many: 640*480*3/2 = 460800.
        byte[] d = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2;
                int dy = y - h / 2;
                // A pixel is bright when its distance from the centre is at most half the
                // diameter: for 270, dx 135 and dy 0 give 4*18225 = 72900 = 270*270, so it is
                // inside.
                d[y * w + x] = (byte) (4 * (dx * dx + dy * dy) <= diameter * diameter ? 210 : 40);
            }
        }
        // Every chroma byte is 128, so the frame has no colour.
        for (int i = w * h; i < d.length; i++) {
            d[i] = (byte) 128;
        }
        return d;
    }

    /** The grey (Y) plane of an NV21 frame as a JPEG, as a photo on record of that face. */
    static byte[] jpeg(byte[] nv21) throws Exception {
        // Only the Y plane is read, at the fixed 640x480 size disc produces.
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The & 0xff restores 0 to 255 from the signed byte; 210 is stored as -46.
                int g = nv21[y * 640 + x] & 0xff;
                img.setRGB(x, y, new Color(g, g, g).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private void storeParams(String param) {
        // commit writes synchronously, so the app sees version_code 1 and editParams before the
        // next step.
        app.getSharedPreferences("params_file", Context.MODE_PRIVATE).edit()
                .putInt("version_code", 1).putString("editParams", param).commit();
    }

    /** The family under a parent card number as the stub backend has it now (the token's own family only). */
    private static String family(String parentCardNo) throws Exception {
        // Returns the stub backend's raw response body; callers only check whether it contains a
        // card number.
        return AppTestSupport.api("GET", "Card/GetChildAccount?parentCardNo=" + parentCardNo, null);
    }
}
