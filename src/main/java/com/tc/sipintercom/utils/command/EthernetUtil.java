/*
 * Wraps the platform EthernetManager to apply static IP or MAC settings, reset to defaults, read
 * the current configuration and restart the interface. Setting changes go through update. It
 * disables ethernet and clears isConnectMqtt on the main thread, then applies the mode in the
 * background followed by a 500 ms pause, then re-enables ethernet and sets isConnectMqtt again.
 * mEthManager is shared static state, and every public method fetches it again before using it.
 */
package com.tc.sipintercom.utils.command;

import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.brirolor.board.client.BoardClient;

public class EthernetUtil {
	
	private static EthernetManager mEthManager;
	
	/**
	 * False while an update is being applied and true once it has finished; it is written only
	 * from AsyncTask callbacks on the main thread.
	 */
	public static boolean isConnectMqtt;

	/**
	 * 修改网络设置
	 */
	public static void updateEthDevInfoModeManualStaic(String ipAddress, String netMask, String dnsAddr, String gateWay) {
		mEthManager = EthernetManager.getInstance();
		EthernetDevInfo ethernetDevInfo = mEthManager.getStaticConfig();
		// Edits the stored static config in place and forces manual mode, so fields not set here
		// keep their stored values.
		ethernetDevInfo.setMode("manual");
		ethernetDevInfo.setIpAddress(ipAddress);
		ethernetDevInfo.setNetMask(netMask);
		ethernetDevInfo.setDnsAddr(dnsAddr);
		ethernetDevInfo.setGateWay(gateWay);
		update("manual", ethernetDevInfo);
	}
	
	/**
	 * Uses the mEthManager that the calling public method has just fetched; it is not fetched
	 * here.
	 */
	private static void update(final String mode, final EthernetDevInfo ethernetDevInfo) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				mEthManager.setEnabled(false);
				isConnectMqtt = false;
				
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					mEthManager.setEthernetMode(mode, ethernetDevInfo);
					Thread.sleep(500);//设置延时
				} catch (Exception e) {
					// A failed setEthernetMode is only logged, and onPostExecute still re-enables
					// ethernet and sets isConnectMqtt to true.
					Log.i("xzb", String.valueOf(e.getMessage()));
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				mEthManager.setEnabled(true);

				isConnectMqtt = true;
			}
			
			@Override
			protected void onProgressUpdate(Void... values) {
				
			}
		}.execute();
	}
	
	/**
	 * 修改强势mac地址
	 * @param hwaddr
	 */
	public static void updateDevMacByEthDevInfo(String hwaddr){
		mEthManager = EthernetManager.getInstance();
		EthernetDevInfo ethernetDevInfo = mEthManager.getStaticConfig();
		ethernetDevInfo.setMode("manual");
		ethernetDevInfo.setHwaddr(hwaddr);
		update("manual", ethernetDevInfo);
	}

	/**
	 * 重置网络配置
	 */
	public static void resetNetWorkConfig() {
		mEthManager = EthernetManager.getInstance();
		mEthManager.setDefaultConf();
	}

	/**
	 * 获取以太网设备信息，无静态IP配置时返回当前设备信息
	 */
	public static EthernetDevInfo getEthernetDevInfo() {
		mEthManager = EthernetManager.getInstance();
		EthernetDevInfo info = mEthManager.getStaticConfig();
		// A null IP address is the only test for a missing static config.
		if(info.getIpAddress() == null)
			info = mEthManager.getDevInfo();
		return info;
	}

	/**
	 * 重新启动网络
	 */
	public static void reEnableEthNetWork() {

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				mEthManager = EthernetManager.getInstance();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The disable, 50 ms pause and enable all run off the main thread. BoardClient
				// deInit is called only after ethernet is enabled again, and an exception at any
				// step skips the remaining steps and is logged.
				try {
					mEthManager.setEnabled(false);
					Thread.sleep(50);//设置延时
					mEthManager.setEnabled(true);
					BoardClient.getInstance().deInit();
				} catch (Exception e) {
					Log.i("", "====="+e.getMessage());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}
		}.execute();

	}
}
