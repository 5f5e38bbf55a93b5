package com.brirolor.board.line8;

import android.util.Log;

import com.brirolor.board.callback.OnLine8StatusCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Line8Dealer {

    private final String TAG = getClass().getSimpleName();

    //40次/500ms触发报警线
    private static final int TRIGGER_COUNT = 40;
    private static final int TRIGGER_TIME_INTERVAL = 500;//ms

    //1000次/30s判定为故障
    private static final int FAULT_COUNT = 1000;
    private static final int FAULT_TIME_INTERVAL = 30000;

    private static final int STATUS_ONLINE = 0;//在线
    private static final int STATUS_TRIGGERING = 1;//触发
    private static final int STATUS_FAULT = 2;//故障

    /**
     * Set true after any frame that is not cleared, and set false only by the two full resets, so
     * an all-lost frame that comes right after a signal frame is still recorded per line.
     */
    private boolean lastIsHaveLine = false;

    /**
     * Each list holds lost times oldest first; a signal frame removes a line's list, so its length
     * is the current run of lost frames.
     */
    private Map<Byte, List<Long>> onPressMap;//key:1~8 value:按压的时间戳
    /**
     * A missing entry, as after a reset, counts as not online in setCount and as neither
     * triggering nor faulted in calculateStatus.
     */
    private Map<Byte, Integer> statusMap;//key:1~8 value:0：在线 1：触发 2：故障

    private OnLine8StatusCallBack mOnStatusCallBack;

    public Line8Dealer() {
        onPressMap = new HashMap<>(8);
        statusMap = new HashMap<>(8);

        for (int i = 1; i <= 8; i++) {
            statusMap.put((byte) i, STATUS_ONLINE);
        }

    }

    public void setOnLine8StatusCallBack(OnLine8StatusCallBack callBack) {
        this.mOnStatusCallBack = callBack;
    }

    /**
     * Callbacks fire on the caller's thread while this object's lock is held.
     */
    public void checkLine8(byte[] lineData) {
        //处理 1~8排线状态 处理后的结果在onPressMap和statusMap里
        setCount(lineData);
        //根据onPressMap和statusMap，计算线程状态
        calculateStatus();
    }

    private synchronized void setCount(byte[] lineData) {
        boolean isHaveLine = false;
        for (byte b : lineData) {
            if (b == 1) {
                isHaveLine = true;
                break;
            }
        }
        // All-lost twice in a row, or all-lost before any signal has been seen (the flag starts
        // false), wipes every history and status.
        if (!isHaveLine && !lastIsHaveLine) {
            //多条排线丢失
            onPressMap.clear();
            statusMap.clear();
            lastIsHaveLine = false;
            return;
        }

        //根据排线的状态 把排线的状态计入到onPressMap中
        for (byte lindIndex = 0; lindIndex < lineData.length; ) {
            lindIndex += 1;
            if (lineData[lindIndex-1] == 1) {//当前线有信号 循环等待线有信号 线恢复正常
                onPressMap.remove(lindIndex);
                Integer status = statusMap.get(lindIndex);
                // The first signal on each line after a reset also fires onRecover, because its
                // status is null.
                if (status == null || status != STATUS_ONLINE) {//从故障、报警状态回来恢复到正常 会触发恢复操作
                    if (mOnStatusCallBack != null) {
                        mOnStatusCallBack.onRecover(lindIndex);
                    }
                    statusMap.put(lindIndex,STATUS_ONLINE);
                }
            } else {//当前线无信号 加入无信号时间戳到onPressMap
                List<Long> list = onPressMap.get(lindIndex);
                list=(list==null ?new ArrayList<Long>():list);
                list.add(System.currentTimeMillis());
                onPressMap.put(lindIndex,list);
            }
        }
        lastIsHaveLine = true;
    }

    private synchronized void calculateStatus() {
        Set<Byte> keys = onPressMap.keySet();
        long currentTimeMillis = System.currentTimeMillis();

        for (byte key : keys) {
            List<Long> list = onPressMap.get(key);
            if(list!=null && list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    Long currentTime = list.get(i);
                    //移除30s之前的 index
                    if(list.size()>FAULT_COUNT+10 || currentTime<currentTimeMillis-FAULT_TIME_INTERVAL){
                        list.remove(i);
                        i--;
                    }
                }
            }
        }

        if (lastIsHaveLine) {
            int count = 0;//统计同时触发防拆线的条数
            // Lines with signal have no key here, so count reaches 8 only when all eight are lost
            // and triggering.
            for (byte key : keys) {
                List<Long> list = onPressMap.get(key);
                boolean isTrigger = isTrigger(currentTimeMillis,list);
                if(isTrigger)count++;
            }
            //出现8路全触发，代表排线被拔掉了，自动触发1路和2路
            if (count == 8) {
                Log.d(TAG, "calculateStatus: 8路同时触发，代表排线被拔掉了，自动触发1路和2路 ");

                if (mOnStatusCallBack != null) {
                    mOnStatusCallBack.onTriggerLines((byte) 1);
                    mOnStatusCallBack.onTriggerLines((byte)2);
                }
                //清除状态
                onPressMap.clear();
                statusMap.clear();
                lastIsHaveLine = false;
                return;
            }
        }

        for (byte key : keys) {//钥匙是索引 1~8
            List<Long> list = onPressMap.get(key);

            if(list==null || list.size()<=0){
                continue;
            }

            // 1000 lost frames in a row within 30 s mean a fault; the callback fires only on the
            // change into fault, and faulted lines skip the trigger check.
            if (list.size() >= FAULT_COUNT) {//故障
                Integer status = statusMap.get(key);
                if (status == null || status != STATUS_FAULT) {
                    if (mOnStatusCallBack != null) {
                        mOnStatusCallBack.onFault(key);
                    }
                    statusMap.put(key, STATUS_FAULT);
                }
                continue;
            }

            //报警触发
            boolean isTrigger = isTrigger(currentTimeMillis,list);
            if (isTrigger) {
                Integer status = statusMap.get(key);
                // A faulted line never drops back to triggering; only a signal frame in setCount
                // returns it to online.
                if (status == null || status != STATUS_TRIGGERING && status != STATUS_FAULT) {
                    if (mOnStatusCallBack != null) {
                        mOnStatusCallBack.onTriggerLines(key);
                    }
                    statusMap.put(key, STATUS_TRIGGERING);
                }
                continue;
            }
            //恢复 移动到排线状态恢复处 setCount()
        }
    }


    /**
     * Needs at least 40 stored lost times, then scans newest first and returns true once 3 lie
     * within the last 500 ms; for example, 39 entries always give false.
     */
    private boolean isTrigger(long currentTimeMillis, List<Long> list) {

        if(list==null) {
            return false;
        }
        int count=0;
        if(list.size()>= TRIGGER_COUNT){
            for (int i = list.size()-1; i >=0; i--) {

                if(list.get(i)>currentTimeMillis-TRIGGER_TIME_INTERVAL){
                    count++;
                    if(count>=3){// 最近TRIGGER_TIME_INTERVAL内有3次无信号 就触发报警
                        return true;
                    }
                }
            }
        }

        return false;
    }




}
