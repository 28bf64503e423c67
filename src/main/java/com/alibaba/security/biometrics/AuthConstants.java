package com.alibaba.security.biometrics;

/**
 * 生物认证的常量，生物认证的参数、结果等都保存到Bundle中
 *
 */
public interface AuthConstants {
    /**
     * 错误信息
     */
    String KEY_ERRORCODE = "K_ERRORCODE";
    /**
     * 错误信息：没有摄像头权限
     */
    int ERROR_INSPECT_NO_PERMISSION_OF_CAMERA = 1;
    /**
     * 错误信息：没有前置摄像头
     */
    int ERROR_INSPECT_NO_FRONT_CAMERA = 2;
    /**
     * 错误信息：没有合适的分辨率
     */
    int ERROR_INSPECT_NO_SUITABLE_RATIO = 3;
    /**
     * 错误信息：不支持该设备CPU
     */
    int ERROR_INSPECT_UNSURPPORT_CPU = 4;
    /**
     * 错误信息：大于指定的Android 版本
     */
    int ERROR_ANDROID_VERSION_HIGH = 5;
    /**
     * 错误信息：小于指定的Android 版本
     */
    int ERROR_ANDROID_VERSION_LOW = 6;
    /**
     * 错误信息：跳转到密码页面
     */
    int ERROR_GO_PASSWORD_PAGE = 7;

    /**
     * 操作信息：人脸检测
     */
    int ACTION_FACEDETECT = 1;
    /**
     * 操作信息：活体检测
     */
    int ACTION_LIVENESSDETECT = 2;
    /**
     * 操作信息
     */
    String KEY_ACTION = "K_ACTION";

    /**
     * 当前图片数据
     */
    String KEY_IMG_DATA = "K_IMG_DATA";
    /**
     * 当前图片宽度
     */
    String KEY_IMG_WIDTH = "K_IMG_WIDTH";
    /**
     * 当前图片高度
     */
    String KEY_IMG_HEIGHT = "K_IMG_HEIGHT";
    /**
     * 当前图片旋转角
     */
    String KEY_IMG_ROTATION = "K_IMG_ROTATION";

    /**
     * 算法模型
     */
    String KEY_ALG_MODEL = "K_ALG_MODEL";


    /**
     * 人脸参数
     */
    String KEY_FACE_PARAMS = "KEY_FACE_PARAMS";


    /**
     * 算法
     */
    String KEY_ALGORITHM = "K_ALG";

    /**
     * 操作结果
     */
    String KEY_RESULT = "K_RESULT";

    /**
     * 操作结果数据
     */
    String KEY_RESULT_DATA = "K_RESULT_DATA";

    /**
     * 重试次数
     */
    String KEY_RESULT_RETRYTIMES = "K_RESULT_RETRYTIMES";

    /**
     * 加速度传感器数据
     */
    String KEY_DATA_ACCELEROMETOR = "K_DATA_ACCELEROMETOR";

    /**
     * 消息类型
     */
    String KEY_MSG_TYPE = "K_MSG_TYPE";

    /**
     * 执行的Processor
     */
    String KEY_PROCESSOR_NAME = "K_PROCESSOR_NAME";

    /**
     * 处理时间
     */
    String KEY_PROCESS_TIME = "K_PROCESS_TIME";

    /**
     * 仅仅人脸检测
     */
    String KEY_FACEDETECT_ONLY	="K_FACEDETECT_ONLY";

    /**
     * 人脸位置
     */
    String KEY_FACEPOSITION = "K_FACEPOSITION";

    //人脸识别结果 -- 底层识别结果
    String KEY_FACE_RECOGNIZE_RESULT = "K_FACE_R_RESULT";
    //人脸识别结果 -- 面容分数
    String KEY_FACE_RECOGNIZE_RESULT_SCORE = "K_FACE_R_RESULT_SCORE";


}
