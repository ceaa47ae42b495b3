/*
 * Shows the "parentID" passed in the launching intent as the referrer on a promotion screen.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 推广
 * */
public class AppTuiGuangActivity extends Activity {
    private TextView  tv_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tui_guang);

        tv_id = (TextView) findViewById(R.id.tv_id);

        // A missing extra displays as "null" after the label.
        tv_id.setText("推荐人 : "+ getIntent().getStringExtra("parentID"));

    }


}
