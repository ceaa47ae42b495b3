/*
 * Signs in with the name and password held in its fields as soon as it is created, saves the
 * returned token, and then runs one API call through TestApiUtil. onCreate builds the token
 * listener and calls initOnNextListeners before getPersonToken, so every callback exists by the
 * time a response arrives. Each response listener logs a tag, and several also print one field of
 * the returned data to standard output. The diagnosis-treatment listener is the one testHttp hands
 * to TestApiUtil; the others are built in the same way.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import dongtai.entity.main.AmountPayEntity;
import dongtai.entity.main.CardStateEntity;
import dongtai.entity.main.GetDrugsByFirstCodePageEntity;
import dongtai.entity.main.HumanCertificateEntity;
import dongtai.entity.main.JiBenXinXiEntity;
import dongtai.entity.main.PersonBaseInfoEntity;
import dongtai.entity.main.PersonIdentifyNumberEntity;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.entity.main.PersonTokenEntity;
import dongtai.entity.main.PersonalWithholdEntity;
import dongtai.entity.main.PersonalinsuredEntity;
import dongtai.entity.main.SSAccountEntity;
import dongtai.entity.main.TransactionDetailEntity;
import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntity;
import dongtai.entity.main.getIsCanBaoEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.TestApiUtil;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;

/**
 * @InTitle 主界面
 */
public class MainActivity extends Activity {
    /**
     * Credentials that getPersonToken sends; onCreate starts the request with them right away,
     * with no user input.
     */
    private String loginName = "demo_user";
    private String passWord="YOUR_PASSWORD";

    /**
     * getPersonTokenOnNext is assigned in onCreate and the rest in initOnNextListeners; a
     * ProgressSubscriber receives a listener when a request starts, so each must be set first.
     */
    private SubscriberOnNextListener getPersonTokenOnNext;
    private SubscriberOnNextListener getPersonIdentifyNumberOnNext;
    private SubscriberOnNextListener getPersonalinsuredOnNext;
    private SubscriberOnNextListener SSAccountOnNext;
    private SubscriberOnNextListener TransactionDetailOnNext;
    private SubscriberOnNextListener GetHumanResourcesOnNext;
    private SubscriberOnNextListener amountPayOnNext;
    private SubscriberOnNextListener getPersonalWithholdOnNext;
    private SubscriberOnNextListener getCardStatusOnNext;
    private SubscriberOnNextListener getPersonBaseInfoOnNext;
    private SubscriberOnNextListener getPersonPhotoOnNext;
    private SubscriberOnNextListener getJiBenXinXiOnNext;
    private SubscriberOnNextListener getIsCanBaoOnNext;

