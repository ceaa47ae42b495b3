/*
 * Sets the job-details layout, titles it "岗位详情" and looks up the list view. No adapter is attached
 * here, and onClick has an empty body, so clicks routed to it do nothing.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class JobDetailsActivity extends Activity implements View.OnClickListener{
    private TextView tvtitle;
    private ListView lv_jobdetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobdetails);
        tvtitle= (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("岗位详情");
        lv_jobdetails = (ListView) findViewById(R.id.lv_jobdetails);
    }

    @Override
    public void onClick(View v) {

    }
}
