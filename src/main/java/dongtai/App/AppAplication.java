/*
 * On process start, onCreate stores the application context in a public static field and starts
 * TokenUpdateService and MessageUpdateService. It then configures the shared ImageLoader and turns
 * on crash reporting, with debug mode on. ImageLoader must be initialized before it serves any
 * request, so that setup runs here, before any activity can ask for an image.
 */
package dongtai.App;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import dongtai.http.service.MessageUpdateService;
import dongtai.http.service.TokenUpdateService;

import java.io.File;

public class AppAplication extends Application {
    /**
     * Assigned in onCreate, so it stays null until the application object has been created.
     */
    public static Context context;
    public static final int MAIN_TIME = 300000;//5*60*1000 (5分钟)
    public static final String UPDATE_DATA="update_data";
    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold any activity in memory.
        context = getApplicationContext();
        Intent i = new Intent();
        i.setClass(context, TokenUpdateService.class);
        context.startService(i);

        Intent intent = new Intent();
        intent.setClass(context, MessageUpdateService.class);
        context.startService(intent);

        /** 加载图像存储路径 **/
        initImageLoader(getApplicationContext());
        /**腾讯bugly**/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }


    /**
     * Disk cache files go under wgClient/Cache in the app's own cache directory. Files are named
     * by MD5 hash, and TotalSizeLimitedDiscCache caps the folder at 50 MB. Three loader threads
     * take queued tasks in LIFO order, so the most recently requested images load first. Only one
     * cached size per image is kept in memory, and writeDebugLogs makes the loader log its work.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "wgClient/Cache");
        Log.d("cacheDir", cacheDir.getPath());
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                        //线程池内加载的数量
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2*1024*1024))
                        //图片存储最大50M
                .memoryCacheSize(50 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024)).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

    }

}
