/*
 * Holds the face attributes of the latest detection in fixed int arrays that are filled in place.
 * The array getters return the live arrays themselves, so a write into one is seen by every later
 * read. The int getters read single slots from those arrays.
 */
package com.meltavik.face;

/**
 * 人脸属性容器：SsDuck.SsMobiIsoGo 把最近一次检测到的人脸属性写进这些数组。
 * 数组只分配一次并反复使用，引擎就地填写。
 * <ul>
 * <li>10004 清晰度：clarityArray[0]，0..100</li>
 * <li>5 双眼坐标：eyePoints = x1, y1, x2, y2（检测图像中的像素坐标）</li>
 * <li>6 睁眼程度：eyeArrayDegree = 左眼, 右眼（大于30为睁眼）</li>
 * <li>8 张嘴程度：mouthArrayDegree[0]（小于20为闭嘴）</li>
 * <li>0 头部姿态：headPosition = 左右转头(yaw，左负右正), 抬头低头(pitch，抬头为负、低头为正), 侧倾(roll)</li>
 * </ul>
 */
public class FaceAttr {
    private final int[] clarityArray = new int[1];
    private final int[] eyePoints = new int[4];
    private final int[] eyeArrayDegree = new int[2];
    private final int[] mouthArrayDegree = new int[1];
    private final int[] headPosition = new int[3];

    public int[] getClarityArray() {
        return clarityArray;
    }

    public int[] getEyePoints() {
        return eyePoints;
    }

    public int[] getEyeArrayDegree() {
        return eyeArrayDegree;
    }

    public int[] getMouthArrayDegree() {
        return mouthArrayDegree;
    }

    public int[] getHeadPosition() {
        return headPosition;
    }

    /** 左右转头角度（左负右正） */
    public int getTurnedDegree() {
        return headPosition[0];
    }

    /** 抬头低头角度（抬头为负，低头为正） */
    public int getNodDegree() {
        return headPosition[1];
    }

    /** 双眼睁开程度的平均值 */
    public int getEyeDegree() {
        // Integer division truncates the mean: readings of 31 and 30 give 30, which does not pass
        // the greater-than-30 open-eye rule.
        return (eyeArrayDegree[0] + eyeArrayDegree[1]) / 2;
    }

    public int getMouthDegree() {
        return mouthArrayDegree[0];
    }

    public int getClarity() {
        return clarityArray[0];
    }
}
