/*
 * onCreate replaces the default drugsEntity with the intent extra before calling initView, which
 * needs it to fill the views. If the extra is missing, the default instance made at field setup
 * stays in use. The payment ratio is formatted by the shared helper
 * TreatmentDetailActivity.percent, using a percent format in the default locale. The back area
 * closes the screen.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.GetDrugsByFirstCodePageEntityData;

import java.text.NumberFormat;

/**
 * Drug detail screen. It fills each field from the "drugsEntity" extra and shows "无" for any field
 * that is null (and for a payment ratio that is not a number).
 */
public class MedicineDetailActivity extends Activity implements View.OnClickListener{
    private RelativeLayout  rl_back;        //返回键
    private TextView tv_title;              //标题名称(药品详情)
    private TextView medicine_id;           //药品编码
    private TextView medicine_name;         //药品名称
    private TextView medicine_sym;          //拼音首码
    private TextView medicine_jx;          //药品剂型
    private TextView medicine_lx;          //药品类型
    private TextView medicine_zflx;          //支付类型
    private TextView medicine_bl;          //支付比例
    private TextView medicine_dw;          //最小使用单位
    /**
     * Starts as a new empty instance, so drugsEntity is non-null even when the intent carries no
     * extra.
     */
    private GetDrugsByFirstCodePageEntityData drugsEntity = new GetDrugsByFirstCodePageEntityData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_detail);
        // The cast requires the extra under "drugsEntity" to be a
        // GetDrugsByFirstCodePageEntityData; any other Serializable type throws ClassCastException
        // here.
        if(getIntent().getSerializableExtra("drugsEntity") != null){
            drugsEntity = (GetDrugsByFirstCodePageEntityData)getIntent().getSerializableExtra("drugsEntity");
        }
        initView();
    }

    /**
     * Finds every view first, then fills each one from a single getter: getAKA060 fills
     * medicine_id, getAKA061 medicine_name, getAKA079 medicine_sym, getAKA070 medicine_jx,
     * getAKA072 medicine_dw, getAKA063 medicine_lx, getAKA065 medicine_zflx and getAKA069
     * medicine_bl.
     */
    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("药品详情");
        rl_back.setOnClickListener(this);
        medicine_id = (TextView) findViewById(R.id.medicine_id);
        medicine_name = (TextView) findViewById(R.id.medicine_name);
        medicine_sym = (TextView) findViewById(R.id.medicine_sym);
        medicine_jx = (TextView) findViewById(R.id.medicine_jx);
        medicine_dw = (TextView) findViewById(R.id.medicine_dw);
        medicine_lx = (TextView) findViewById(R.id.medicine_lx);
        medicine_zflx = (TextView) findViewById(R.id.medicine_zflx);
        medicine_bl = (TextView) findViewById(R.id.medicine_bl);

        // If drugsEntity were null, every detail view would keep its layout text, because none of
        // the setText calls below would run.
        if(drugsEntity != null){
            if(drugsEntity.getAKA060() != null){
                medicine_id.setText(drugsEntity.getAKA060());
            }else{
                medicine_id.setText("无");
            }
            if(drugsEntity.getAKA061() != null){
                medicine_name.setText(drugsEntity.getAKA061());
            }else{
                medicine_name.setText("无");
            }
            if(drugsEntity.getAKA079() != null){
                medicine_sym.setText(drugsEntity.getAKA079());
            }else{
                medicine_sym.setText("无");
            }
            if(drugsEntity.getAKA070() != null){
                medicine_jx.setText(drugsEntity.getAKA070());
            }else{
                medicine_jx.setText("无");
            }
            if(drugsEntity.getAKA072() != null){
                medicine_dw.setText(drugsEntity.getAKA072());
            }else{
                medicine_dw.setText("无");
            }
            if(drugsEntity.getAKA063() != null){
                medicine_lx.setText(drugsEntity.getAKA063());
            }else{
                medicine_lx.setText("无");
            }

            if(drugsEntity.getAKA065() != null){
                medicine_zflx.setText(drugsEntity.getAKA065());
            }else{
                medicine_zflx.setText("无");
            }
            if(drugsEntity.getAKA069() != null){
                // A new percent formatter is made on each call; it is used only for this one
                // value.
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                // AKA069 is read as a fraction and shown as a percent in the default locale, so
                // "0.7" shows as "70%". An empty or non-numeric value shows "无".
                String percent = TreatmentDetailActivity.percent(percentFormat, drugsEntity.getAKA069());
                medicine_bl.setText(percent);
            }else{
                medicine_bl.setText("无");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area has this activity as its click listener; it finishes the screen.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
