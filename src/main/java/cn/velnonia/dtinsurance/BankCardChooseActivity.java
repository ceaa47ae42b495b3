/*
 * Lets the user choose the bank card used to pay a social insurance premium, then passes that
 * choice on to the payment screen. onCreate copies the payment details from the launching intent
 * and requests the child's information. That reply fills the person fields and rebuilds the list
 * of bound cards, then requests the social security card's number and moves that card's panel.
 * Tapping a bound card or the social security card writes its number into postData and the payer
 * card field. Deleting a card sends an unbind request, and both that reply and a successful return
 * from the add-card screen reload the data.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.AddCardStateEntity;
import dongtai.entity.main.BankCardEntity;
import dongtai.entity.main.GetBankCardEntity;
import dongtai.entity.main.GetChildInfoEntity;
import dongtai.entity.main.GetChildInfoEntityData;
import dongtai.entity.postEntity.BankCardData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToastUtil;
import dongtai.tools.ToolsClass;

import java.util.List;

/**
 * 选择银行卡
 */
public class BankCardChooseActivity extends RtxBaseActivity implements View.OnClickListener {

    private RelativeLayout back;//返回
    private TextView tv_title;
    private LayoutInflater layoutInflater;
    private TextView tv_next;
    private RelativeLayout cardlayout;
    private TextView tv_addcard;
    private RelativeLayout rl_baozhangcard;
    private TextView tv_payer;
    private TextView tv_bankcardnum;
    private TextView tv_name;
    private TextView tv_baozhanghao;
    private TextView tv_rysbh;
    private TextView tv_shebao_num;
    private TextView tv_card_type;
    /**
     * Replaced in onCreate by the value from getMid(), and sent as the id of every child-info
     * request.
     */
    private String id="6";
    /**
     * Request body shared by selection and unbinding: a row tap or the social security card tap
     * sets the card and document numbers, and a delete tap overwrites only the card number before
     * the unbind request is sent.
     */
    private BankCardData postData = new BankCardData();
    private SubscriberOnNextListener getChildInfoOnNext;
    private SubscriberOnNextListener putUnBindBandCardOnNext;
    private SubscriberOnNextListener getBankCardInfoOnNext;
    private String childRYSBH;
    private String zjlx;
    private String childSFZH;
    private String childXM;
    private List<BankCardEntity> listCard;
    private String baoxiantype;
    private String baoxianjine;
    private String cbdxlx;
    private String cbdxbh;
    private String userName;
    private String cardNo;
    private String ywlb;
    private String startNY;
    private String endNY;
    private String jfdjh;
    private String baoxiantypetext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardchoose);
        layoutInflater = LayoutInflater.from(this);
        id = MySharePreferences.GetInstance(this).getMid();
        zjlx = ToolsClass.zjlx;
        baoxiantype = getIntent().getStringExtra("baoxiantype");
        baoxianjine = getIntent().getStringExtra("baoxianjine");
        cbdxlx = getIntent().getStringExtra("cbdxlx");
        cbdxbh = getIntent().getStringExtra("cbdxbh");
        userName = getIntent().getStringExtra("userName");
        cardNo = getIntent().getStringExtra("cardNo");
        ywlb = getIntent().getStringExtra("ywlb");
        startNY = getIntent().getStringExtra("startNY");
        endNY = getIntent().getStringExtra("endNY");
        jfdjh = getIntent().getStringExtra("jfdjh");
        baoxiantypetext = getIntent().getStringExtra("baoxiantypetext");


        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("社会保险缴费");
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        cardlayout = (RelativeLayout) findViewById(R.id.rl_cardlayout);
        tv_addcard = (TextView) findViewById(R.id.tv_addcard);
        tv_addcard.setOnClickListener(this);
        rl_baozhangcard = (RelativeLayout) findViewById(R.id.rl_baozhangcard);
        rl_baozhangcard.setOnClickListener(this);

        tv_payer = (TextView) findViewById(R.id.tv_payer);
        tv_payer.setText(MySharePreferences.GetInstance(this).getMxm());
        tv_bankcardnum = (TextView) findViewById(R.id.tv_bankcardnum);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_baozhanghao = (TextView) findViewById(R.id.tv_baozhanghao);
        tv_rysbh = (TextView) findViewById(R.id.tv_rysbh);
        tv_shebao_num = (TextView) findViewById(R.id.tv_shebao_num);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);


        // The order matters: initdata sets childRYSBH, childSFZH and childXM, which
        // getBankCardInfo sends. It also rebuilds the rows whose count SheBaoCardChange reads.
        getChildInfoOnNext = new SubscriberOnNextListener<GetChildInfoEntity>() {
            @Override
            public void onNext(GetChildInfoEntity object) {
                initdata(object.getData());
                getBankCardInfo();
                SheBaoCardChange();
            }
        };
        putUnBindBandCardOnNext = new SubscriberOnNextListener<AddCardStateEntity>() {
            @Override
            public void onNext(AddCardStateEntity object) {
                ToastUtil.showLongToast(object.getMesssage());
                // The payer field is cleared only when the server reports success and the removed
                // number equals the one shown. For example, deleting card A while card B is
                // displayed leaves B in place.
                if (object.getResult() && postData.getBankCardNo().equals(tv_bankcardnum.getText().toString())) {
                    tv_bankcardnum.setText("");
                }
                // SheBaoCardChange runs here on the rows that existed before the reload. It runs
                // again when the reloaded child info arrives.
                getChildInfo();
                SheBaoCardChange();
            }
        };
        getBankCardInfoOnNext = new SubscriberOnNextListener<GetBankCardEntity>() {
            @Override
            public void onNext(GetBankCardEntity object) {
                // Each field is updated only when the reply carries a value, so a missing number
                // or bank type keeps the previous text.
                if(object.getData().get银行卡号()!=null)
                tv_shebao_num.setText(object.getData().get银行卡号());
                if(object.getData().get银行类别()!=null)
                tv_card_type.setText(object.getData().get银行类别());
            }
        };
        getChildInfo();
    }
    /**
     * Keeps the name, identification number and document number in fields, because the follow-up
     * bank card request needs them.
     */
    private void initdata(GetChildInfoEntityData data) {
        tv_name.setText(data.getUSRE_NAME());
        childXM = data.getUSRE_NAME();
        tv_baozhanghao.setText(data.getSOCIAL_SECURITY_NO());
        childRYSBH = data.getDISTINGUISH_NO();
        tv_rysbh.setText(data.getDISTINGUISH_NO());
        childSFZH = data.getCARD_NO();

        listCard = data.getListBank();
        addView(data.getListBank());

    }

    /**
     * @param listcard 绑定银行卡
     */
    private void addView(final List<BankCardEntity> listcard) {
        // Clearing the rows first lets a reload replace the list instead of adding duplicate rows.
        if (cardlayout != null) {
            cardlayout.removeAllViews();
        }
        if (listcard!=null&&listcard.size()>0) {
            for (int i = 0; i < listcard.size(); i++) {
                // Each row is inflated without a parent, so it gets layout params only from the
                // addView call below.
                View v = layoutInflater.inflate(R.layout.item_bankcard, null);
                TextView tv_cardnum = (TextView) v.findViewById(R.id.tv_cardnum);
                // A final copy is captured so that each row's delete button unbinds its own card
                // number, not the loop's last one.
                final String cardnum = listcard.get(i).getBANK_CARD_NO();
                tv_cardnum.setText(cardnum);
                TextView delete = (TextView) v.findViewById(R.id.tv_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the card number is set here. The document number keeps whatever the
                        // last selection stored.
                        postData.setBankCardNo(cardnum);
                        putUnBindBandCard();
                    }
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row selection swaps the social security card to another background, so
                        // it no longer looks chosen.
                        rl_baozhangcard.setBackgroundResource(R.drawable.baozhangcard_bg2);
                        postData.setBankCardNo(tv_cardnum.getText().toString());
                        postData.setCardNo(MySharePreferences.GetInstance(BankCardChooseActivity.this).getMzjhm());
                        tv_bankcardnum.setText(tv_cardnum.getText().toString());
                        // Walks every row so that only the tapped row gets the selected background
                        // and a visible delete button. All other rows are shown unselected with
                        // their delete button hidden.
                        for (int k = 0; k < cardlayout.getChildCount(); k++) {
                            View localview = cardlayout.getChildAt(k);
                            RelativeLayout rl_cardmain = (RelativeLayout) localview.findViewById(R.id.rl_cardmain);
                            TextView delete = (TextView) localview.findViewById(R.id.tv_delete);
                            if (localview == view) {
                                rl_cardmain.setSelected(true);
                                rl_cardmain.setBackground(getResources().getDrawable(R.drawable.bankcard_selected_bg));
                                delete.setVisibility(View.VISIBLE);
                            } else {
                                rl_cardmain.setSelected(false);
                                rl_cardmain.setBackground(getResources().getDrawable(R.drawable.bankcard_unselected_bg));
                                delete.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                cardlayout.addView(v);
                // This must follow addView: before that call the row has no layout params to copy.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getLayoutParams());
                // Rows are stacked by top margin in steps of 80 dp. For example, the third row (i
                // = 2) sits 160 dp down, converted to pixels by dip2px.
                params.topMargin = dip2px(BankCardChooseActivity.this, i * 80 + 0);
                v.setLayoutParams(params);
            }
        }
    }

    /**
     * 动态改变社保卡位置
     */
    private void SheBaoCardChange() {
        // Copies the panel's current params so only the top margin changes: 0 dp when bound cards
        // are listed and 18 dp when there are none.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_baozhangcard.getLayoutParams());
        if (cardlayout.getChildCount() > 0) {
            params.topMargin = dip2px(BankCardChooseActivity.this, 0);
        } else
            params.topMargin = dip2px(BankCardChooseActivity.this, 18);
        rl_baozhangcard.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_baozhangcard:
                // Only the rows' backgrounds are reset here. Their selected state and delete
                // button visibility stay as they were.
                rl_baozhangcard.setSelected(true);
                rl_baozhangcard.setBackgroundResource(R.drawable.shebaokabg_selected);
                //设置选择的银行卡
                postData.setBankCardNo(tv_shebao_num.getText().toString());
                postData.setCardNo(MySharePreferences.GetInstance(this).getMzjhm());
                tv_bankcardnum.setText(tv_shebao_num.getText());
                for (int i = 0; i < cardlayout.getChildCount(); i++) {
                    View localview = cardlayout.getChildAt(i);
                    RelativeLayout rl_cardmain = (RelativeLayout) localview.findViewById(R.id.rl_cardmain);
                    rl_cardmain.setBackgroundResource(R.drawable.bankcard_unselected_bg);
                }
                break;
            case R.id.tv_addcard:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                intent.putExtra("childSFZH", childSFZH);
                // The request code is 1, but onActivityResult reloads on any RESULT_OK regardless
                // of the code.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_next:
                Intent intent8 = new Intent(this, WebNongBaoQY.class);
                intent8.putExtra("title", "保费缴纳");
                // The card number comes from the payer field, so it is the last selection, or
                // empty if nothing was chosen or the chosen card was unbound.
                intent8.putExtra("bankcardnum", tv_bankcardnum.getText().toString());
                intent8.putExtra("baoxiantype", baoxiantype);//保险代码
                intent8.putExtra("baoxianjine", baoxianjine);//保险金额
                intent8.putExtra("cbdxlx", cbdxlx);//承保对象类型
                intent8.putExtra("cbdxbh", cbdxbh);//承保对象编号
                intent8.putExtra("userName", userName);
                intent8.putExtra("cardNo", cardNo);
                intent8.putExtra("ywlb", ywlb);
                intent8.putExtra("startNY", startNY);
                intent8.putExtra("endNY", endNY);
                intent8.putExtra("jfdjh", jfdjh);
                intent8.putExtra("baoxiantypetext", baoxiantypetext);
                startActivity(intent8);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getChildInfo();
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to the nearest pixel. For
     * example, 18 dp at density 2.625 gives 47.25 + 0.5 = 47.75, which becomes 47.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void getChildInfo() {
        try {
            // The result is delivered through the listener wrapped by ProgressSubscriber. An
            // exception thrown while starting the call is only printed.
            MainApi.getChildInfo(new ProgressSubscriber(getChildInfoOnNext, this), SharedPreferencesToken.getToken(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putUnBindBandCard() {
        try {
            MainApi.putUnBindBandCard(new ProgressSubscriber(putUnBindBandCardOnNext, this), SharedPreferencesToken.getToken(), postData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBankCardInfo() {
        try {
            // All four values come from fields that initdata sets from the child info reply. An
            // exception here is discarded.
            MainApi.getBankCardInfo(new ProgressSubscriber(getBankCardInfoOnNext, this), SharedPreferencesToken.getToken(), childRYSBH,zjlx,childSFZH,childXM);
        } catch (Exception error) {
            error.toString();
        }

    }
}
