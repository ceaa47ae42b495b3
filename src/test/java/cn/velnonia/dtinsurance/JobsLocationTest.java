/*
 * Robolectric tests for the job-fair list and its map, the current-location screen, the job-search
 * pickers and search, and recruitment feedback. Some screens are reached the way a user would
 * reach them: home() logs in and waits for the home grids, and tile() taps a labelled tile and
 * launches the intent the home screen started. The picker helpers open a picker from a
 * search-screen row, tap rows and buttons, and pass the picker's result back to the search screen
 * by hand through receiveResult. apiCallsDuring records the app's requests during an action by
 * pointing the dt.baseUrl property at a local forwarding server, and it restores the property
 * afterwards.
 */
package cn.velnonia.dtinsurance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dongtai.sharedPreferences.SharedPrefsStrListUtil;
import dongtai.view.XListView;

import static cn.velnonia.dtinsurance.AppTestSupport.loadMoreFooter;
import static cn.velnonia.dtinsurance.AppTestSupport.row;
import static cn.velnonia.dtinsurance.AppTestSupport.rows;
import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10's jobs: job fairs and their map, the current location, the job search with its pickers, recruitment feedback. */
@RunWith(RobolectricTestRunner.class)
public class JobsLocationTest {

    @Before
    public void setUp() throws Exception {
        // Only a reset here. Tests that need an account log in themselves, and the picker tests
        // run with no login at all.
        AppTestSupport.resetApp();
    }

    /** Logs in as demo_user and opens the home screen it leads to. */
    private Activity home() throws Exception {
        // The intent returned by logIn is launched as the home screen. The wait ends once the
        // public-service grid exists.
        Activity home = AppTestSupport.launch(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
        AppTestSupport.idleUntil(() -> home.findViewById(R.id.gv_publicservice) != null);
        return home;
    }

    /** Taps the home tile with this label and starts the screen it opens. */
    private <T extends Activity> T tile(Activity home, int grid, String label) throws Exception {
        // Compares the label with each adapter item using equals, so the items must be the label
        // strings themselves. The first match is tapped, with a null view and i as both position
        // and id. If no item matches, an AssertionError names the label.
        AdapterView<?> g = (AdapterView<?>) home.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (label.equals(g.getAdapter().getItem(i))) {
                g.performItemClick(null, i, i);
                return AppTestSupport.launch(AppTestSupport.nextStarted(home));
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static int flagOf(View row) {
        // Gives the resource id the flag's drawable was created from, so tests can compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId();
    }

    private JobFairActivity jobFairs() throws Exception {
        final JobFairActivity fairs = tile(home(), R.id.gv_hr, "招聘会信息");
        // The first page of job fairs holds six rows.
        AppTestSupport.idleUntil(() -> rows((ListView) fairs.findViewById(R.id.lv_jobfair)) == 6);
        return fairs;
    }

    @Test
    public void jobFairsLoadSixAtATimeWithStatusIcons() throws Exception {
        JobFairActivity fairs = jobFairs();
        final XListView list = (XListView) fairs.findViewById(R.id.lv_jobfair);
        assertEquals("秋季综合人才交流会", text(row(list, 0), R.id.tv_title));
        assertEquals(R.drawable.onprepare, flagOf(row(list, 5)));
        loadMoreFooter(list).performClick();
        // A load-more tap brings the second page, four rows, for 10 in all.
        AppTestSupport.idleUntil(() -> rows(list) == 10);
        assertEquals("民营企业招聘周", text(row(list, 6), R.id.tv_title));
        assertEquals(R.drawable.onstart, flagOf(row(list, 6)));
        assertEquals(R.drawable.onfinish, flagOf(row(list, 7)));
        // the past fair opens nothing, the upcoming one its details
        list.performItemClick(null, 7 + 1, 0);
        assertNull(shadowOf(fairs).getNextStartedActivity());
        list.performItemClick(null, 6 + 1, 0);
        Intent details = shadowOf(fairs).getNextStartedActivity();
        assertEquals(WebNongBaoQY.class.getName(), details.getComponent().getClassName());
        assertEquals("M004", details.getStringExtra("MarketID"));
        assertEquals("招聘会详情", details.getStringExtra("title"));
        // A third load finds nothing. A toast appears, the count stays at 10 and the footer's
        // content is hidden.
        loadMoreFooter(list).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("没有查询到相关内容"));
        assertEquals(10, rows(list));
        assertEquals(View.GONE, loadMoreFooter(list).findViewById(R.id.xlistview_footer_content).getVisibility());
        // The toast is cleared first so the next check sees only toasts raised after this point.
        // After the footer is hidden, a further tap must raise no toast and load no rows.
        ShadowToast.reset();
        loadMoreFooter(list).performClick();
        // A condition that is always true gives pending work a single chance to run before the
        // checks.
        AppTestSupport.idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(list));
    }

    @Test
    public void fairRowShowsItsPlaceOnTheMap() throws Exception {
        JobFairActivity fairs = jobFairs();
        // Tapping row 4's position area starts the map screen for that fair.
        row((ListView) fairs.findViewById(R.id.lv_jobfair), 4).findViewById(R.id.rl_positon).performClick();
        JobFairMapActivity map = AppTestSupport.launch(shadowOf(fairs).getNextStartedActivity());
        assertEquals("金港镇文体中心", text(map, R.id.tv_location));
        MapView mapView = (MapView) map.findViewById(R.id.mapview_map);
        // The map must be centred on the fair's coordinates within 1e-9, at zoom 15, with its
        // first marker carrying the place name as title.
        assertEquals(31.9560, mapView.getCenter().getLatitude(), 1e-9);
        assertEquals(120.4200, mapView.getCenter().getLongitude(), 1e-9);
        assertEquals(15, mapView.getZoom());
        Marker marker = mapView.getMarkers().get(0);
        assertEquals("金港镇文体中心", marker.getTitle());
        assertEquals(31.9560, marker.getPosition().getLatitude(), 1e-9);
    }

    @Test
    public void currentLocationShowsLatitudeLongitudeAndCentresTheMap() throws Exception {
        // Grants fine location, enables the GPS provider and posts a fix stamped with the current
        // time. All of this happens before the screen opens, so the fix is already there when the
        // screen asks for location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.8751);
        fix.setLongitude(120.5502);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        final CurrentLocationActivity here = tile(home(), R.id.gv_publicservice, "当前位置");
        final MapView mapView = (MapView) here.findViewById(R.id.mapview_map);
        // The marker is added only once a fix arrives, so waiting for it means the fix has been
        // handled.
        AppTestSupport.idleUntil(() -> !mapView.getMarkers().isEmpty());
        // The shown coordinates are trimmed before comparing, so spaces around the numbers do not
        // matter.
        assertEquals("31.8751", text(here, R.id.tv_lat).trim());
        assertEquals("120.5502", text(here, R.id.tv_lng).trim());
        assertEquals(31.8751, mapView.getCenter().getLatitude(), 1e-9);
        assertEquals(120.5502, mapView.getCenter().getLongitude(), 1e-9);
        assertEquals(15, mapView.getZoom());
        assertEquals(120.5502, mapView.getMarkers().get(0).getPosition().getLongitude(), 1e-9);
    }

    @Test
    public void failedFixShowsItsErrorCode() throws Exception {
        // No permission is granted and no fix is posted in this test, so the screen reports
        // failure. The toast must begin with error code 404, and there must be no marker and no
        // latitude text.
        CurrentLocationActivity here = tile(home(), R.id.gv_publicservice, "当前位置");
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("定位失败:原因（错误码：404,"));
        assertTrue(((MapView) here.findViewById(R.id.mapview_map)).getMarkers().isEmpty());
        assertEquals("", text(here, R.id.tv_lat));
    }

