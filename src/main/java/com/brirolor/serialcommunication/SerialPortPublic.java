/*
 * Static facade that starts and binds SerialPortService, then turns each public call into an MCU
 * command or a raw port write made through the bound binder. An init method records which ports to
 * open in the pending flags and calls initService. When onServiceConnected later delivers the
 * binder, each flagged port is initialised through it. Until that callback runs, or after
 * onServiceDisconnected or uninit clears the binder, methods that reach addAction, send485Data or
 * sendSerialport2Data throw SerialPortException with CODE_INITIALIZINGERROR. Listener registration
 * and the config setters never read the binder.
 */
package com.brirolor.serialcommunication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.serialport.b;
import android.serialport.d;
import android.text.TextUtils;
import android.util.Log;

import com.brirolor.serialcommunication.info.SerialPortInfo;

import java.util.List;

public class SerialPortPublic {

    private static final String tag = SerialPortPublic.class.getSimpleName();

    // Service是否绑定
    private static SerialPortService.SerialPortBinder serviceBinder;
    /**
     * Single listener slot replaced by setSdkInitListener; onServiceDisconnected calls SDKLosted
     * on it only when it is non-null, and this class never calls SDKInited.
     */
    static SDKInitListener sdkInitListener;

    // 是否初始化并启动串口Service
    private static boolean pendingSerialPortInit = false;
    /**
     * Like pendingSerialPortInit, these are read in onServiceConnected and never cleared there, so
     * every later reconnection of the service repeats the same port init requests.
     */
    private static boolean pendingSerialPort2Init = false;
    private static boolean pendingSerialPort485Init = false;

    /**
     * Needs both a bound binder and the service's own sdkInited flag; a bound service whose
     * sdkInited is still false yields false, so this can lag behind isConnected.
     */
    public static boolean isSdkInit() {
        return (serviceBinder != null) && serviceBinder.service.sdkInited;
    }

    /**
     * True from onServiceConnected until onServiceDisconnected or uninit sets the binder back to null.
     */
    public static boolean isConnected() {
        return serviceBinder != null;
    }

