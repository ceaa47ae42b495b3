package com.ralvovan.phoneface.model.result;

/**
 * 解析线程把检测状态（动作指令、距离提示、找到/丢失人脸、完成）回调给界面。
 * 在解析线程上调用，实现方自己切换到主线程。
 */
public interface ResultPointCallback {

    /**
     * @param state      状态："1".."8"、"A" 动作；"-2" 静默直视；"11" 靠近；"12" 远离；"-1" 找脸；"100" 完成
     * @param faceRedraw 1：画面中有人脸，0：没有人脸
     * @param isSended   是否已经发送过人脸图片
     */
    void foundPossibleResultPoint(String state, int faceRedraw, boolean isSended);
}