    // ---- job search and its pickers ----

    /** Opens a picker from the search screen's row and waits for its groups. */
    private Activity openPicker(JobInfoSearchActivity search, int rowId, final int groups) throws Exception {
        // Taps the row, launches the intent the search screen started, and waits until the
        // expected number of groups is shown.
        search.findViewById(rowId).performClick();
        final Activity picker = AppTestSupport.launch(AppTestSupport.nextStarted(search));
        AppTestSupport.idleUntil(() -> groups(picker).getChildCount() == groups);
        return picker;
    }

    /** Reopens a picker and taps 清除: it shows its groups again, each once. */
    private Activity clearPicker(JobInfoSearchActivity search, int rowId, final int groups) throws Exception {
        final Activity picker = openPicker(search, rowId, groups);
        picker.findViewById(R.id.tv_clear).performClick();
        // After 清除 the groups are shown again. The extra idle pass followed by the count check
        // catches a second load that would add the groups twice.
        AppTestSupport.idleUntil(() -> groups(picker).getChildCount() == groups);
        AppTestSupport.idleUntil(() -> true);   // room for a second answer that would add the groups again
        assertEquals(groups, groups(picker).getChildCount());
        return picker;
    }

    private static LinearLayout groups(Activity picker) {
        return (LinearLayout) picker.findViewById(R.id.ll_choose);
    }

    private static ListView groupList(Activity picker, int group) {
        // Each group view holds its own list of rows under the id lv_industry, and group is its
        // index in ll_choose.
        return (ListView) groups(picker).getChildAt(group).findViewById(R.id.lv_industry);
    }

