/*
 * Converts YUV frames to ARGB_8888 Bitmaps using the RenderScript YUV-to-RGB intrinsic, held in
 * one shared instance. init creates the RenderScript context and the intrinsic. For each frame,
 * convertYuvToBitmap gets or builds the input and output allocations for that resolution through
 * checkNeedCreateTypeAndAllocation, copies the bytes in, runs the intrinsic and copies the result
 * into a new Bitmap. destory releases the intrinsic and the context and empties the caches, so
 * init must be called again before any further conversion.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Yuv转换为Bitmap的工具类（基于RenderScript）
 */

public class YuvToBitmapUtil {
    private static final String TAG = YuvToBitmapUtil.class.getSimpleName();
    /**
     * Null until init runs and again after destory; every type, allocation and the intrinsic are
     * created against this context.
     */
    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

    /**
     * Per-resolution caches keyed by "width-height". Entries are only removed by destory, so
     * each resolution seen keeps its types and allocations for reuse on later frames.
     */
    private Map<String, Type.Builder> yuvTypeMap = new HashMap<>();
    private Map<String, Type.Builder> rgbaTypeMap = new HashMap<>();
    private Map<String, Allocation> inAllocationMap = new HashMap<>();
    private Map<String, Allocation> outAllocationMap = new HashMap<>();

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and exactly once under JVM class-init rules.
     */
    private static class SingletonHolder {
        private static final YuvToBitmapUtil instance = new YuvToBitmapUtil();
    }

    private YuvToBitmapUtil() {}

    public static YuvToBitmapUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        rs = RenderScript.create(context);
        // The U8_4 element matches the four-byte RGBA cells of the output allocation that the
        // intrinsic writes.
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /**
     * Returns a new Bitmap for each call, or null if a cached object is missing or any step
     * throws, so callers must handle null.
     */
    public Bitmap convertYuvToBitmap(byte[] yuvData, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Only the size forms the key, e.g. 640x480 gives "640-480", and every frame of that
            // size shares one pair of allocations.
            String key = width + "-" + height;
            checkNeedCreateTypeAndAllocation(key, yuvData, width, height);
            Type.Builder yuvTypeBuilder = yuvTypeMap.get(key);
            Allocation in = inAllocationMap.get(key);
            Type.Builder rgbaTypeBuilder = rgbaTypeMap.get(key);
            Allocation out = outAllocationMap.get(key);
            if (yuvTypeBuilder != null && in != null && rgbaTypeBuilder != null && out != null) {
                //这里之所以没有重复调用 yuvRgbIntrinsic.create 和 Type.Bulider.create 方法，是因为在上面 checkNeedCreateTypeAndAllocation 过程中，如果不存在，就创建好了，避免了重复创建
                in.copyFrom(yuvData);
                // The intrinsic reads the input as NV21 bytes and forEach fills each width x
                // height cell of out with an RGBA pixel.
                yuvToRgbIntrinsic.setInput(in);
                yuvToRgbIntrinsic.forEach(out);
                // ARGB_8888 also uses 4 bytes per pixel, so copyTo fills the bitmap from the
                // RGBA_8888 allocation of the same size.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                out.copyTo(bitmap);
            } else {
                Log.e(TAG, "convertYuvToBitmap: 将Yuv数据转换为Bitmap失败，所需实例对象为null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "convertYuvToBitmap: 将Yuv数据转换为Bitmap异常： " + e.getMessage());
        }
        return bitmap;
    }

    private void checkNeedCreateTypeAndAllocation(String key, byte[] yuvData, int width, int height) {
        Log.i(TAG, "checkNeedCreateTypeAndAllocation: 传入的key为： " + key);
        boolean hasYuvType = yuvTypeMap.containsKey(key);
        boolean hasInAllocation = inAllocationMap.containsKey(key);
        Log.i(TAG, "checkNeedCreateTypeAndAllocation: 是否存在 " + key + " 分辨率的 YuvType对象: " + hasYuvType + " | inAllocation 对象: " + hasInAllocation);
        // The input pair and the output pair are checked and rebuilt separately, so a key that is
        // missing from only one map recreates just that half.
        if(!hasYuvType || !hasInAllocation) {
            // A flat byte allocation is sized from the first frame seen at this resolution; for
            // 640x480 NV21 data that is 640*480*3/2 = 460800 bytes, and later frames with this key
            // are copied into that fixed size.
            Type.Builder yuvTypeBuilder = (new Type.Builder(rs, Element.U8(rs))).setX(yuvData.length);
            yuvTypeMap.put(key, yuvTypeBuilder);

            Allocation in = Allocation.createTyped(rs, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            inAllocationMap.put(key, in);
            Log.i(TAG, "checkNeedCreateTypeAndAllocation: 创建 " + key + " 分辨率的 YuvType对象和inAllocation 对象成功");
        }
        boolean hasRgbaType = rgbaTypeMap.containsKey(key);
        boolean hasOutAllocation = outAllocationMap.containsKey(key);
        Log.i(TAG, "checkNeedCreateTypeAndAllocation: 是否存在 " + key + " 分辨率的 rgbaType对象: " + hasRgbaType + " | outAllocation 对象: " + hasOutAllocation);
        if(!hasRgbaType || !hasOutAllocation) {
            // The output is a 2D width x height allocation, for example 640x480 cells of 4 bytes
            // each, 1228800 bytes in all.
            Type.Builder rgbaTypeBuilder = (new Type.Builder(rs, Element.RGBA_8888(rs))).setX(width).setY(height);
            rgbaTypeMap.put(key, rgbaTypeBuilder);

            Allocation out = Allocation.createTyped(rs, rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            outAllocationMap.put(key, out);
            Log.i(TAG, "checkNeedCreateTypeAndAllocation: 创建 " + key + " 分辨率的 rgbaType对象和outAllocation 对象成功");
        }
    }

    /**
     * The intrinsic is destroyed before the RenderScript context that created it. The cached maps
     * are cleared, and init must run again before the next conversion.
     */
    public void destory() {
        if (null != yuvToRgbIntrinsic) {
            yuvToRgbIntrinsic.destroy();
            yuvToRgbIntrinsic = null;
        }
        yuvTypeMap.clear();
        rgbaTypeMap.clear();
        inAllocationMap.clear();
        outAllocationMap.clear();
        if (null != rs) {
            rs.destroy();
            rs = null;
        }
    }


}
