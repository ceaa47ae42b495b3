/*
 * Shows the signed-in person's messages in a list. onCreate reads the person number from
 * MySharePreferences, builds the result listener and then requests one page through MainApi. The
 * data list from the result is bound to the ListView through a new MessageAdapter. The listener
 * must be assigned before getMessageByPage runs, because the request is built with it.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.MessageAdapter;
import dongtai.entity.main.MessageEntity;
import dongtai.entity.main.MessageEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.util.List;

public class MessageActivity extends Activity implements View.OnClickListener {

    private TextView tvtitle;
    private RelativeLayout back;
    private ListView lv_message;
    /**
     * The page index and size never change, so one request of up to 100 entries starting at page 0
     * is all that is fetched.
     */
    private int page = 0;
    private int pageSize = 100;
    /**
     * This initial value is replaced in onCreate by the stored number before any request is made.
     */
    private String personnelNo = "1000000001";
    private SubscriberOnNextListener getMessageByPageOnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        personnelNo = MySharePreferences.GetInstance(this).getMbh();
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("消息");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        lv_message = (ListView) findViewById(R.id.lv_message);
        getMessageByPageOnNext = new SubscriberOnNextListener<MessageEntity>() {
            @Override
            public void onNext(MessageEntity object) {
                initdata(object.getData());
                Log.i("A   B   C", "成功获取消息");
            }
        };
        getMessageByPage();
    }

    /**
     * Each call builds a fresh adapter around the given list rather than updating an existing one.
     */
    private void initdata(List<MessageEntityData> data) {
        MessageAdapter messageAdapter = new MessageAdapter(this, data);
        lv_message.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void getMessageByPage() {
        try {
            // ProgressSubscriber wraps the listener with this activity as context. An exception
            // thrown while building the call is only printed, and the list then stays empty.
            MainApi.getMessageByPage(new ProgressSubscriber(getMessageByPageOnNext, this), SharedPreferencesToken.getToken(), personnelNo, page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
