/*
 * Robolectric tests that open the insurance query screens and the API check screen, then check the
 * text those screens show. setUp resets the app and logs in before every test, so each screen
 * loads the data of that one account. Most tests hand a condition to AppTestSupport.idleUntil,
 * such as a row count, a visible view, a toast or a log line, before asserting, because the lists
 * fill only after their requests answer. The retirement-pay tests work out their expected year
 * tabs and row counts from today's date. The last test calls each TestApiUtil helper with a
 * listener that stores its answer under its own key, then checks one field of each typed entity.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import dongtai.entity.main.AmountPayEntity;
import dongtai.entity.main.CardStateEntity;
import dongtai.entity.main.GetDrugsByFirstCodePageEntity;
import dongtai.entity.main.HumanCertificateEntity;
import dongtai.entity.main.JiBenXinXiEntity;
import dongtai.entity.main.PersonBaseInfoEntity;
import dongtai.entity.main.PersonIdentifyNumberEntity;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.entity.main.PersonalWithholdEntity;
import dongtai.entity.main.PersonalWithholdEntityDatalstData;
import dongtai.entity.main.PersonalinsuredEntity;
import dongtai.entity.main.SSAccountEntity;
import dongtai.entity.main.TransactionDetailEntity;
import dongtai.entity.main.getIsCanBaoEntity;
import dongtai.http.TestApiUtil;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.view.XListView;

import static cn.velnonia.dtinsurance.AppTestSupport.loadMoreFooter;
import static cn.velnonia.dtinsurance.AppTestSupport.open;
import static cn.velnonia.dtinsurance.AppTestSupport.rowText;
import static cn.velnonia.dtinsurance.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7's jobs: the insurance query screens and the API check screen, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceQueryTest {

    /**
     * Runs before each test: the reset comes first and the login second, so every test begins from
     * the same state and the same logged-in account.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
    }

    /**
     * Builds a condition that compares the row count to n exactly, so a list that loads more than
     * n rows never meets it. It reads rows(list) each time it is called, which lets a waiting loop
     * see the list as it grows.
     */
    private static Callable<Boolean> rowsAre(final ListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        };
    }

    @Test
    public void premiumsDueListThePersonsDues() throws Exception {
        Activity screen = open(PremiumneedActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_premiumneed);
        AppTestSupport.idleUntil(rowsAre(list, 2));
        // Searches the whole window's text rather than one view, so the masked ID number passes
        // wherever the screen places it.
        assertTrue(AppTestSupport.screenText(screen.getWindow().getDecorView()).contains("110101********0011"));
        assertTrue(rowText(list, 0).contains("城乡居民医疗保险"));
    }

    @Test
    public void socialSecurityAccountListsTheAccountRecords() throws Exception {
        Activity screen = open(PremiumpayedActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_premiumpayed);
        AppTestSupport.idleUntil(rowsAre(list, 2));
        assertTrue(rowText(list, 1).contains("4500.00"));
    }

    @Test
    public void retirementPayListsEachYearsPaymentsAndPagesThem() throws Exception {
        Activity screen = open(RetirementpayActivity.class);
        XListView list = (XListView) screen.findViewById(R.id.lv_retirementpay);
        LinearLayout years = (LinearLayout) screen.findViewById(R.id.ll_year);
        // The year tabs run from 1992 through the current year inclusive. In 2025, for example,
        // that gives 2025 - 1992 + 1 = 34 tabs.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(thisYear - 1992 + 1, years.getChildCount());
        // The current year shows one row per month so far, capped at a page of 10. Calendar.MONTH
        // counts from zero, so in March (MONTH = 2) three rows are expected, and in November
        // (MONTH = 10) min(10, 11) gives 10.
        AppTestSupport.idleUntil(rowsAre(list, Math.min(10, Calendar.getInstance().get(Calendar.MONTH) + 1)));

        years.getChildAt(1).performClick();                  // last year: 12 months, pages of 10
        // Ten rows alone cannot show that the year changed, because the current year may already
        // have ten rows. The condition therefore also requires the first row to hold last year's
        // December, which is "202412" when run in 2025.
        final String december = (thisYear - 1) + "12";     // this year may have ten rows already
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 10 && rowText(list, 0).contains(december);
            }
        });
        // Scrolls down and lets the looper run for 100 ms so the scroll settles. A first visible
        // position above zero then records where the reader is.
        list.setSelection(10);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);
        loadMoreFooter(list).performClick();   // the "查看更多" footer
        // The second page adds the two remaining months, which brings last year to 12 rows.
        AppTestSupport.idleUntil(rowsAre(list, 12));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the next page keeps the place read", first, list.getFirstVisiblePosition());

        years.getChildAt(2).performClick();                  // a new year starts again at its first page
        AppTestSupport.idleUntil(rowsAre(list, 10));
        for (int i = 0; i < 10; i++) {
            // Each row must hold a line break followed by the year two back, for example "\n2023".
            // So no row from the year shown before remains.
            assertTrue(rowText(list, i).contains("\n" + (thisYear - 2)));
        }
    }

    @Test
    public void retirementPayYearWithoutPaymentsShowsNothing() throws Exception {
        Activity screen = open(RetirementpayActivity.class);
        XListView list = (XListView) screen.findViewById(R.id.lv_retirementpay);
        LinearLayout years = (LinearLayout) screen.findViewById(R.id.ll_year);
        AppTestSupport.idleUntil(rowsAre(list, Math.min(10, Calendar.getInstance().get(Calendar.MONTH) + 1)));
        // The last tab is the oldest year. That year has no payments, so a toast appears and the
        // list empties.
        years.getChildAt(years.getChildCount() - 1).performClick();    // 1992: before the pension began
        AppTestSupport.idleUntil(AppTestSupport.toastShows("没有查询到相关内容"));
        AppTestSupport.idleUntil(rowsAre(list, 0));
        // A load-more tap on the empty list gives the no-more-data toast. That toast is read at
        // once, with no wait in between.
        loadMoreFooter(list).performClick();
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contributionProofShowsTheProofRecords() throws Exception {
        Activity screen = open(PersonalInsuranceProveActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.mgv_personalinsuranceprove);
        // The condition needs both six rows and the first row's status text, so it is not met
        // until the row contents are there as well as the count.
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 6 && rowText(list, 0).contains("已到帐");
            }
        });
        assertTrue(rowText(list, 0).contains("张家港市港城机械有限公司"));

        // another user sees their own records (lisi has none), not demo_user's
        AppTestSupport.logIn("lisi", "lisi1234");
        // A fresh screen opened after logging in as another account must reach zero rows, which
        // shows the records follow the logged-in account.
        final ListView other = (ListView) open(PersonalInsuranceProveActivity.class).findViewById(R.id.mgv_personalinsuranceprove);
        AppTestSupport.idleUntil(rowsAre(other, 0));
    }

    @Test
    public void medicalTreatmentRecordShowsItsRowsAndYearTabs() throws Exception {
        Activity screen = open(MedicalTreatmentRecordActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.iv_medicaltreatrecord);
        // The row count is read right after opening, without waiting, so this screen must have its
        // 10 rows in place as soon as it opens.
        assertEquals(10, rows(list));
        LinearLayout years = (LinearLayout) screen.findViewById(R.id.ll_year);
        assertEquals(7, years.getChildCount());
        // Tapping tab 2 must select it, clear tab 0's selection and show tab 2's orange dot.
        years.getChildAt(2).performClick();
        assertTrue(years.getChildAt(2).isSelected());
        assertFalse(years.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, years.getChildAt(2).findViewById(R.id.iv_orangedot).getVisibility());
    }

    @Test
    public void majorIllnessApprovalsListWithStateTexts() throws Exception {
        Activity screen = open(DiseaseapplyqueryActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_diseaseapply);
        AppTestSupport.idleUntil(rowsAre(list, 3));
        StringBuilder all = new StringBuilder();
        // The three rows' texts are joined so the two state texts may appear in any order. The
        // joined text is also the failure message.
        for (int i = 0; i < 3; i++) {
            all.append(rowText(list, i));
        }
        assertTrue(all.toString(), all.toString().contains("通过") && all.toString().contains("未审批"));
    }

    @Test
    public void referralApprovalShowsTheFirstRecord() throws Exception {
        final Activity screen = open(HospitalTransferActivity.class);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The main layout turning visible is the sign that the record has loaded.
                return screen.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE;
            }
        });
        String shown = AppTestSupport.screenText(screen.getWindow().getDecorView());
        // demo_user's own record
        assertTrue(shown, shown.contains("审批状态：已通过") && shown.contains("张家港市第一人民医院")
                && shown.contains("苏州大学附属第一医院") && shown.contains("2024-05-20"));
    }

    private static Activity checkInsured(String idNumber) {
        // Builds a new check screen each call, types the ID number and taps apply. It returns
        // without waiting, so each caller picks its own way to wait.
        Activity screen = Robolectric.buildActivity(NewCanBaoYanZhengActivity.class).setup().get();
        AppTestSupport.type(screen, R.id.et_sfzh, idNumber);
        screen.findViewById(R.id.tv_apply).performClick();
        return screen;
    }

    @Test
    public void insuredCheckOpensNewEnrolmentForTheTypedIdNumber() throws Exception {
        // a valid ID number of someone never insured
        Intent next = AppTestSupport.nextStarted(checkInsured("320582198808080035"));
        assertEquals(NewCanBaoActivity.class.getName(), next.getComponent().getClassName());
        // Launching the new-enrolment screen must at once start the web screen, titled through the
        // "title" extra.
        Activity enrol = AppTestSupport.launch(next);
        Intent web = Shadows.shadowOf(enrol).getNextStartedActivity();
        assertEquals(WebNongBaoQY.class.getName(), web.getComponent().getClassName());
        assertEquals("新参保", web.getStringExtra("title"));
    }

    @Test
    public void insuredCheckRefusesEmptyAndAlreadyInsuredNumbers() throws Exception {
        Activity empty = checkInsured("");
        // An empty number is refused at once, so the toast can be read without waiting. An insured
        // number's refusal comes after its request answers.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        Activity insured = checkInsured("320582199307070052");
        AppTestSupport.idleUntil(AppTestSupport.toastShows("已参保"));
        // Neither refused screen may have started another activity.
        assertNull(Shadows.shadowOf(insured).getNextStartedActivity());
        assertNull(Shadows.shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void apiCheckScreenGetsATokenAndLogsTheCatalogueAnswer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every log line under the "MainActivity" tag for the catalogue query's
                // message, and passes on the first match.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
                    if ("诊疗目录按首字母查询".equals(item.msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void everyApiHelperGetsARealAnswer() throws Exception {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each of the 14 helpers writes under its own key. A map size of 14 therefore means each
        // helper answered at least once, and a second answer only overwrites its key.
        final Map<String, Object> answers = new HashMap<>();
        TestApiUtil.getPersonIdentifyNumber(host, collect(answers, "identify"));
        TestApiUtil.getPersonalinsured(host, collect(answers, "insured"));
        TestApiUtil.SSAccount(host, collect(answers, "account"));
        TestApiUtil.TransactionDetail(host, collect(answers, "transactions"));
        TestApiUtil.GetHumanResources(host, collect(answers, "human"));
        TestApiUtil.amountPay(host, collect(answers, "dues"));
        TestApiUtil.getPersonalWithhold(host, collect(answers, "withhold"));
        TestApiUtil.getCardStatus(host, collect(answers, "card"));
        TestApiUtil.getPersonBaseInfo(host, collect(answers, "base"));
        TestApiUtil.getPersonPhoto(host, collect(answers, "photo"));
        TestApiUtil.getJiBenXinXi(host, collect(answers, "jiben"));
        TestApiUtil.getIsCanBao(host, collect(answers, "canbao"));
        TestApiUtil.getDrugsByFirstCodePage(host, collect(answers, "drugs"));
        TestApiUtil.getDiagnosisTreatmentByFirstCodePage(host, collect(answers, "treatments"));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 14;
            }
        });
        // Each answer is cast to the entity type its helper is expected to return. A wrong type
        // fails the test with a ClassCastException before any field is compared.
        assertEquals("JSJ000000000", ((PersonIdentifyNumberEntity) answers.get("identify")).getRysbh());
        assertTrue(((PersonalinsuredEntity) answers.get("insured")).getData().get地址().contains("张家港"));
        assertEquals("110101199001010011",
                ((SSAccountEntity) answers.get("account")).getData().getPersonBase().get证件号码());
        assertEquals(3, ((TransactionDetailEntity) answers.get("transactions")).getData().getLstData().size());
        assertEquals(2, ((HumanCertificateEntity) answers.get("human")).getData().getLstData().size());
        assertEquals("JSJ000000000", ((AmountPayEntity) answers.get("dues")).getData().getHeader().get参保对象编号());
        assertEquals("6228480402564890018", ((PersonalWithholdEntityDatalstData)
                ((PersonalWithholdEntity) answers.get("withhold")).getData().getLstData().get(0)).get银行卡号());
        assertEquals("正常", ((CardStateEntity) answers.get("card")).getData().get卡状态());
        assertEquals("110101199001010011", ((PersonBaseInfoEntity) answers.get("base")).getData().get证件号码());
        assertEquals("110101199001010011", ((PersonPhotoEntity) answers.get("photo")).getData().get证件号码());
        assertEquals("2080209086", ((JiBenXinXiEntity) answers.get("jiben")).getData().getAAC001());
        assertTrue(((getIsCanBaoEntity) answers.get("canbao")).getCanBao());
        assertEquals(10, ((GetDrugsByFirstCodePageEntity) answers.get("drugs")).getData().size());
        assertEquals(10, ((dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntity)
                answers.get("treatments")).getData().size());
    }

    /**
     * Builds a listener whose onNext stores the answer under the given key, replacing any earlier
     * value there.
     */
    private static SubscriberOnNextListener<Object> collect(final Map<String, Object> answers, final String key) {
        return new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object answer) {
                answers.put(key, answer);
            }
        };
    }
}
