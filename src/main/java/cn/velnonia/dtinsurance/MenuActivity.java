/*
 * Loads a parameter string from private preferences and passes it to FaceCaptureActivity when the
 * check-live view is tapped. Whenever the installed version code differs from the stored one, the
 * string is reset to the built-in default. onCreate must run before onClick, because it is the one
 * place editParams is filled. getVersionCode supplies the number that is compared with the stored
 * "version_code".
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.utils.LogUtil;

public class MenuActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MenuActivity";
    /**
     * XML parameter block used on a first run and after every version change; it is sent unchanged
     * as the "param" extra.
     */
    private static final String DEFAULT_EDITPARAMS="<param>"+
            "<imgWidth>480</imgWidth>"+
            "<imgHeight>480</imgHeight>"+
            "<imgCompress>85</imgCompress>"+
            "<pupilDistMin>90</pupilDistMin>"+
            "<pupilDistMax>130</pupilDistMax>"+
            "<isActived>2</isActived>"+
            "<isAudio>1</isAudio>"+
            "<timeOut>80</timeOut>"+
            "<version>v1.0.4</version>"+
            "<deviceIdx>0</deviceIdx>"+
            "<definitionAsk>1</definitionAsk>" +
            "<cryptType>0</cryptType>"+
            "<interfaceType>3</interfaceType>"+
            "<cryptKey>CRYPT_KEY_PLACEHOLDER</cryptKey>"+
            "<action>5</action>"+
            "<headLeft>-20</headLeft>" +
            "<headRight>20</headRight>"+
            "<headLow>10</headLow>"+
            "<headHigh>-10</headHigh>"+
            "<eyeDegree>25</eyeDegree>"+
            "<mouthDegree>25</mouthDegree>"+
            "<outType>0</outType>"+
            "<supportLow>1</supportLow>"+
            "<actionList>1278A</actionList>"+
            "<actionOrder>****A</actionOrder>"+
            "</param>";

    /**
     * Parameter string handed to the capture screen; it is assigned only in onCreate, either from
     * preferences or from the default.
     */
    String editParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        //开启调试
        LogUtil.dbug = true;
        // Read once per creation; it is 0 if the package lookup fails.
        int currentVersionCode =getVersionCode();
        SharedPreferences pf = getSharedPreferences("params_file", Activity.MODE_PRIVATE);
        editParams = pf.getString("editParams",DEFAULT_EDITPARAMS);
        // On a first run the stored value is 0, so any real version code takes the reset branch.
        // If getVersionCode also returns 0 the branch is skipped, but editParams already holds the
        // default from getString.
        int versionCode = pf.getInt("version_code",0);
        //版本号不一样，重置设置参数
        if (versionCode!=currentVersionCode){
            editParams = DEFAULT_EDITPARAMS;
            SharedPreferences.Editor editor = pf.edit();
            editor.putInt("version_code", currentVersionCode);
            editor.putString("editParams",DEFAULT_EDITPARAMS);
            // commit writes synchronously, so the new version code and parameters are stored
            // before the screen can be used.
            editor.commit();
        }
        TextView btnStart = (TextView) findViewById(R.id.menu_checkLive);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.menu_checkLive:
                // Either a null or an empty stored string blocks the capture screen and shows a
                // prompt to set the parameters instead.
                if (editParams == null) {
                    Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                } else if (editParams.equals("")) {
                    Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MenuActivity.this, FaceCaptureActivity.class);
                    intent.putExtra("param", editParams);
                    if (intent != null)
                        startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 获取当前应用的版本号
     * @return 版本号
     */
    public int getVersionCode(){
        int i=0;
        try {
            // Flags 0 request only the basic package info, which is enough to read versionCode.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            i = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // On failure the exception is logged and the method returns the initial 0.
            LogUtil.E(TAG,"PackageManager.NameNotFoundException");
            e.printStackTrace();
        }
        return i;
    }
}
