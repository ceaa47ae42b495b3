/*
 * Holds one flag. volatile makes a change made on one thread visible to reads on other threads.
 */
package com.ralvovan.phoneface.model;

/**
 * 检测指令：是否做活体（动作）检测。参数未解析成功时保持 false（静默采集）。
 */
public class RCommand {
    private volatile boolean checkLive = false;

    public boolean isCheckLive() {
        return checkLive;
    }

    public void setCheckLive(boolean checkLive) {
        this.checkLive = checkLive;
    }
}
