package cn.velnonia.dtinsurance;

import android.app.Activity;

import dongtai.inteface.BaseInteface;

/**
 * 页面基类
 * Subclasses load their own data in updataData() and call it themselves (from onCreate or after an
 * action); the base class has no data of its own, so its updataData() does nothing.
 */
public class RtxBaseActivity extends Activity implements BaseInteface {

    @Override
    public void updataData() {
    }
}
