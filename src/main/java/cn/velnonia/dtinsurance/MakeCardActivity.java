/*
 * Shows the signed-in person's name, person identification number and masked ID number, all read
 * from MySharePreferences, and a QR code image fetched from the server. onCreate first builds the
 * response listener, then fills the text views in initView, then calls updataData, which sends the
 * request through getQRCode. The server's answer comes back to that listener. On success initDate
 * decodes the Base64 payload into a bitmap for ivView; on failure the server's message is shown as
 * a toast.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.getQRCodeEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

public class MakeCardActivity extends RtxBaseActivity {
    private Context mContext;
    private RelativeLayout rl_back;
    private TextView tvRysbh, tvSfzh;// 人员识别号，身份证号
    private TextView tvName;// 姓名
    private SubscriberOnNextListener getQRCodeOnNext;
    private MySharePreferences mySharePreferences;//Sp存储
    private ImageView ivView;//二维码展示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecard);
        mContext = getApplicationContext();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        // The listener must be assigned before updataData runs, because getQRCode wraps it in the
        // ProgressSubscriber. When getResult is false the image view is left unchanged.
        getQRCodeOnNext = new SubscriberOnNextListener<getQRCodeEntity>() {
            @Override
            public void onNext(getQRCodeEntity subject) {
                if (subject.getResult()) {
                    initDate(subject);
                } else {
                    Toast.makeText(mContext, subject.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e("MakeCardActivity", "子账号绑定二维码");
            }
        };
        initView();
        updataData();
    }

    /**
     * Each call first runs the base class's updataData and then requests a new QR code.
     */
    @Override
    public void updataData() {
        super.updataData();
        getQRCode();
    }

    private void initDate(getQRCodeEntity subject) {
        if (subject.getData() != null) {
            // The payload is decoded as Base64 with NO_WRAP; BitmapFactory returns null for bytes
            // it cannot decode, and setImageBitmap(null) then clears the image.
            byte[] bytes = Base64.decode(subject.getData(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivView.setImageBitmap(bitmap);
        }
    }

    private void getQRCode() {
        try {
            // The stored ID number and name are sent with the token. Any exception thrown while
            // starting the request is caught here, so the screen stays open without an image.
            String zjhm = mySharePreferences.getMzjhm();
            String xm = mySharePreferences.getMxm();
            MainApi.getQRCode(new ProgressSubscriber<getQRCodeEntity>(getQRCodeOnNext, MakeCardActivity.this),
                    SharedPreferencesToken.getToken(), zjhm, xm);
        } catch (Exception error) {
            error.toString();
        }
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvRysbh = (TextView) findViewById(R.id.tv_rysbh);
        tvSfzh = (TextView) findViewById(R.id.tv_sfzh);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivView = (ImageView) findViewById(R.id.iv_view);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeCardActivity.this.finish();
            }
        });
        tvTitle.setText("制作社保卡");

        // Each text view is set only when its stored value is non-null; otherwise it keeps the
        // text from the layout.
        if (mySharePreferences.getMxm() != null) {
            tvName.setText(mySharePreferences.getMxm());
        }
        if (mySharePreferences.getMrysbh() != null) {
            tvRysbh.setText(mySharePreferences.getMrysbh());
        }
        // 证件号码中间的出生日期部分用星号遮挡
        if (mySharePreferences.getMzjhm() != null) {
            // A 15-character number keeps characters 0–5 and 12–14 and shows six stars in between.
            // An 18-character number keeps 0–5 and 14–17 around eight stars, so the last four
            // characters stay visible. Any other length leaves tvSfzh unchanged.
            if (mySharePreferences.getMzjhm().length() == 15) {
                String HM = mySharePreferences.getMzjhm();
                HM = HM.substring(0, 6) + "******" + HM.substring(12, HM.length());
                tvSfzh.setText(HM);
            } else if (mySharePreferences.getMzjhm().length() == 18) {
                String HM = mySharePreferences.getMzjhm();
                HM = HM.substring(0, 6) + "********" + HM.substring(14, HM.length());
                tvSfzh.setText(HM);
            }
        }
    }
}
