/*
 * An RxJava Func1 that returns its argument unchanged, null included, so mapping a stream with it
 * leaves every item as it was.
 */
package dongtai.entity;

import rx.functions.Func1;

/**
 * 自己封装的Func
 * @param <T>
 */
public class HttpResultFunc<T> implements Func1<T, T>  {
    @Override
    public T call(T httpResult) {
        return httpResult;
    }
}
