/*
 * build returns an executor that runs each AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR. Tasks can
 * therefore run at the same time, not one after another on the default serial executor.
 */
package com.ralvovan.phoneface.common.executor;

import android.os.AsyncTask;

/**
 * 生成 AsyncTask 执行器：任务放到线程池里并行执行，新的倒计时不会排在旧的后面。
 */
public final class AsyncTaskExecManager {

    public AsyncTaskExecInterface build() {
        return new ThreadPoolAsyncTaskExec();
    }

    private static final class ThreadPoolAsyncTaskExec implements AsyncTaskExecInterface {
        @Override
        public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        }
    }
}
