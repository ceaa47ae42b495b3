/*
 * Collects a bank card number and sends it with an ID number to the server to bind the card. The
 * ID number arrives in the launching intent under "childSFZH". onCreate runs initView, which reads
 * that ID into postData and wires the clicks, and then builds the response listener. A click on
 * tv_add_card checks the field, copies the card number into postData and calls putBindBandCard.
 * The listener shows the server message, and only on the exact success text does it return the
 * entered number to the caller and close.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.AddCardStateEntity;
import dongtai.entity.postEntity.BankCardData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToastUtil;

/**
 * 绑定银行卡
 */
public class AddBankCardActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_title,tv_add_card;
    private RelativeLayout rl_back;
    private String cardNo;
    private EditText et_bank_card_num;
    private MySharePreferences mySharePreferences;
    /**
     * One request object lives for the whole screen: cardNo is set once in initView, and each
     * submit overwrites the bank card number.
     */
    private BankCardData postData = new BankCardData();
    private SubscriberOnNextListener putBindBandCardOnNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        mContext = this;

        initView();

        // The listener is assigned after initView but is only used once a submit click calls
        // putBindBandCard. Success is decided by exact text equality on the message, so any other
        // message only shows a toast and leaves the screen open.
        putBindBandCardOnNext = new SubscriberOnNextListener<AddCardStateEntity>() {
            @Override
            public void onNext(AddCardStateEntity subject) {
                ToastUtil.showLongToast(subject.getMesssage());
                if (subject.getMesssage().equals("绑定成功")){
                    Intent intent = new Intent();
                    intent.putExtra("bankcardnum",et_bank_card_num.getText());
                    // The extra is the field's Editable, not a String.
                    setResult(RESULT_OK,intent);//设置结果码，回传数据
                    finish();//结束当前Activity
                }
            }
        };

    }



    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_bank_card_num = (EditText) findViewById(R.id.et_bank_card_num);
        tv_add_card = (TextView) findViewById(R.id.tv_add_card);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);

        mySharePreferences=MySharePreferences.GetInstance(mContext);
        // The value is stored as is, so a missing extra puts null into postData.
        cardNo = getIntent().getStringExtra("childSFZH");
        Log.e("AddBankCardActivity","cardNo: " + cardNo);
        postData.setCardNo(cardNo);
        tv_add_card.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        tv_title.setText("添加银行卡");

    }

   @Override
    public void onClick(View v) {
    switch (v.getId()) {

        case R.id.rl_back:
            finish(); //返回
            break;
        case R.id.tv_add_card:
            // Trimming makes whitespace-only input such as "   " count as empty, so no request is
            // sent.
            if(et_bank_card_num.getText().toString().trim().equals("")) {
                ToastUtil.showLongToast("请输入银行卡号");
                return;
            }
            postData.setBankCardNo(et_bank_card_num.getText().toString().trim());
            putBindBandCard();
            break;
        default:
            break;
    }

    }


    /**
     * 绑定银行卡
     */
    private void putBindBandCard() {
        try {
            // The token is fetched on every call. Any exception while starting the call is caught
            // here, so the click ends with no toast.
            MainApi.putBindBandCard(new ProgressSubscriber(putBindBandCardOnNext,mContext), SharedPreferencesToken.getToken(), postData);
        }catch (Exception error){
            error.toString();
        }
    }

}
