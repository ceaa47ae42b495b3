package dongtai.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 构建网络请求服务
 * Builds the Retrofit service for ApiService once per base URL and runs each request in the
 * background, delivering its result on the main thread.
 */
public class Buildservice {
    /**
     * Setting that points the app at another server; without it the code's own BASE_URL is used.
     */
    public static final String BASE_URL_PROPERTY = "dt.baseUrl";

    private static String baseUrl = null;
    private static ApiService apiService = null;

    /**
     * The base URL is read on every call, so a changed setting builds a new service. Retrofit
     * needs it to end in a slash.
     */
    public static synchronized ApiService getApiService() {
        String url = System.getProperty(BASE_URL_PROPERTY, UrlConstant.BASE_URL);
        if (apiService == null || !url.equals(baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * 订阅：请求在io线程执行，结果回到主线程
     * The subscriber's onStart runs on the calling thread before the request starts; onNext,
     * onCompleted and onError run on the main thread, so listeners may touch views.
     */
    public static <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