    private SubscriberOnNextListener getDrugsByFirstCodePageOnNext;
    private SubscriberOnNextListener getDiagnosisTreatmentByFirstCodePageOnNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getPersonTokenOnNext = new SubscriberOnNextListener<PersonTokenEntity>() {
            @Override
            public void onNext(PersonTokenEntity subject) {
                // With a null token nothing is saved and no test call runs; only the log line
                // follows.
                if (subject.getToken() != null){
                    SharedPreferencesToken.savaToken(subject.getToken());
                    // 在此进行测试
                    testHttp();

                    Log.i("SZ PersonTokenEntity","PersonTokenEntity received");
                }
                Log.e("MainActivity","登录验证");
            }
        };
        initOnNextListeners();
        getPersonToken();
    }



    /**
     * Builds one response callback per endpoint; the ones that print dereference getData()
     * directly, so a response with null data throws a NullPointerException inside the callback.
     */
    private void initOnNextListeners() {
        this.getPersonIdentifyNumberOnNext = new SubscriberOnNextListener<PersonIdentifyNumberEntity>() {
            @Override
            public void onNext(PersonIdentifyNumberEntity subject) {



                Log.e("MainActivity","人员识别号");

            }
        };
        this.getPersonalinsuredOnNext = new SubscriberOnNextListener<PersonalinsuredEntity>() {
            @Override
            public void onNext(PersonalinsuredEntity subject) {
                // Prints a marker line only when the 地址 field of the data is null.
                if (subject.getData().get地址()==null){
                    System.out.println("$$$$$$$$$$$$$$$");
                }
                Log.e("MainActivity","个人参保信息查询");
            }

        };
        this.SSAccountOnNext = new SubscriberOnNextListener<SSAccountEntity>() {
            @Override
            public void onNext(SSAccountEntity subject) {
                System.out.println("##############" + subject.getData().getPersonBase().get证件号码());
                Log.e("MainActivity","社保账户信息查询");
            }
        };
        this.TransactionDetailOnNext = new SubscriberOnNextListener<TransactionDetailEntity>() {
            @Override
            public void onNext(TransactionDetailEntity subject) {

                Log.e("MainActivity","交易明细查询");
            }
        };
        this.GetHumanResourcesOnNext = new SubscriberOnNextListener<HumanCertificateEntity>() {
            @Override
            public void onNext(HumanCertificateEntity subject) {

                Log.e("MainActivity","人力资源（证书）信息查询");
            }
        };
        this.amountPayOnNext = new SubscriberOnNextListener<AmountPayEntity>() {
            @Override
            public void onNext(AmountPayEntity subject) {
                // Reads element 0 of getLstData(), so the list must hold at least one entry for
                // this line to succeed.
                System.out.println("##############" + subject.getData().getHeader().get参保对象编号() +
                        subject.getData().getLstData().get(0).get保险种类());
                Log.e("MainActivity","应缴金额查询");
            }
        };
        this.getPersonalWithholdOnNext = new SubscriberOnNextListener<PersonalWithholdEntity>() {
            @Override
            public void onNext(PersonalWithholdEntity subject) {
                // Also reads only the first entry of getLstData(), so an empty list fails here as
                // well.
                System.out.println("############" + subject.getData().getLstData().get(0).get银行卡号());
                Log.e("MainActivity","个人参保代扣查询");
            }
        };
        this.getCardStatusOnNext = new SubscriberOnNextListener<CardStateEntity>() {
            @Override
            public void onNext(CardStateEntity subject) {
                System.out.println("#########" + subject.getData().get封锁开始时间());
                Log.e("MainActivity","卡状态");
            }
        };
        this.getPersonBaseInfoOnNext = new SubscriberOnNextListener<PersonBaseInfoEntity>() {
            @Override
            public void onNext(PersonBaseInfoEntity subject) {
                System.out.println("#############" + subject.getData().get证件号码());
                Log.e("MainActivity","人员基础信息查询");
            }
        };
        this.getPersonPhotoOnNext = new SubscriberOnNextListener<PersonPhotoEntity>() {
            @Override
            public void onNext(PersonPhotoEntity subject) {
                System.out.println("###########" + subject.getData().get证件号码());
                Log.e("MainActivity","人员照片查询");
            }
        };
        this.getJiBenXinXiOnNext = new SubscriberOnNextListener<JiBenXinXiEntity>() {
            @Override
            public void onNext(JiBenXinXiEntity subject) {



                Log.e("MainActivity","基本信息");
            }
        };
        this.getIsCanBaoOnNext = new SubscriberOnNextListener<getIsCanBaoEntity>() {
            @Override
            public void onNext(getIsCanBaoEntity subject) {



                Log.e("MainActivity","是否已经参保");
            }
        };
        this.getDrugsByFirstCodePageOnNext =new SubscriberOnNextListener<GetDrugsByFirstCodePageEntity>() {
            @Override
            public void onNext(GetDrugsByFirstCodePageEntity subject) {

                Log.e("MainActivity","药品目录按首字母查询");
            }
        };
        this.getDiagnosisTreatmentByFirstCodePageOnNext = new SubscriberOnNextListener<getDiagnosisTreatmentByFirstCodePageEntity>() {
            @Override
            public void onNext(getDiagnosisTreatmentByFirstCodePageEntity subject) {


                Log.e("MainActivity","诊疗目录按首字母查询");
            }
        };
    }



    /**
     * Runs only after a token has been saved; it passes this activity and the diagnosis-treatment
     * listener to TestApiUtil.
     */
    private void testHttp() {
        TestApiUtil.getDiagnosisTreatmentByFirstCodePage(this,getDiagnosisTreatmentByFirstCodePageOnNext);

    }

    /**
     * Repeats the token request, which on success saves the token again and runs testHttp once
     * more.
     */
    private void iniv() {
        getPersonToken();
    }


    /**
     * Wraps getPersonTokenOnNext in a ProgressSubscriber, so that field must already be assigned,
     * as onCreate does before calling here.
     */
    private void getPersonToken() {
        try {
            MainApi.getPersonToken(new ProgressSubscriber(getPersonTokenOnNext, this),
                    loginName, passWord);
        } catch (Exception e) {
            String error = e.toString();
        }
    }


}
