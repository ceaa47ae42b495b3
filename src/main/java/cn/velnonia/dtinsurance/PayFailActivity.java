/*
 * Shows a payment-failure summary built from Intent extras: insurance type, amount, bank card
 * number, name, a masked card number and a message, along with today's date. Only the masked
 * number is transformed; every other extra is shown as received. Both the exit view and the back
 * view just finish the activity.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class PayFailActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private RelativeLayout back;
    /**
     * Each of these six strings is read once in onCreate from the extra with the same name; a
     * missing extra reads as null.
     */
    private String baoxiantypetext;
    private String baoxianjine;
    private String bankcardnum;
    private String userName;
    private String cardNo;
    private String message;
    private TextView tv_currenttime;
    private TextView tv_baoxianjine;
    private TextView tv_baoxiantype;
    private TextView tv_account;//银行卡号
    private TextView tv_name;
    private TextView tv_sfzh;
    private TextView exit;
    private TextView tv_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("缴费失败");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        baoxiantypetext = this.getIntent().getStringExtra("baoxiantypetext");
        baoxianjine = this.getIntent().getStringExtra("baoxianjine");
        bankcardnum = this.getIntent().getStringExtra("bankcardnum");
        userName = this.getIntent().getStringExtra("userName");
        cardNo = this.getIntent().getStringExtra("cardNo");
        message = this.getIntent().getStringExtra("message");
        tv_currenttime = (TextView) findViewById(R.id.tv_currenttime);
        // The date comes from the device's default calendar and time zone. MONTH is zero-based,
        // hence the +1, and there is no zero padding, so month 3 and day 5 give ".3.5" after the
        // year.
        Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        String month = (c.get(Calendar.MONTH) + 1) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        tv_currenttime.setText(year + "." + month + "." + day);
        tv_baoxianjine = (TextView) findViewById(R.id.tv_baoxianjine);
        tv_baoxianjine.setText(baoxianjine);
        tv_baoxiantype = (TextView) findViewById(R.id.tv_baoxiantype);
        tv_baoxiantype.setText(baoxiantypetext);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_account.setText(bankcardnum);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(userName);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        // Keeps the first six characters and everything from index 14 onward, replacing indexes 6
        // to 13 with eight stars. For example, "ABCDEF12345678WXYZ" shows as "ABCDEF********WXYZ".
        // The count of stars is fixed whatever the length.
        String head = cardNo.substring(0, 6);
        String tail = cardNo.substring(14);
        tv_sfzh.setText(head + "********" + tail);
        exit = (TextView) findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
