/*
 * Shows the logged-in user's name and photo, lists the accounts registered under the parent card
 * number, and opens the detail, add, promotion, settings and login screens from taps. onCreateView
 * builds the response listeners and then calls updateData(). That requests the personal photo, and
 * the photo callback starts the account-list request before it decodes the photo. The account
 * callback refills the shared childaccountList, picks parentID, attaches a new adapter and caches
 * the raw response. Screens started for a result come back through onActivityResult, where request
 * codes 1–3 decide whether to refresh the name, photo and list, or the list only.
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

import cn.velnonia.dtinsurance.AddUserModifiedActivity;
import cn.velnonia.dtinsurance.AppTuiGuangActivity;
import cn.velnonia.dtinsurance.LoginActivity;
import cn.velnonia.dtinsurance.R;
import cn.velnonia.dtinsurance.SystemSettingActivity;
import cn.velnonia.dtinsurance.UserDetailsModifiedActivity;

import com.google.gson.Gson;

import dongtai.entity.main.GetChildAccountEntity;
import dongtai.entity.main.GetChildAccountEntityData;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.sqlDao.HttpCacheDao;
import dongtai.tools.ToolsClass;
import dongtai.view.MyListView;
import dongtai.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHomeModifiedFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Backing list shared by the adapter and the item-click handler. Each account response clears
     * and refills it in place, so list positions always index into it.
     */
    private ArrayList<GetChildAccountEntityData> childaccountList = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    private RoundImageView myRoundImageView;
    private TextView tvUsername;
    private TextView tvExitLogin;
    private MySharePreferences mySharePreferences;
    private RelativeLayout rlAddUser;
    private RelativeLayout rlUser;
    private View view_000;
    private MyListView listviewMine;
    /**
     * Last non-null photo string received for the logged-in user. It stays null until such a photo
     * arrives and is passed on to the detail screen when the user header is tapped.
     */
    private String BASE64_PHOTO;
    private TextView tv_system_setting;
    private TextView tv_tuiguang;
    /**
     * ID of the account whose PARENT_CARD_NO equals its CARD_NO, handed to the promotion screen.
     * It stays null until an account response contains such an entry.
     */
    private String parentID;
    private Boolean login = true;
    private TextView tvOperation;
    private String xm;
    private String rysbh;
    private String zjhm;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_myhome_modified, null);
        mContext = getContext();
        activity = getActivity();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        initView();
        // These listener fields must be assigned before updateData() below, because getPersonPhoto
        // reads getPersonPhotoOnNext when it builds the subscriber.
        getPersonPhotoOnNext = new SubscriberOnNextListener<PersonPhotoEntity>() {
            @Override
            public void onNext(PersonPhotoEntity personPhotoEntity) {
                // The account list is requested only after a photo response arrives, so every
                // photo refresh also refreshes the list. The request is started before the photo
                // is decoded.
                getChildAccountAndPhoto();
                initPoto(personPhotoEntity);
            }
        };
        getChildAccountOnNext = new SubscriberOnNextListener<GetChildAccountEntity>() {
            @Override
            public void onNext(GetChildAccountEntity object) {
                Log.e("MyHomeFragment", "获取主账号下所有子账号");
            }
        };
        getChildAccountAndPhotoOnNext = new SubscriberOnNextListener<GetChildAccountEntity>() {
            @Override
            public void onNext(GetChildAccountEntity getChildAccountEntity) {
                childaccountList.clear();
                childaccountList.addAll(getChildAccountEntity.getData());
                // The divider is shown when at least one account comes back, and hidden again when
                // a later response is empty.
                if (getChildAccountEntity.getData().size() > 0) {
                    view_000.setVisibility(View.VISIBLE);
                } else {
                    view_000.setVisibility(View.GONE);
                }
                // Scans every entry, so if several match, the last one wins. For example, A(parent
                // X, card X) and B(parent X, card Y) give A's ID. With no match, parentID keeps
                // its earlier value.
                for (int i = 0; i < getChildAccountEntity.getData().size(); i++) {
                    if(getChildAccountEntity.getData().get(i).getPARENT_CARD_NO().equals(getChildAccountEntity.getData().get(i).getCARD_NO())){
                        parentID=getChildAccountEntity.getData().get(i).getID();
                    }
                }
                // A new adapter wraps the same childaccountList on every response, replacing the
                // previous one.
                ChildAccountAdapter childAccountAdapter = new ChildAccountAdapter(mContext, childaccountList);
                listviewMine.setAdapter(childAccountAdapter);
                childAccountAdapter.notifyDataSetChanged();
                //缓存
                HttpCacheDao.getInstance(getActivity()).savehttpCache(
                        "actionapi/Card/GetChildAccountAndPhoto", new Gson().toJson(getChildAccountEntity));
                Log.e("MyHomeFragment", "获取主账号下所有子账号和图片");
            }
        };
        updateData();

        return rootView;
    }

    /**
     * Only a non-null photo updates the image and BASE64_PHOTO, so a null photo leaves the
     * previous picture in place. BitmapFactory returns null when the decoded bytes are not an
     * image.
     */
    private void initPoto(PersonPhotoEntity personPhotoEntity) {
        if (personPhotoEntity.getData().get照片() != null) {
            BASE64_PHOTO = personPhotoEntity.getData().get照片();
            byte[] imageByte = Base64.decode(personPhotoEntity.getData().get照片(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
            myRoundImageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void updateData() {
        super.updateData();
        getPersonPhoto();
    }

    //base64转换成位图格式。
    Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void initView() {
        myRoundImageView = (RoundImageView) rootView.findViewById(R.id.roundImageView);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        rlUser = (RelativeLayout) rootView.findViewById(R.id.rl_user);
        rlUser.setOnClickListener(MyHomeModifiedFragment.this);
        rlAddUser = (RelativeLayout) rootView.findViewById(R.id.rl_addUser);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_setfocus = (TextView) rootView.findViewById(R.id.tv_setfocus);
        tv_setfocus.setOnClickListener(MyHomeModifiedFragment.this);
        tv_title.setText("我的家园");
        RelativeLayout rl_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        rl_back.setVisibility(View.GONE);
        tvExitLogin = (TextView) rootView.findViewById(R.id.tv_exitLogin);
        view_000 = rootView.findViewById(R.id.view_000);
        listviewMine = (MyListView) rootView.findViewById(R.id.listview_mine);

        //设置姓名(当前用户)
        tvUsername.setText(mySharePreferences.getMxm());

        tvExitLogin.setOnClickListener(MyHomeModifiedFragment.this);

        listviewMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The adapter shows childaccountList itself, so position maps directly to the
                // tapped entry. Request code 1 marks a result from a listed account.
                Intent intent = new Intent(mContext, UserDetailsModifiedActivity.class);
                String id = childaccountList.get(position).getID();
                intent.putExtra("id", id);
                intent.putExtra("BASE64_PHOTO", childaccountList.get(position).getBASE64_PHOTO());
                startActivityForResult(intent, 1);
            }
        });
        tv_tuiguang = (TextView) rootView.findViewById(R.id.tv_tuiguang);
        tv_tuiguang.setOnClickListener(this);
        tv_system_setting = (TextView) rootView.findViewById(R.id.tv_system_setting);
        tv_system_setting.setOnClickListener(MyHomeModifiedFragment.this);
    }

    /**
     * 查询家园
     */
    private SubscriberOnNextListener getChildAccountOnNext;

    private void getChildAccount() {
        try {
            //登录人员证件号码
            String cardNo = mySharePreferences.getmParentzjhm();
            MainApi.getChildAccount(new ProgressSubscriber(getChildAccountOnNext, activity), SharedPreferencesToken.getToken(), cardNo);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 获取主账号下所有子账号和图片
     */
    private SubscriberOnNextListener getChildAccountAndPhotoOnNext;

    private void getChildAccountAndPhoto() {
        try {
            //登录人员证件号码
            String cardNo = mySharePreferences.getmParentzjhm();
            // Any exception thrown while starting the request is caught, and the list keeps its
            // current contents.
            MainApi.getChildAccountAndPhoto(new ProgressSubscriber(getChildAccountAndPhotoOnNext, activity), SharedPreferencesToken.getToken(), cardNo);
        } catch (Exception e) {
            e.toString();
        }
    }

    private SubscriberOnNextListener getPersonPhotoOnNext;

    private void getPersonPhoto() {
        try {
            // Name, rysbh and zjhm are copied from preferences into fields on every call, so they
            // track the current login. ToolsClass.zjlx is sent with them.
            xm = mySharePreferences.getMxm();
            rysbh = mySharePreferences.getMrysbh();
            zjhm = mySharePreferences.getMzjhm();
            MainApi.getPersonPhoto(new ProgressSubscriber(getPersonPhotoOnNext, activity), SharedPreferencesToken.getToken(), rysbh, ToolsClass.zjlx, zjhm, xm);
        } catch (Exception e) {
            e.toString();
        }
    }


    @Override
    public void onClick(View v) {
        Intent it;
        // The request codes sort results in onActivityResult: 1 for a listed account's details, 2
        // for the user's own details, 3 for adding a user.
        switch (v.getId()) {
            case R.id.tv_setfocus:
                it = new Intent(getActivity(), AddUserModifiedActivity.class);
                startActivityForResult(it, 3);
                break;

            case R.id.tv_exitLogin:
                it = new Intent(getActivity(), LoginActivity.class);
                // Clears the stored login flag and sets ToolsClass.exitLogin before opening the
                // login screen. The host activity is then finished, so Back does not return here.
                mySharePreferences.setlogin(false);
                ToolsClass.exitLogin = true;
                startActivity(it);
                getActivity().finish();
                break;

            case R.id.rl_user:
                it = new Intent(getActivity(), UserDetailsModifiedActivity.class);
                it.putExtra("id", mySharePreferences.getMid());
                it.putExtra("BASE64_PHOTO", BASE64_PHOTO);
                startActivityForResult(it, 2);
                break;

            case R.id.tv_tuiguang:
                it = new Intent(getActivity(), AppTuiGuangActivity.class);
                // parentID is still null if no account response has selected it yet.
                it.putExtra("parentID", parentID);
                startActivity(it);
                break;

            case R.id.tv_system_setting:
                it = new Intent(getActivity(), SystemSettingActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 share the same logic. When isIndexUser is true, the name is reloaded and
        // the full photo-then-list refresh runs; otherwise only the list is fetched again. Any
        // result other than RESULT_OK changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    boolean result = data.getBooleanExtra("isIndexUser", false);
                    if (result) {
                        tvUsername.setText(mySharePreferences.getMxm());
                        updateData();
                    } else {
                        getChildAccountAndPhoto();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    boolean result = data.getBooleanExtra("isIndexUser", false);
                    if (result) {
                        tvUsername.setText(mySharePreferences.getMxm());
                        updateData();
                    } else {
                        getChildAccountAndPhoto();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Adding a user can only change the list, so only the list is refreshed.
                    getChildAccountAndPhoto();
                }
                break;
        }
    }

    public class ChildAccountAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private List<GetChildAccountEntityData> listdata;

        // 构造函数
        public ChildAccountAdapter(Context context, List<GetChildAccountEntityData> listdata) {
            // Keeps a reference to the caller's list, so changes made to childaccountList show
            // after notifyDataSetChanged.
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
            // The row position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.listview_childaccount_modified, parent, false);
            TextView tv_yh1 = (TextView) view.findViewById(R.id.tv_yh1);
            //圆形图片
            RoundImageView roundImageView_item = (RoundImageView) view.findViewById(R.id.roundImageView_item);

            tv_yh1.setText(listdata.get(position).getUSRE_NAME());
            // A null photo leaves the row with the image set in its layout.
            if (listdata.get(position).getBASE64_PHOTO() != null) {
                byte[] imageByte = Base64.decode(listdata.get(position).getBASE64_PHOTO(), Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                roundImageView_item.setImageBitmap(bitmap);
            }
            return view;
        }
    }

}
