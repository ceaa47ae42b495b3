/*
 * Robolectric tests of the news screen, opened from the home tab's 更多, and of the message screen,
 * each starting from a reset app and a demo_user login. The news categories are pages of a
 * ViewPager. list() finds the current page's fragment by its pager tag and returns that page's
 * XListView, so it has to be called again after a category switch. rows() reads one text per data
 * row, and waitRows idles until the count matches exactly, which is how every test waits for
 * answers. settlePages draws frames until a page scroll ends, and touch feeds raw events to a list
 * to drive pull-to-refresh.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import dongtai.http.service.MessageUpdateService;
import dongtai.view.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 4's jobs: news by category with search and paging, and the message list, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsMessageTest {

    @Before
    public void setUp() throws Exception {
        // The backend is fresh for every test, so the counts the tests wait for, such as six news
        // rows and a badge of 4, hold in each one.
        AppTestSupport.resetApp();
    }

    /** Logs in as demo_user and opens the home tab. */
    private Activity home() throws Exception {
        return AppTestSupport.launch(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
    }

    /** Home tab 更多 → NewsActivity, with the first category's list loaded. */
    private NewsActivity openNews() throws Exception {
        Activity home = home();
        home.findViewById(R.id.ll_morenews).performClick();
        NewsActivity news = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        // The first category's first load gives six rows, so openNews returns only after they are
        // in.
        waitRows(list(news), 6);
        return news;
    }

    private static XListView list(NewsActivity news) {
        int page = ((ViewPager) news.findViewById(R.id.mViewPager)).getCurrentItem();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments. This finds null, and the next line throws, if the page's fragment has not
        // been made yet.
        Fragment f = news.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + page);
        return (XListView) f.getView().findViewById(R.id.mListView);
    }

    /** Texts of one view per data row, as the list shows them. */
    private static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < AppTestSupport.rows(list); i++) {
            out.add(AppTestSupport.text(AppTestSupport.row(list, i), textId));
        }
        return out;
    }

    private static void waitRows(final ListView list, final int count) throws Exception {
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must equal the target exactly, so waiting for 6 does not end while 8
                // rows from an earlier load are still shown.
                return rows(list, R.id.tv_newstitle).size() == count;
            }
        });
    }

    /** Lets the display draw frames until the pager's page scroll has ended, as on a device. */
    private static void settlePages(final NewsActivity news) throws Exception {
        final ViewPager pager = (ViewPager) news.findViewById(R.id.mViewPager);
        final View decor = news.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each draw lets the pager advance its scroll. The wait ends when scrollX reaches
                // currentItem × width; for example, page 2 of a 1080-px pager ends at 2160.
                decor.draw(canvas);
                return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
            }
        });
        decor.draw(canvas);
        // One more frame and 100 ms of the main looper let any callbacks queued at the end of the
        // scroll run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, x is fixed at 100, and metaState is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        // onTouchEvent is called directly, skipping dispatch and interception by parent views.
        v.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void newsShowsThreeCategoryTabsEachWithItsOwnNews() throws Exception {
        NewsActivity news = openNews();
        LinearLayout tabs = (LinearLayout) news.findViewById(R.id.ll_newscolumn);
        assertEquals("要闻动态\n公告通知\n办事指南\n", AppTestSupport.screenText(tabs));
        XListView first = list(news);
        // exactly one header, so a row click at position p reads item p - 1
        assertEquals(1, first.getHeaderViewsCount());
        // Adapter item 1 is the first data row, because of the single header.
        assertEquals(rows(first, R.id.tv_newstitle).get(0),
                ((dongtai.entity.main.NewsInfoEntityData) first.getAdapter().getItem(1)).getINFO_TITLE());
        assertTrue(rows(first, R.id.tv_newstitle).contains("养老保险待遇再次上调"));

        // Child 2 is the third tab, 办事指南, whose page has a separate list.
        tabs.getChildAt(2).performClick();
        XListView third = list(news);
        waitRows(third, 6);
        assertTrue(rows(third, R.id.tv_newstitle).contains("社保卡挂失补办指南"));
        assertFalse(rows(third, R.id.tv_newstitle).contains("养老保险待遇再次上调"));
        // The scroll must end before going back, or the first page may still be mid-scroll when
        // its list is read.
        settlePages(news);

        // back on the first tab (its view was dropped while away) the list is shown again
        tabs.getChildAt(0).performClick();
        waitRows(list(news), 6);
    }

    @Test
    public void loadingMoreAppendsPagesUntilAnEmptyPage() throws Exception {
        NewsActivity news = openNews();
        XListView list = list(news);
        // Selecting near the end gives a first visible position above 0, which lets the test check
        // after the load that the place was kept.
        list.setSelection(list.getAdapter().getCount() - 2);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);
        // The first click adds two rows (6 to 8), and row index 7 is the last of them. The second
        // click gets an empty page, and the third shows 暂无更多数据, so after the empty page no further
        // page is offered.
        AppTestSupport.loadMoreFooter(list).performClick();
        waitRows(list, 8);
        assertEquals("春风行动招聘活动圆满结束", rows(list, R.id.tv_newstitle).get(7));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the next page keeps the place read", first, list.getFirstVisiblePosition());
        AppTestSupport.loadMoreFooter(list).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("没有查询到相关内容"));
        assertEquals(8, rows(list, R.id.tv_newstitle).size());
        AppTestSupport.loadMoreFooter(list).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("暂无更多数据"));
    }

    @Test
    public void pullingDownReloadsTheFirstPageAndSetsTheRefreshTime() throws Exception {
        NewsActivity news = openNews();
        XListView list = list(news);
        AppTestSupport.loadMoreFooter(list).performClick();
        waitRows(list, 8);
        final TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        final TextView time = (TextView) list.findViewById(R.id.xlistview_header_time);
        // The time is cleared, so reading 刚刚 at the end proves this refresh set it.
        time.setText("");
        // a finger moves in steps: the list first scrolls back to its top, then the header opens
        touch(list, MotionEvent.ACTION_DOWN, 100);
        // Eight moves of 50 px take the finger from 100 to 500; the first moves go to scrolling
        // the list back up before the header opens.
        for (int y = 150; y <= 500; y += 50) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 500);
        // The hint is read right after the UP event, before the looper runs the reload.
        assertEquals("正在刷新...", hint.getText().toString());
        // Refreshing replaces the two loaded pages with the first page's six rows.
        waitRows(list, 6);
        assertEquals("刚刚", time.getText().toString());
    }

    @Test
    public void searchNarrowsTheCurrentCategoryToMatchingTitles() throws Exception {
        NewsActivity news = openNews();
        ((LinearLayout) news.findViewById(R.id.ll_newscolumn)).getChildAt(1).performClick();
        XListView notices = list(news);
        waitRows(notices, 6);
        AppTestSupport.type(news, R.id.et_search, "养老");
        news.findViewById(R.id.tv_search).performClick();
        // Only the current category is searched, and a single notice matches.
        waitRows(notices, 1);
        assertEquals(Arrays.asList("关于开展养老保险待遇资格认证的通知"), rows(notices, R.id.tv_newstitle));
        // a word no title holds empties the list
        AppTestSupport.type(news, R.id.et_search, "无此内容");
        news.findViewById(R.id.tv_search).performClick();
        AppTestSupport.idleUntil(AppTestSupport.toastShows("没有查询到相关内容"));
        // A search with no match empties the list rather than keeping the previous results.
        assertEquals(0, rows(notices, R.id.tv_newstitle).size());
    }

    @Test
    public void readingMessagesLowersTheHomeBadge() throws Exception {
        Activity home = home();
        final TextView badge = (TextView) home.findViewById(R.id.tv_unread);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badge must be visible and read 4 before the messages are opened.
                return badge.getVisibility() == View.VISIBLE && "4".equals(badge.getText().toString());
            }
        });
        home.findViewById(R.id.iv_message).performClick();
        final MessageActivity messages = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        final ListView lv = (ListView) messages.findViewById(R.id.lv_message);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(lv, R.id.tv_messagetitle).size() == 4;
            }
        });
        assertEquals(Arrays.asList("养老保险缴费提醒", "社保卡已激活", "医保报销到账通知", "资格认证提醒"),
                rows(lv, R.id.tv_messagetitle));
        // the unread state is asked again on the periodic "MessageUpdate" of the service the app starts
        AppTestSupport.runService(MessageUpdateService.class);
        // Advancing the main looper clock by five minutes lets delayed posts queued there run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once all messages are read, the badge is hidden as INVISIBLE, not GONE.
                return badge.getVisibility() == View.INVISIBLE;
            }
        });
        // the home tab listens for "MessageUpdate" once, however often its view was made again
        home.findViewById(R.id.ll_myhome).performClick();
        // Switching away and back makes the home tab's view again, which is where a second
        // receiver could be registered.
        home.findViewById(R.id.tv_rensheservice).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The count of receivers for "MessageUpdate" is asked of the application, where the
        // receivers are registered.
        assertEquals(1, Shadows.shadowOf(home.getApplication()).getReceiversForIntent(new Intent("MessageUpdate")).size());
    }

}
