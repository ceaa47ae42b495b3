/*
 * Shows a fixed help page about the person identification number asked for when adding a family
 * member. It only sets the title and makes the back area close the page.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 人员识别号帮助：说明添加家庭成员时要填的人员识别号是什么、在哪里查看。
 */
public class AddUserRysbhHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduserrysbhhelp);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("人员识别号说明");
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing this page returns to whichever screen opened it.
                finish();
            }
        });
    }
}
