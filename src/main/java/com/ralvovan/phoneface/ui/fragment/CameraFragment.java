/*
 * Runs a face-capture screen with a liveness check. startCaptureWithResult parses an XML parameter
 * string into the public fields, builds an ordered list of action codes, and installs a listener
 * on the ViewfinderView that turns each reported state into tip text, an animation and a sound.
 * The camera opens through CameraManager once a SurfaceHolder exists, either in onResume or in
 * surfaceCreated, and initCamera then builds a BaseCameraHandler over it with the SsDuck instance.
 * Captured frames arrive in handleFace; requestLocal re-encodes them as JPEG, can pack several
 * into one buffer, can pass the Base64 text through the RSA helper, and hands a GResult to the
 * ICameraCallback. getImgA turns such a string back into image bytes, and onPause closes the
 * camera, drops the parsed action data and finishes the host activity.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavik.face.SsDuck;
import com.ralvovan.phoneface.decode.IConstants;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.RCommand;
import com.ralvovan.phoneface.model.SInfo;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.phoneface.ui.camera.manager.AmbientLightManager;
import com.ralvovan.phoneface.ui.view.CameraSurfaceView;
import com.ralvovan.phoneface.ui.view.CircleProgressBar;
import com.ralvovan.phoneface.ui.view.ViewfinderView;
import com.ralvovan.rsa.RSA;
import com.ralvovan.utils.LogUtil;
import com.ralvovan.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only after a drawing surface exists.
 * IConstants supplies MSG_CAPTURE, which is used with the handler.
 */