    private static void pick(Activity picker, int group, int row) {
        groupList(picker, group).performItemClick(null, row, row);
    }

    private static boolean checked(Activity picker, int group, int row) {
        // A row counts as checked while its chosen icon is visible.
        return row(groupList(picker, group), row).findViewById(R.id.iv_chosen).getVisibility() == View.VISIBLE;
    }

    /** Taps a picker's button and hands its result back to the search screen. */
    private static Intent finish(JobInfoSearchActivity search, Activity picker, int button) {
        // The button must finish the picker. Its result code and intent are then passed to the
        // search screen, with the picker's own intent as the request.
        picker.findViewById(button).performClick();
        assertTrue(picker.isFinishing());
        Intent data = shadowOf(picker).getResultIntent();
        shadowOf(search).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), data);
        return data;
    }

    private static List<String> headers(Activity picker) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < groups(picker).getChildCount(); i++) {
            // Reads each group's header text in the order the groups are shown.
            out.add(text(groups(picker).getChildAt(i), R.id.tv_fenlei));
        }
        return out;
    }

    @Test
    public void industryPickerGroupsUnderHeadersAndReturnsPicks() throws Exception {
        JobInfoSearchActivity search = Robolectric.buildActivity(JobInfoSearchActivity.class).setup().get();
        Activity picker = openPicker(search, R.id.rl_industry, 6);
        // 教育培训 has no children; 住宿餐饮 follows it directly.
        assertEquals(Arrays.asList("制造业", "信息技术", "批发零售", "金融保险", "教育培训", "住宿餐饮"), headers(picker));
        // The fifth group has no rows, and the sixth group's first row comes right after it.
        assertEquals(0, rows(groupList(picker, 4)));
        assertEquals("酒店服务", text(row(groupList(picker, 5), 0), R.id.tv_catagory));
        pick(picker, 0, 0);
        pick(picker, 1, 0);
        assertTrue(checked(picker, 0, 0));
        Intent data = finish(search, picker, R.id.tv_queding);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The codes come back in the order they were picked, and the search screen shows the names
        // in list form. The same codes are saved in shared preferences under "industrycodelst".
        assertEquals(Arrays.asList("10101", "10201"), data.getStringArrayListExtra("industrycode"));
        assertEquals("[机械制造, 软件开发]", text(search, R.id.tv_hangye));
        assertEquals(Arrays.asList("10101", "10201"), SharedPrefsStrListUtil.getStrListValue(search, "industrycodelst"));

        // checks changed and left with 返回 show on reopening, and 确定 then returns just what shows
        picker = openPicker(search, R.id.rl_industry, 6);
        // Picking a checked row unchecks it. Here row 0 of group 0 is turned off and row 0 of
        // group 2 is turned on, and 返回 leaves without confirming, yet reopening still shows both
        // changes.
        pick(picker, 0, 0);
        pick(picker, 2, 0);
        picker.findViewById(R.id.rl_back).performClick();
        picker = openPicker(search, R.id.rl_industry, 6);
        assertTrue(!checked(picker, 0, 0) && checked(picker, 1, 0) && checked(picker, 2, 0));
        data = finish(search, picker, R.id.tv_queding);
        // Only the rows checked when 确定 is tapped are returned: 10201 from the first round and
        // 10301 added this round.
        assertEquals(Arrays.asList("10201", "10301"), data.getStringArrayListExtra("industrycode"));
        assertEquals("[软件开发, 商超零售]", text(search, R.id.tv_hangye));

        // 清除 empties the checks and what a following 确定 returns, and shows each group once.
        Activity again = clearPicker(search, R.id.rl_industry, 6);
        assertTrue(!checked(again, 1, 0) && !checked(again, 2, 0));
        data = finish(search, again, R.id.tv_queding);
        assertTrue(data.getStringArrayListExtra("industrycode").isEmpty());
    }

    @Test
    public void functionPickerReopensWithPicksAndClearEmptiesThem() throws Exception {
        JobInfoSearchActivity search = Robolectric.buildActivity(JobInfoSearchActivity.class).setup().get();
        Activity picker = openPicker(search, R.id.rl_zhineng, 4);
        assertEquals(Arrays.asList("生产/制造", "计算机/互联网", "销售/客服", "财务/行政"), headers(picker));
        pick(picker, 1, 0);
        finish(search, picker, R.id.tv_queding);
        assertEquals("[Java开发工程师]", text(search, R.id.tv_zhineng));

        // Reopened: the pick is still checked; a further pick left with 返回 shows on reopening and 确定 returns both.
        picker = openPicker(search, R.id.rl_zhineng, 4);
        assertTrue(checked(picker, 1, 0));
        pick(picker, 0, 1);
        picker.findViewById(R.id.rl_back).performClick();
        picker = openPicker(search, R.id.rl_zhineng, 4);
        assertTrue(checked(picker, 0, 1));
        Intent data = finish(search, picker, R.id.tv_queding);
        // The order follows the picks, not the groups: group 1's earlier pick, 20201, comes before
        // group 0's later pick, 20102.
        assertEquals(Arrays.asList("20201", "20102"), data.getStringArrayListExtra("typecode"));

        // 清除 empties the checks, the saved lists and what a following 确定 returns.
        Activity again = clearPicker(search, R.id.rl_zhineng, 4);
        assertTrue(!checked(again, 1, 0) && !checked(again, 0, 1));
        data = finish(search, again, R.id.tv_queding);
        assertTrue(data.getStringArrayListExtra("typecode").isEmpty());
        // After the clear, the search screen shows an empty list.
        assertEquals("[]", text(search, R.id.tv_zhineng));
    }

    /** Runs the action with the app's API calls passing through a recorder on their way to the stub backend. */
    private static List<String> apiCallsDuring(Callable<?> action) throws Exception {
        final String backendUrl = System.getProperty("dt.baseUrl");
        final URI backend = URI.create(backendUrl);
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            // Each request's decoded path and query is recorded first. The same raw path and query
            // are then sent to the real backend's host and port.
            String pathAndQuery = ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery();
            calls.add(URLDecoder.decode(pathAndQuery, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http", backend.getHost(), backend.getPort(), pathAndQuery).openConnection();
            // Status codes of 400 and above have no input stream, so the error stream is read for
            // those instead.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n; (n = in.read()) != -1; ) {
                body.write(n);
            }
            // Copies the backend's content type, status and body length back to the app, then the
            // body bytes.
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.sendResponseHeaders(c.getResponseCode(), body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        recorder.start();
        // Only the host and port change; the backend's base path is kept so request paths still
        // line up.
        System.setProperty("dt.baseUrl", "http://127.0.0.1:" + recorder.getAddress().getPort() + backend.getPath());
        try {
            action.call();
        } finally {
            System.setProperty("dt.baseUrl", backendUrl);
            recorder.stop(0);
        }
        return calls;
    }

    @Test
    public void searchSendsPicksAndOpensJobDetails() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        final JobInfoSearchActivity search = Robolectric.buildActivity(JobInfoSearchActivity.class).setup().get();
        Activity industries = openPicker(search, R.id.rl_industry, 6);
        pick(industries, 0, 0);
        pick(industries, 1, 0);
        finish(search, industries, R.id.tv_queding);
        Activity functions = openPicker(search, R.id.rl_zhineng, 4);
        pick(functions, 1, 0);
        finish(search, functions, R.id.tv_queding);
        // A one-element array carries the started intent out of the lambda, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        List<String> calls = apiCallsDuring(() -> {
            search.findViewById(R.id.tv_search).performClick();
            return next[0] = AppTestSupport.nextStarted(search);
        });
        // The first recorded call must carry both picked industry codes, joined by a comma and a
        // space, and the picked function code.
        assertTrue(calls.toString(), calls.get(0).contains("Rlzy/GetIndustyPositionByPage?")
                && calls.get(0).contains("industryLst=10101, 10201&positionLst=20201&"));
        assertEquals(JobDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("岗位详情", text((Activity) AppTestSupport.launch(next[0]), R.id.tv_title));

        // a typed keyword and the keyboard's search key send the keyword
        AppTestSupport.type(search, R.id.et_search, "工程师");
        calls = apiCallsDuring(() -> {
            ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return next[0] = AppTestSupport.nextStarted(search);
        });
        assertTrue(calls.toString(), calls.get(0).contains("Rlzy/GetRecruitPositionBySearchPage?")
                && calls.get(0).contains("keyWord=工程师&"));
        assertEquals(JobDetailsActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void recruitmentFeedbackListsThePersonsFairs() throws Exception {
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
        final RecruitmentFeedbackActivity feedback = Robolectric.buildActivity(RecruitmentFeedbackActivity.class).setup().get();
        final ListView list = (ListView) feedback.findViewById(R.id.lv_recruitmentfeedback);
        // The adapter may still be null before the answer arrives, so it is checked before
        // counting its rows.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("外来务工人员专场招聘会", text(row(list, 0), R.id.tv_fairname));
        assertEquals("民营企业招聘周", text(row(list, 1), R.id.tv_fairname));
        // The third fair's name includes the current year, so the expected text is built from
        // today's date.
        assertEquals("{Y}春季大型人才交流会".replace("{Y}", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))),
                text(row(list, 2), R.id.tv_fairname));
    }
}
