/*
 * Unchecked exception that carries an int error code beside the usual message and cause.
 * SerialPortPublic throws it with CODE_INITIALIZINGERROR when no service binder is bound. It
 * throws it with CODE_485NOTINITIALIZINGERROR when a 485 or port-2 send fails.
 */
package com.brirolor.serialcommunication;

public class SerialPortException extends RuntimeException {

    public static final int CODE_INITERROR = 1001;
    //初始化串口源码部分是异步的，所以尚未完成初始化就进行通信操作返回当前错误码
    public static final int CODE_INITIALIZINGERROR = 1002;

    //485串口尚未进行初始化的操作时返回当前错误码
    public static final int CODE_485NOTINITIALIZINGERROR = 1003;


    private int errorCode = 0;

    public SerialPortException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public SerialPortException(int errorCode,String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SerialPortException(int errorCode,Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public SerialPortException(int errorCode,String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
