/*
 * Declares one no-argument method, updateData, for implementers to provide.
 */
package cn.velnonia.dtinsurance.inteface;

/**
 * @Description 基本方法的接口
 */
public interface BaseMethodInteface {
    public void updateData();
}
