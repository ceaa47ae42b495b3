/*
 * Builds a treatment record screen with a list and a horizontal strip of year tabs. The list gets
 * ten single-space strings through MedicalTreatmentRecordAdapter, so it shows the same rows
 * whatever year is chosen. initHorizontalData inflates one tab per entry in a fixed year list and
 * marks the tab at selectedindex as selected. selectEffect then styles every tab from its selected
 * state. Tapping a tab moves the selection to it and restyles the strip, but does not reload the
 * list.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.MedicalTreatmentRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalTreatmentRecordActivity extends Activity implements View.OnClickListener{
    private ListView lv_treatmentrecord;
    private TextView tvtitle;
    private LayoutInflater layoutInflater;
    private RelativeLayout back;
    private LinearLayout ll_year;
    /**
     * Read only while the tabs are built; 0 selects the first entry of listyear.
     */
    private int selectedindex = 0;
    private List<String> listyear = new ArrayList<>();
    private List listdata = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicaltreatrecord);
        layoutInflater = LayoutInflater.from(this);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("就诊明细");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        lv_treatmentrecord = (ListView) findViewById(R.id.iv_medicaltreatrecord);
        // Ten entries give ten list rows; the adapter receives the same list object.
        for (int i = 0;i<10;i++) {
            listdata.add(" ");
        }
        MedicalTreatmentRecordAdapter medicalTreatmentRecordAdapter = new MedicalTreatmentRecordAdapter(this,listdata);
        lv_treatmentrecord.setAdapter(medicalTreatmentRecordAdapter);
        ll_year = (LinearLayout) findViewById(R.id.ll_year);
        // Years are added newest first, so the default index 0 selects the first entry added here.
        listyear.add("2017");
        listyear.add("2016");
        listyear.add("2015");
        listyear.add("2014");
        listyear.add("2013");
        listyear.add("2012");
        listyear.add("2011");
            initHorizontalData(listyear);

    }
    /**
     * 横向滚动条数据加载
     */
    private void initHorizontalData(final List<String> listyear) {
            // Clearing the container first means a repeated call rebuilds the strip instead of
            // appending a second set of tabs.
            if (ll_year != null) {
                ll_year.removeAllViews();
            }
            for (int i = 0; i < listyear.size(); i++) {
                final View view = layoutInflater.inflate(R.layout.item_scrollyear, null);
                // Only the tab whose index equals selectedindex starts selected; the rest keep the
                // default unselected state.
                if (selectedindex == i) {
                    view.setSelected(true);
                }
                TextView year = (TextView) view.findViewById(R.id.tv_year);
                year.setText(listyear.get(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every other child is unselected and the tapped one selected, so at most
                        // one tab is selected after a tap. selectedindex is not changed, so a
                        // later rebuild goes back to its tab.
                        for (int i = 0; i < ll_year.getChildCount(); i++) {
                            View localview = ll_year.getChildAt(i);
                            if (v != localview) {
                                localview.setSelected(false);
                            } else {
                                localview.setSelected(true);
                            }
                        }
                        selectEffect();

                    }
                });
                ll_year.addView(view);
            }
              // Runs once all tabs are added, so the initial selection gets the bold, larger style
              // before any tap.
              selectEffect();
    }
    /**
     * 选中时处理状态的方法
     */
    private void selectEffect() {
        // A selected tab gets 12dip fake-bold text and a visible dot; every other tab gets 11dip
        // regular text and a dot set to GONE, so it takes no space.
        for (int i = 0; i < ll_year.getChildCount(); i++) {
            View localview = ll_year.getChildAt(i);
            if (localview.isSelected()) {
                TextView year = (TextView) localview.findViewById(R.id.tv_year);

                year.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                TextPaint tp = year.getPaint();
                tp.setFakeBoldText(true);
                ImageView orangedot = (ImageView) localview.findViewById(R.id.iv_orangedot);
                orangedot.setVisibility(View.VISIBLE);
            } else {
                TextView year = (TextView) localview.findViewById(R.id.tv_year);
                year.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                TextPaint tp = year.getPaint();
                tp.setFakeBoldText(false);
                ImageView orangedot = (ImageView) localview.findViewById(R.id.iv_orangedot);
                orangedot.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back area is handled here; it closes the screen.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
