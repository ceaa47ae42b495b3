/*
 * Has no screen of its own. onCreate opens WebNongBaoQY with the title extra and finishes at once,
 * so going back skips this activity.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 新参保：验证可以参保后进入新参保登记，它由网页“新参保”（WebNongBaoQY）提供，与首页“新参保”入口相同。
 */
public class NewCanBaoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebNongBaoQY.class);
        intent.putExtra("title", "新参保");
        startActivity(intent);
        finish();
    }
}
