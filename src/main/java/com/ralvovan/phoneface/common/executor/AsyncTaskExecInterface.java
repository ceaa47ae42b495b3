package com.ralvovan.phoneface.common.executor;

import android.os.AsyncTask;

/**
 * 执行 AsyncTask 的接口。
 */
public interface AsyncTaskExecInterface {

    <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
