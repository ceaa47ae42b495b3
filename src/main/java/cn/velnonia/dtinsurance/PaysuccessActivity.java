/*
 * Shows a payment receipt built from the Intent extras that PayInsuranceActivity sends after a
 * successful payment, stamped with today's date, plus an instruction line about the insured
 * period. Back and exit both close the screen.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class PaysuccessActivity extends Activity implements View.OnClickListener{
    private TextView tv_title,tv_currenttime,tv_baoxianjine,tv_baoxiantype,tv_account,tv_name,tv_sfzh,tv_payinstruction;
    private TextView exit;
    private RelativeLayout back;
    /**
     * Each value comes from an Intent extra; a missing extra is null, and setText or string
     * concatenation then shows it as null.
     */
    private String baoxiantypetext, baoxianjine,bankcardnum,userName,cardNo,startNY,endNY;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("缴费成功");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        baoxiantypetext=getIntent().getStringExtra("baoxiantypetext");
        baoxianjine=getIntent().getStringExtra("baoxianjine");
        bankcardnum=getIntent().getStringExtra("bankcardnum");
        userName=getIntent().getStringExtra("userName");
        cardNo=getIntent().getStringExtra("cardNo");
        startNY=getIntent().getStringExtra("startNY");
        endNY=getIntent().getStringExtra("endNY");
        tv_currenttime= (TextView) findViewById(R.id.tv_currenttime);
        // Calendar months are zero-based, hence the +1. No zero padding is applied, so month 3,
        // day 5 appear as "3" and "5".
        Calendar calendar=Calendar.getInstance();
        String year=calendar.get(Calendar.YEAR)+"";
        String month=(calendar.get(Calendar.MONTH)+1)+"";
        String day=calendar.get(Calendar.DATE)+"";
        tv_currenttime.setText(year+"."+month+"."+day);

        tv_baoxianjine= (TextView) findViewById(R.id.tv_baoxianjine);
        tv_baoxianjine.setText(baoxianjine);
        tv_baoxiantype= (TextView) findViewById(R.id.tv_baoxiantype);
        tv_baoxiantype.setText(baoxiantypetext);
        tv_account= (TextView) findViewById(R.id.tv_account);
        tv_account.setText(bankcardnum);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_name.setText(userName);
        tv_sfzh= (TextView) findViewById(R.id.tv_sfzh);
        tv_sfzh.setText(cardNo);

        exit= (TextView) findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);

        tv_payinstruction= (TextView) findViewById(R.id.tv_payinstruction);
        // Joins the insurance type text and the period bounds startNY and endNY, which are shown
        // exactly as they were passed, into one sentence led by eight spaces of indentation.
        String instruction="        "+baoxiantypetext+"费款所属期"+startNY+"-"+endNY+",您可通过App或12333咨询热线查询本险种缴费到账"+"情况";
        tv_payinstruction.setText(instruction);

    }

    /**
     * Back and exit both just finish this activity, returning to PayInsuranceActivity, which stays
     * on the stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_exit:
                finish();
                break;
            default:
                break;
        }
    }
}
