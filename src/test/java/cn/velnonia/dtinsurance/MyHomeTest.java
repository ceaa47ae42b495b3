/*
 * Robolectric tests that drive the home screen's family tab and the screens it opens, against a
 * stub backend that is reset before each test. Most tests go through myTab, which logs in,
 * launches home, waits until no loading dialog is showing, switches to the tab, and waits for both
 * the family list and the own photo. Others log in and build the screen under test directly. A
 * child screen is opened by launching the Intent its caller recorded, and its result is handed
 * back by returnResult so the caller reacts as it would on a device. Backend state is read through
 * api calls such as family(), apart from what the screens show.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.velnonia.dtinsurance.fragment.MyHomeFragment;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.tools.ToolsClass;

import static cn.velnonia.dtinsurance.AppTestSupport.api;
import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static cn.velnonia.dtinsurance.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 5's jobs: the 我的家园 tab, family members, adding and editing them, the card QR, promotion, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

    // a family member of the seed that is not bound to demo_user, with no photo on record
    private static final String SUN_ID = "320582199307070052";

    /**
     * Runs before every test, so a member bound or edited in one test does not carry into the
     * next. Both the adding test and the refused-binding check depend on SUN_ID starting unbound.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
    }

    // ---------------------------------------------------------------------------------------------
    // helpers

    /** Logs in as demo_user, opens home and its 我的家园 tab, and waits for the family list. */
    private RenSheServiceActivity myTab() throws Exception {
        // Delegates with the login's home Intent. The unbinding test calls the overload itself
        // because it has to change the backend after login but before home is launched.
        return myTab(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
    }

    private RenSheServiceActivity myTab(Intent homeStart) throws Exception {
        // Launching the Intent that logIn returned gives the home activity, with its home tab
        // loading first.
        final RenSheServiceActivity home = AppTestSupport.launch(homeStart);
        // the loading dialogs keep the tabs from a user's taps until the home tab's answers are in
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition is false while any dialog that was shown is still showing; with no
                // dialogs shown, it holds at once.
                for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
        // The tab is only clicked once the dialogs are closed, matching the point at which a user
        // could tap it.
        home.findViewById(R.id.ll_myhome).performClick();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter stays null until the family request answers, and a count above zero
                // means at least one member row is present.
                return list(home).getAdapter() != null && list(home).getAdapter().getCount() > 0;
            }
        });
        // Every test that starts from myTab can then assert the own photo's 150 px height without
        // waiting again.
        idleUntilPhotoShown(home);
        return home;
    }

    private static ListView list(Activity host) {
        return (ListView) host.findViewById(R.id.listview_mine);
    }

    /** Waits until the family list shows (or no longer shows) a name. */
    private static void idleUntilListed(final Activity host, final String name, final boolean shown) throws Exception {
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The result is compared with shown, so one check serves both waiting for a name
                // to appear (true) and waiting for it to disappear (false).
                return AppTestSupport.screenText(list(host)).contains(name) == shown;
            }
        });
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh with getView(i, null, list) instead of read from the
            // on-screen children, so rows scrolled out of view are found too; the first row
            // containing the name wins.
            if (AppTestSupport.screenText(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        // A missing name fails the test here, rather than returning an index that would click the
        // wrong row.
        throw new AssertionError(name + " not in the list");
    }

    /** The photo a view shows: height of its bitmap (the seed photos are 150 px high, the default avatar 64). */
    private static int photoHeight(ImageView view) {
        // The cast throws ClassCastException while the view holds a drawable of another kind, so
        // callers must wait for a bitmap first, as the card test does.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
    }

    /** Own photo and family list come from separate requests: waits for the photo as well. */
    private static void idleUntilPhotoShown(final Activity host) throws Exception {
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // While the default avatar (64) is shown this stays false; it turns true only once
                // the seed photo is in.
                return photoHeight((ImageView) host.findViewById(R.id.roundImageView)) == 150;
            }
        });
    }

    /** Hands a finished screen's result back to the screen that started it for result. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        ShadowActivity done = Shadows.shadowOf(finished);
        // receiveResult matches the request to the request code the caller used when it started
        // the screen for result, then calls the caller's onActivityResult with the finished
        // screen's code and data.
        Shadows.shadowOf(caller).receiveResult(request, done.getResultCode(), done.getResultIntent());
    }

    /**
     * demo_user's family as the stub backend has it now (each test starts from the seed's family:
     * resetApp gives it a fresh backend).
     */
    private static String family() throws Exception {
        // parentCardNo is the own ID whose masked form 110101********0011 the card screen shows.
        return api("GET", "Card/GetChildAccount?parentCardNo=110101199001010011", null);
    }

    // ---------------------------------------------------------------------------------------------
    // jobs

    @Test
    public void myTabShowsOwnPhotoAndFamilyWithPhotos() throws Exception {
        RenSheServiceActivity home = myTab();
        // myTab only waited for a non-empty list, so this waits for a specific member before the
        // rows are read.
        idleUntilListed(home, "张小明", true);
        assertEquals("张三", text(home, R.id.tv_username));
        assertEquals(150, photoHeight((ImageView) home.findViewById(R.id.roundImageView)));
        ListView list = list(home);
        int wang = position(list, "王芳");
        // The member's row photo is checked on a freshly built row view for 王芳's position, not on
        // the own photo at the top.
        assertEquals(150, photoHeight((ImageView) list.getAdapter().getView(wang, null, list)
                .findViewById(R.id.roundImageView_item)));
    }

    @Test
    public void ownRowOpensDetailsAndReturnsIndexUser() throws Exception {
        RenSheServiceActivity home = myTab();
        home.findViewById(R.id.rl_user).performClick();
        Intent request = AppTestSupport.nextStarted(home);
        assertEquals(UserDetailsModifiedActivity.class.getName(), request.getComponent().getClassName());
        // The own record's id "1" is the same value the promotion screen shows as 推荐人.
        assertEquals("1", request.getStringExtra("id"));
        assertNotNull(request.getStringExtra("BASE64_PHOTO"));
        // Launching the recorded request gives the details screen the same id and photo extras
        // that home put in it.
        final UserDetailsModifiedActivity details = AppTestSupport.launch(request);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_idnum is filled from a request's answer, so it is awaited before the other
                // fields are compared.
                return "JSJ000000000".equals(text(details, R.id.tv_idnum));
            }
        });
        assertEquals("张三", text(details, R.id.tv_username));
        assertEquals(150, photoHeight((ImageView) details.findViewById(R.id.roundImageView)));
        details.findViewById(R.id.rl_back).performClick();
        assertTrue(details.isFinishing());
        ShadowActivity done = Shadows.shadowOf(details);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        // The default of false makes the test fail if the extra is missing, not only if it is
        // false.
        assertTrue(done.getResultIntent().getBooleanExtra("isIndexUser", false));
    }

    @Test
    public void unbindingAMemberDropsThemFromTheList() throws Exception {
        Intent homeStart = AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        // Binding through the API before home is launched means the first family load already
        // lists 孙七, without going through the add screen.
        api("POST", "Card/PutBindUserSSNChildCard", "{\"UserName\":\"孙七\",\"Aac002\":\"" + SUN_ID
                + "\",\"DistinguishNo\":\"JSJ000000005\"}");
        RenSheServiceActivity home = myTab(homeStart);
        idleUntilListed(home, "孙七", true);

        ListView list = list(home);
        int row = position(list, "孙七");
        // The row view is built by getView, and both the position and the id are passed as the row
        // index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent request = AppTestSupport.nextStarted(home);
        final UserDetailsModifiedActivity details = AppTestSupport.launch(request);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "孙七".equals(text(details, R.id.tv_username));
            }
        });
        details.findViewById(R.id.unbind).performClick();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The test waits on the backend itself, since the list in home is only reloaded
                // after a result comes back.
                return !family().contains(SUN_ID);
            }
        });
        // the answer (PutUserRegisterEntity) reaches its listener without a failure
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // String.valueOf turns a missing toast into "null", so the test also passes when no toast
        // was shown at all.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败"));
        details.findViewById(R.id.rl_back).performClick();
        // Without handing the result back, home would not reload, and 孙七 would stay listed.
        returnResult(home, request, details);
        idleUntilListed(home, "孙七", false);
        // Unbinding removes only the chosen member; the other rows remain.
        assertTrue(AppTestSupport.screenText(list(home)).contains("王芳"));
    }

    @Test
    public void addingAMemberWithoutPhotoBindsAndListsThem() throws Exception {
        RenSheServiceActivity home = myTab();
        assertFalse(AppTestSupport.screenText(list(home)).contains("孙七"));
        // tv_setfocus opens the add screen for result; the recorded request is needed later for
        // returnResult.
        home.findViewById(R.id.tv_setfocus).performClick();
        Intent request = AppTestSupport.nextStarted(home);
        AddUserModifiedActivity add = AppTestSupport.launch(request);
        type(add, R.id.et_username, "孙七");
        type(add, R.id.et_idenNumber, SUN_ID);
        type(add, R.id.et_rysbh, "JSJ000000005");
        type(add, R.id.et_mobile, "13500003333");
        type(add, R.id.et_liveplace, "江苏省张家港市凤凰镇凤凰大道1号");
        // The complete button first checks the fields and then binds; success shows 绑定成功 and
        // finishes with RESULT_OK.
        add.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("绑定成功"));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        returnResult(home, request, add);
        idleUntilListed(home, "孙七", true);
    }

    @Test
    public void addMemberChecksFieldsNumberAndHelp() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        // The screen is built on its own, not started by home, so no result is handed back
        // anywhere.
        AddUserModifiedActivity add = Robolectric.buildActivity(AddUserModifiedActivity.class).setup().get();
        // Columns are name, ID, 人员识别号, mobile, address and the expected toast. Each row breaks
        // exactly one field of an otherwise valid entry: for example, the second ID differs from
        // SUN_ID only in its last digit, and the fourth mobile starts with 12.
        String[][] steps = {
                {"", SUN_ID, "JSJ000000005", "13500003333", "x", "请输入姓名"},
                {"孙七", "320582199307070051", "JSJ000000005", "13500003333", "x", "请输入正确身份证号"},
                {"孙七", SUN_ID, "", "13500003333", "x", "请输入人员识别号"},
                {"孙七", SUN_ID, "JSJ000000005", "12500003333", "x", "请输入正确手机号"},
                {"孙七", SUN_ID, "JSJ000000005", "13500003333", "", "请输入居住地"},
        };
        // All five fields are typed again on every step, so no bad value from an earlier step
        // remains.
        for (String[] s : steps) {
            type(add, R.id.et_username, s[0]);
            type(add, R.id.et_idenNumber, s[1]);
            type(add, R.id.et_rysbh, s[2]);
            type(add, R.id.et_mobile, s[3]);
            type(add, R.id.et_liveplace, s[4]);
            add.findViewById(R.id.tv_complete).performClick();
            // The toast is read straight after the click without idling, so these checks run
            // synchronously on the click.
            assertEquals(s[5], ShadowToast.getTextOfLatestToast());
        }
        // the typed 人员识别号 is what PutBindDistinguishNo checks: an unknown one is refused
        type(add, R.id.et_rysbh, "JSJ999999999");
        // The last step left the address empty. The other fields still hold that step's valid
        // values (孙七, SUN_ID, a good mobile), so only the 人员识别号 can cause the refusal.
        type(add, R.id.et_liveplace, "x");
        add.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("绑定人员识别号失败"));
        // The refused binding must leave the backend without SUN_ID.
        assertFalse(family().contains(SUN_ID));

        add.findViewById(R.id.tv_help).performClick();
        // The help screen's Intent is taken from the add screen's shadow, since it is that screen,
        // not home, that starts it.
        Activity help = AppTestSupport.launch(Shadows.shadowOf(add).getNextStartedActivity());
        assertEquals("人员识别号说明", text(help, R.id.tv_title));
    }

    @Test
    public void editingAMembersContactSavesIt() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        // The extras prefill the form; the ID selects which member's contact is saved.
        Intent start = new Intent(Intent.ACTION_MAIN).setClassName("cn.velnonia.dtinsurance",
                SettingActivity.class.getName()).putExtra("childSFZH", "320582198811200042")
                .putExtra("mobile", "13700001111").putExtra("homeAddress", "江苏省张家港市杨舍镇人民路18号");
        SettingActivity setting = AppTestSupport.launch(start);
        // This shows the mobile extra was copied into the phone field before the test types over
        // it.
        assertEquals("13700001111", text(setting, R.id.et_phone_num));
        type(setting, R.id.et_phone_num, "13711112222");
        type(setting, R.id.et_address, "江苏省张家港市金港镇长江路1号");
        setting.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("修改成功"));
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(setting).getResultCode());
        // The stored record is read back from the backend, so the save is proven by the saved
        // data, not only by the toast.
        String info = api("GET", "Card/GetChildInfo?id=3", null);
        assertTrue(info.contains("13711112222") && info.contains("金港镇长江路1号"));
    }

    @Test
    public void editContactChecksPhoneAndAddress() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("childSFZH", "320582198811200042")).setup().get();
        // Columns are phone, address and the expected toast. An address of a single space counts
        // as empty, and a 10-digit phone is refused as a wrong number.
        String[][] steps = {{"", "江苏", "请填写手机号码"}, {"13711112222", " ", "请填写居住地址"},
                {"1371111222", "江苏", "请填写正确的手机号码"}};
        for (String[] s : steps) {
            type(setting, R.id.et_phone_num, s[0]);
            type(setting, R.id.et_address, s[1]);
            setting.findViewById(R.id.tv_confirm).performClick();
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs finishes the screen.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void makeCardShowsNameMaskedIdAndQr() throws Exception {
        // The card grid is on the home tab itself, so myTab's switch to the family tab is not
        // needed.
        RenSheServiceActivity home = AppTestSupport.launch(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
        android.widget.AdapterView<?> cards = (android.widget.AdapterView<?>) home.findViewById(R.id.gv_insurancecard);
        int make = -1;
        // The loop keeps the last matching index; make stays -1 if no item reads 制作社保卡.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if ("制作社保卡".equals(cards.getAdapter().getItem(i))) {
                make = i;
            }
        }
        cards.performItemClick(null, make, make);
        final MakeCardActivity card = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        assertEquals("张三", text(card, R.id.tv_name));
        // Masking keeps the first 6 and the last 4 of the 18-character ID and puts 8 stars between
        // them: 6 + 8 + 4 = 18.
        assertEquals("110101********0011", text(card, R.id.tv_sfzh));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The QR image arrives later than the text, so the test waits for a bitmap before
                // photoHeight casts it.
                return ((ImageView) card.findViewById(R.id.iv_view)).getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(300, photoHeight((ImageView) card.findViewById(R.id.iv_view)));
    }

    @Test
    public void promotionShowsTheFamilysParentId() throws Exception {
        RenSheServiceActivity home = myTab();
        home.findViewById(R.id.tv_tuiguang).performClick();
        Activity promo = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        // The promotion screen shows the family's parent id, "1", after the 推荐人 label.
        assertEquals("推荐人 : 1", text(promo, R.id.tv_id));
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() throws Exception {
        RenSheServiceActivity home = myTab();
        home.findViewById(R.id.tv_exitLogin).performClick();
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stored login flag must be cleared, so a later start does not skip the login screen.
        assertFalse(MySharePreferences.GetInstance(home).getMlogin());
        assertTrue(ToolsClass.exitLogin);
    }

    @Test
    public void olderMyTabShowsPhotoFamilyAndOpensDetails() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new MyHomeFragment();
        // commitNow adds the fragment synchronously, so its view exists before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for exactly three rows, the seed family, unlike myTab's check for
                // any rows at all.
                return list(host).getAdapter() != null && list(host).getAdapter().getCount() == 3;
            }
        });
        idleUntilPhotoShown(host);
        ListView list = list(host);
        int row = position(list, "王芳");
        list.performItemClick(null, row, row);
        // This fragment opens UserDetailsActivity, not the modified details screen the newer tab
        // uses.
        final UserDetailsActivity details = AppTestSupport.launch(AppTestSupport.nextStarted(host));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王芳".equals(text(details, R.id.tv_username));
            }
        });
    }
}
