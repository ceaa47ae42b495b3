/*
 * Generic callback that receives one value of type T through onNext.
 */
package dongtai.http.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
