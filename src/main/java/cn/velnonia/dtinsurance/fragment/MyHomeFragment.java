/*
 * Shows the logged-in user's home page: the name and identification number from stored
 * preferences, plus a photo and the child accounts fetched from the server. onCreateView loads
 * MySharePreferences before initView reads it, then creates the three response callbacks, and only
 * then calls updateData. updateData starts the photo and child-account requests with those
 * callbacks and the stored token. The photo callback decodes Base64 into the round image. The
 * child-account callback refills childaccountList and installs an adapter over it; the item-click
 * listener uses that list's positions to pick the ID passed to UserDetailsActivity.
 */
package cn.velnonia.dtinsurance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnonia.dtinsurance.AddUserActivity;
import cn.velnonia.dtinsurance.BindingcdkeyActivity;
import cn.velnonia.dtinsurance.LoginActivity;
import cn.velnonia.dtinsurance.R;
import cn.velnonia.dtinsurance.UserDetailsActivity;
import cn.velnonia.dtinsurance.WebNongBaoQY;

import dongtai.entity.main.GetChildAccountEntity;
import dongtai.entity.main.GetChildAccountEntityData;
import dongtai.entity.main.PersonIdentifyNumberEntity;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
import dongtai.view.MyListView;
import dongtai.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHomeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private Context mContext;
    private Activity activity;
    private TextView tvOperation;
    private TextView tvUsername;
    private TextView tvBind;
    private TextView tvIdnum;
    private TextView tvSetfocus;
    private TextView tvBinduser;
    private TextView tvExitLogin;
    private MyListView listviewMine;
    private SubscriberOnNextListener getPersonIdentifyNumberOnNext;// 人员识别号回调
    private SubscriberOnNextListener getPersonPhotoOnNext;// 人员照片查询回调
    private SubscriberOnNextListener getChildAccountOnNext;// 子账号信息回调
    private RoundImageView myRoundImageView;
    private MySharePreferences mySharePreferences;// 用户信息

    /**
     * Filled from preferences in initView and overwritten by the identification-number callback,
     * which also stores it back.
     */
    private String rysbh;// 人员识别号
    private String userName;
    private String zjhm;

    /**
     * The adapter wraps this same list, so positions in the list view map directly to entries
     * here.
     */
    private ArrayList<GetChildAccountEntityData> childaccountList = new ArrayList<>();// 子账号_原数据
    private Boolean login=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_myhome, null);
        mContext = getContext();
        activity = getActivity();
        // Must be set before initView, which reads the name and identification number from it.
        mySharePreferences=MySharePreferences.GetInstance(mContext);
        initView();
        getPersonIdentifyNumberOnNext = new SubscriberOnNextListener<PersonIdentifyNumberEntity>() {
            @Override
            public void onNext(PersonIdentifyNumberEntity subject) {
                // Updates the field and the stored value only. tvIdnum shows what initView read,
                // so its text changes only when the view is built again.
                rysbh = subject.getRysbh();
                mySharePreferences.setrysbh(rysbh);
                Log.e("MyHomeFragment", "人员识别号");
            }
        };
        getPersonPhotoOnNext = new SubscriberOnNextListener<PersonPhotoEntity>() {
            @Override
            public void onNext(PersonPhotoEntity subject) {
                initPoto(subject);
                Log.e("MyHomeFragment", "人员照片查询");
            }
        };
        getChildAccountOnNext = new SubscriberOnNextListener<GetChildAccountEntity>() {
            @Override
            public void onNext(GetChildAccountEntity subject) {
                // Cleared and refilled in place, so the item-click listener, which reads this
                // field, sees the same entries as the new adapter.
                childaccountList.clear();
                childaccountList.addAll(subject.getData());
                ChildAccountAdapter childAccountAdapter = new ChildAccountAdapter(mContext, childaccountList);
                listviewMine.setAdapter(childAccountAdapter);
                childAccountAdapter.notifyDataSetChanged();
                Log.e("MyHomeFragment", "获取主账号下所有子账号");
            }
        };
        // Runs after all callbacks exist, because each request is handed its listener when it
        // starts.
        updateData();
        return rootView;
    }

    /**
     * 刷新人员照片和子账号
     */
    @Override
    public void updateData() {
        // Photo and child accounts are requested together; each response arrives through its own
        // callback, in whatever order the server answers.
        super.updateData();
        getPersonPhoto();
        getChildAccount();
    }

    /**
     * 人员照片Base64解码后显示
     *
     * @param subject
     */
    private void initPoto(PersonPhotoEntity subject) {
        // Only a non-null photo string is decoded; otherwise the image view keeps what it showed.
        // If the bytes are not an image, decodeByteArray returns null and setImageBitmap(null)
        // clears the image.
        if (subject.getData().get照片() != null) {
            // 解码
            byte[] bytes = Base64.decode(subject.getData().get照片(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            myRoundImageView.setImageBitmap(bitmap);

        }
    }


    /**
     * Uses the same decoding as initPoto but returns the Bitmap, which is null when the bytes are
     * not an image.
     */
    Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private RelativeLayout rl_yh1;
    private RelativeLayout rl_yh2;
    private RelativeLayout rl_yh3;
    private TextView tvYh1;
    private TextView tvYh11;
    private TextView tvYh2;
    private TextView tvYh3;
    private TextView tvYh31;
    private View view000;
    private View view1;
    private View view2;
    private View view3;

    /**
     * Looks up the views, fills in the name and identification number from preferences, and wires
     * the click listeners; rootView must already be inflated.
     */
    private void initView() {
        myRoundImageView = (RoundImageView) rootView.findViewById(R.id.roundImageView);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        tvBind = (TextView) rootView.findViewById(R.id.tv_bind);
        tvIdnum = (TextView) rootView.findViewById(R.id.tv_idnum);
        tvSetfocus = (TextView) rootView.findViewById(R.id.tv_setfocus);
        tvBinduser = (TextView) rootView.findViewById(R.id.tv_binduser);
        tvOperation = (TextView) rootView.findViewById(R.id.tv_operation);
        ((TextView)rootView.findViewById(R.id.tv_title)).setText("我的家园");
        rl_yh1 = (RelativeLayout) rootView.findViewById(R.id.rl_yh1);
        rl_yh2 = (RelativeLayout) rootView.findViewById(R.id.rl_yh2);
        rl_yh3 = (RelativeLayout) rootView.findViewById(R.id.rl_yh3);
        RelativeLayout rl_back=(RelativeLayout)rootView.findViewById(R.id.rl_back);
        tvSetfocus.setOnClickListener(this);
        rl_back.setVisibility(View.GONE);
        view1 = rootView.findViewById(R.id.view1);
        view2 = rootView.findViewById(R.id.view1);
        view3 = rootView.findViewById(R.id.view1);
        tvYh11= (TextView) rootView.findViewById(R.id.tv_yh1);
        tvYh2= (TextView) rootView.findViewById(R.id.tv_yh2);
        tvYh31= (TextView) rootView.findViewById(R.id.tv_yh3);
        tvExitLogin = (TextView) rootView.findViewById(R.id.tv_exitLogin);
        listviewMine = (MyListView) rootView.findViewById(R.id.listview_mine);
        tvUsername.setText(mySharePreferences.getMxm());
        rysbh=mySharePreferences.getMrysbh();
        tvIdnum.setText(rysbh);
        tvBind.setOnClickListener(this);
        tvIdnum.setOnClickListener(this);
        tvBinduser.setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);
        // position indexes childaccountList directly because the adapter shows that list
        // unfiltered and in order.
        listviewMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, UserDetailsActivity.class);
                intent.putExtra("id", childaccountList.get(position).getID());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取主账号下所有子账号
     */
    private void getChildAccount() {
        try {
            // Child accounts are looked up by the stored document number together with the token.
            String cardNo = mySharePreferences.getMzjhm();
            MainApi.getChildAccount(new ProgressSubscriber(getChildAccountOnNext, activity),
                    SharedPreferencesToken.getToken(), cardNo);

        } catch (Exception error) {
            error.toString();
        }

    }


    /**
     * 根据人员识别号查询人员照片
     */
    private void getPersonPhoto() {

        try {
            String xm = mySharePreferences.getMxm();
            String rysbh=mySharePreferences.getMrysbh();
            String zjhm = mySharePreferences.getMzjhm();
            // Sends the token, the stored identification number, the document type
            // ToolsClass.zjlx, the document number and the name; the reply goes to
            // getPersonPhotoOnNext.
            MainApi.getPersonPhoto(new ProgressSubscriber(getPersonPhotoOnNext, activity),
                    SharedPreferencesToken.getToken(), rysbh, ToolsClass.zjlx, zjhm, xm);
        } catch (Exception error) {
            error.toString();
        }


    }

    /**
     * 获取人员识别号
     */
    private void getPersonIdentifyNumber() {
        try {
            String xm = mySharePreferences.getMxm();
            // Also leaves the document number in the zjhm field.
            zjhm = mySharePreferences.getMzjhm();
            // The reply reaches getPersonIdentifyNumberOnNext, which saves the returned number to
            // the field and preferences.
            MainApi.getPersonIdentifyNumber(new ProgressSubscriber(getPersonIdentifyNumberOnNext, activity),
                    SharedPreferencesToken.getToken(), xm, ToolsClass.zjlx, zjhm);
        } catch (Exception error) {
            error.toString();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:// 绑定卡密
                Intent intent = new Intent(getActivity(), BindingcdkeyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_binduser:
                Intent intent1 = new Intent(getActivity(), AddUserActivity.class);// 添加用户
                // Request code 111; onActivityResult only forwards to the superclass, so the
                // result is not read here.
                startActivityForResult(intent1,111);
                break;
            case R.id.tv_setfocus:
                Intent intent3 = new Intent(getActivity(), WebNongBaoQY.class);// 选择职能
                intent3.putExtra("title","选择职能");
                startActivity(intent3);// 农保选择职能
                break;
            case R.id.tv_exitLogin:
                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                // The login flag is cleared before LoginActivity starts, and finishing the host
                // activity removes this page from the task.
                mySharePreferences.setlogin(false);// 切换账号就退出登录状态
                startActivity(intent2);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the child accounts; each row shows the account's user name and a label numbered
     * from 1.
     */
    public class ChildAccountAdapter extends BaseAdapter {
        private List<GetChildAccountEntityData> listdata;
        private LayoutInflater layoutInflater;
        private Context context;

        public ChildAccountAdapter(Context context, List<GetChildAccountEntityData> listdata) {
            this.listdata = listdata;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public GetChildAccountEntityData getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs equal positions, so the id passed to onItemClick matches position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = layoutInflater.inflate(R.layout.listview_childaccount, parent, false);
            TextView tv_yh1 = (TextView) view.findViewById(R.id.tv_yh1);
            TextView yh1 = (TextView) view.findViewById(R.id.yh1);
            tv_yh1.setText(listdata.get(position).getUSRE_NAME());
            // Position 0 shows "用户1" and position 1 shows "用户2".
            yh1.setText("用户" + (position + 1));
            return view;
        }
    }
}
