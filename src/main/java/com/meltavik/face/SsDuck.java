/*
 * Wraps a native face-detection library that the static block loads once per class load. Link
 * failures are only logged, so the class still loads and later native calls fail instead.
 * getInstance builds one instance whose constructor reads version strings and, through
 * loadDatFile, makes sure Duck.dat sits in the app's files directory before passing its path to
 * the library. Alginit keeps one native environment handle in the static ENV_SET and recreates it
 * only when the frame size changes or no handle exists. The other native calls take that handle as
 * hEnvSet. Version bookkeeping lives in SharedPreferences named after the class.
 */
package com.meltavik.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralvovan.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SsDuck {
    private static final String TAG = SsDuck.class.getSimpleName();
    public static final int ALWAYS_DETECT = 0;//强制检测
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 640;

    private String VERSION_CODE = "version_code";
    private String VERSION = "version";
    private String DAT_NAME = "Duck.dat";
    public static final int DETECT_ALL = 0;//全局检测
    public static final int DETECT_RECT = 1;//圈画矩形框
    /**
     * Starts at 480x640, so a first Alginit call with 480x640 still initializes only because
     * ENV_SET is 0 at that point.
     */
    private int mWidth = DEFAULT_WIDTH;
    private int mHeight = DEFAULT_HEIGHT;
    private Context mContext;


    static {
        try {
            System.loadLibrary("SsDuck");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.E(TAG, "/data/app-lib/com.example.app-2/libSsDuck.so has bad ELF magic");
        } catch (Exception e) {
            LogUtil.E(TAG, "loadLibrary failed");
        }
    }

    private static volatile SsDuck instance = null;
    /**
     * Static and shared by every instance; 0 means no native environment exists yet.
     */
    public static long ENV_SET = 0;
    /**
     * One-element out-parameter that SsMobiDinit fills with the new handle.
     */
    private static long[] phEnvSet = new long[1];

    private SsDuck(Context mContext) {
        //这里初始化任务
        this.mContext = mContext;
        init();
    }


    /**
     * Returns the existing instance whatever context is passed, so only the first caller's context
     * is ever used.
     */
    public static SsDuck getInstance(Context context) {
        if (instance == null) {
            instance = new SsDuck(context);
        }
        return instance;
    }

    public void init() {
        // Argument 0 gives the string logged as the library version and 1 the one logged as the
        // dat version; only the first decides whether the dat file is refreshed.
        String thisV = SsMobiVersn(0);
        String datV = SsMobiVersn(1);
        LogUtil.D(TAG, "库版本:" + thisV +
                " dat版本：" + datV);
        loadDatFile(thisV);
    }

    /**
     * Always returns 0; the native init status is only logged. Example: after a 480x640 setup,
     * calling with 480x640 does nothing, while 720x1280 frees the old handle and creates a new
     * one.
     */
    public int Alginit(int nW, int nH) {
        if (mWidth != nW || mHeight != nH || ENV_SET == 0) {
            if (ENV_SET != 0) {
                // Frees the previous handle and clears both copies before a new one is created.
                SsMobiDexit(ENV_SET);
                ENV_SET = 0;
                phEnvSet[0] = 0;
            }
            mWidth = nW;
            mHeight = nH;
            // 算法配置参数
            int[] hOptCfg = new int[7];
            hOptCfg[0] = 28;
            hOptCfg[1] = 1;
            hOptCfg[2] = 80;
            hOptCfg[4] = 65;

            LogUtil.D(TAG, "Alginit new SsMobiDinit被调用:" + "mWidth=" + nW + ",mHeight=" + nH);
            // Passes 0 for eyeC and a one-byte array for bmp.
            int initStatus = SsMobiDinit(phEnvSet, mWidth, mHeight, 0, new byte[1], hOptCfg);
            // The native call writes the new handle into phEnvSet[0]; a failed call that writes
            // nothing leaves it 0.
            ENV_SET = phEnvSet[0];
            LogUtil.D(TAG, "初始化算法:" + initStatus + " 环境句柄：" + phEnvSet[0]);
        }
        return 0;
    }

    private void loadDatFile(String version) {
        // With no context there is no path or preference store, so no dat file is copied or set.
        if (mContext == null) {
            return;
        }
        String sdmdat = mContext.getFilesDir().getAbsolutePath() + "/" + DAT_NAME;

        File file = new File(sdmdat);

        int versionCode = getVersionCode();

        // The stored defaults are 0 and "", so a first run refreshes whenever the app version code
        // is above 0 or the library version differs from "". Example: stored code 3 and installed
        // code 4 deletes the file so it is copied again.
        if (versionCode > getInt(VERSION_CODE) || !getString(VERSION).equals(version)) {
            if (file.exists()) {
                boolean deleted = file.delete();
                LogUtil.E(TAG, "删除算法数据库:" + deleted);
            }
            // New versions are saved before copying; if the copy then fails, the file is removed,
            // and its absence alone makes the next start copy it again.
            saveString(VERSION, version);
            saveInt(VERSION_CODE, versionCode);
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                is = mContext.getResources().getAssets().open(DAT_NAME);
                fos = new FileOutputStream(sdmdat);
                byte[] buffer = new byte[1024];
                int count;
                while (true) {
                    count = is.read(buffer);
                    // read returns -1 at end of stream, which ends the loop.
                    if (count <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            }
            // Runs whether the file was just copied or already present.
            int loadresult = SsSetDatFile(sdmdat, 0, 0);
            LogUtil.E(TAG, "加载算法数据库完成:" + String.valueOf(loadresult));
            LogUtil.E(TAG, "dat路径：" + String.valueOf(file.exists())+" "+sdmdat+" "+ Environment.getExternalStorageDirectory());
        } catch (Exception e) {
            LogUtil.E(TAG, "加载算法数据库失败，程序异常");
            e.printStackTrace();
            // A copy cut short is closed and not kept, so the next start copies the file again.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            // fos is non-null whenever the copy started, so this also deletes a fully copied file
            // if SsSetDatFile throws afterwards.
            if (fos != null) {
                file.delete();
            }
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    //存string
    public void saveString(String key, String value) {
        // commit writes synchronously, and its boolean result is ignored.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    //取string
    public String getString(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE); //私有数据
        // Returns "" for a missing key, which loadDatFile compares against the library version.
        return sharedPreferences.getString(key, "");
    }

    //存int
    public void saveInt(String key, Integer value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //取int
    public int getInt(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE); //私有数据
        // Returns 0 for a missing key.
        return sharedPreferences.getInt(key, 0);
    }


    /**
     * Returns 0 if the package lookup fails, which never exceeds a stored code, so only a library
     * version change would trigger a refresh.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.E(TAG, "PackageManager.NameNotFoundException");
            e.printStackTrace();
        }
        return versionCode;
    }


    //////////////////////////////C接口////////////////////////////////
    native String SsMobiVersn(int dat);

    native int SsSetDatFile(String sdmdat, int Mode, int Reserved);

    /**
     * Alginit calls this on the old handle before creating a new one.
     */
    public native int SsMobiDexit(long hEnvSet);

    public native int SsMobiIsoGo(int ttyp, int[] nInfo, int inCount, int nFout, long hEnvSet);

    public native int SsMobiFrame(byte[] rdat, int infh, int nFout, long hEnvSet);

    public native int SsMobiDinit(long[] hEnvSet, int Wdat, int Hdat, int eyeC, byte[] bmp, int[] optCfg);

    public native int DoRotate(byte[] rdat, int nWdth[], int direction);

    public native int CropImg(byte[] rdat, int[] crop, byte[] nFout, int outw, int outh, int inp, long hEnvSet);

    native int SsMobiSmall(int infh, byte[] rdat, byte[] nFout, long hEnvSet);

    public native int YuvToRgb(byte[] Y, int nWdth, int nHigh, byte[] rdat);

    public native int RgbToJpg(byte[] RGB, int nWdth, int nHigh, byte[] destJPG, int nQuaLity, int nJPGSize);

}
