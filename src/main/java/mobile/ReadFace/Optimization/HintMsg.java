/*
 * Carries one status hint for a tracked face, as a numeric code plus its text; the tracker
 * attaches it to OptimizationData.
 */
package mobile.ReadFace.Optimization;

/**
 * @desc: 提示的消息
 *      1000：超过边界
 *      1001：人脸角度差
 *      1002：质量差
 *      1003：未达到选优帧数
 */
public class HintMsg {

    /**
     * The no-argument constructor keeps -1 and an empty text, and the tracker sets exactly that
     * empty hint once enough frames have been selected.
     */
    private int hintCode = -1;
    private String hintStr = "";

    public HintMsg() {
    }

    public HintMsg(int hintCode, String hintStr) {
        this.hintCode = hintCode;
        this.hintStr = hintStr;
    }

    public int getHintCode() {
        return hintCode;
    }

    public void setHintCode(int hintCode) {
        this.hintCode = hintCode;
    }

    public String getHintStr() {
        return hintStr;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
    }

    @Override
    public String toString() {
        return "HintMsg{" +
                "hintCode=" + hintCode +
                ", hintStr='" + hintStr + '\'' +
                '}';
    }
}
