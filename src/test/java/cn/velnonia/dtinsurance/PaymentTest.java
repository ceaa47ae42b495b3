/*
 * Drives the premium payment flow against the stubbed backend under Robolectric: listing premiums
 * due, choosing, binding and unbinding bank cards, the account check inside the web page,
 * requesting a verification code and paying. The helpers build on each other. openDues logs in and
 * taps the grid entry. tapDue and openCardChoice open the card screen. authorise picks the
 * social-security card, presses 下一步 and makes the web page report #PayPremium so that
 * PayInsuranceActivity starts. Each screen is launched by hand from the intent its predecessor
 * recorded, and setUp resets app and backend state before every test.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static cn.velnonia.dtinsurance.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 8's jobs: premiums due, choosing/adding/removing a bank card, the account check, the code, paying. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Card numbers the backend's data is expected to hold for the test person: OWN_CARD shows as a
     * bound card row, SHEBAO_CARD as the social-security card under rl_baozhangcard.
     */
    private static final String OWN_CARD = "6222021102003456789";
    private static final String SHEBAO_CARD = "6228480402564890018";

    @Before
    public void setUp() throws Exception {
        // Each test starts logged out with fresh backend data, so bound cards, paid premiums and
        // sent codes never leak between tests.
        AppTestSupport.resetApp();
    }

    /** Idles until {@code from} starts an activity of the given class (skipping others) and returns its intent. */
    private static Intent started(final Activity from, final Class<?> type) throws Exception {
        // A one-element array lets the anonymous Callable hand its result back, since captured
        // locals must be final.
        final Intent[] found = new Intent[1];
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll drains every queued started intent; non-matching ones are dropped for
                // good, and if several match, the last one wins.
                for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (i.getComponent().getClassName().equals(type.getName())) {
                        found[0] = i;
                    }
                }
                // True as soon as any matching intent has been seen, which ends the wait.
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static Callable<Boolean> shows(final Activity a, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the text of the whole window, so a match anywhere on screen counts,
                // including inside a longer string.
                return AppTestSupport.screenText(a.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /**
     * The countdown starts at the tap; the code exists once the server has answered the request: a code other
     * than {@code before}, the last code before the tap (null: none yet).
     */
    private static Callable<Boolean> codeSent(final String before) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = AppTestSupport.backend().lastVerificationCode();
                // With before "123456", the backend still reporting "123456" keeps waiting and a
                // new code ends it; with before null, any non-null code ends it.
                return code != null && !code.equals(before);
            }
        };
    }

    /** Logs in as demo_user, taps 保费缴纳 on the home screen and waits for the premiums due. */
    private static Premiumneed1Activity openDues() throws Exception {
        final Activity home = AppTestSupport.launch(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is read only after it exists, so the cast below never sees a missing
                // view.
                return home.findViewById(R.id.gv_publicservice) != null;
            }
        });
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_publicservice);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are compared as strings, so this relies on getItem returning the label
            // itself; every item with that label is clicked.
            if ("保费缴纳".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // The tap only records an intent; the dues screen is launched from it explicitly.
        final Premiumneed1Activity dues = AppTestSupport.launch(started(home, Premiumneed1Activity.class));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView lv = (ListView) dues.findViewById(R.id.lv_premiumneed);
                // Waits for at least one row so that tapDue(dues, 0) always has a row to click.
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        return dues;
    }

    private static Intent tapDue(Activity dues, int row) throws Exception {
        ListView lv = (ListView) dues.findViewById(R.id.lv_premiumneed);
        // The row is rendered with the list as parent, and its position doubles as the item id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // Returns the intent rather than launching it, so tests can check the extras passed to the
        // card screen.
        return started(dues, BankCardChooseActivity.class);
    }

    /** The card choice for the first premium due, once the person, their cards and the social-security card show. */
    private static BankCardChooseActivity openCardChoice() throws Exception {
        BankCardChooseActivity choose = AppTestSupport.launch(tapDue(openDues(), 0));
        // The social-security card number is the last thing to load, so seeing it means person,
        // cards and that card are all on screen.
        AppTestSupport.idleUntil(shows(choose, SHEBAO_CARD));
        return choose;
    }

    private static View cardRow(Activity choose, String number) {
        android.view.ViewGroup rows = (android.view.ViewGroup) choose.findViewById(R.id.rl_cardlayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches a row by its tv_cardnum text exactly; rows without that view or with another
            // number are skipped.
            if (number.equals(text(rows.getChildAt(i), R.id.tv_cardnum))) {
                return rows.getChildAt(i);
            }
        }
        // Null means no row shows the card, which the removal checks wait for.
        return null;
    }

    /** 下一步 with the social-security card, then the page reaching #PayPremium: the account check opens PayInsuranceActivity. */
    private static PayInsuranceActivity authorise() throws Exception {
        BankCardChooseActivity choose = openCardChoice();
        // The social-security card is chosen before 下一步 so the account check has a bound card and
        // succeeds.
        choose.findViewById(R.id.rl_baozhangcard).performClick();
        choose.findViewById(R.id.tv_next).performClick();
        WebNongBaoQY web = AppTestSupport.launch(started(choose, WebNongBaoQY.class));
        reachPayPremium(web);
        // PayInsuranceActivity is started by the web activity, not the card screen, once the page
        // reports #PayPremium.
        return AppTestSupport.launch(started(web, PayInsuranceActivity.class));
    }

    private static void reachPayPremium(WebNongBaoQY web) {
        WebView view = (WebView) web.findViewById(R.id.webview_nbqy);
        // The page itself never runs under the WebView shadow, so its navigation is faked from the
        // last URL the activity loaded.
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // Both client callbacks get the same URL with the fragment; for a loaded URL "U" they
        // receive "U#PayPremium", which is what triggers the account check.
        client.shouldOverrideUrlLoading(view, url + "#PayPremium");
        client.onPageFinished(view, url + "#PayPremium");
    }

    @Test
    public void premiumsDueListAndTappingOneOpensCardChoice() throws Exception {
        Premiumneed1Activity dues = openDues();
        assertEquals("张三", text(dues, R.id.tv_name));
        // The list screen masks the middle of the ID number, while the full number is passed on in
        // the cardNo extra below.
        assertEquals("110101********0011", text(dues, R.id.tv_sfzh));
        // Row 0 is rendered on its own so that its text can be compared with the extras the tap
        // passes.
        String shown = AppTestSupport.screenText(((ListView) dues.findViewById(R.id.lv_premiumneed))
                .getAdapter().getView(0, null, null));
        Intent choose = tapDue(dues, 0);
        // The insurance type and amount shown in the row must be the values handed to the card
        // screen.
        assertTrue(shown.contains(choose.getStringExtra("baoxiantypetext")));
        assertTrue(shown.contains(choose.getStringExtra("baoxianjine")));
        assertEquals("JSJ000000000", choose.getStringExtra("cbdxbh"));
        assertEquals("110101199001010011", choose.getStringExtra("cardNo"));
        assertNotNull(choose.getStringExtra("jfdjh"));
    }

    @Test
    public void cardChoiceShowsPersonCardsAndSelectsTheTappedOne() throws Exception {
        BankCardChooseActivity choose = openCardChoice();
        assertEquals("张三", text(choose, R.id.tv_payer));
        assertEquals("JSJ000000000", text(choose, R.id.tv_rysbh));
        assertEquals("农村商业银行", text(choose, R.id.tv_card_type));
        // Tapping an own-card row makes it the paying account and shows that row's 删除 button.
        View row = cardRow(choose, OWN_CARD);
        row.performClick();
        assertEquals(OWN_CARD, text(choose, R.id.tv_bankcardnum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
        // Choosing the social-security card replaces the previously selected own card as the
        // paying account.
        choose.findViewById(R.id.rl_baozhangcard).performClick();
        assertEquals(SHEBAO_CARD, text(choose, R.id.tv_bankcardnum));
    }

    @Test
    public void addedCardIsBoundToThePersonAndCanBeRemoved() throws Exception {
        final BankCardChooseActivity choose = openCardChoice();
        choose.findViewById(R.id.tv_addcard).performClick();
        // The add-card screen is started for a result; the request is kept so its answer can be
        // fed back by hand.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        assertEquals("110101199001010011", forResult.intent.getStringExtra("childSFZH"));
        AddBankCardActivity add = AppTestSupport.launch(forResult.intent);
        add.findViewById(R.id.tv_add_card).performClick();
        // An empty card number is rejected with a toast before any request is made.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_bank_card_num, "6217000010001234567");
        add.findViewById(R.id.tv_add_card).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("绑定成功"));
        // After the bind succeeds the add screen finishes with RESULT_OK, which makes the card
        // screen reload its cards.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        // Robolectric does not route results between activities, so the add screen's result intent
        // is delivered to the card screen here.
        Shadows.shadowOf(choose).receiveResult(forResult.intent, Activity.RESULT_OK,
                Shadows.shadowOf(add).getResultIntent());
        AppTestSupport.idleUntil(shows(choose, "6217000010001234567"));

        // a row's 删除 removes that row's card, even when the social-security card was chosen after it
        cardRow(choose, "6217000010001234567").performClick();
        choose.findViewById(R.id.rl_baozhangcard).performClick();
        cardRow(choose, "6217000010001234567").findViewById(R.id.tv_delete).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("解绑成功"));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring OWN_CARD to still be listed proves only the tapped row's card was
                // unbound.
                return cardRow(choose, "6217000010001234567") == null && cardRow(choose, OWN_CARD) != null;
            }
        });
        // The paying account stays the social-security card chosen after the removed card.
        assertEquals(SHEBAO_CARD, text(choose, R.id.tv_bankcardnum));

        // removing the chosen card leaves no paying account shown
        cardRow(choose, OWN_CARD).performClick();
        cardRow(choose, OWN_CARD).findViewById(R.id.tv_delete).performClick();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cardRow(choose, OWN_CARD) == null;
            }
        });
        // With the chosen card gone, the paying-account field is left as an empty string.
        assertEquals("", text(choose, R.id.tv_bankcardnum));
    }

    @Test
    public void failedAccountCheckShowsTheServerMessage() throws Exception {
        BankCardChooseActivity choose = openCardChoice();
        choose.findViewById(R.id.tv_next).performClick();   // no card chosen
        WebNongBaoQY web = AppTestSupport.launch(started(choose, WebNongBaoQY.class));
        reachPayPremium(web);
        // The failed check shows the server's message after the 缴费未成功： prefix.
        AppTestSupport.idleUntil(AppTestSupport.toastShows("缴费未成功：请选择已绑定的银行卡"));
        // A failed check starts nothing from the web activity, so payment never opens.
        assertEquals(null, Shadows.shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void payingWithTheCodeSettlesThePremium() throws Exception {
        PayInsuranceActivity pay = authorise();
        // the account check opened payment with its serial and authentication id
        assertTrue(pay.getIntent().getStringExtra("qdlsh").startsWith("QD"));
        assertTrue(pay.getIntent().getStringExtra("sjrzid").startsWith("RZ"));
        assertEquals(SHEBAO_CARD, text(pay, R.id.tv_bankcardnum));
        assertEquals("张三", text(pay, R.id.tv_username));
        String jfdjh = pay.getIntent().getStringExtra("jfdjh");
        // The code from before the tap lets codeSent tell the newly sent code apart from an old
        // one.
        String before = AppTestSupport.backend().lastVerificationCode();
        pay.findViewById(R.id.tv_getyzm).performClick();
        // The label changes at once on tap, before the server has answered.
        assertEquals("重新获取", text(pay, R.id.tv_getyzm));
        // The countdown text shows the timer is running; the code itself may arrive later.
        AppTestSupport.idleUntil(shows(pay, "s后重新获取"));
        AppTestSupport.idleUntil(codeSent(before));
        type(pay, R.id.et_yzm, AppTestSupport.backend().lastVerificationCode());
        pay.findViewById(R.id.tv_pay).performClick();
        // A successful payment opens the success screen; that screen's text is checked against the
        // payment's extras.
        PaysuccessActivity done = AppTestSupport.launch(started(pay, PaysuccessActivity.class));
        String screen = AppTestSupport.screenText(done.getWindow().getDecorView());
        assertTrue(screen.contains(pay.getIntent().getStringExtra("baoxianjine")));
        assertTrue(screen.contains(SHEBAO_CARD));
        // The period line is built as type, 费款所属期, start, a dash and end; extras "T", "S" and "E"
        // give "T费款所属期S-E".
        assertTrue(screen.contains(pay.getIntent().getStringExtra("baoxiantypetext") + "费款所属期"
                + pay.getIntent().getStringExtra("startNY") + "-" + pay.getIntent().getStringExtra("endNY")));
        done.findViewById(R.id.tv_exit).performClick();
        assertTrue(done.isFinishing());

        // A fresh login reopens the dues list, and the paid bill number jfdjh must no longer be
        // among its items.
        Premiumneed1Activity dues = openDues();
        ListView lv = (ListView) dues.findViewById(R.id.lv_premiumneed);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each list item is cast to AmountPayEntityDatalstData to read its bill number.
            assertFalse(jfdjh.equals(((dongtai.entity.main.AmountPayEntityDatalstData) lv.getAdapter().getItem(i))
                    .get缴费单据号()));
        }
        // The paid-premiums screen is built directly and must list today's date, formatted
        // yyyy-MM-dd with Locale.US, for the payment just made.
        Activity account = Robolectric.buildActivity(PremiumpayedActivity.class).setup().get();
        AppTestSupport.idleUntil(shows(account, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
    }

    @Test
    public void missingOrWrongCodeDoesNotPay() throws Exception {
        PayInsuranceActivity pay = authorise();
        pay.findViewById(R.id.tv_pay).performClick();
        // An empty code is refused locally with a toast, and no failure screen opens.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_yzm, "000000x");
        pay.findViewById(R.id.tv_pay).performClick();   // no code asked for yet
        PayFailActivity fail = AppTestSupport.launch(started(pay, PayFailActivity.class));
        // Before any code was requested, the server's refusal text appears on the failure screen.
        assertEquals("请先获取验证码", text(fail, R.id.tv_message));
        // The failure screen shows the masked ID number, like the dues list.
        assertEquals("110101********0011", text(fail, R.id.tv_sfzh));
        fail.findViewById(R.id.rl_back).performClick();
        assertTrue(fail.isFinishing());

        pay.findViewById(R.id.tv_getyzm).performClick();
        AppTestSupport.idleUntil(shows(pay, "s后重新获取"));
        // Any code now exists, yet the field still holds "000000x", so the next payment attempt
        // must fail as a wrong code.
        AppTestSupport.idleUntil(codeSent(null));
        pay.findViewById(R.id.tv_pay).performClick();
        fail = AppTestSupport.launch(started(pay, PayFailActivity.class));
        assertEquals("验证码错误", text(fail, R.id.tv_message));
        // The failure screen can be left through tv_exit as well as through rl_back.
        fail.findViewById(R.id.tv_exit).performClick();
        assertTrue(fail.isFinishing());
    }
}