@SuppressLint("NewApi")
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, IConstants {
    private static final String TAG = CameraFragment.class.getSimpleName();

    private static final int PERMISSION_REQUEST_CAMERA = 1;

    /**
     * startCaptureWithResult sets its checkLive flag to false when liveness is off (mode 0) and to
     * true for modes 1 and 2. onDestroy drops the reference.
     */
    public RCommand command = new RCommand();

    /**
     * Per-action hint counters. Zero means the cue for that action has not been shown yet, so the
     * listener plays its sound and animation only on the first report. randomActionTip zeroes all
     * of them, and resetHintState zeroes the action counters after a distance hint.
     */
    private int eyeHintCount;
    private int yawLeftHintCount;
    private int yawRightHintCount;
    private int mouthHintCount;
    private int pitchHintCount;

    /**
     * Receives the finished GResult from handleResult. startCaptureWithResult stores the callback
     * in mCameraBack only after the parameters parse successfully.
     */
    public interface ICameraCallback {
        void result(GResult gResult);
    }

    private int turnHintCount;
    private int pitchUpHintCount;
    private int pitchDownHintCount;
    private int faceInFrameHintCount;
    private TextView topTip;

    private TextView bottomTip;
    private ImageView gifView;
    private CircleProgressBar progressBar;
    private SsDuck ssDuck;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private InactivityTimer inactivityTimer;
    private boolean hasSurface;
    private BaseCameraHandler handler;
    /**
     * Times of the last move-closer and move-away reports. The distance sound replays only when
     * more than 800 ms have passed since the previous report.
     */
    private long timeMoveCloser;
    private long timeMoveAway;
    private int moveCloserHintCount;
    private int moveAwayHintCount;
    private int lookAtCameraHintCount;


    public enum ActionState {
        NULL,
        LOCAL,
        NET,
    }

    private SurfaceView surfaceView;
    /**
     * Camera index, 0 or 1 when read from the XML. initCamera reads it at the moment it opens the
     * driver.
     */
    public int deviceIdx;
    private AmbientLightManager ambientLightManager;
    public ICameraCallback mCameraBack;
    /**
     * Holds -1 until setDisplayOrientation is called. onResume passes it to each new
     * CameraManager.
     */
    private int mOrientation = -1;

    /**
     * Only reaches the camera if it is called before onResume, because onResume creates the
     * CameraManager and applies the value then.
     */
    public void setDisplayOrientation(int orientation) {
        mOrientation = orientation;
    }


    /**
     * Number of liveness actions, 1 to 5 when read from the XML. It must equal the length of
     * actionOrder for parsing to pass, and randomArr uses it to size arr.
     */
    public int action = 2;
    /**
     * Liveness mode. 0 turns the check off, 1 uses the single action '1', and 2 builds a sequence
     * from actionOrder with random fill-ins for '*'.
     */
    public int IsActived = 2;

    /**
     * Value given to the progress bar when a capture starts; 20 to 120 when read from the XML. In
     * mode 2 it is split evenly across the actions.
     */
    public int timeout = 80;
    private ImageView ivFace;
    /**
     * Size of the RSA output buffer. requestLocal sets it when encrypting and getImgA reuses it
     * for decrypting, so getImgA depends on an encryption having run earlier in the same instance.
     */
    private int length;

    /**
     * Action codes from actionList that actionOrder does not fix. randomArr shuffles them to fill
     * the '*' slots.
     */
    private ArrayList<String> actionConfigs = new ArrayList<String>();
    private SInfo sInfo;

    /**
     * Fixed codes ('1' to '8') and wildcard positions ('*') from actionOrder, each keyed by its
     * index. checkParams fills them and randomArr merges them into arr.
     */
    private ArrayList<Express> expresses = new ArrayList<Express>();
    private ArrayList<Cipher> ciphers = new ArrayList<Cipher>();

    public int IsAudio;
    private String actionList;
    private String actionOrder;
    /**
     * First action code of the chosen sequence (arr[0]), or '1' in single-action mode.
     */
    public String randomState;
    public SoundPool soundPool;
    public Random random;
    /**
     * isFinish records whether the parameters parsed. iscompleted is set once the action sequence
     * is ready, or at once when liveness is off. isStart marks that a capture was requested with a
     * usable info object.
     */
    public boolean isFinish = false;
    public boolean iscompleted = false;
    public boolean isStart = false;

    public int getFrameNums() {
        return frameNum;
    }

    /**
     * Fixed at 3 here and exposed through getFrameNums.
     */
    public int frameNum = 3;
    /**
     * The action listener reads this list: while it is empty, the tips ask the user to bring the
     * face into the frame.
     */
    ArrayList<byte[]> lists = new ArrayList<byte[]>();
    /**
     * Output parameters from the XML. imgCompress is the JPEG quality used by Bitmap2Bytes.
     * cryptType picks plain (0) or RSA (1) output. outType picks the last image only (0) or all
     * images packed together (1).
     */
    public int imgWidth;
    public int imgHeight;

    public int imgCompress;

    public int definitionAsk;
    public int cryptType;

    public String cryptKey;

    public int interfaceType;

    public int outType;

    public int supportLow;
    public String version;

    /**
     * Pupil-distance bounds. parseParamsXml requires both to be positive, with pmax not below
     * pmin.
     */
    public int pmax;
    public int pmin;
    public int eyeDegree;
    /**
     * Stored as absolute values. headLeft and headRight are also reduced by 5, so an input of -25
     * is stored as 20.
     */
    public int headLeft;
    public int headRight;
    public int headLow;
    public int headHigh;
    public int mouthDegree;
    /**
     * Final action sequence, indexed by position in actionOrder; built by randomArr.
     */
    public String[] arr;

    /**
     * Entry point for a capture. The view must already exist, because this touches viewfinderView
     * and progressBar. A null callback only clears isStart, and a null info only logs. If parsing
     * fails, isStart is still set to true but the callback is not stored.
     */
    public void startCaptureWithResult(SInfo info, ICameraCallback mCallBack) {
        if (mCallBack == null) {
            LogUtil.E(TAG, "回调句柄为空.");
            isStart = false;
        } else {
            if (info == null) {
                LogUtil.E(TAG, "");
            } else {
                sInfo = info;
                isFinish = false;
                iscompleted = false;
                // Parsing writes straight into the parameter fields, so any value missing from the
                // XML keeps its value from the previous run or its field default.
                isFinish = parseParamsXml(info.getParam());
                viewfinderView.resetForCapture();
                LogUtil.D(TAG, "isFinish=" + isFinish);
                if (isFinish) {

                    // IsActived was just read from the XML, or keeps its earlier value if the tag
                    // was absent.
                    switch (IsActived) {

                        // Liveness is off, so no action sequence is built. The capture is marked
                        // ready at once and the full timeout is shown.
                        case 0:
                            iscompleted = true;
                            command.setCheckLive(false);
                            progressBar.setProgress(timeout);
                            break;

                        // Single-action mode forces one action and turns off audio cues, whatever
                        // isAudio said.
                        case 1:
                            action = 1;
                            randomArr(IsActived, action);
                            command.setCheckLive(true);
                            IsAudio = 0;
                            progressBar.setProgress(timeout);

                            break;

                        case 2:
                            randomArr(IsActived, action);
                            command.setCheckLive(true);
                            // Each action gets an equal integer share of the timeout. For example,
                            // timeout 80 with 3 actions shows 26.
                            progressBar.setProgress(timeout / action);
                            break;
                    }
                    // Stored only after a successful parse, before the listener that reports
                    // action states is installed.
                    mCameraBack = mCallBack;
                    randomActionTip();
                } else {
                    LogUtil.E(TAG, "");
                }
                isStart = true;
            }
        }
    }

    /**
     * Pull-parses the XML and passes each start tag to checkParams, which stores one value and
     * range-checks it. A rejected value, a parse error or any other exception returns false after
     * a toast. After that it checks how the values fit together: the pupil distances, actionList
     * against actionOrder, and whether action equals the length of actionOrder. It returns true
     * only if every check passes.
     */
    private boolean parseParamsXml(String paramXml) {

        boolean ret = true;
        // Each parse starts from its own actions, not those of an earlier parameter set.
        expresses.clear();
        ciphers.clear();
        actionConfigs.clear();

        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parse = factory.newPullParser();
            StringReader reader = new StringReader(paramXml);
            parse.setInput(reader);
            int event = parse.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName returns null for events that are not tags. Only START_TAG events are
                // passed on.
                String nodename = parse.getName();

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The first invalid tag stops parsing, and the tags after it are not read.
                        if (!checkParams(parse, nodename)) {
                            return false;
                        }
                        break;
                }
                event = parse.next();
            }
        } catch (XmlPullParserException e) {
            Toast.makeText(getActivity(), "解析异常XmlPullParserException，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
        // If both pupil values are still zero, this test passes and the positive check below
        // rejects them instead.
        if (pmax < pmin) {
            Toast.makeText(getActivity(), "pmax <= 0 || pmin <= 0参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
            ret = false;

        } else {
            if (pmax > 0 && pmin > 0) {
                if (actionList == null || actionOrder == null) {
                    showToast((actionList == null ? "actionList" : "actionOrder") + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
                int len = actionList.length();
                // With no '*' slots, at least one actionOrder character only has to appear in
                // actionList. For example, actionList '123' with actionOrder '14' counts one match
                // and passes.
                if (ciphers.size() <= 0) {
                    int count = 0;
                    for (int i = 0; i < actionOrder.length(); i++) {
                        String ao = actionOrder.substring(i, i + 1);
                        for (int k = 0; k < len; k++) {
                            String s = actionList.substring(k, k + 1);
                            if (ao.equals(s)) {
                                count++;
                            }
                        }
                    }
                    if (count <= 0) {
                        Toast.makeText(getActivity(), "actionOrder指定的检活动作不属于actionList列表中动作，参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    // With wildcards, actionConfigs collects each actionList code that actionOrder
                    // does not already fix. For example, actionList '1234' with actionOrder '1*'
                    // gives configs 2, 3 and 4.
                    if (expresses.size() > 0) {
                        LogUtil.I(TAG, "actionList:" + actionList);

                        for (int i = 0; i < len; i++) {
                            boolean has = false;
                            String s = actionList.substring(i, i + 1);
                            for (int j = 0; j < expresses.size(); j++) {
                                if (s.equals(expresses.get(j).value)) {
                                    has = true;
                                }
                            }
                            if (!has) {
                                actionConfigs.add(s);
                                LogUtil.I(TAG, "actionConfigs.add=" + s);
                            }
                        }
                    } else {
                        for (int i = 0; i < actionList.length(); i++) {
                            String s = actionList.substring(i, i + 1);
                            actionConfigs.add(s);
                        }
                    }
                    // Each '*' needs its own candidate code. actionOrder '**' with only one free
                    // code fails here.
                    if (actionConfigs.size() < ciphers.size()) {
                        Toast.makeText(getActivity(), "actionList.length() < action 参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // randomArr sizes arr by action and writes to it at actionOrder indexes, so the
                // two lengths must agree.
                if (action == actionOrder.length()) {
                    ArrayList<String> al = new ArrayList<String>();
                    for (int i = 0; i < actionList.length(); i++) {
                        al.add(actionList.substring(i, i + 1));
                    }
                    ArrayList<String> exps = new ArrayList<String>();
                    for (int i = 0; i < expresses.size(); i++) {
                        exps.add(expresses.get(i).value);
                    }
                    // Every fixed code in actionOrder must appear somewhere in actionList.
                    if (!al.containsAll(exps)) {
                        Toast.makeText(getActivity(), "actionOrder动作标识未在actionList中找到，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The tip views exist only after createViewFromCode has run, and handleFace
                    // and handleResult set them to null again.
                    if (topTip != null && bottomTip != null) {
                        topTip.setText("请将人脸移入框内");
                        bottomTip.setText("请将人脸移入框内");
                    }
                } else {
                    Toast.makeText(getActivity(), "action !=actionOrder.length()参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                    ret = false;
                }
            } else {
                Toast.makeText(getActivity(), "pmax <= 0 || pmin <= 0参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Handles one start tag. For a known name it reads the element text with nextText, converts
     * it, stores it in its field and then range-checks it. A rejected value therefore stays
     * written in the field, and the method returns false after a toast. A NumberFormatException
     * from Integer.valueOf becomes false; parser and I/O errors propagate to parseParamsXml.
     */
    private boolean checkParams(XmlPullParser parse, String nodename) throws XmlPullParserException, IOException {
        int pupilDistMinTmp = 0, pupilDistMaxTmp = 0;
        try {
            // Widths below 200 are rejected; imgHeight below has the same limit.
            if ("imgWidth".equals(nodename)) {
                imgWidth = Integer.valueOf(parse.nextText());
                nodename = "imgWidth";
                if (imgWidth < 200) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("imgHeight".equals(nodename)) {
                imgHeight = Integer.valueOf(parse.nextText());
                nodename = "imgHeight";
                if (imgHeight < 200) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // JPEG quality for Bitmap2Bytes, from 0 to 100.
            if ("imgCompress".equals(nodename)) {
                imgCompress = Integer.valueOf(parse.nextText());
                nodename = "imgCompress";
                if (imgCompress < 0 || imgCompress > 100) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Must be positive. parseParamsXml checks it against pmax after all tags have been
            // read.
            if ("pupilDistMin".equals(nodename)) {
                pmin = Integer.valueOf(parse.nextText());
                pupilDistMinTmp = pmin;
                nodename = "pupilDistMin";
                if (pmin <= 0) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("pupilDistMax".equals(nodename)) {
                pmax = Integer.valueOf(parse.nextText());
                pupilDistMaxTmp = pmax;
                nodename = "pupilDistMax";
                if (pmax <= 0) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Liveness mode 0, 1 or 2, used by the switch in startCaptureWithResult.
            if ("isActived".equals(nodename)) {
                IsActived = Integer.valueOf(parse.nextText());
                nodename = "isActived";

                if (IsActived != 0 && IsActived != 1 && IsActived != 2) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Accepted range is 20 to 120 inclusive.
            if ("timeOut".equals(nodename)) {
                timeout = Integer.valueOf(parse.nextText());
                nodename = "timeOut";
                if (timeout < 20 || timeout > 120) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Only 0 or 1. Mode 1 later forces it back to 0.
            if ("isAudio".equals(nodename)) {
                IsAudio = Integer.valueOf(parse.nextText());
                nodename = "isAudio";
                if (IsAudio != 0 && IsAudio != 1) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("deviceIdx".equals(nodename)) {
                deviceIdx = Integer.valueOf(parse.nextText());
                nodename = "deviceIdx";
                if (deviceIdx != 0 && deviceIdx != 1) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("definitionAsk".equals(nodename)) {
                definitionAsk = Integer.valueOf(parse.nextText());
                nodename = "definitionAsk";
                if (definitionAsk < 0 || definitionAsk > 100) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // 0 keeps images as plain Base64. 1 routes them through the RSA helper in requestLocal
            // and getImgA.
            if ("cryptType".equals(nodename)) {
                cryptType = Integer.valueOf(parse.nextText());
                nodename = "cryptType";
                if (cryptType != 0 && cryptType != 1) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }

            // Must be non-empty and at most 20 characters. It is copied into the GResult
            // unchanged.
            if ("cryptKey".equals(nodename)) {
                cryptKey = parse.nextText();
                nodename = "cryptKey";
                if (cryptKey == null) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (cryptKey.equals("")) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (cryptKey.length() > 20) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }

            // Values 3 and 4 turn off the animated hints in the action listener.
            if ("interfaceType".equals(nodename)) {
                interfaceType = Integer.valueOf(parse.nextText());
                nodename = "interfaceType";
                if (interfaceType != 0 && interfaceType != 1 && interfaceType != 2 && interfaceType != 3 && interfaceType != 4) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // From 1 to 5 actions; must match the length of actionOrder.
            if ("action".equals(nodename)) {
                action = Integer.valueOf(parse.nextText());
                nodename = "action";
                if (action != 1 && action != 2 && action != 3 && action != 4 && action != 5) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // The absolute value minus 5 is kept. An input of -35 becomes 30 and passes, while 36
            // becomes 31 and fails.
            if ("headLeft".equals(nodename)) {
                headLeft = Integer.valueOf(parse.nextText());
                headLeft = Math.abs(headLeft) - 5;
                nodename = "headLeft";
                if (headLeft < -30 || headLeft > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("headRight".equals(nodename)) {
                headRight = Integer.valueOf(parse.nextText());
                headRight = Math.abs(headRight) - 5;
                nodename = "headRight";
                if (headRight < -30 || headRight > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("".equals(nodename)) {
                headLow = Integer.valueOf(parse.nextText());
                headLow = Math.abs(headLow);
                nodename = "headlow";
                if (headLow < -30 || headLow > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Only the absolute value is kept, so any input from -30 to 30 passes.
            if ("headHigh".equals(nodename)) {
                headHigh = Integer.valueOf(parse.nextText());
                headHigh = Math.abs(headHigh);
                nodename = "headHigh";
                if (headHigh < -30 || headHigh > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }

            if ("eyeDegree".equals(nodename)) {
                eyeDegree = Integer.valueOf(parse.nextText());
                eyeDegree = Math.abs(eyeDegree);
                nodename = "";
                if (eyeDegree < -30 || eyeDegree > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("mouthDegree".equals(nodename)) {
                mouthDegree = Integer.valueOf(parse.nextText());
                mouthDegree = Math.abs(mouthDegree);
                nodename = "mouth";
                if (mouthDegree < -30 || mouthDegree > 30) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // 0 returns only the last image and 1 packs every image; requestLocal and getImgA both
            // branch on it.
            if ("outType".equals(nodename)) {
                outType = Integer.valueOf(parse.nextText());
                nodename = "outType";
                if (outType != 0 && outType != 1) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            if ("supportLow".equals(nodename)) {
                supportLow = Integer.valueOf(parse.nextText());
                nodename = "supportLow";
                if (supportLow != 0 && supportLow != 1) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Must be non-empty and at most 10 characters; it is passed through to the GResult.
            if ("version".equals(nodename)) {
                version = parse.nextText();
                nodename = "version";
                if (version == null) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (version.equals("")) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (version.length() > 10) {
                    showToast(nodename + "参数错误，请检查是否有非法参数或是参数越界");
                    return false;
                }
            }
            // Up to 10 characters. Each character is checked on its own, so '12' means two actions
            // rather than action 12.
            if ("actionList".equals(nodename)) {
                actionList = parse.nextText();
                nodename = "actionList";

                if (actionList == null) {
                    showToast(nodename + "参数错误 actionList == null，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (actionList.equals("")) {
                    showToast(nodename + "参数错误  actionList == \"\"，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (actionList.length() > 10) {
                    showToast(nodename + "参数错误 length > 10，请检查是否有非法参数或是参数越界");
                    return false;
                }
                for (int i = 0; i < actionList.length(); i++) {
                    String s = actionList.substring(i, i + 1);
                    if (!s.equals("1") && !s.equals("2") && !s.equals("3") && !s.equals("4") && !s.equals("5") && !s.equals("6") && !s.equals("7") && !s.equals("8") && !s.equals("")) {
                        Toast.makeText(getActivity(), "actionList列表动作标示输入错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
            // Same limits as actionList, plus '*' for a position to be filled at random. Each
            // character is recorded with its index, either as an Express (fixed) or a Cipher
            // (wildcard). For example, '2*5' gives expresses 2 at 0 and 5 at 2, and a cipher at 1.
            if ("actionOrder".equals(nodename)) {
                actionOrder = parse.nextText();
                nodename = "actionOrder";
                if (actionOrder == null) {
                    showToast(nodename + "参数错误 actionOrder == null，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (actionOrder.equals("")) {
                    showToast(nodename + "参数错误  actionOrder == \"\"，请检查是否有非法参数或是参数越界");
                    return false;
                }
                if (actionOrder.length() > 10) {
                    showToast(nodename + "参数错误 length > 10，请检查是否有非法参数或是参数越界");
                    return false;
                }
                for (int i = 0; i < actionOrder.length(); i++) {
                    String s = actionOrder.substring(i, i + 1);
                    if (!s.equals("1") && !s.equals("2") && !s.equals("3") && !s.equals("4") && !s.equals("5") && !s.equals("6") && !s.equals("7") && !s.equals("8") && !s.equals("") && !s.equals("*")) {
                        Toast.makeText(getActivity(), "actionOrder列表动作序列输入错误s=" + s + "，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    LogUtil.E(TAG, "" + s);
                    Express express = new Express();
                    Cipher cipher = new Cipher();
                    // "*" marks a slot to be filled with a random action; anything else is a fixed action
                    if (s.equals("*")) {
                        cipher.value = s;
                        cipher.key = i;
                        ciphers.add(cipher);
                    } else {
                        express.value = s;
                        express.key = i;
                        expresses.add(express);
                    }
                }

            }

            if (pupilDistMinTmp > 0 && pupilDistMaxTmp > 0 && pupilDistMaxTmp < pupilDistMinTmp) {
                showToast("pupilDistMax小于pupilDistMin参数错误");
                return false;
            }

            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "参数格式NumberFormatException错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Shows a short toast and logs the same text. It needs the fragment to be attached, since it
     * calls getActivity.
     */
    private void showToast(String info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        LogUtil.E(TAG, info);
    }

    /**
     * On API 23 and above, asks for the camera permission if it is missing. The answer arrives
     * asynchronously, so an early open can fail, and initCamera reports that as false. Afterwards
     * it resets the flags and creates the timer, the light manager, the SsDuck instance and a
     * SoundPool with a single stream.
     */
    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        if (isMarshmallow() && getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
        isStart = false;
        hasSurface = false;
        isFinish = false;
        iscompleted = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(getActivity());
        ssDuck = SsDuck.getInstance(getActivity());
        // The play calls in the action listener use literal ids 2 to 12 that match the position of
        // each load here. Reordering these loads changes which sound plays.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // An exception stops loading at that file. Sounds loaded before it stay loaded and later
        // ones are skipped.
        try {
            soundPool.load(getActivity().getAssets().openFd("tckacha.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd("tcblink.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd(""), 1);
            soundPool.load(getActivity().getAssets().openFd("tcpitchup.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd("tcpitchdown.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd("tcmouth.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd("tcnear.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd("tcaway.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd(""), 1);
            soundPool.load(getActivity().getAssets().openFd("tcyawRight.ogg"), 1);
            soundPool.load(getActivity().getAssets().openFd(""), 1);
            soundPool.load(getActivity().getAssets().openFd("tcpitch.ogg"), 1);
        } catch (IOException e) {
            LogUtil.E(TAG, "加载声音文件失败.");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            LogUtil.E(TAG, "加载声音文件失败,内存不足.");
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout in code and keeps the screen on while this window is shown.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {


        View codeView = createViewFromCode(inflater, container, savedInstance);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return codeView;
    }

    /**
     * Stacks, from bottom to top: the camera preview, an empty overlay SurfaceView, the
     * ViewfinderView, a bottom bar a sixth of the display tall, and a top tip strip a third tall.
     * The bottom bar holds the face thumbnail, the tip with its animation, and the progress ring.
     * All hint views start hidden, and the ViewfinderView receives them through setDefaultView.
     */
    @SuppressLint("NewApi")
    private View createViewFromCode(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Portrait when the display is taller than it is wide; for example, 1080 by 1920 gives
        // true.
        Boolean isPortrait = display.getWidth() < display.getHeight();
        surfaceView = new CameraSurfaceView(getActivity(), isPortrait);
        SurfaceView overlay = new SurfaceView(getActivity());

        FrameLayout frameLayout = new FrameLayout(getActivity());

        FrameLayout.LayoutParams frameLayoutpm = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutpm);
        frameLayoutpm.gravity = Gravity.CENTER;
        LinearLayout linear = new LinearLayout(getActivity());
        FrameLayout.LayoutParams flayoutpm1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, display.getHeight() / 3);
        flayoutpm1.gravity = Gravity.TOP;
        linear.setOrientation(LinearLayout.HORIZONTAL);
        topTip = new TextView(getActivity());
        topTip.setTextColor(Color.WHITE);
        topTip.setText("请直视摄像头");
        topTip.setTextSize(18);
        topTip.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl.gravity = Gravity.CENTER;
        linear.addView(topTip, rl);

        LinearLayout lineBottomLayout = new LinearLayout(getActivity());
        FrameLayout.LayoutParams flayoutpm2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, display.getHeight() / 6);
        flayoutpm2.gravity = Gravity.BOTTOM;
        lineBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineBottomLayout.setBackgroundColor(0xff464952);

        ivFace = new ImageView(getActivity());
        ivFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The thumbnail's width is a sixth of the display height, the same as the bar's height.
        RelativeLayout.LayoutParams rlpara = new RelativeLayout.LayoutParams(display.getHeight() / 6, LayoutParams.MATCH_PARENT);
        rlpara.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlpara.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ivFace.setLayoutParams(rlpara);

        RelativeLayout rlPicture = new RelativeLayout(getActivity());
        rlPicture.addView(ivFace);
        // Each of the three bottom columns has weight 2 on top of a base width of a quarter, a
        // half and a quarter of the display width.
        rlPicture.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 4, LayoutParams.MATCH_PARENT, 2));
        lineBottomLayout.addView(rlPicture);

        LinearLayout llGifView = new LinearLayout(getActivity());
        llGifView.setOrientation(LinearLayout.VERTICAL);
        llGifView.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomTip = new TextView(getActivity());
        bottomTip.setText("请直视摄像头");
        bottomTip.setTextColor(Color.WHITE);
        bottomTip.setTextSize(18);
        bottomTip.setGravity(Gravity.CENTER);
        llGifView.addView(bottomTip, rl);

        gifView = new ImageView(getActivity());
        gifView.setImageResource(getDrawableID(getActivity(), "startchecktip"));
        llGifView.addView(gifView);
        llGifView.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2, LayoutParams.MATCH_PARENT, 2));
        lineBottomLayout.addView(llGifView);

        LinearLayout llprogressBar = new LinearLayout(getActivity());
        llprogressBar.setGravity(Gravity.CENTER);
        progressBar = new CircleProgressBar(getActivity());
        // The progress ring is a square whose side is one twelfth of the display height.
        LinearLayout.LayoutParams pbpara = new LinearLayout.LayoutParams(display.getHeight() / 12, display.getHeight() / 12);
        pbpara.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pbpara);
        llprogressBar.addView(progressBar);
        llprogressBar.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 4, LayoutParams.MATCH_PARENT, 2));
        lineBottomLayout.addView(llprogressBar);

        viewfinderView = new ViewfinderView(this, getActivity(), null, isPortrait);
        topTip.setVisibility(View.GONE);
        bottomTip.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        lineBottomLayout.setVisibility(View.GONE);
        viewfinderView.setDefaultView(lineBottomLayout, gifView, topTip, bottomTip, progressBar);
        FrameLayout.LayoutParams vfvpara = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewfinderView.setLayoutParams(vfvpara);

        // Children added later draw over earlier ones, so the tip bars sit above the viewfinder
        // overlay.
        frameLayout.addView(surfaceView, frameLayoutpm);
        frameLayout.addView(overlay);
        frameLayout.addView(viewfinderView);
        frameLayout.addView(lineBottomLayout, flayoutpm2);
        frameLayout.addView(linear, flayoutpm1);
        return frameLayout;
    }

    /**
     * Clears the handler so initCamera builds a new BaseCameraHandler for this camera session. It
     * opens the camera at once if the surface still exists; otherwise it waits for surfaceCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler = null;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            boolean flag;
            flag = initCamera(surfaceHolder);
            if (flag) {
                LogUtil.E(TAG, "已经开启摄像头");
            } else {
                LogUtil.E(TAG, "摄像头权限尚未开启");
                Toast.makeText(getActivity(), "摄像头权限尚未开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The camera opens from surfaceCreated once the surface is ready.
            // SURFACE_TYPE_PUSH_BUFFERS is a legacy setting that API 11 and newer ignore.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // A new CameraManager is made on each resume, because onPause closes the previous one and
        // drops it. The viewfinder and the light manager are then pointed at the new instance.
        cameraManager = new CameraManager(getActivity().getApplication(), getView());

        cameraManager.setDisplayOrientation(mOrientation);
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
        } else {
            LogUtil.E(TAG, "");
        }

        if (ambientLightManager != null) {
            ambientLightManager.start(cameraManager);
        } else {
            LogUtil.E(TAG, "ambientLightManager对象为空");
        }
        if (inactivityTimer != null) {
            inactivityTimer.onResume();
        } else {
            LogUtil.E(TAG, "");
        }

    }

    /**
     * Builds the action sequence. Mode 0 returns without touching iscompleted. Mode 1 sets the
     * single action '1'. Mode 2 shuffles the free codes and fills arr: fixed codes go at their
     * actionOrder index, and each '*' slot in turn takes the next shuffled code. For example,
     * actionOrder '1*' with configs shuffled to [4, 2, 3] gives arr ['1', '4'] and randomState
     * '1'.
     */
    public void randomArr(int isActived, int action) {

        if (isActived == 0) {
            return;
        }
        if (isActived == 1) {
            randomState = "1";
        } else if (isActived == 2) {

            for (int i = 0; i < actionConfigs.size(); i++) {
                LogUtil.E(TAG, "@@actionConfigs[" + i + "]=" + actionConfigs.get(i));
            }
            Collections.shuffle(actionConfigs);
            for (int i = 0; i < actionConfigs.size(); i++) {
                LogUtil.D(TAG, "@@actionConfigs[" + i + "]=" + actionConfigs.get(i));
            }

            // Sized by action, which parseParamsXml matched to the length of actionOrder, so every
            // key falls inside the array.
            arr = new String[action];
            for (int i = 0; i < expresses.size(); i++) {
                LogUtil.E(TAG, "&&arr[expresses" + expresses.get(i).key + "]=" + expresses.get(i).value);
                arr[expresses.get(i).key] = expresses.get(i).value;
            }
            for (int i = 0; i < ciphers.size(); i++) {
                LogUtil.E(TAG, "&&arr[ciphers" + ciphers.get(i).key + "]=" + actionConfigs.get(i));
                // Each slot takes a different shuffled code. parseParamsXml ensured there are at
                // least as many codes as slots.
                arr[ciphers.get(i).key] = actionConfigs.get(i) + "";
            }

            for (int i = 0; i < arr.length; i++) {
                LogUtil.E(TAG, "%%arr[" + i + "]=" + arr[i]);
            }
            // The first action the user must perform.
            randomState = arr[0];
        }
        iscompleted = true;

    }

    public CircleProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Zeroes every hint counter and both distance timestamps, then installs the listener through
     * which ViewfinderView reports a state code and a redraw flag. The state string chooses the
     * tip text, the sound and the animation. The counters let each cue fire only the first time
     * its state appears, until they are reset.
     */
    private void randomActionTip() {

        eyeHintCount = 0;
        yawLeftHintCount = 0;
        yawRightHintCount = 0;
        turnHintCount = 0;
        pitchUpHintCount = 0;
        pitchDownHintCount = 0;
        pitchHintCount = 0;
        faceInFrameHintCount = 0;
        mouthHintCount = 0;
        moveCloserHintCount = 0;
        moveAwayHintCount = 0;
        lookAtCameraHintCount = 0;
        timeMoveCloser = 0;
        timeMoveAway = 0;
        viewfinderView.setOnActionListenser(new ViewfinderView.OnActionListenser() {

            @Override
            public void onAction(String state, int faceRedraw) {

                if (topTip != null && bottomTip != null && gifView != null) {
                    // A redraw flag of 0 keeps the tips white. Any other value turns them yellow.
                    if (faceRedraw == 0) {
                        topTip.setTextColor(Color.WHITE);
                        bottomTip.setTextColor(Color.WHITE);
                        // Before any frames are collected the tips ask for the face in the frame.
                        // Once frames exist, all hint views are hidden.
                        if (lists != null && lists.size() <= 0) {
                            topTip.setText("请将人脸移入框内");
                            bottomTip.setText("请将人脸移入框内");
                        } else {
                            topTip.setText("");
                            bottomTip.setText("");

                            topTip.setVisibility(View.GONE);
                            bottomTip.setVisibility(View.GONE);
                            gifView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        topTip.setTextColor(Color.rgb(0xff, 0xd0, 0x15));
                        bottomTip.setTextColor(Color.rgb(0xff, 0xd0, 0x15));
                    }

                    // Sound and animation play only the first time a hint shows up
                    switch (state) {
                        // Eye action. In mode 1 the tip text is left unchanged; other modes blank
                        // it. Sound id 2 is the second file loaded.
                        case "1":
                            if (eyeHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(2, 1, 1, 1, 0, 1);
                                }
                                // Interface types 3 and 4 show no animation. The cast expects the
                                // resource to be an animation list.
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), ""));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            eyeHintCount++;

                            if (IsActived != 1) {
                                topTip.setText("");
                                bottomTip.setText("");
                            }
                            break;
                        // Mouth action, with sound id 6 and the open-mouth animation.
                        case "2":
                            if (mouthHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(6, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "tc_anim_openmouth"));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            mouthHintCount++;
                            break;

                        case "3":
                            if (yawLeftHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(9, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), ""));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            yawLeftHintCount++;
                            break;

                        case "4":
                            if (yawRightHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(10, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), ""));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            yawRightHintCount++;
                            break;
                        // States 5, 6 and 8 use the pitch-up, pitch-down and pitch animations with
                        // sound ids 4, 5 and 12.
                        case "5":
                            if (pitchUpHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(4, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "tc_anim_pitchup"));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            pitchUpHintCount++;
                            break;
                        case "6":
                            if (pitchDownHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(5, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "tc_anim_pitchdown"));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            pitchDownHintCount++;
                            break;

                        case "7":
                            if (turnHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(3, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), ""));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            turnHintCount++;
                            break;
                        case "8":
                            if (pitchHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(12, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "tc_anim_pitch"));
                                    AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
                                    animationDrawable.start();
                                }
                            }
                            topTip.setText("");
                            bottomTip.setText("");
                            pitchHintCount++;
                            break;
                        // Face-in-frame and '-2' both ask the user to look at the camera. They
                        // show a static image with sound id 11 but keep separate counters.
                        case "A":
                            if (faceInFrameHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(11, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "pngnormal"));
                                }
                            }
                            topTip.setText("请直视摄像头");
                            bottomTip.setText("请直视摄像头");
                            faceInFrameHintCount++;
                            break;
                        case "-2":
                            if (lookAtCameraHintCount == 0) {
                                if (IsAudio == 1) {
                                    soundPool.play(11, 1, 1, 1, 0, 1);
                                }
                                if (interfaceType != 3 && interfaceType != 4) {
                                    gifView.setImageResource(getDrawableId(getActivity(), "pngnormal"));
                                }
                            }
                            topTip.setText("请直视摄像头");
                            bottomTip.setText("请直视摄像头");
                            lookAtCameraHintCount++;
                            break;

                        // Move-closer plays its sound on the first report, and afterwards only
                        // when more than 800 ms have passed since the previous report. Reports at
                        // 0, 500 and 1400 ms sound at 0 and 1400, so reports that keep coming less
                        // than 800 ms apart stay silent.
                        case "11":
                            if (moveCloserHintCount == 0) {
                                timeMoveCloser = System.currentTimeMillis();
                                if (IsAudio == 1) {
                                    soundPool.play(7, 1, 1, 1, 0, 1);
                                }
                            } else {
                                if ((System.currentTimeMillis() - timeMoveCloser) > 800 && IsAudio == 1) {
                                    soundPool.play(7, 1, 1, 1, 0, 1);
                                }
                                timeMoveCloser = System.currentTimeMillis();
                            }
                            topTip.setTextColor(Color.RED);
                            bottomTip.setTextColor(Color.RED);
                            topTip.setText("请向前靠近一点");
                            bottomTip.setText("请向前靠近一点");
                            moveCloserHintCount++;
                            // Clears the action counters so the action's cue plays again once the
                            // distance is corrected.
                            resetHintState();
                            break;

                        // Same timing rule as move-closer, with sound id 8 and its own timestamp.
                        case "12":
                            if (moveAwayHintCount == 0) {
                                timeMoveAway = System.currentTimeMillis();
                                if (IsAudio == 1) {
                                    soundPool.play(8, 1, 1, 1, 0, 1);
                                }
                            } else {
                                if ((System.currentTimeMillis() - timeMoveAway) > 800 && IsAudio == 1) {
                                    soundPool.play(8, 1, 1, 1, 0, 1);
                                }
                                timeMoveAway = System.currentTimeMillis();
                            }
                            topTip.setTextColor(Color.RED);
                            bottomTip.setTextColor(Color.RED);
                            topTip.setText("请向后远离一点");
                            bottomTip.setText("请向后远离一点");
                            moveAwayHintCount++;
                            resetHintState();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    /**
     * Zeroes the action counters only. The distance counters and the look-at-camera counter keep
     * their values.
     */
    private void resetHintState() {
        eyeHintCount = 0;
        mouthHintCount = 0;
        turnHintCount = 0;
        yawLeftHintCount = 0;
        yawRightHintCount = 0;
        faceInFrameHintCount = 0;
        pitchHintCount = 0;
        pitchDownHintCount = 0;
        pitchUpHintCount = 0;
    }

    public byte[] split(byte[] b)
    {
        if(b.length>8)
        {
            int index=7;
            int imgCount=b[index];
            System.out.println("图片的总个数："+imgCount);
            ArrayList<byte[]> list=new ArrayList<>();
            index++;
            for (int i = 0; i < imgCount; i++) {
                int NO=b[index];
                System.out.println(""+(i+1)+"张图片的序号=="+NO);
                index++;
                byte[] imgLen1=new byte[4];
                System.arraycopy(b,index,imgLen1,0,4);
                int imgLen=byteArrayToInt(imgLen1);
                System.out.println(""+(i+1)+"张照片的长度=="+imgLen);
                byte[] imgData=new byte[imgLen];
                index=index+4;
                System.arraycopy(b,index,imgData,0,imgLen);
                list.add(imgData);
                index=index+imgLen;
            }

        }
        return null;
    }

    /**
     * Turns a Base64 string of the kind requestLocal produces back into image bytes. With
     * cryptType 0, one image or outType 0 gives a single-element list, and outType 1 unpacks with
     * splitImgDatas. With cryptType 1 it sets up RSA, strips the 4-byte header, decrypts, removes
     * the custom-info and serial-number prefix, and decodes the rest. It returns null for null
     * input, a failed setup or a missing key asset.
     */
    public ArrayList<byte[]> getImgA(int picCount, String imgeBase64) {
        if (imgeBase64 != null) {
            ArrayList<byte[]> list = new ArrayList<byte[]>();
            byte[] all = null;

            // Malformed Base64 makes Android's Base64.decode throw IllegalArgumentException.
            all = Base64.decode(imgeBase64, Base64.NO_WRAP);

            if (all == null) {
                LogUtil.E(TAG, "all is null");
                return null;
            }

            LogUtil.D(TAG, "cryptType=" + cryptType);
            if (cryptType == 0) {
                // A picCount below 1 matches no branch and returns an empty list.
                if (picCount == 1) {
                    list.add(all);
                    return list;
                }
                if (picCount > 1) {
                    if (outType == 0) {
                        list.add(all);
                        return list;
                    }
                    if (outType == 1) {
                        return splitImgDatas(all);
                    }
                }
                return list;
            }

            if (cryptType == 1) {
                String seedFile = loadAssetFile();
                LogUtil.D(TAG, "seedFile=" + seedFile);
                if (seedFile != null) {
                    try {
                        RSA rsa = new RSA();
                        // Uses the same custom info, serial number and key asset as the encryption
                        // in requestLocal, so it needs the SInfo from that capture.
                        int setupResult = rsa.RSASetup(sInfo.getCustomInfo().getBytes("UTF-8"), sInfo.getSerialno().getBytes("UTF-8"), seedFile);
                        if (setupResult != 0) {
                            LogUtil.E(TAG, "RSASetup fail");
                            return null;
                        }
                        byte[] encrypt = Base64.decode(imgeBase64, Base64.NO_WRAP);
                        // skip the 4-byte header in front of the cipher text
                        byte[] tmp = new byte[encrypt.length - 4];
                        System.arraycopy(encrypt, 4, tmp, 0, tmp.length);
                        LogUtil.D(TAG, "");

                        // length is the buffer size from the last encryption in requestLocal, and
                        // stays 0 until one has run in this instance.
                        byte[] out = new byte[length];
                        rsa.RSADecrypt(tmp, out);
                        LogUtil.D(TAG, "");

                        String binString = new String(out);

                        // The plain text begins with the custom info and serial number, as
                        // requestLocal built it, so that many characters are skipped.
                        String binbase64 = binString.substring((sInfo.getCustomInfo() + sInfo.getSerialno()).length(), binString.length());
                        all = Base64.decode(binbase64.substring(0, binbase64.indexOf("")), Base64.NO_WRAP);
                        if (picCount == 1) {
                            list.add(all);
                        } else if (picCount > 1) {
                            if (outType == 0) {
                                list.add(all);
                            } else if (outType == 1) {
                                list = splitImgDatas(all);
                            }
                        }
                        LogUtil.D(TAG, "list=" + list);
                        return list;
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.E(TAG, "");
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Splits packed image data: the image count sits at byte 7, followed per image by
     * a one-byte number, a 4-byte big-endian length and the image bytes.
     */
    public ArrayList<byte[]> splitImgDatas(byte[] b) {
        // Input of 8 bytes or fewer returns null. After the count, each image takes 1 + 4 + length
        // bytes. For example, two images of 100 and 200 bytes end at index 8 + 105 + 205 = 318.
        if (b.length > 8) {
            int index = 7;
            // The count is a signed byte, so stored values above 127 read as negative and the loop
            // does not run.
            int imgCount = b[index];
            System.out.println("图片的总个数：" + imgCount);
            ArrayList<byte[]> list = new ArrayList<>();
            index++;
            for (int i = 0; i < imgCount; i++) {
                int NO = b[index];
                System.out.println("" + (i + 1) + "张图片的序号==" + NO);
                index++;
                byte[] imgLen1 = new byte[4];
                System.arraycopy(b, index, imgLen1, 0, 4);
                int imgLen = byteArrayToInt(imgLen1);
                System.out.println("" + (i + 1) + "张照片的长度==" + imgLen);
                byte[] imgData = new byte[imgLen];
                index = index + 4;
                // A stored length that runs past the end of b makes arraycopy throw
                // IndexOutOfBoundsException.
                System.arraycopy(b, index, imgData, 0, imgLen);
                list.add(imgData);
                index = index + imgLen;
            }
            return list;

        }
        return null;

    }

    /**
     * Reads four bytes big-endian, with b[0] most significant; for example, {0, 0, 1, 2} gives
     * 258. Masking with 0xFF stops bytes above 127 from sign-extending. The array must hold at
     * least four bytes.
     */
    public static int byteArrayToInt(byte[] b) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (b[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * Looks up a drawable by name at run time. getIdentifier returns 0 when no such resource
     * exists.
     */
    public int getDrawableId(Context context, String strPath) {
        int elementID = context.getResources().getIdentifier(strPath, "drawable", context.getPackageName());
        return elementID;
    }

    /**
     * Looks up a layout by name; returns 0 if none exists.
     */
    public int getLayOutId(Context context, String strPath) {
        int elementID = context.getResources().getIdentifier(strPath, "layout", context.getPackageName());
        return elementID;
    }

    public int getIDId(Context context, String strPath) {
        int elementID = context.getResources().getIdentifier(strPath, "", context.getPackageName());
        return elementID;
    }


    ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null between onPause and the next onResume.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * API 23 is the level where runtime permission requests apply.
     */
    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Does nothing once handleFace or onDestroy has dropped the progress bar.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            LogUtil.D(TAG, "progress=" + progress);
        }
    }

    /**
     * Ends the session rather than pausing it. It stops the handler, unregisters the surface
     * callback if no surface appeared, closes and drops the camera, forgets the parsed action data
     * and finishes the host activity.
     */
    @Override
    public void onPause() {

        if (handler != null) {
            handler.quitSynchronously();
            handler.removeCallbacks(null);
            handler = null;
        }
        // The callback is unregistered only when no surface was created; once one exists,
        // surfaceDestroyed clears hasSurface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
        if (actionList != null) {
            actionList = null;
        }
        if (actionOrder != null) {
            actionOrder = null;
        }
        if (actionConfigs != null){
            actionConfigs = null;
        }
        if (expresses != null) {
            expresses.clear();
            expresses = null;
        }

        if (ciphers != null) {
            ciphers.clear();
            ciphers = null;
        }
        isFinish = false;
        iscompleted = false;
        if (getActivity() != null) {
            getActivity().finish();
        } else {
            LogUtil.E(TAG, "getActivity()为空");
        }
        super.onPause();
    }

    /**
     * Releases the SoundPool, recycles the thumbnail bitmap, stops the light manager, shuts down
     * the inactivity timer and drops the view references.
     */
    @Override
    public void onDestroy() {
        if (topTip != null) {
            topTip = null;
        }
        if (bottomTip != null) {
            bottomTip = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }

        if (surfaceView != null) {
            surfaceView = null;
        }
        if (viewfinderView != null) {
            viewfinderView = null;
        }
        if (mCameraBack != null) {
            mCameraBack = null;
        }

        if (command != null) {
            command = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (arr != null) {
            arr = null;
        }

        if (gifView != null) {
            gifView = null;
        }
        if (ivFace != null) {
            // The bitmap is recycled before the reference is dropped, and it must not be drawn
            // after that.
            recycleImageViewBitMap(ivFace);
            ivFace = null;
        }
        if (ambientLightManager != null) {
            ambientLightManager.stop();
            ambientLightManager = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
            inactivityTimer.shutdown();
            inactivityTimer = null;
        }
        isFinish = false;
        iscompleted = false;
        super.onDestroy();
    }

    /**
     * Recycles only BitmapDrawables. Animation lists and other drawables are left alone, and a
     * bitmap that is already recycled is skipped.
     */
    private void recycleImageViewBitMap(ImageView imageView) {
        if (imageView != null) {
            Drawable mDrawable = imageView.getDrawable();
            if (mDrawable != null) {
                if (mDrawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                    if (bitmapDrawable != null) {
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (bitmap != null) {
                            if (!(bitmap.isRecycled())) {
                                bitmap.recycle();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Not an override; it runs only if the host forwards key events here. Focus and camera keys
     * are swallowed, volume down turns the torch off, volume up turns it on, and other keys return
     * false. The volume keys need a live cameraManager, which onPause clears.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Opens the camera the first time the surface appears, and hasSurface stops a repeated
     * callback from opening it twice. A null holder is only logged here, after which initCamera
     * throws IllegalStateException.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (holder == null) {
            LogUtil.E(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            boolean flag = initCamera(holder);
            if (flag) {
                LogUtil.E(TAG, "已经开启摄像头");
            } else {
                LogUtil.E(TAG, "摄像头权限尚未开启");
                Toast.makeText(getActivity(), "摄像头权限尚未开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated again.
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Receives the captured frames, hides the tip views and drops them, then passes the frames to
     * requestLocal, which builds and delivers the result. Null or empty input is only logged.
     * Because the views stay null afterwards, the listener's null check blocks any further tip
     * updates.
     */
    public void handleFace(ArrayList<byte[]> lists) {
        if (lists == null) {
            LogUtil.E(TAG, "图片数据为空");
        } else {
            if (lists.size() <= 0) {
                LogUtil.E(TAG, "图片数据为空");
            } else {
                if (gifView != null) {
                    gifView.setVisibility(View.GONE);
                    gifView = null;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    progressBar = null;
                }
                if (topTip != null) {
                    topTip.setVisibility(View.GONE);
                    topTip = null;
                }
                if (bottomTip != null) {
                    bottomTip.setVisibility(View.GONE);
                    bottomTip = null;
                }
                requestLocal(lists);
                if (lists != null) {
                    lists.clear();
                }
            }
        }

    }

    /**
     * Encodes as JPEG at the imgCompress quality from the parameters, 0 to 100.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, imgCompress, baos);
        return baos.toByteArray();
    }

    /**
     * Sets the bottom-left thumbnail, so the view must have been created.
     */
    public void showImgA(Bitmap bitmap) {
        ivFace.setImageBitmap(bitmap);
    }

    /**
     * Decodes each frame to a Bitmap, re-encodes the non-null ones as JPEG and builds a GResult.
     * The last image always becomes lastImg. One image, or outType 0, sends only that image;
     * outType 1 packs all of them. With cryptType 1 the Base64 text gets the custom info and
     * serial number in front, goes through RSAEncrypt, and a 4-byte header is added before it.
     */
    private void requestLocal(ArrayList<byte[]> lists) {
        ArrayList<Bitmap> listBitmaps = new ArrayList<Bitmap>();
        if (listBitmaps != null) {
            for (int i = 0; i < lists.size(); i++) {
                listBitmaps.add(Util.Bytes2Bimap(lists.get(i)));
            }

            ArrayList<byte[]> ListCompressed = new ArrayList<byte[]>();
            // Null bitmaps are skipped, so picCount counts only the frames that produced a bitmap.
            for (int i = 0; i < listBitmaps.size(); i++) {
                if (listBitmaps.get(i) != null) {
                    ListCompressed.add(Bitmap2Bytes(listBitmaps.get(i)));
                }
            }

            if (lists != null) {
                lists.clear();
            }

            if (listBitmaps != null) {
                listBitmaps.clear();
            }
            GResult result = new GResult();
            String imgSum = "";

            int picCount = ListCompressed.size();
            // An empty list makes picCount 0, and get(-1) throws IndexOutOfBoundsException.
            byte[] faceBmpByte = ListCompressed.get(picCount - 1);

            result.setLastImg(faceBmpByte);
            String faceBmpStr = Base64.encodeToString(faceBmpByte, Base64.NO_WRAP);
            byte[] all = null;

            if (picCount == 1) {
                result.setPicCount(picCount);
                imgSum = faceBmpStr;
            } else if (picCount > 1) {
                if (outType == 0) {
                    result.setPicCount(1);
                    imgSum = faceBmpStr;
                } else if (outType == 1) {
                    result.setPicCount(picCount);
                    // Capacity estimate: 8 header bytes plus, for each image, one number byte and
                    // four length bytes, plus all image data. Two images of 1000 and 2000 bytes
                    // give 8 + 2 + 8 + 3000 = 3018. ByteArrayOutputStream grows if the estimate is
                    // too small.
                    int byteLen = 8 + picCount + picCount * 4;
                    for (int i = 0; i < ListCompressed.size(); i++) {
                        byteLen += ListCompressed.get(i).length;
                    }
                    // pack all images: picture count, then per image its 4-byte big-endian size and data
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(byteLen);
                    try {
                        baos.write(new byte[]{});
                        byte[] picNum = new byte[4];
                        // The (byte) cast keeps only the low 8 bits, so a count of 300 would be
                        // stored as 44.
                        picNum[3] = (byte) picCount;

                        baos.write(picNum);
                        for (int i = 0; i < picCount; i++) {
                            baos.write(new byte[]{});
                            int picSize = ListCompressed.get(i).length;
                            // The length is written big-endian, in the order byteArrayToInt reads
                            // it back; 258 is written as 0, 0, 1, 2.
                            baos.write(new byte[]{(byte) (picSize >> 24),
                                    (byte) (picSize >> 16),
                                    (byte) (picSize >> 8),
                                    (byte) (picSize)});
                            baos.write(ListCompressed.get(i));

                        }
                        all = baos.toByteArray();
                        imgSum = Base64.encodeToString(all, Base64.NO_WRAP);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            if (ListCompressed != null) {
                ListCompressed.clear();
            }
            if (imgSum != null) {
                if (cryptType == 0) {
                    result.setImgBase64(imgSum);
                } else if (cryptType == 1) {
                    String seedFile = loadAssetFile();
                    if (seedFile != null) {
                        RSA rsa = new RSA();
                        try {
                            int setupResult = rsa.RSASetup(sInfo.getCustomInfo().getBytes("UTF-8"), sInfo.getSerialno().getBytes("UTF-8"), seedFile);
                            if (setupResult != 0) {
                                LogUtil.E(TAG, "RSASetup fail");
                            }
                        } catch (UnsupportedEncodingException e) {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        // In RSA mode, one image or outType 0 encrypts the last image. For outType
                        // 1, all still holds the packed buffer built above.
                        if (picCount == 1) {
                            all = faceBmpByte;
                        } else if (picCount > 1) {
                            if (outType == 0) {
                                all = faceBmpByte;
                            }
                        }

                        String binBase64Str = Base64.encodeToString(all, Base64.NO_WRAP);
                        // The plain text is custom info, then serial number, then the image
                        // Base64. getImgA strips the same prefix after decrypting.
                        String enString = sInfo.getCustomInfo() + sInfo.getSerialno() + binBase64Str;
                        // The output buffer is 64 bytes longer than the plain text. The size is
                        // kept in length for getImgA's decrypt buffer.
                        length = enString.length() + 64;
                        byte[] tmp = new byte[length];
                        byte[] bin = enString.getBytes();
                        // len is the cipher length the call returns, and only that many bytes are
                        // copied after the header.
                        int len = rsa.RSAEncrypt(bin, tmp);
                        // cipher text is prefixed with a 4-byte header
                        byte[] encrypt = new byte[len+4];
                        encrypt[0]=1;
                        encrypt[1]=1;
                        encrypt[2]=1;
                        encrypt[3]=1;
                        System.arraycopy(tmp, 0, encrypt, 4, len);
                        result.setImgBase64(Base64.encodeToString(encrypt, Base64.NO_WRAP));
                    } else {
                        result.setImgBase64(null);
                        LogUtil.E(TAG, "encrypt seed load fail !!!");
                    }
                }
            } else {
                LogUtil.E(TAG, "");
                result.setImgBase64(null);
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }
            // Added to every result, encrypted or not. The return code 0 and camera type '01' are
            // fixed.
            result.setCryptType(cryptType + "");
            result.setCryptKey(cryptKey);
            result.setCamType("01");
            result.setVersion(version);
            result.setReturnCode(0);
            result.setResultMsg("");
            handleResult(result);
            // Cleared after delivery, so a new capture needs another call to
            // startCaptureWithResult.
            isFinish = false;
            iscompleted = false;
        } else {
            LogUtil.E(TAG, "listBitmaps为空.");
        }
    }

    /**
     * Reads up to 1024 bytes of the key asset in one read call and returns them as a string in the
     * platform charset. It returns null if the asset cannot be opened or read.
     */
    private String loadAssetFile() {
        String s = null;
        InputStream is = null;
        try {
            is = this.getActivity().getResources().getAssets().open("public_demo_key.pem");
            int size = 1024;
            byte[] buffer = new byte[size];
            int len = is.read(buffer, 0, size);
            is.close();
            LogUtil.D("ralvovan", "加载种子文件");
            byte[] bKey = new byte[len];
            System.arraycopy(buffer, 0, bKey, 0, len);
            s = new String(bKey);
        } catch (IOException e) {
            LogUtil.E("ralvovan", "加载种子文件失败");

            e.printStackTrace();
        }
        return s;
    }

    /**
     * Detaches the action listener so no more tips arrive, hides the tip views and drops them,
     * signals the inactivity timer, then calls the stored callback. A result reaches the caller
     * only if startCaptureWithResult stored a callback.
     */
    void handleResult(final GResult gResult) {

        if (viewfinderView != null) {
            viewfinderView.setOnActionListenser(null);
        }

        if (topTip != null) {
            topTip.setText(gResult.getResultMsg());
            topTip.setVisibility(View.GONE);
            topTip = null;
        }
        if (bottomTip != null) {
            bottomTip.setVisibility(View.INVISIBLE);
            bottomTip = null;
        }

        if (gifView != null) {
            gifView.setVisibility(View.INVISIBLE);
            gifView = null;
        }


        if (inactivityTimer != null) {
            inactivityTimer.onActivity();
        }

        if (mCameraBack != null) {
            mCameraBack.result(gResult);
        }
    }

    /**
     * Opens the camera for deviceIdx on the given surface and, when no handler exists yet, builds
     * the BaseCameraHandler with SsDuck. It returns true if the camera was already open or opened
     * now, and false on any exception from openDriver. A null holder throws instead.
     */
    private boolean initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("没有SurfaceHolder");
        }
        if (cameraManager.isOpen()) {
            LogUtil.E(TAG, "initCamera() camera opened！");
            return true;
        }
        try {
            LogUtil.E(TAG, "deviceIdx=" + deviceIdx);
            cameraManager.openDriver(surfaceHolder, deviceIdx);
        } catch (IOException ioe) {
            LogUtil.E(TAG, ioe.getMessage());
            return false;
        } catch (RuntimeException e) {
            LogUtil.E(TAG, "camera init fail");
            return false;
        } catch (Exception e) {
            LogUtil.E(TAG, "camera init fail");
            return false;
        }
        // The handler is reused while it exists; onResume and onPause clear it so each session
        // gets a new one. Without an SsDuck instance, no handler is made.
        if (handler == null) {
            if (ssDuck != null) {
                handler = new BaseCameraHandler(this, cameraManager, ssDuck);
            }
        }
        return true;
    }


    /**
     * Null until initCamera builds the handler, and null again after onPause.
     */
    public Handler getBaseHandler() {
        return handler;
    }

    private void captureAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_CAPTURE, delayMS);
        }
    }

    /**
     * A fixed actionOrder character (value) and its position (key).
     */
    private class Express {
        private String value;
        private int key;
    }

    /**
     * A '*' position in actionOrder. value is always '*', and key is the index that randomArr
     * fills.
     */
    private class Cipher {
        private String value;
        private int key;
    }

    /**
     * Same lookup as getDrawableId; createViewFromCode calls this spelling.
     */
    public int getDrawableID(Context context, String strPath) {
        int elementID = context.getResources().getIdentifier(strPath, "drawable", context.getPackageName());
        return elementID;
    }
}
