/*
 * Result type constructed from a text string and a RectF.
 */
package com.ralvovan.phoneface.model.result;

import android.graphics.RectF;

/**
 * 人脸识别结果
 */
public final class Result {

    public Result(String text , RectF ret) {
    }
}
