/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls.
 */
package quavovik.api.enity;

/**
 * 人脸选优的提示消息：1000 超出边界，1001 人脸角度差，1002 质量差，1003 未达到选优帧数，1004 未启用优选；
 * -1 为无提示
 */
public class HintMsg {

    private int hintCode = -1;
    private String hintStr = "";

    public HintMsg() {
    }

    public HintMsg(int hintCode, String hintStr) {
        this.hintCode = hintCode;
        this.hintStr = hintStr;
    }
}
