package com.ralvovan.phoneface.decode;

/**
 * 预览、解析线程与主线程之间的消息码。
 */
public interface IConstants {
    /** 一帧预览数据（arg1=宽，arg2=高，obj=NV21数据），发给解析线程 */
    int MSG_DECODE = 0;
    /** 退出解析线程 */
    int MSG_QUIT = 1;
    /** 一帧有人脸的数据处理完毕 */
    int MSG_FACE_FRAME_DONE = 2;
    /** 一帧没有找到人脸 */
    int MSG_NO_FACE = 3;
    /** 延时采集 */
    int MSG_CAPTURE = 5;
    /** 采集完成，obj=JPEG列表 */
    int MSG_FACE_IMAGES = 8;
    /** 开始记时 */
    int MSG_START_TIMER = 9;
    /** 倒计时，arg1=剩余秒数（-1为超时） */
    int MSG_COUNTDOWN = 222;
    /** 检测中多次丢失人脸 */
    int MSG_FACE_LOST = 666;
}
