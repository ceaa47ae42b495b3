/*
 * Robolectric tests that drive the drug and treatment catalogue screens against the stub backend.
 * Each test opens a screen, waits on the main looper for letter A's first page of 20 rows, and
 * then taps letters, searches, clicks the XListView load-more footer or taps rows. Helpers read
 * the list's state through its adapter: data rows without header and footer, the footer's hint
 * text, and the background colour of the letter index.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import dongtai.entity.main.GetDrugsByFirstCodePageEntityData;
import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntityData;
import dongtai.view.XListView;

import static cn.velnonia.dtinsurance.AppTestSupport.loadMoreFooter;
import static cn.velnonia.dtinsurance.AppTestSupport.row;
import static cn.velnonia.dtinsurance.AppTestSupport.rowText;
import static cn.velnonia.dtinsurance.AppTestSupport.rows;
import static cn.velnonia.dtinsurance.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Issue 9's jobs: the drug and treatment catalogues (A–Z index, keyword search, paging, details). */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the stub backend's seed data, with the app's static singletons
        // dropped.
        AppTestSupport.resetApp();
        // The catalogue screens are reached logged in, through the real login screen.
        AppTestSupport.logIn("demo_user", "YOUR_PASSWORD");
    }

    /** Opens a catalogue with the intent its home tile sends and waits for letter A's first page. */
    private static <T extends Activity> T openCatalogue(Class<T> screen) throws Exception {
        T a = AppTestSupport.open(screen);
        // The first page for letter A holds 20 rows, so opening returns only after that page is
        // shown.
        waitRows(a, 20);
        return a;
    }

    private static XListView list(Activity a) {
        return (XListView) a.findViewById(R.id.lv_medicinecatalog);
    }

    private static void waitRows(final Activity a, final int n) throws Exception {
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Visibility is checked as well because the screens hide the list and show
                // tv_no_data for a letter with no rows.
                return rows(list(a)) == n && list(a).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static void waitShown(final Activity a, final int id) throws Exception {
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static String footerHint(Activity a) {
        // The footer view comes from the adapter's last position, so this reads the live hint that
        // XListView sets.
        return text(loadMoreFooter(list(a)), R.id.xlistview_footer_hint_textview);
    }

    /** Clicks the footer, waits for the appended page, and checks that loading has ended. */
    private static void loadMore(Activity a, int expectedRows) throws Exception {
        // The click goes through XListView's footer listener, which sets the loading hint at once.
        loadMoreFooter(list(a)).performClick();
        assertEquals("正在加载...", footerHint(a));
        waitRows(a, expectedRows);
        // No explicit stop is needed here: the adapter's data change ends loading through
        // XListView's observer, which resets the hint.
        assertEquals("查看更多", footerHint(a));
    }

    /** Loads more past the last page: the footer goes and "没有更多了" shows. */
    private static void loadPastEnd(Activity a, int rowsKept) throws Exception {
        loadMoreFooter(list(a)).performClick();
        // Past the last page the screen shows its tv_content line, hides the footer content and
        // keeps the rows already loaded.
        waitShown(a, R.id.tv_content);
        assertEquals(View.GONE, loadMoreFooter(list(a)).findViewById(R.id.xlistview_footer_content).getVisibility());
        assertEquals(rowsKept, rows(list(a)));
    }

    private static void tapLetter(Activity a, char letter) {
        ListView z = (ListView) a.findViewById(R.id.lv_zimu);
        // The letter index is treated as A to Z in order, so 'E' maps to position 4, and that
        // number serves as both position and id.
        int pos = letter - 'A';
        z.performItemClick(z.getAdapter().getView(pos, null, z), pos, pos);
    }

    private static boolean highlighted(Activity a, char letter) {
        ListView z = (ListView) a.findViewById(R.id.lv_zimu);
        View v = z.getAdapter().getView(letter - 'A', null, z).findViewById(R.id.tv_zimu);
        // A letter counts as selected when its background colour equals zimu_select, so this needs
        // a ColorDrawable background.
        return ((ColorDrawable) v.getBackground()).getColor() == ContextCompat.getColor(a, R.color.zimu_select);
    }

    private static void search(Activity a, String key) {
        EditText et = (EditText) a.findViewById(R.id.etSearch);
        et.setText(key);
        // This simulates the keyboard's search key, which is what starts a keyword search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps data row i and returns the detail screen it opens. */
    private static Activity tapRow(Activity a, int i) throws Exception {
        XListView lv = list(a);
        // Row i sits after the header views, and XListView has one, so data row 1 is list position
        // 2.
        int pos = i + lv.getHeaderViewsCount();
        lv.performItemClick(row(lv, i), pos, pos);
        return AppTestSupport.launch(AppTestSupport.nextStarted(a));
    }

    @Test
    public void drugCatalogueListsByLetterPagesAndShowsNone() throws Exception {
        MedicinecatalogActivity a = openCatalogue(MedicinecatalogActivity.class);
        // Letter A pages as 20 and then 8 rows; a third load adds nothing.
        assertTrue(rowText(list(a), 0).contains("阿莫西林胶囊"));
        assertTrue(highlighted(a, 'A'));
        loadMore(a, 28);
        assertTrue(rowText(list(a), 27).contains("阿奇霉素片（规格23）"));
        loadPastEnd(a, 28);

        // Letter E has no data, so the list is gone, tv_no_data shows and the highlight moves from
        // A to E.
        tapLetter(a, 'E');
        waitShown(a, R.id.tv_no_data);
        assertEquals(View.GONE, list(a).getVisibility());
        assertTrue(highlighted(a, 'E'));
        assertFalse(highlighted(a, 'A'));

        tapLetter(a, 'B');
        waitRows(a, 3);
        assertTrue(rowText(list(a), 0).contains("倍他司汀片"));
        // A letter with rows hides the no-data line again.
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void drugSearchListsMatchesPaged() throws Exception {
        final MedicinecatalogActivity a = openCatalogue(MedicinecatalogActivity.class);
        search(a, "阿");
        // Letter A's first page also has 20 rows, so the row count alone would not show that
        // search results arrived. The wait is on a row that only the search results contain.
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowText(list(a), 5).contains("阿司匹林肠溶片");
            }
        });
        assertEquals(20, rows(list(a)));
        loadMore(a, 22);
        // All 22 matches, across both pages, start with the keyword.
        for (int i = 0; i < 22; i++) {
            assertTrue(rowText(list(a), i).startsWith("阿"));
        }
        loadPastEnd(a, 22);
    }

    @Test
    public void drugDetailShowsTheTappedDrug() throws Exception {
        // Data row 1 is the second drug, so the detail screen must show that drug's fields rather
        // than the first one's.
        Activity d = tapRow(openCatalogue(MedicinecatalogActivity.class), 1);
        assertTrue(d instanceof MedicineDetailActivity);
        assertEquals("AMXL0005", text(d, R.id.medicine_id));
        assertEquals("阿莫西林胶囊（规格5）", text(d, R.id.medicine_name));
        assertEquals("胶囊剂", text(d, R.id.medicine_jx));
        assertEquals("乙类", text(d, R.id.medicine_zflx));
        assertEquals("20%", text(d, R.id.medicine_bl));

        // a drug whose payment ratio comes empty shows 无 there
        Intent blank = d.getIntent();
        // The detail screen reads everything from the serialized extra, so changing it and
        // launching the same intent again tests one field in isolation.
        GetDrugsByFirstCodePageEntityData drug = (GetDrugsByFirstCodePageEntityData) blank.getSerializableExtra("drugsEntity");
        drug.setAKA069("");
        Activity shown = AppTestSupport.launch(blank.putExtra("drugsEntity", drug));
        assertEquals("无", text(shown, R.id.medicine_bl));
        assertEquals("阿莫西林胶囊（规格5）", text(shown, R.id.medicine_name));
    }

    @Test
    public void treatmentCatalogueListsByLetterPagesAndShowsNone() throws Exception {
        TreatmentCatalog a = openCatalogue(TreatmentCatalog.class);
        assertTrue(rowText(list(a), 0).contains("按摩治疗"));
        assertTrue(highlighted(a, 'A'));
        loadMore(a, 24);
        assertTrue(rowText(list(a), 23).contains("氨基酸测定（23项）"));
        loadPastEnd(a, 24);
        // tapping the "no more" line under the last treatment opens nothing (and does not crash)
        XListView lv = list(a);
        // Position header count + 24 is the row just after the last treatment, which is the
        // screen's "no more" line.
        int end = lv.getHeaderViewsCount() + 24;
        lv.performItemClick(row(lv, 24), end, end);
        // No activity is started, so the click handler must skip rows that are not data rows.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        tapLetter(a, 'E');
        waitShown(a, R.id.tv_no_data);
        assertTrue(highlighted(a, 'E'));
        tapLetter(a, 'C');
        // Letter C has two treatments, and the second one is checked by name.
        waitRows(a, 2);
        assertTrue(rowText(list(a), 1).contains("CT平扫"));
    }

    @Test
    public void treatmentSearchListsMatches() throws Exception {
        TreatmentCatalog a = openCatalogue(TreatmentCatalog.class);
        search(a, "检查");
        // Waiting for exactly 7 rows also checks that the result is not the 20-row letter page.
        waitRows(a, 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(rowText(list(a), i).contains("检查"));
        }
    }

    @Test
    public void treatmentDetailShowsTheTappedTreatment() throws Exception {
        Activity d = tapRow(openCatalogue(TreatmentCatalog.class), 1);
        assertTrue(d instanceof TreatmentDetailActivity);
        assertEquals("AJZL0002", text(d, R.id.tv_treatment_id));
        assertEquals("乙类", text(d, R.id.tv_treatment_class));
        assertEquals("治疗费", text(d, R.id.tv_treatment_zflb));
        assertEquals("20%", text(d, R.id.tv_treatment_mzbl));
        assertEquals("0%", text(d, R.id.tv_treatment_gsbl));
        assertEquals("30%", text(d, R.id.tv_treatment_xsbl));

        // a treatment whose outpatient ratio comes empty shows 无 there and the other ratios as before
        Intent blank = d.getIntent();
        getDiagnosisTreatmentByFirstCodePageEntityData treatment =
                (getDiagnosisTreatmentByFirstCodePageEntityData) blank.getSerializableExtra("treatmentEntity");
        treatment.setAKA069("");
        Activity shown = AppTestSupport.launch(blank.putExtra("treatmentEntity", treatment));
        assertEquals("无", text(shown, R.id.tv_treatment_mzbl));
        assertEquals("30%", text(shown, R.id.tv_treatment_xsbl));
    }

    /** A blank keyword and a tap on the letter already shown send nothing; after a search that letter reloads. */
    @Test
    public void searchAndLetterRequestOnlyWhenSomethingChanges() throws Exception {
        final MedicinecatalogActivity a = openCatalogue(MedicinecatalogActivity.class);
        // The latest dialog is remembered, and it still being the same object afterwards is taken
        // as the sign that no request started.
        Dialog before = ShadowDialog.getLatestDialog();
        search(a, "   ");
        tapLetter(a, 'A');
        // A condition that is true at once makes idleUntil run the looper a single time, so any
        // posted request work gets its chance to happen.
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertSame(before, ShadowDialog.getLatestDialog());

        // After a search, letter A is no longer the list shown, so tapping it must load letter A's
        // first page again.
        search(a, "阿莫西林");
        waitRows(a, 5);
        tapLetter(a, 'A');
        waitRows(a, 20);
        assertTrue(rowText(list(a), 5).contains("氨氯地平片"));
        // Going back to a letter clears the keyword box.
        assertEquals("", text(a, R.id.etSearch));
    }
}
