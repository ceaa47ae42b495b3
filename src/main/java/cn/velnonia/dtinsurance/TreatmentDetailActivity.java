/*
 * Shows one treatment item's code, category and payment class, and its reimbursement ratios for
 * outpatient, inpatient, work-injury, maternity, urban-rural resident and student cover. onCreate
 * takes the entity from the "treatmentEntity" extra, which TreatmentCatalog puts there, and then
 * initView fills each field, showing 无 for any null value. The ratio fields pass through percent,
 * which formats a numeric string as a percentage.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntityData;

import java.text.NumberFormat;

/**
 * 诊疗详情
 *
 */
public class TreatmentDetailActivity extends Activity implements View.OnClickListener{
    private RelativeLayout rl_back;//标题左边返回键
    private TextView tv_title;//标题
    private TextView tv_treatment_id;//诊疗编号
    private TextView tv_treatment_class;//诊疗分类
    private TextView tv_treatment_zflb;//支付类别
    private TextView tv_treatment_mzbl;//门诊报销
    private TextView tv_treatment_zybl;//住院报销
    private TextView tv_treatment_gsbl;//工伤报销
    private TextView tv_treatment_sybl;//生育报销
    private TextView tv_treatment_cxbl;//城乡居民报销
    private TextView tv_treatment_xsbl;//学生医保报销
    /**
     * Starts as an empty instance, so initView still has an object to read when the extra is
     * missing.
     */
    private getDiagnosisTreatmentByFirstCodePageEntityData treatmentEntity = new getDiagnosisTreatmentByFirstCodePageEntityData();//接收其他页面传来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_detail);
        // Only a non-null extra replaces the default. The value must be a
        // getDiagnosisTreatmentByFirstCodePageEntityData, or the cast throws ClassCastException.
        if (getIntent().getSerializableExtra("treatmentEntity") != null){
            treatmentEntity = (getDiagnosisTreatmentByFirstCodePageEntityData) getIntent().getSerializableExtra("treatmentEntity");
        }
        initView();
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_treatment_id = (TextView) findViewById(R.id.tv_treatment_id);
        tv_treatment_class = (TextView) findViewById(R.id.tv_treatment_class);
        tv_treatment_zflb = (TextView) findViewById(R.id.tv_treatment_zflb);
        tv_treatment_mzbl = (TextView) findViewById(R.id.tv_treatment_mzbl);
        tv_treatment_zybl = (TextView) findViewById(R.id.tv_treatment_zybl);
        tv_treatment_gsbl = (TextView) findViewById(R.id.tv_treatment_gsbl);
        tv_treatment_sybl = (TextView) findViewById(R.id.tv_treatment_sybl);
        tv_treatment_cxbl = (TextView) findViewById(R.id.tv_treatment_cxbl);
        tv_treatment_xsbl = (TextView) findViewById(R.id.tv_treatment_xsbl);
        // The percent instance multiplies by 100 and follows the device's default locale; for
        // example, the ratio string "0.9" shows as 90% in an English locale.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();

        if (treatmentEntity != null){
            // Text fields are shown as received, so an empty string shows as a blank field rather
            // than 无.
            if(treatmentEntity.getAKA090() != null){
                tv_treatment_id.setText(treatmentEntity.getAKA090());
            }else{
                tv_treatment_id.setText("无");
            }

            if(treatmentEntity.getAKA065() != null) {
                tv_treatment_class.setText(treatmentEntity.getAKA065());
            }else {
                tv_treatment_class.setText("无");
            }

            if(treatmentEntity.getAKA063() != null) {
                tv_treatment_zflb.setText(treatmentEntity.getAKA063());
            }else {
                tv_treatment_zflb.setText("无");
            }

            // The ratio fields are parsed as numbers. An empty string or other non-numeric text
            // shows 无.
            if(treatmentEntity.getAKA069() != null) {
                tv_treatment_mzbl.setText(percent(percentFormat, treatmentEntity.getAKA069()));
            }else {
                tv_treatment_mzbl.setText("无");
            }

            if(treatmentEntity.getAKA075() != null) {
                tv_treatment_zybl.setText(percent(percentFormat, treatmentEntity.getAKA075()));
            }else {
                tv_treatment_zybl.setText("无");
            }

            if(treatmentEntity.getAKA087() != null) {
                tv_treatment_gsbl.setText(percent(percentFormat, treatmentEntity.getAKA087()));
            }else {
                tv_treatment_gsbl.setText("无");
            }

            if(treatmentEntity.getAKA088() != null) {
                tv_treatment_sybl.setText(percent(percentFormat, treatmentEntity.getAKA088()));
            }else {
                tv_treatment_sybl.setText("无");
            }

            if(treatmentEntity.getAKA163() != null) {
                tv_treatment_cxbl.setText(percent(percentFormat, treatmentEntity.getAKA163()));
            }else {
                tv_treatment_cxbl.setText("无");
            }

            if(treatmentEntity.getAKA601() != null) {
                tv_treatment_xsbl.setText(percent(percentFormat, treatmentEntity.getAKA601()));
            }else {
                tv_treatment_xsbl.setText("无");
            }

        }
        tv_title.setText("诊疗详情");
        rl_back.setOnClickListener(this);
    }

    /**
     * The ratio as a percent, or 无 when it is not a number. The drug details use it too.
     */
    static String percent(NumberFormat percentFormat, String ratio) {
        // Callers check for null first, because Double.parseDouble throws NullPointerException on
        // null and that is not caught here. In an English locale "1" gives 100% and "0.756" gives
        // 76%, since the format rounds to a whole percent.
        try {
            return percentFormat.format(Double.parseDouble(ratio));
        } catch (NumberFormatException e) {
            return "无";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
