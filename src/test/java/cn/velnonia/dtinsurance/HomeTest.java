/*
 * Robolectric tests of the home screen and the web page host. setUp resets the app before each
 * test, and home logs in, launches the screen that login starts and waits until a headline has
 * loaded. Some helpers read the screen (badge, banner pager, tile counts); others call the stub
 * backend directly, so what the screen shows can be compared with what the server says now. The
 * tests cover tab switching and the double back press, the five-minute cache kept in httpCache.db,
 * the account switch popup, where every tile leads, and how WebNongBaoQY builds and handles its
 * URLs.
 */
package cn.velnonia.dtinsurance;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.velnonia.dtinsurance.fragment.MyHomeModifiedFragment;
import cn.velnonia.dtinsurance.fragment.RensheServiceFragment;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
import dongtai.util.CheckoutEffectiveUtil;

import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 3's jobs: the home screen (tabs, headlines, banner, badge, tiles, account switch) and the web page host. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly reset app and backend.
        AppTestSupport.resetApp();
    }

    /** Logs in and opens the home screen the login screen starts; waits until the headlines show. */
    private static RenSheServiceActivity home(String name, String password) throws Exception {
        // logIn returns the intent the login screen started, and launch turns it into the home
        // activity.
        final RenSheServiceActivity home = AppTestSupport.launch(AppTestSupport.logIn(name, password));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Headlines from the server start with 【, which the layout's placeholder text does
                // not.
                return text(home, R.id.tv_news1).startsWith("【");
            }
        });
        return home;
    }

    private static Fragment tab(RenSheServiceActivity home) {
        // The fragment now in the contet container is the selected tab.
        return home.getSupportFragmentManager().findFragmentById(R.id.contet);
    }

    /** What the server now says about a person's messages ("Result/Data" of GetReadByState). */
    private static String unreadOnServer(String personnelNo) throws Exception {
        String json = AppTestSupport.api("GET", "NewsMessage/GetReadByState?personnelNo=" + personnelNo, null);
        // The greedy pattern swallows the whole body and keeps only the quoted digits: a body with
        // "Result":true and "Data":"3" gives "3"; a failed result gives null.
        return json.contains("\"Result\":true") ? json.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1") : null;
    }

    /** The person reads all messages elsewhere (another device). */
    private static void readAllOnServer(String personnelNo) throws Exception {
        AppTestSupport.api("GET", "NewsMessage/GetMessageByPage?personnelNo=" + personnelNo + "&page=0&pageSize=100", null);
    }

    private static String badge(RenSheServiceActivity home) {
        TextView badge = (TextView) home.findViewById(R.id.tv_unread);
        // A hidden badge reads as null, so an expected null means no badge at all.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static Callable<Boolean> badgeIs(final RenSheServiceActivity home, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = badge(home);
                return expected == null ? shown == null : expected.equals(shown);
            }
        };
    }

    /** The banner's pages come from their own request (GetNewsInfoByRoll). */
    private static ViewPager banner(RenSheServiceActivity home) {
        // The banner's pager is the first child of the icv_topView container.
        return (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.icv_topView)).getChildAt(0);
    }

    private static int tiles(RenSheServiceActivity home, int gridId) {
        // Counts the adapter's items, not the views laid out.
        return ((GridView) home.findViewById(gridId)).getAdapter().getCount();
    }

    private static Callable<Boolean> tilesAre(final RenSheServiceActivity home, final int gridId, final int expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles(home, gridId) == expected;
            }
        };
    }

    @Test
    public void twoTabsSwapAndBackTwiceCloses() throws Exception {
        RenSheServiceActivity home = home("demo_user", "YOUR_PASSWORD");
        assertTrue(tab(home) instanceof RensheServiceFragment);
        int blue = home.getResources().getColor(R.color.longin_bg);
        int grey = home.getResources().getColor(R.color.renshe_grey);
        assertEquals(blue, ((TextView) home.findViewById(R.id.tv_rensheservice1)).getCurrentTextColor());

        // The second tap on the already selected tab must keep it highlighted, not toggle it off.
        home.findViewById(R.id.ll_myhome).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_myhome).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home) instanceof MyHomeModifiedFragment);
        assertEquals("tapping the selected tab again keeps it highlighted",
                blue, ((TextView) home.findViewById(R.id.tv_myhome1)).getCurrentTextColor());
        assertEquals(grey, ((TextView) home.findViewById(R.id.tv_rensheservice1)).getCurrentTextColor());
        assertEquals(R.drawable.myhome_blue,
                Shadows.shadowOf(home.findViewById(R.id.tv_myhome).getBackground()).getCreatedFromResId());

        home.findViewById(R.id.tv_rensheservice).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home) instanceof RensheServiceFragment);
        assertEquals(R.drawable.renshe_blue,
                Shadows.shadowOf(home.findViewById(R.id.tv_rensheservice).getBackground()).getCreatedFromResId());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the "press again to exit" toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Sleeping 2.1 s of real time lets the 2 s window pass, so the next press counts as a
        // first press again.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("a press after 2 s only warns again", home.isFinishing());
        // An immediate third press falls within the window and finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsServerDataAndKeepsItFiveMinutesUntilLogout() throws Exception {
        RenSheServiceActivity home = home("demo_user", "YOUR_PASSWORD");
        // The badge must equal the unread count the server gives for this personnel number.
        String unread = unreadOnServer("2080209086");
        AppTestSupport.idleUntil(badgeIs(home, unread));
        // The first headline carries a four-digit year, so only its shape is matched.
        assertTrue(text(home, R.id.tv_news1).matches("【要闻动态】市人社局召开\\d{4}年就业工作会议"));
        assertEquals("【要闻动态】城乡居民医保财政补助标准提高", text(home, R.id.tv_news2));
        assertEquals("【要闻动态】全市新增城镇就业人数创新高", text(home, R.id.tv_news3));
        final ViewPager banner = banner(home);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for a page past the first shows the banner advances on its own.
                return banner.getAdapter() != null && banner.getCurrentItem() > 0;
            }
        });
        assertEquals(6, banner.getAdapter().getCount());
        AppTestSupport.idleUntil(tilesAre(home, R.id.gv_hr, 4));
        // every tile shows whole: a label has room for two lines (异地居住医保申请 wraps), as each row's first one
        for (int id : new int[]{R.id.gv_hr, R.id.gv_publicservice, R.id.gv_oldinsurance, R.id.gv_medicalinsurance, R.id.gv_insurancecard}) {
            GridView grid = (GridView) home.findViewById(id);
            // Every tile is laid out as a child, none left off the grid.
            assertEquals(tiles(home, id), grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.tv_gridlabel);
                assertTrue(label.getHeight() >= 2 * label.getLineHeight());
                assertTrue(grid.getChildAt(i).getBottom() <= grid.getHeight() - grid.getPaddingBottom());
            }
        }

        // within five minutes a second visit shows the stored answers, not what the server says now
        readAllOnServer("2080209086");
        // Built directly, without a new login and within five minutes of the first visit.
        RenSheServiceActivity again = Robolectric.buildActivity(RenSheServiceActivity.class).setup().get();
        assertTrue(text(again, R.id.tv_news1).startsWith("【要闻动态】市人社局召开"));
        assertEquals(4, tiles(again, R.id.gv_hr));
        // After two seconds the badge still shows the cached count, though the server was just
        // told everything is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(unread, badge(again));

        // after a logout everything comes from the network again
        again.findViewById(R.id.ll_myhome).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Logging out starts the login screen; the login after it must fetch again and find
        // nothing unread.
        again.findViewById(R.id.tv_exitLogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        RenSheServiceActivity afterLogout = home("demo_user", "YOUR_PASSWORD");
        AppTestSupport.idleUntil(badgeIs(afterLogout, null));
    }

    @Test
    public void staleCacheIsFetchedAgainAndFeedbackTileNeedsServerYes() throws Exception {
        RenSheServiceActivity demo = home("demo_user", "YOUR_PASSWORD");
        AppTestSupport.idleUntil(tilesAre(demo, R.id.gv_hr, 4));
        // the stored answers are six minutes old: the next home tab asks the server again
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("httpCache.db", 0, null);
        // Every cached row is made 360000 ms (six minutes) old, past the five-minute limit, so the
        // next home screen asks the server again.
        db.execSQL("update httpCachedao set time = ?", new Object[]{String.valueOf(System.currentTimeMillis() - 360000)});
        db.close();
        RenSheServiceActivity wang = home("wangjg", "wangjg1234");
        AppTestSupport.idleUntil(badgeIs(wang, unreadOnServer("1000000006")));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the feedback-eligibility request's cached answer counts as effective
                // before the tiles are counted.
                return CheckoutEffectiveUtil.isEffective("actionapi/Rlzy/GetCanFeedBack");
            }
        });
        // For the second account the feedback tile is left out, leaving 3 instead of 4.
        assertEquals("wangjg takes part in no job fair", 3, tiles(wang, R.id.gv_hr));
        assertEquals("王建国", text(wang, R.id.tv_switchuser));
    }

    @Test
    public void headlineAndBannerOpenNewsDetails() throws Exception {
        RenSheServiceActivity home = home("demo_user", "YOUR_PASSWORD");
        home.findViewById(R.id.tv_news2).performClick();
        Intent news = AppTestSupport.nextStarted(home);
        assertEquals(WebNongBaoQY.class.getName(), news.getComponent().getClassName());
        assertEquals("新闻详情", news.getStringExtra("title"));
        // The second headline opens news item 102.
        assertEquals(102, news.getIntExtra("id", 0));
        WebNongBaoQY page = AppTestSupport.launch(news);
        String token = URLEncoder.encode(SharedPreferencesToken.getToken(), "UTF-8");
        // The token is URL-encoded in UTF-8 before it goes in the query, ahead of the item ID.
        assertEquals(ToolsClass.dturl + "news_detail.html?dtPersonToken=" + token + "&ID=102",
                Shadows.shadowOf((WebView) page.findViewById(R.id.webview_nbqy)).getLastLoadedUrl());

        final ViewPager banner = banner(home);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getChildCount() > 0;
            }
        });
        // The banner's first page opens news item 101.
        banner.getChildAt(0).performClick();
        Intent fromBanner = AppTestSupport.nextStarted(home);
        assertEquals("新闻详情", fromBanner.getStringExtra("title"));
        assertEquals(101, fromBanner.getIntExtra("id", 0));
    }

    @Test
    public void chooseUserSwitchesStoredIdentity() throws Exception {
        final RenSheServiceActivity home = home("demo_user", "YOUR_PASSWORD");
        AppTestSupport.idleUntil(badgeIs(home, unreadOnServer("2080209086")));
        // The popup is a private field of the tab fragment, so reflection reads it.
        final Field popup = RensheServiceFragment.class.getDeclaredField("mPopWindow");
        popup.setAccessible(true);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The button is clicked again on each check until the fragment has built its
                // popup.
                home.findViewById(R.id.choose_user).performClick();
                return popup.get(tab(home)) != null;
            }
        });
        PopupWindow window = (PopupWindow) popup.get(tab(home));
        assertTrue(window.isShowing());
        ListView users = (ListView) window.getContentView().findViewById(R.id.user_list);
        ListAdapter adapter = users.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row's name is read from a fresh view the adapter builds.
            names.add(text(adapter.getView(i, null, users), R.id.user_name));
        }
        assertEquals("张三", names.get(0));
        int wang = names.indexOf("王芳");
        assertTrue(names.toString(), wang > 0);
        // Choosing a row must close the popup and store every field of the chosen account.
        users.performItemClick(null, wang, wang);
        assertFalse(window.isShowing());
        MySharePreferences prefs = MySharePreferences.GetInstance(RuntimeEnvironment.getApplication());
        assertEquals("王芳", text(home, R.id.tv_switchuser));
        assertEquals("王芳", prefs.getMxm());
        assertEquals("320582198811200042", prefs.getMzjhm());
        assertEquals("1000000000", prefs.getMbh());
        assertEquals("1000000000", prefs.getMaac001());
        assertEquals("JSJ000000002", prefs.getMrysbh());
        assertEquals("3", prefs.getMid());
        assertEquals("13700001111", prefs.getMmobile());
        // the next message update asks about the chosen account's messages: 王芳 has none
        home.sendBroadcast(new Intent("MessageUpdate"));
        AppTestSupport.idleUntil(badgeIs(home, null));
    }

    @Test
    public void everyServiceTileOpensItsScreen() throws Exception {
        RenSheServiceActivity home = home("demo_user", "YOUR_PASSWORD");
        AppTestSupport.idleUntil(tilesAre(home, R.id.gv_hr, 4));
        String web = "WebNongBaoQY";
        // Each grid maps to label and target pairs; web marks tiles that open WebNongBaoQY, and
        // these must also pass their label as the title.
        Object[][] grids = {
                {R.id.gv_hr, new String[]{"岗位信息", web, "招聘会信息", "JobFairActivity", "考试成绩", web, "招聘反馈", web}},
                {R.id.gv_publicservice, new String[]{"新参保", web, "应缴保费", "PremiumneedActivity",
                        "社保账户", "PremiumpayedActivity", "保费缴纳", "Premiumneed1Activity", "签约查询", web,
                        "生存认证", "AliveCertificateActivity", "社保权益", web, "当前位置", "CurrentLocationActivity"}},
                {R.id.gv_oldinsurance, new String[]{"农保权益", web, "社保退休金", "RetirementpayActivity"}},
                {R.id.gv_medicalinsurance, new String[]{"药品目录", "MedicinecatalogActivity", "诊疗目录", "TreatmentCatalog",
                        "大慢病申请", web, "异地居住医保申请", web, "就诊明细", web, "转院审批", web, "医保账户", web,
                        "村居参保管理", "VillagemedicalManageActivity"}},
                {R.id.gv_insurancecard, new String[]{"社保卡查询", web, "临时挂失", web, "制作社保卡", "MakeCardActivity"}},
        };
        Intent village = null;
        for (Object[] grid : grids) {
            GridView view = (GridView) home.findViewById((Integer) grid[0]);
            String[] expected = (String[]) grid[1];
            // Half the pair array's length is the tile count.
            assertEquals(expected.length / 2, view.getAdapter().getCount());
            for (int i = 0; i < expected.length / 2; i++) {
                assertEquals(expected[2 * i], view.getAdapter().getItem(i));
                // Every tile is clicked, and the next started intent must name the expected class
                // in the app package.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                Intent started = Shadows.shadowOf(home).getNextStartedActivity();
                assertEquals(expected[2 * i], "cn.velnonia.dtinsurance." + expected[2 * i + 1],
                        started.getComponent().getClassName());
                if (web.equals(expected[2 * i + 1])) {
                    assertEquals(expected[2 * i], started.getStringExtra("title"));
                } else if (expected[2 * i + 1].startsWith("Villagemedical")) {
                    // The village tile's intent is kept to launch after the loop.
                    village = started;
                }
            }
        }
        // 村居参保管理 lists the household's members and whether each is insured
        final VillagemedicalManageActivity members = AppTestSupport.launch(village);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) members.findViewById(R.id.lv_village);
                StringBuilder rows = new StringBuilder();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    rows.append(AppTestSupport.screenText(list.getAdapter().getView(i, null, list)));
                }
                // Rows are joined from their screen text; the wait ends when a row has the
                // expected name and card number and none still reads "querying".
                return rows.indexOf("王芳\n320582198811200042\n") >= 0 && rows.indexOf("查询中") < 0;
            }
        });
    }

    @Test
    public void webHostBuildsEachPageUrlFromTheStoredIdentity() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        String t = URLEncoder.encode(SharedPreferencesToken.getToken(), "UTF-8");
        String xm = URLEncoder.encode("张三", "UTF-8");
        String z = "110101199001010011";
        // The shared query tail that several pages append after the token.
        String ids = "&userName=" + xm + "&cardNo=" + z + "&personnelNo=2080209086";
        String[][] pages = {
                {"农保权益", "NBRightsAndInterests.html?dtPersonToken=" + t + "&sfzh=" + z},
                {"考试成绩", "exam-result.html?dtPersonToken=" + t},
                {"新参保", "InsuredNewConfirm.html?dtPersonToken=" + t + "&userName=" + xm},
                {"社保卡查询", "card-search.html?dtPersonToken=" + t},
                {"异地居住医保申请", "live-application.html?dtPersonToken=" + t + "&cardNo=" + z + "&userName=" + xm},
                {"签约查询", "SignQuery.html?dtPersonToken=" + t + "&cardNo=" + z},
                {"临时挂失", "card_loss.html?dtPersonToken=" + t + "&userName=" + xm + "&cardNo=" + z + "&distinguishNo=JSJ000000000"},
                {"药品详情", "drug-detail.html?para1=1010101012103&para2=阿洛西林&para3=西药&para4=乙类&para5=0.05&para6=注射剂&para7=阿洛西林&para8=null&para9=null"},
                {"诊疗详情", "zhenliao.html?dtPersonToken=" + t},
                {"新闻详情", "news_detail.html?dtPersonToken=" + t + "&ID=0"},
                {"转院审批", "changeHospitalApproval.html?dtPersonToken=" + t + ids},
                {"医保账户", "card_service.html?dtPersonToken=" + t + "&userName=" + xm + "&distinguishNo=JSJ000000000&cardNo=" + z + "&personnelNo=2080209086"},
                {"药品目录", "drug_list.html?dtPersonToken=" + t},
                {"诊疗目录", "treat_list.html?dtPersonToken=" + t},
                {"就诊明细", "consultationDetails.html?dtPersonToken=" + t + ids},
                {"大慢病申请", "illnessApplyQuery.html?dtPersonToken=" + t + "&personnelNo=2080209086&userName=" + xm + "&cardNo=" + z},
                {"社保权益", "shebaoquanyi.html?dtPersonToken=" + t + ids},
                {"保费缴纳", "Authorization.html?dtPersonToken=" + t + "&userName=" + xm + "&mobile=13800138000&cardNo=" + z + "&bankNo=null"},
                {"岗位信息", "jobInforSearch.html?dtPersonToken=" + t},
                {"招聘反馈", "recruitFeedback.html?dtPersonToken=" + t + "&cardNo=" + z},
                {"招聘会详情", "qiYeJobDetails.html?dtPersonToken=" + t + "&cardNo=" + z + "&recruitId=null"},
                {"选择职能", "setPosition.html?dtPersonToken=" + t + "&cardNo=" + z},
        };
        // dturl must point at the local stub backend's port.
        assertTrue(ToolsClass.dturl.startsWith("http://127.0.0.1:" + AppTestSupport.backend().port() + "/"));
        for (String[] p : pages) {
            // Only the title is passed; the page builds its URL from the title and the stored
            // identity.
            WebNongBaoQY page = Robolectric.buildActivity(WebNongBaoQY.class,
                    new Intent(RuntimeEnvironment.getApplication(), WebNongBaoQY.class).putExtra("title", p[0])).setup().get();
            assertEquals(p[0], text(page, R.id.tv_title));
            assertEquals(p[0], ToolsClass.dturl + p[1],
                    Shadows.shadowOf((WebView) page.findViewById(R.id.webview_nbqy)).getLastLoadedUrl());
        }
    }

    @Test
    public void webHostShowsLoadingStepsBackAndFinishesOnMark() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        WebNongBaoQY page = Robolectric.buildActivity(WebNongBaoQY.class,
                new Intent(RuntimeEnvironment.getApplication(), WebNongBaoQY.class).putExtra("title", "岗位信息")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview_nbqy);
        ShadowWebView shadow = Shadows.shadowOf(web);
        View loading = page.findViewById(R.id.rl_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        // At 60 percent progress the loading overlay still shows.
        assertEquals(View.VISIBLE, loading.getVisibility());

        // links stay inside; once loaded the overlay goes; the chooser pages retitle the screen
        shadow.performSuccessfulPageLoadClientCallbacks();
        String next = ToolsClass.dturl + "ChoiceIndustry.html";
        // Links return true from shouldOverrideUrlLoading and load in the same web view once the
        // looper runs.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, next));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // Loading the industry chooser page retitles the screen.
        shadow.getWebViewClient().onLoadResource(web, next);
        assertEquals("选择行业", text(page, R.id.tv_title));

        page.findViewById(R.id.tv_operation).performClick();
        // The operation button runs the page's gobackOver script.
        assertEquals("javascript:gobackOver()", shadow.getLastLoadedUrl());

        shadow.setCanGoBack(true);
        // With history, both the back button and the back key call goBack (two calls), and the key
        // press is consumed.
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        // With no history, back finishes the screen.
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());

        WebNongBaoQY other = Robolectric.buildActivity(WebNongBaoQY.class,
                new Intent(RuntimeEnvironment.getApplication(), WebNongBaoQY.class).putExtra("title", "招聘反馈")).setup().get();
        WebView otherWeb = (WebView) other.findViewById(R.id.webview_nbqy);
        // A finished page whose URL ends in #finishWeb closes the host.
        Shadows.shadowOf(otherWeb).getWebViewClient().onPageFinished(otherWeb, ToolsClass.dturl + "recruitFeedback.html#finishWeb");
        assertTrue(other.isFinishing());
    }
}
