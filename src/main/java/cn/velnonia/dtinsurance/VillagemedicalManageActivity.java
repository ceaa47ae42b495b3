/*
 * Lists the household's family members and each member's enrollment state. onCreate attaches
 * MemberAdapter and calls getChildAccount, which fetches the members by the stored parent card
 * number. Each member returned then gets its own getIsCanBao request, and the answer is stored in
 * canBaoMap under the card number. The adapter reads memberList and canBaoMap on every redraw, so
 * each response only has to update the data and call notifyDataSetChanged.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.GetChildAccountEntity;
import dongtai.entity.main.GetChildAccountEntityData;
import dongtai.entity.main.getIsCanBaoEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 村居参保管理：列出本户的家庭成员（GetChildAccount），并逐个查询是否已参保（GetIsCanBao：
 * CanBao为true表示还可以参保，即未参保）。
 */
public class VillagemedicalManageActivity extends Activity {

    private TextView tv_no_data;
    private MemberAdapter adapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place on each member
     * response, never replaced, so the adapter always sees the same object.
     */
    private List<GetChildAccountEntityData> memberList = new ArrayList<>();
    /** 证件号码 -> CanBao */
    private Map<String, Boolean> canBaoMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villagemedicalmanage);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("村居参保管理");
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        ListView lv_village = (ListView) findViewById(R.id.lv_village);
        adapter = new MemberAdapter();
        lv_village.setAdapter(adapter);
        getChildAccount();
    }

    private void getChildAccount() {
        try {
            String parentCardNo = MySharePreferences.GetInstance(this).getmParentzjhm();
            MainApi.getChildAccount(new ProgressSubscriber<GetChildAccountEntity>(new SubscriberOnNextListener<GetChildAccountEntity>() {
                @Override
                public void onNext(GetChildAccountEntity object) {
                    // Clearing first means that a null response or null data leaves an empty list
                    // and shows the no-data text, not stale members.
                    memberList.clear();
                    if (object != null && object.getData() != null) {
                        memberList.addAll(object.getData());
                    }
                    tv_no_data.setVisibility(memberList.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                    // One status request is sent per member, and the requests finish
                    // independently, so rows can switch from 查询中 in any order. Members that share
                    // a card number share one map entry.
                    for (GetChildAccountEntityData member : memberList) {
                        getIsCanBao(member.getCARD_NO());
                    }
                }
            }, this), SharedPreferencesToken.getToken(), parentCardNo);
        } catch (Exception e) {
            // If building the request fails, the error is only printed: the list stays empty and
            // no message is shown to the user.
            e.printStackTrace();
        }
    }

    private void getIsCanBao(final String cardNo) {
        try {
            MainApi.getIsCanBao(new ProgressSubscriber<getIsCanBaoEntity>(new SubscriberOnNextListener<getIsCanBaoEntity>() {
                @Override
                public void onNext(getIsCanBaoEntity object) {
                    // A null response stores null, which getView shows as 查询中, the same as a
                    // request still pending.
                    canBaoMap.put(cardNo, object == null ? null : object.getCanBao());
                    adapter.notifyDataSetChanged();
                }
            }, this), SharedPreferencesToken.getToken(), cardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. All three text fields are set on every call, so no old
            // text remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_villagemedicalmanage, parent, false);
            }
            GetChildAccountEntityData member = memberList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(member.getUSRE_NAME());
            ((TextView) convertView.findViewById(R.id.tv_member_cardno)).setText(member.getCARD_NO());
            Boolean canBao = canBaoMap.get(member.getCARD_NO());
            // Example: card A mapped to false shows 已参保, card B mapped to true shows 未参保, and card
            // C with no answer yet shows 查询中.
            String state = canBao == null ? "查询中" : (canBao ? "未参保" : "已参保");
            ((TextView) convertView.findViewById(R.id.tv_member_state)).setText(state);
            return convertView;
        }
    }
}
