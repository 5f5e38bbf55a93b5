/*
 * Shows the about screen as a list of label and value rows. onCreate fills the labels from string
 * resources, registers with EventBus, gets the face SDK client and helper, gathers every value,
 * and then hands both arrays to a new AboutSettingsAdapter. Later, ReadMcuVersionEvent and
 * ReadDeviceInfoEvent overwrite slots of aboutContent on the main thread and each installs a fresh
 * adapter. onDestroy unregisters from EventBus.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.quavovik.core.YmFaceClient;
import com.quavovik.face.YmFaceModuleHelper;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAboutBinding;
import com.tc.sipintercom.model.event.ReadDeviceInfoEvent;
import com.tc.sipintercom.model.event.ReadMcuVersionEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.AboutSettingsAdapter;
import com.tc.sipintercom.utils.CpuUtils;
import com.tc.sipintercom.utils.HexUtils;
import com.tc.sipintercom.utils.face.SystemUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseToolbarActivity<ActivityAboutBinding> {

    /**
     * Row labels. Index i here pairs with index i of aboutContent, so both arrays must keep the
     * same ten-slot order.
     */
    private String[] aboutArray = new String[10];
    /**
     * Row values. getAboutInfo replaces these initial entries before the adapter first reads the
     * array.
     */
    private String[] aboutContent = new String[]{
            "型号",
            "软件版本",
            "系统版本",
            "单片机版本",
            "人脸软件版本",
            "人脸注册量",
            "IP地址",
            "Mac地址",
            "机身硬件码",
            "机身号",
    };

    private YmFaceClient ymFaceClient;
    private YmFaceModuleHelper ymFaceModuleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.about_system));
        initArray();
        EventBus.getDefault().register(this);
        ymFaceClient = YmFaceClient.getInstance();
        // Both face fields must be set before getAboutInfo runs, because it calls them for the SDK
        // version and the registered face count.
        ymFaceModuleHelper = YmFaceClient.getInstance().createYmFaceModuleHelper();
        getAboutInfo();

        dataBind.aboutRecyclerView.setAdapter(new AboutSettingsAdapter(R.layout.door_settings_item, Arrays.asList(aboutArray), aboutContent));
    }

    private void initArray() {
        aboutArray[0] = getString(R.string.model);
        aboutArray[1] = getString(R.string.software_version);
        aboutArray[2] = getString(R.string.os_version);
        aboutArray[3] = getString(R.string.mcu_version);
        aboutArray[4] = getString(R.string.face_sdk_version);
        aboutArray[5] = getString(R.string.face_register_count);
        aboutArray[6] = getString(R.string.ip_addr);
        aboutArray[7] = getString(R.string.mac_addr);
        aboutArray[8] = getString(R.string.device_hardware_code);
        aboutArray[9] = getString(R.string.device_no);
    }

    private void getAboutInfo() {
        aboutContent[0] = getMachineName();
        aboutContent[1] = getSoftwareVersion();
        aboutContent[2] = getSystemVersion();
        aboutContent[3] = getMCUVersion();
        aboutContent[4] = getFaceSoftwareVersion();
        aboutContent[5] = getFaceRegisterCount();
        aboutContent[6] = getIPAddress();
        aboutContent[7] = getMacAddress();
        aboutContent[8] = getHardwareCode();
        aboutContent[9] = getSN();
    }

    private String getSoftwareVersion() {
        return SystemUtils.getSoftwareVersion(this);
    }

    private String getSystemVersion() {
        return Build.DISPLAY;
    }

    private String getFaceSoftwareVersion() {
        return ymFaceClient.getSdkAuthVersion();
    }

    private String getFaceRegisterCount() {
        // Reads the size of the recognition album and turns the number into text through string
        // concatenation.
        return "" + ymFaceModuleHelper.getRsFaceRecognition().getAlbumSize();
    }

    private String getIPAddress() {
        return getHostIp();
    }

    private String getHardwareCode() {
        // Runs the CPU serial through HexUtils.MD5 and shows the result instead of the raw serial.
        String hwcode = HexUtils.MD5(CpuUtils.getCPUSerial());
        return hwcode;
    }

    private String getHostIp() {
        // Starts with the loopback address, so that value is returned when no interface yields a
        // non-IPv6 address other than loopback, or when the lookup fails first.
        String hostIp = "127.0.0.1";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address) && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        hostIp = inetAddress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            // On failure, the method keeps whatever address was found before the exception, or the
            // loopback default.
            Log.i("dev", "SocketException");
            e.printStackTrace();
        }
        return hostIp;
    }


    private void readMcuNum() {

    }

    private void writeMcuNum(String NewSN) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMcuVersion(ReadMcuVersionEvent event){
        // Replaces the value from getMCUVersion with the reported version, then rebuilds the
        // adapter so the row shows it.
        aboutContent[3] = event.getVersion();
        dataBind.aboutRecyclerView.setAdapter(new AboutSettingsAdapter(R.layout.door_settings_item, Arrays.asList(aboutArray), aboutContent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceInfo(ReadDeviceInfoEvent event){
        // A new adapter is set so the changed MAC and device number rows are shown.
        aboutContent[7] = event.getMacAddress();
        aboutContent[9] = event.getDeviceNo();
        dataBind.aboutRecyclerView.setAdapter(new AboutSettingsAdapter(R.layout.door_settings_item, Arrays.asList(aboutArray), aboutContent));
    }

    private String getMCUVersion() {
        // This fixed value stays on screen until a ReadMcuVersionEvent arrives.
        return "1.0";
    }

    private String getMacAddress() {
        // This fixed text stays on screen until a ReadDeviceInfoEvent supplies the MAC address.
        return "02:00:00:00:00:00";
    }

    private String getMachineName() {
        return "TC-5000D-XL4";
    }

    private String getSN() {
        return "000000";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
