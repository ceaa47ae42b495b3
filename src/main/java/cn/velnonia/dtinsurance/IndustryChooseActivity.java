/*
 * Lets the user tick industries, grouped under category headings, and returns the chosen codes and
 * names to the caller. onCreate seeds two parallel lists from saved values and requests up to 1000
 * industry records. onNext treats records with three-character codes as headings, groups the
 * others by their first three characters and builds one view per group with addview. Each group
 * keeps its ticked row positions in its own preferences file, "industryset" plus the group index.
 * Clicks update both that file and the two lists. The clear button wipes the files and lists and
 * rebuilds the screen. The confirm button saves both lists and returns them through setResult.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.IndustryChooseAdapter;
import dongtai.entity.main.IndustryEntity;
import dongtai.entity.main.IndustryEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPrefsStrListUtil;
import dongtai.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IndustryChooseActivity extends Activity implements View.OnClickListener{
    private RelativeLayout back;
    private TextView tvtitle;
    private LinearLayout ll_choose;
    /**
     * Page 0 with size 1000 asks for the whole catalogue in a single request.
     */
    private int pageSize=1000;
    private int page=0;
    private TextView clear;
    private TextView confirm;
    /**
     * Counts groups added so far; it names each group's preferences file and bounds the loop in
     * the clear handler.
     */
    private int setIndex=0;
    private  SubscriberOnNextListener getIndustryOnNext;
    /**
     * Kept parallel with listindustrycode: index i in one describes the same industry as index i
     * in the other.
     */
    private List<String> listindustryname =new ArrayList<>();
    private List<String> listindustrycode =new ArrayList<>();
    /**
     * Heading records, whose codes are exactly three characters long.
     */
    private List<IndustryEntityData> classifytitle =new ArrayList<>();
    /**
     * Maps a heading code to its group list; a group with no member rows is never put in.
     */
    Map<String, List<IndustryEntityData>> maplst =new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseindustry);
        tvtitle= (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("选择行业");
        back= (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        confirm= (TextView) findViewById(R.id.tv_queding);
        confirm.setOnClickListener(this);
        clear= (TextView) findViewById(R.id.tv_clear);
        clear.setOnClickListener(this);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        //获取到的行业名称清单，初始化数据
        listindustryname.addAll(SharedPrefsStrListUtil.getStrListValue(IndustryChooseActivity.this,"industrynamelst"));
        listindustrycode.addAll(SharedPrefsStrListUtil.getStrListValue(IndustryChooseActivity.this,"industrycodelst"));
        getIndustryOnNext=new SubscriberOnNextListener<IndustryEntity>() {
            @Override
            public void onNext(IndustryEntity object) {
                if(object.getData()!=null&&object.getData().size()>0){
                    //行业分类标题进行分类，提取出code长度为三的行业分类
                    for (int i = 0; i < object.getData().size(); i++) {
                        // Removing at i and then decrementing i keeps the next element from being
                        // skipped. For [A(3), B(3), C(5)], i=0 removes A, and i returns to 0 to
                        // see B.
                        if(object.getData().get(i).getIndustryCode().length()==3){
                            classifytitle.add(object.getData().get(i));
                            object.getData().remove(object.getData().get(i));
                            i--;
                        }
                    }
                    //把分类获取出来对应的data放入集合
                    for (int i = 0; i < classifytitle.size(); i++) {
                        // The heading record goes first because addview uses element 0 as the
                        // group title and then removes it.
                        List<IndustryEntityData> lst=new ArrayList<IndustryEntityData>();
                        //在分类集合添加每个分类
                        lst.add(classifytitle.get(i));
                        for (int j = 0; j < object.getData().size(); j++) {
                            //判断每个具体岗位是否属于分类
                            if(classifytitle.get(i).getIndustryCode().equals(object.getData().get(j).getIndustryCode().substring(0,3))){
                                lst.add(object.getData().get(j));
                                maplst.put(classifytitle.get(i).getIndustryCode(),lst);
                            }
                        }
                        addview(lst);
                    }
                }
                Log.i("L   Z   H","成功获取岗位信息");
            }
        };
        getIndustryByPage();
    }

    private void addview(final List<IndustryEntityData> data) {
        final HashSet<String> set=new HashSet<>();
        // setIndex is read before the increment at the end, so the n-th group uses file "industryset"+n.
        final SharedPreferences pref=getSharedPreferences("industryset"+setIndex,MODE_PRIVATE);
        Set<String> noneChosen=new HashSet<>();
        // Saved positions are strings such as "0" and "1", empty when nothing is saved. They are
        // copied into set, which the click handler mutates and writes back.
        Set<String> chosen= pref.getStringSet("industrychosen",noneChosen);
        set.addAll(chosen);
        View v = LayoutInflater.from(this).inflate(R.layout.chooseitem_layout, null);
        TextView fenlei= (TextView) v.findViewById(R.id.tv_fenlei);
        fenlei.setText(data.get(0).getIndustryName());
        // Once the heading is removed, list positions match data indexes, which is what the stored
        // position strings refer to.
        data.remove(0);
        // What shows checked is what 确定 returns: checked rows join the lists, unchecked rows leave them.
        for (int i = 0; i < data.size(); i++) {
            // Example: saved {"1"} with row 1's code absent from the lists appends row 1. If row
            // 0's code is in the lists but "0" is not saved, it is removed from both lists at the
            // same index.
            int at = listindustrycode.indexOf(data.get(i).getIndustryCode());
            if (set.contains("" + i) && at < 0) {
                listindustrycode.add(data.get(i).getIndustryCode());
                listindustryname.add(data.get(i).getIndustryName());
            } else if (!set.contains("" + i) && at >= 0) {
                listindustrycode.remove(at);
                listindustryname.remove(at);
            }
        }
        final MyListView mlistview= (MyListView) v.findViewById(R.id.lv_industry);
        final IndustryChooseAdapter industryChooseAdapter =new IndustryChooseAdapter(this,data,set);
        mlistview.setAdapter(industryChooseAdapter);
        industryChooseAdapter.notifyDataSetChanged();
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the position. Removing by value drops the first matching entry
                // from each list.
                if(set.contains(""+position)){
                    set.remove(""+position);
                    //把取消选中的岗位从清单里面去掉
                    listindustrycode.remove(industryChooseAdapter.getItem(position).getIndustryCode());
                    listindustryname.remove(industryChooseAdapter.getItem(position).getIndustryName());
                }else {
                    set.add(""+position);
                    listindustrycode.add(industryChooseAdapter.getItem(position).getIndustryCode());
                    listindustryname.add(industryChooseAdapter.getItem(position).getIndustryName());
                }
                SharedPreferences.Editor editor=pref.edit();
                editor.putStringSet("industrychosen",set);
                // commit writes synchronously, so the stored set is current before the next tap or
                // a clear.
                editor.commit();
                // A fresh adapter over the same data and set redraws the checked state after the
                // toggle.
                IndustryChooseAdapter industryChooseAdapter1 =new IndustryChooseAdapter(IndustryChooseActivity.this,data,set);
                mlistview.setAdapter(industryChooseAdapter1);
                industryChooseAdapter1.notifyDataSetChanged();
            }
        });
        // Incremented only after the preferences lookup, so the next group gets the next file
        // number.
        setIndex++;
        ll_choose.addView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_clear:
                Log.i("L   Z   H",setIndex+"");
                // Clears "industrychosen" in files 0 through setIndex, then the saved name and code
                // lists, then rebuilds the screen.
                for (int l = 0; l <=setIndex; l++) {
                    SharedPreferences pref=getSharedPreferences("industryset"+l,MODE_PRIVATE);
                    SharedPreferences.Editor editor=pref.edit();
                    editor.remove("industrychosen");
                    editor.commit();
                }
                //把选中的岗位清单删除
                SharedPrefsStrListUtil.removeStrList(IndustryChooseActivity.this,"industrynamelst");
                SharedPrefsStrListUtil.removeStrList(IndustryChooseActivity.this,"industrycodelst");
                // setIndex is reset so that the rebuilt groups are numbered from 0 again.
                listindustryname.clear(); listindustrycode.clear(); classifytitle.clear(); setIndex = 0;
                // refresh re-runs onCreate, which re-inflates the layout, reloads the now-empty
                // saved lists and requests the industries again.
                refresh();
                break;
            case R.id.tv_queding:
                //添加好的岗位
                SharedPrefsStrListUtil.putStrListValue(IndustryChooseActivity.this, "industrynamelst", listindustryname);
                SharedPrefsStrListUtil.putStrListValue(IndustryChooseActivity.this, "industrycodelst", listindustrycode);
                Intent intent=new Intent();
                // The cast holds because both lists are created as ArrayList.
                intent.putStringArrayListExtra("industrycode", (ArrayList<String>) listindustrycode);
                intent.putStringArrayListExtra("industryname", (ArrayList<String>) listindustryname);
                // The caller reads the "industrycode" and "industryname" extras, which are in
                // matching order.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
    public void refresh(){
        onCreate(null);
    }
    /**
     * 获取行业信息
     */
    private void getIndustryByPage() {
        try {
            // An exception thrown while issuing the request is only printed, and no groups appear.
            MainApi.getIndustryByPage(new ProgressSubscriber<>(getIndustryOnNext, IndustryChooseActivity.this),page,pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
