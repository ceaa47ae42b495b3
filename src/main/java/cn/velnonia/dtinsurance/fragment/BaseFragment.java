package cn.velnonia.dtinsurance.fragment;

import android.support.v4.app.Fragment;

import cn.velnonia.dtinsurance.inteface.BaseMethodInteface;

/**
 * 首页Fragment基类
 * Subclasses load their own data in updateData() and call it themselves; the base class has no
 * data of its own, so its updateData() does nothing.
 */
public class BaseFragment extends Fragment implements BaseMethodInteface {

    @Override
    public void updateData() {
    }
}