    /**
     * 串口Service的绑定连接
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast fails with ClassCastException if the service hands back another binder
            // type; the null check below only logs, and a null binder would make any flagged init
            // request below throw CODE_INITIALIZINGERROR from inside this callback.
            serviceBinder = (SerialPortService.SerialPortBinder) iBinder;
            boolean isServiceBinderNull = serviceBinder == null;
            Log.e(tag, "onServiceConnected: 星河串口库SDK Serivce IBinder onServiceConnected成功， IBinder对象是否为null:" + isServiceBinderNull);
            // Pending flags are applied in a fixed order, main port, then port 2, then 485, each
            // through the binder just stored.
            if (pendingSerialPortInit) {
                requestSerialPortInit();
            }
            if (pendingSerialPort2Init) {
                requestSerialPort2Init();
            }
            if (pendingSerialPort485Init) {
                requestSerialPort485Init();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.e(tag, "onServiceDisconnected: 星河串口库SDK Serivce IBinder 绑定丢失");
            // Clearing the binder makes isConnected and isSdkInit return false and makes later
            // commands throw until a new onServiceConnected arrives; the pending flags stay set,
            // so a reconnection reinitialises the same ports.
            serviceBinder = null;
            if (sdkInitListener != null) {
                sdkInitListener.SDKLosted();
            }
        }
    };

    /**
     * 初始化串口Service
     *
     * @param context bindService上下文对象
     */
    private static void initService(Context context, boolean postSdkInitEvent) {
        Log.i(tag, "initService: 开始执行 SerialPortService 初始化流程----");
        // The service is both started and bound: starting keeps it running apart from the binding,
        // and bindService with BIND_AUTO_CREATE delivers the binder to serviceConnection
        // asynchronously, so nothing in this method can use the binder yet.
        Intent intent = new Intent(context, SerialPortService.class);
        // The extra_data flag is put only on the start intent; with postSdkInitEvent true a fresh
        // intent without extras is used for binding, otherwise the same intent serves both calls.
        if (postSdkInitEvent) {
            intent.putExtra("extra_data", true);
        }
        context.startService(intent);

        //绑定 Service
        Intent intent2;
        if (postSdkInitEvent) {
            intent2 = new Intent(context, SerialPortService.class);
        } else {
            intent2 = intent;
        }
        context.bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * @param context 传递上下文对象
     */
    public static void uninit(Context context) {
        Intent intent = new Intent(context, SerialPortService.class);
        // Unbinding comes first and throws IllegalArgumentException when serviceConnection is not
        // bound, which skips stopService; the binder is cleared by hand because Android does not
        // deliver onServiceDisconnected for an explicit unbind.
        context.unbindService(serviceConnection);
        serviceBinder = null;
        context.stopService(intent);
    }

    /**
     * Path and baud rate go to SerialPortConfig, while dataBits and stopBits are passed to f.a in
     * a separate call.
     */
    public static void setSpConfig(String devicePath, Integer baudRate, Integer dataBits, Integer stopBits) {
        SerialPortConfig.setSerialPort(devicePath, baudRate);
        android.serialport.f.a(dataBits, stopBits);
    }

    public static void setSpForWifiPropeConfig(Integer baudRate, Integer dataBits, boolean jdEvenCheck) {
        SerialPortConfig.setWifiProbeSerialPort(baudRate, dataBits, jdEvenCheck);
    }

    /**
     * Unlike the main and 485 setters, all five values, including jdEvenCheck, go to
     * SerialPortConfig in one call.
     */
    public static void setSp2Config(String devicePath, Integer baudRate, Integer dataBits, Integer stopBits, boolean jdEvenCheck) {
        SerialPortConfig.setSerialPort2(devicePath, baudRate, dataBits, stopBits, jdEvenCheck);
    }

    /**
     * As in setSpConfig, data and stop bits bypass SerialPortConfig and go through d.a instead.
     */
    public static void setSp485Config(String devicePath, Integer baudRate, Integer dataBits, Integer stopBits) {
        SerialPortConfig.set485SerialPort(devicePath, baudRate);
        d.a(dataBits, stopBits);
    }


    /**
     * 设置串口event数据解析过程是否打印LOG
     */
    public static void setDataParseDebugMode(boolean isDebug) {
        SerialPortConfig.setDataParseDebugMode(isDebug);
    }


    /**
     * 设置是否开启打印透传指令相关的日志
     */
    public static void setIsPrintSpecialCmdDataLog(boolean isPrint) {
        SerialPortConfig.setPrintSpecialCmdDataLog(isPrint);
    }

    public static String getsdkInfo() {
        // Returns a constant string; neither the service nor the MCU is queried.
        return "VERSION_CODE:10,VERSION_NAME:1.2.8";
    }

    public static void setSdkInitListener(SDKInitListener sdkInitListener) {
        SerialPortPublic.sdkInitListener = sdkInitListener;
    }

    public static void init(Context context, boolean postSdkInitEvent, boolean debugMode) {
        // Clears only pendingSerialPortInit, so the main port is not opened on connection, while
        // port-2 and 485 flags left by an earlier initSerialPortMulti or initWith485 call stay in
        // effect.
        pendingSerialPortInit = false;
        SerialPortConfig.setDebugMode(debugMode);
        initService(context, postSdkInitEvent);
    }

    public static void initSerialPortMulti(Context context, boolean postSdkInitEvent, boolean debugMode, boolean initSerialPort,
                                           boolean initSerialPort2, boolean initSerialPort485) {
        // Overwrites all three pending flags, so passing false also cancels a request left by an
        // earlier call; the ports are opened only once onServiceConnected runs.
        pendingSerialPortInit = initSerialPort;
        pendingSerialPort2Init = initSerialPort2;
        pendingSerialPort485Init = initSerialPort485;
        SerialPortConfig.setDebugMode(debugMode);
        initService(context, postSdkInitEvent);
    }

    /**
     * This sets the main-port flag and the 485 flag.
     */
    public static void initWith485(Context context, boolean postSdkInitEvent, boolean debugMode) {
        // pendingSerialPort2Init keeps whatever value an earlier call left.
        pendingSerialPortInit = true;
        pendingSerialPort485Init = true;
        SerialPortConfig.setDebugMode(debugMode);
        initService(context, postSdkInitEvent);
    }

    /**
     * These three private requests are called only from onServiceConnected, where the null check
     * catches a null binder from that callback.
     */
    private static void requestSerialPortInit() {
        if (serviceBinder == null) {
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        }
        serviceBinder.initSerialPort();
    }

    private static void requestSerialPort2Init() {
        if (serviceBinder == null) {
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        }
        serviceBinder.initSerialPort2();
    }

    private static void requestSerialPort485Init() {
        if (serviceBinder == null) {
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        }
        serviceBinder.initSerialPort485();
    }

    /**
     * Shared path for every MCU command method below: each builds its frame, mostly with
     * CmdBuilder, and passes it here; with no binder it logs and throws CODE_INITIALIZINGERROR
     * rather than dropping the command.
     */
    private static void addAction(b cmd) {
        // Copying the static field once means the null check and the call see the same reference,
        // even if the field is cleared between them.
        SerialPortService.SerialPortBinder binder = serviceBinder;
        if (binder == null) {
            Log.e(tag, "addAction: 发送指令给单片机失败，串口Service IBinder实例对象为null");
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        }
        binder.service.addAction(cmd);
    }

    public static void controlBuzzer(int count) {
        // count goes into the frame unchanged; no range check is made here.
        addAction(new b(CmdBuilder.build(McuCmd.BUZZER, count)));
    }

    public static void unlock() {
        addAction(new b(CmdBuilder.build(McuCmd.UNLOCK)));
    }

    /**
     * Registration writes straight into SerialPortService's static collection, so it needs no
     * binder and can be done before init; the other add and remove listener methods work the same
     * way.
     */
    public static void addSerialPortActionListener(ISerialPortActionListener actionListener) {
        SerialPortService.actionListeners.add(actionListener);
    }

    public static void removeSerialPortActionListener(ISerialPortActionListener actionListener) {
        SerialPortService.actionListeners.remove(actionListener);
    }

    public static void getLighrPower() {
        addAction(new b(CmdBuilder.build(McuCmd.LIGHT_POWER)));
    }

    public static void controlFillLight(boolean open) {
        // The boolean is encoded as 1 for open and 0 for closed; controlInfrardLight and
        // controlPromptLight use the same mapping.
        addAction(new b(CmdBuilder.build(McuCmd.FILL_LIGHT, open ? 1 : 0)));
    }

    public static void controlInfrardLight(boolean open) {
        addAction(new b(CmdBuilder.build(McuCmd.INFRARED_LIGHT, open ? 1 : 0)));
    }

    public static void controlPromptLight(boolean open) {
        addAction(new b(CmdBuilder.build(McuCmd.PROMPT_LIGHT, open ? 1 : 0)));
    }

    public static void addSerialPortMcuUpdateListener(ISerialPortMcuUpdateListener serialPortMcuUpdateListener) {
        SerialPortService.mcuUpdateListeners.add(serialPortMcuUpdateListener);
    }

    public static void removeSerialPortMcuUpdateListener(ISerialPortMcuUpdateListener serialPortMcuUpdateListener) {
        SerialPortService.mcuUpdateListeners.remove(serialPortMcuUpdateListener);
    }

    public static void checkMcuCanUpdate(byte[] version) {
        // Only a 3-byte array is sent; null or any other length, such as 2 or 4 bytes, is logged
        // and dropped without an exception, so the caller gets no signal of the failure.
        if (version != null && version.length == 3) {
            addAction(new b(CmdBuilder.buildMcuVersionCheck(version)));
        } else {
            Log.e(tag, "checkMcuCanUpdate: 传递的单片机版本号数组为空或者长度不为3，发送指令失败");
        }
    }

    public static void sendMcuUpdatePackage(int totalPackageCount, int currentPackageNum, byte[] packageData) {
        // Accepted ranges are totalPackageCount of at least 1, currentPackageNum from 0 up to and
        // including totalPackageCount, and a non-empty packageData; with a total of 10, numbers 0
        // through 10 pass and 11 is only logged.
        if (totalPackageCount <= 0 || currentPackageNum < 0 || currentPackageNum > totalPackageCount || packageData == null || packageData.length <= 0) {
            Log.e(tag, "sendMcuUpdatePackage: 传入的参数没有符合规则要求,指令发送失败 | totalPackageCount： " + totalPackageCount
                    + " currentPackageNum: " + currentPackageNum + " packageData是否为null： " + (packageData == null));
        } else {
            addAction(new b(CmdBuilder.buildMcuUpdatePackage(totalPackageCount, currentPackageNum, packageData)));
        }
    }

    public static void getSpiVersion() {
        addAction(new b(CmdBuilder.build(McuCmd.SPI_VERSION)));
    }

    public static SerialPortInfo getSerialPortInfo() {
        // Reads the stored configuration from SerialPortConfig; no binder is needed, and the two
        // methods below do the same for port 2 and 485.
        return SerialPortConfig.getSerialPortInfo();
    }

    public static SerialPortInfo getSerialPort2Info() {
        return SerialPortConfig.getSerialPort2Info();
    }

    public static SerialPortInfo get485SerialPortInfo() {
        return SerialPortConfig.get485SerialPortInfo();
    }

    public static void addSerialPortMcuCardListener(ISerialPortMcuCardListener serialPortMcuCardListener) {
        SerialPortService.mcuCardListeners.add(serialPortMcuCardListener);
    }

    public static void removeSerialPortMcuCardListener(ISerialPortMcuCardListener serialPortMcuCardListener) {
        SerialPortService.mcuCardListeners.remove(serialPortMcuCardListener);
    }

    public static boolean addCardListToMcu(List<String> orginlCardList) {
        List<String> cardList = DataConvertUtil.toStandardCardList(orginlCardList);
        // The size limit applies to the converted list: 100 cards go out in one ADD_CARD command,
        // while 101, an empty list or a null result return false without sending.
        if (cardList == null || cardList.size() <= 0 || cardList.size() > 100) {
            Log.i(tag, "addCardListToMcu: 传入的卡号转换为标准卡号集合后为null或者大小超过100");
            return false;
        }

        String cradListString = DataConvertUtil.cardListToString(cardList);
        // A true result only means the command reached addAction, which still throws
        // SerialPortException when the service is not bound; no MCU reply is awaited here.
        if (!TextUtils.isEmpty(cradListString)) {
            addAction(new b(CmdBuilder.build(McuCmd.ADD_CARD, cradListString)));
            return true;
        }
        Log.i(tag, "addCardListToMcu: 传入的标准卡号集合转换为字符串失败");
        return false;
    }

    public static boolean addCardToMcu(String orginlCard) {
        String cardHexStr = DataConvertUtil.toCardHexString(orginlCard);
        // A null or empty hex string from toCardHexString returns false and sends nothing;
        // deleteCardToMcu follows the same rule.
        if (!TextUtils.isEmpty(cardHexStr)) {
            addAction(new b(CmdBuilder.build(McuCmd.ADD_CARD, cardHexStr)));
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteCardToMcu(String orginlCard) {
        String cardHexStr = DataConvertUtil.toCardHexString(orginlCard);
        if (!TextUtils.isEmpty(cardHexStr)) {
            addAction(new b(CmdBuilder.build(McuCmd.DELETE_CARD, cardHexStr)));
            return true;
        } else {
            return false;
        }
    }

    public static void deleteAllCardToMcu() {
        // Unlike the other commands, the McuCmd.DELETE_ALL_CARD constant is used as is instead of
        // going through CmdBuilder.build.
        addAction(new b(McuCmd.DELETE_ALL_CARD));
    }

    public static boolean writeHardwareNum(String hardwareNum) {
        // Null or empty input returns false before conversion; any other string is converted and
        // sent, so any format check rests on hardwareNumToBytes.
        if (!TextUtils.isEmpty(hardwareNum)) {
            byte[] writeNumData = DataConvertUtil.hardwareNumToBytes(hardwareNum);
            addAction(new b(CmdBuilder.build(McuCmd.WRITE_HARDWARE_NUM, writeNumData)));
            return true;
        } else {
            return false;
        }
    }

    public static void readHardwareNum() {
        addAction(new b(CmdBuilder.build(McuCmd.READ_HARDWARE_NUM)));
    }

    public static void readOfflinePWD() {
        addAction(new b(CmdBuilder.build(McuCmd.READ_OFFLINE_PWD)));
    }

    public static void updateOffinePWD(String pwd) {
        // No validation happens here: pwd goes straight to pwdToBytes and the result to
        // buildOfflinePwd.
        byte[] pwdData = DataConvertUtil.pwdToBytes(pwd);
        addAction(new b(CmdBuilder.buildOfflinePwd(McuCmd.UPDATE_OFFLINE_PWD, pwdData)));
    }

    public static void addSerialPortOfflinePwdListener(ISerialPortOfflinePwdListener serialPortOfflinePwdListener) {
        SerialPortService.offlinePwdListeners.add(serialPortOfflinePwdListener);
    }

    public static void removeSerialPortOfflinePwdListener(ISerialPortOfflinePwdListener serialPortOfflinePwdListener) {
        SerialPortService.offlinePwdListeners.remove(serialPortOfflinePwdListener);
    }

    public static void addSerialPortForWifiPropeDataListener(ISerialPort2DataListener iSerialPort2DataListener) {
        // Wifi-probe data uses ISerialPort2DataListener, the same interface as port 2, but is kept
        // in its own wifiProbeDataListeners collection.
        SerialPortService.wifiProbeDataListeners.add(iSerialPort2DataListener);
    }

    public static void removeSerialPortForWifiPropeDataListener(ISerialPort2DataListener iSerialPort2DataListener) {
        SerialPortService.wifiProbeDataListeners.remove(iSerialPort2DataListener);
    }

    public static void reboot() {
        addAction(new b(CmdBuilder.build(McuCmd.REBOOT)));
    }

    public static void checkTamperState() {
        // checkTamperState, checkDoorState and face are fixed-argument forms of checkIoState using
        // 32, 4 and 2; checkIoState itself sends any int without checking it.
        addAction(new b(CmdBuilder.build(McuCmd.CHECK_IO_STATE, ((int) 32))));
    }

    public static void checkDoorState() {
        addAction(new b(CmdBuilder.build(McuCmd.CHECK_IO_STATE, 4)));
    }

    @Deprecated
    public static void face() {
        addAction(new b(CmdBuilder.build(McuCmd.CHECK_IO_STATE, ((int) 2))));
    }

    public static void checkIoState(int ioState) {
        addAction(new b(CmdBuilder.build(McuCmd.CHECK_IO_STATE, ioState)));
    }

    public static void addSerialPortFaceListener(ISerialPortFaceListener serialPortfaceListener) {
        SerialPortService.faceListeners.add(serialPortfaceListener);
    }

    public static void removeSerialPortFaceListener(ISerialPortFaceListener serialPortfaceListener) {
        SerialPortService.faceListeners.remove(serialPortfaceListener);
    }

    public static void collect() {
        addAction(new b(CmdBuilder.build(McuCmd.FP_COLLECT)));
    }

    public static void addSerialPortFingerPrintListener(ISerialPortFingerPrintListener serialPortfacelistener) {
        SerialPortService.fingerPrintListeners.add(serialPortfacelistener);
    }

    public static void removeSerialPortFingerPrintListener(ISerialPortFingerPrintListener serialPortfacelistener) {
        SerialPortService.fingerPrintListeners.remove(serialPortfacelistener);
    }

    public static void delete(int fingerId) {
        byte[] params = new byte[2];
        // The id is packed low byte first into two bytes: fingerId 258 (0x0102) becomes {0x02,
        // 0x01}; bits above 16 are dropped, so 65536 is sent as id 0.
        params[0] = (byte) (fingerId & 0xff);
        params[1] = (byte) (fingerId >> 8 & 0xff);
        addAction(new b(CmdBuilder.build(McuCmd.FP_DELETE, params)));
    }

    public static void input(int fingerId, byte[] fpByteArray) {
        // 指纹编号2字节 + 指纹数据，固定长度195
        byte[] params = new byte[195];
        params[0] = (byte) (fingerId & 0xff);
        params[1] = (byte) (fingerId >> 8 & 0xff);
        // The buffer holds the 2 id bytes, packed as in delete, plus up to 193 data bytes; a
        // shorter fpByteArray leaves the tail zero, a longer one makes System.arraycopy throw
        // IndexOutOfBoundsException, and a null one throws NullPointerException, all before
        // anything is sent.
        System.arraycopy(fpByteArray, 0, params, 2, fpByteArray.length);
        addAction(new b(CmdBuilder.build(McuCmd.FP_INPUT, params)));
    }

    public static void controlCCD(int tempdata) {
        // tempdata goes into the CCD frame unchanged, without a range check.
        addAction(new b(CmdBuilder.build(McuCmd.CCD, tempdata)));
    }


    //---------------------串口485api----------------------------------//

    public static void addSerialPort485DataListener(ISerialPort485DataListener serialPort485DataListener) {
        SerialPortService.serialPort485DataListeners.add(serialPort485DataListener);
    }

    public static void removeSerialPort485DataListener(ISerialPort485DataListener serialPort485DataListener) {
        SerialPortService.serialPort485DataListeners.remove(serialPort485DataListener);
    }

    public static void send485Data(byte[] cmdData) {
        // Unlike the MCU commands, this bypasses addAction and calls extraSerialPortManager
        // directly; no binder gives CODE_INITIALIZINGERROR, while a missing manager or a false
        // from send485 both give CODE_485NOTINITIALIZINGERROR.
        SerialPortService.SerialPortBinder binder = serviceBinder;
        if (binder == null) {
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        } else {
            b cmd = new b(cmdData);
            boolean success;
            // A null manager is treated the same as a failed send.
            if (binder.service.extraSerialPortManager != null)
                success = binder.service.extraSerialPortManager.send485(cmd);
            else
                success = false;
            if (!success) {
                throw new SerialPortException(SerialPortException.CODE_485NOTINITIALIZINGERROR, "485 SerialPort Not Initialized!");
            }
        }
    }

    //------------------- 串口2的api------------------------//

    public static void addSerialPort2DataListener(ISerialPort2DataListener serialPort2DataListener) {
        SerialPortService.serialPort2DataListeners.add(serialPort2DataListener);
    }

    public static void removeSerialPort2DataListener(ISerialPort2DataListener serialPort2DataListener) {
        SerialPortService.serialPort2DataListeners.remove(serialPort2DataListener);
    }

    public static void sendSerialport2Data(byte[] cmdData) {
        // Same flow as send485Data, but through sendSerialPort2.
        SerialPortService.SerialPortBinder binder = serviceBinder;
        if (binder == null) {
            throw new SerialPortException(SerialPortException.CODE_INITIALIZINGERROR, "SerialPort Initializing!");
        } else {
            b cmd = new b(cmdData);
            boolean success;
            if (binder.service.extraSerialPortManager != null)
                success = binder.service.extraSerialPortManager.sendSerialPort2(cmd);
            else
                success = false;
            if (!success) {
                // Port-2 failures reuse CODE_485NOTINITIALIZINGERROR, so only the message tells
                // them apart from 485 failures.
                throw new SerialPortException(SerialPortException.CODE_485NOTINITIALIZINGERROR, "SerialPort2 Not Initialized!");
            }
        }
    }

}
