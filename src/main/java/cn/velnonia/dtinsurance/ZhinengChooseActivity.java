/*
 * Lets the user pick job functions grouped under categories and returns the picked codes and names
 * to the caller. onCreate restores the last confirmed code and name lists, then requests up to
 * 1000 function records. The response callback splits the records into category headers and
 * children, and calls addview once per category. Each section keeps its checked row positions in
 * its own preferences file, numbered by setIndex. Row clicks update that file and the two lists
 * together; 确定 saves and returns the lists, while clear wipes every section file and the saved
 * lists and rebuilds the screen.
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

import dongtai.adapter.ZhinengchooseAdapter;
import dongtai.entity.main.ZhinengEntity;
import dongtai.entity.main.ZhinengEntityData;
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

public class ZhinengChooseActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private RelativeLayout back;
    private SubscriberOnNextListener getPositionByPageOnNext;
    /**
     * One request for page 0 with a size of 1000 is meant to bring every function at once, because
     * the callback groups only what this single response contains.
     */
    private int page = 0;
    private int pageSize = 1000;
    private TextView confirm;
    private TextView clear;
    private LinearLayout ll_choose;
    /**
     * Number of the next section. addview names its preferences file "zhinengset" plus this value,
     * so the first category in response order uses zhinengset0 and the second uses zhinengset1.
     */
    private int setIndex = 0;
    /**
     * typename and typecode are parallel: entry k of one belongs with entry k of the other, so
     * every add or remove touches both.
     */
    private List<String> typename = new ArrayList<String>();
    private List<String> typecode = new ArrayList<>();
    private List<ZhinengEntityData> classifytitle = new ArrayList<>();
    /**
     * Maps a category code to the list holding that category's header and children; only
     * categories with at least one child get an entry.
     */
    Map<String, List<ZhinengEntityData>> maplst = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseindustry);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("选择职能");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        confirm = (TextView) findViewById(R.id.tv_queding);
        confirm.setOnClickListener(this);
        clear = (TextView) findViewById(R.id.tv_clear);
        clear.setOnClickListener(this);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        // These are restored before the fetch so the sync loop in addview can tell which codes are
        // already selected.
        typename.addAll(SharedPrefsStrListUtil.getStrListValue(this, "typenamelst"));
        typecode.addAll(SharedPrefsStrListUtil.getStrListValue(this, "typecodelst"));
        // The listener is built before getPositionByPage runs because the subscriber receives it
        // when the request starts.
        getPositionByPageOnNext = new SubscriberOnNextListener<ZhinengEntity>() {
            @Override
            public void onNext(ZhinengEntity object) {

                if (object.getData() != null && object.getData().size() > 0) {

                    // 三位编码为分类标题，从数据中取出
                    for (int i = 0; i < object.getData().size(); i++) {
                        if (object.getData().get(i).getTYPECODE().length() == 3) {
                            classifytitle.add(object.getData().get(i));
                            // Removing shifts later items down one index, so i-- rechecks the
                            // element now at i; without it, a header directly after another header
                            // would be skipped.
                            object.getData().remove(object.getData().get(i));
                            i--;
                        }
                    }
                    for (int i = 0; i < classifytitle.size(); i++) {
                        List<ZhinengEntityData> lst = new ArrayList<>();
                        lst.add(classifytitle.get(i));
                        for (int j = 0; j < object.getData().size(); j++) {
                            // A child belongs to a category when its first three characters equal
                            // the header's code, e.g. "10203" goes under "102". Each non-header
                            // code needs at least three characters for substring(0, 3).
                            if (classifytitle.get(i).getTYPECODE().equals(object.getData().get(j).getTYPECODE().substring(0, 3))) {
                                lst.add(object.getData().get(j));
                                Log.i("L    Z  H", object.getData().get(j).getTYPECODE().toString());
                                maplst.put(classifytitle.get(i).getTYPECODE(), lst);
                            }
                        }
                        // lst starts with the header, which addview uses as the title and then
                        // removes; because maplst holds the same list object, its entry then holds
                        // children only.
                        addview(lst);
                    }


                }
                Log.i("L   Z   H", "成功获取职能");

            }
        };
        getPositionByPage();
    }

    /**
     * Builds one category section: restores its checked positions, reconciles the selection lists
     * with them, and attaches a list whose clicks toggle rows.
     */
    private void addview(final List<ZhinengEntityData> data) {

        final HashSet<String> set = new HashSet<>();

        final SharedPreferences pref = getSharedPreferences("zhinengset" + setIndex, MODE_PRIVATE);

        Set<String> noneChosen = new HashSet<String>();

        // The stored set holds row positions as strings such as "0" and "2", not codes, so it
        // matches only while the server returns the same children in the same order.
        Set<String> chosen = pref.getStringSet("zhinengchosen", noneChosen);

        set.addAll(chosen);

        //过来一个选项布局元素layout的view对象


        View v = LayoutInflater.from(this).inflate(R.layout.chooseitem_layout, null);

        TextView fenlei = (TextView) v.findViewById(R.id.tv_fenlei);

        fenlei.setText(data.get(0).getTYPENAME());

        // With the header removed, list positions match the indices stored in the set.
        data.remove(0);

        // What shows checked is what 确定 returns: checked rows join the lists, unchecked rows leave them.
        for (int i = 0; i < data.size(); i++) {
            // For example, if position 1 is stored as checked and its code "10102" is absent, the
            // code and its name are appended; if a row is unchecked but its code is present at
            // index at, both lists drop that index.
            int at = typecode.indexOf(data.get(i).getTYPECODE());
            if (set.contains(i + "") && at < 0) {
                typecode.add(data.get(i).getTYPECODE());
                typename.add(data.get(i).getTYPENAME());
            } else if (!set.contains(i + "") && at >= 0) {
                typecode.remove(at);
                typename.remove(at);
            }
        }

        final MyListView mlistview = (MyListView) v.findViewById(R.id.lv_industry);

        final ZhinengchooseAdapter zhinengChooseAdapter = new ZhinengchooseAdapter(this,
                data, set);

        mlistview.setAdapter(zhinengChooseAdapter);
        zhinengChooseAdapter.notifyDataSetChanged();

        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Toggles by position, changing the string key in set and the code and name in the
                // lists together. List.remove with an object removes the first equal element.
                if (set.contains(position + "")) {
                    set.remove(position + "");
                    typecode.remove(zhinengChooseAdapter.getItem(position).getTYPECODE());
                    typename.remove(zhinengChooseAdapter.getItem(position).getTYPENAME());
                } else {
                    set.add(position + "");
                    typecode.add(zhinengChooseAdapter.getItem(position).getTYPECODE());
                    typename.add(zhinengChooseAdapter.getItem(position).getTYPENAME());
                }

                // Saved with commit on every click, so the checked rows persist even if 确定 is
                // never pressed.
                SharedPreferences.Editor editor = pref.edit();
                editor.putStringSet("zhinengchosen", set);
                editor.commit();

                final ZhinengchooseAdapter zhinengChooseAdapter1 = new ZhinengchooseAdapter(ZhinengChooseActivity.this,
                        data, set);

                mlistview.setAdapter(zhinengChooseAdapter1);
                zhinengChooseAdapter1.notifyDataSetChanged();


            }
        });

        // Incremented after the click listener has captured pref, so each section keeps its own
        // file.
        setIndex++;

        ll_choose.addView(v);

    }

    private void getPositionByPage() {
        try {
            MainApi.getPositionByPage(new ProgressSubscriber(getPositionByPageOnNext, this), page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_queding:

                SharedPrefsStrListUtil.putStrListValue(ZhinengChooseActivity.this, "typenamelst", typename);
                SharedPrefsStrListUtil.putStrListValue(ZhinengChooseActivity.this, "typecodelst", typecode);

                Intent intent = new Intent();
                intent.putStringArrayListExtra("typecode", (ArrayList<String>) typecode);
                intent.putStringArrayListExtra("typename", (ArrayList<String>) typename);

                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.tv_clear:
                // setIndex equals the number of sections built, so this range reaches every file
                // from zhinengset0 to the last one.
                for (int m = 0; m <= setIndex; m++) {
                    SharedPreferences pref = getSharedPreferences("zhinengset" + m, MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.clear();
                    editor.commit();
                }

                SharedPrefsStrListUtil.removeStrList(ZhinengChooseActivity.this, "typenamelst");
                SharedPrefsStrListUtil.removeStrList(ZhinengChooseActivity.this, "typecodelst");
                // setIndex returns to 0 so the rebuilt sections reuse the same, now empty, file
                // names.
                typename.clear(); typecode.clear(); classifytitle.clear(); setIndex = 0;
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Runs onCreate again: setContentView installs a fresh layout, the emptied lists are reloaded
     * from the cleared preferences, and the functions are fetched again.
     */
    public void refresh() {
        onCreate(null);
    }
}
