/*
 * Picks one download configuration for the face SDK from the app's package name and the settings
 * in QuavovikFaceConfig, then uses it to implement the hooks of FaceSdkUpdate. The constructor
 * stores the configuration in quavovikConfig and copies its file-name list and name-to-MD5 map
 * into faceSdkFileNameList and faceSdkFileMap. All later checks read those three fields. The hooks
 * move extracted SDK files from the unzip folder into the app's lib folder, compare installed,
 * extracted and zipped files against the configured MD5 values, and report where the zip is
 * stored. Every folder path returned here ends in the same subfolder name, so this SDK's files
 * stay apart from other content in those locations.
 */
package com.quavovik.downloadSdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;
import com.quavovik.QuavovikFaceConfig.FaceSdkAuthType;
import com.quavovik.QuavovikFaceConfig.FaceSdkVersionType;
import com.quavovik.QuavovikFaceConfig.FormalFaceSdkVersionType;
import com.quavovik.config.QuavovikPathConfig;
import com.quavovik.downloadSdk.abs.FaceSdkUpdate;
import com.quavovik.downloadSdk.readsenceConfig.BaseQuavovikConfig;
import com.quavovik.downloadSdk.readsenceConfig.TestU9dhV2QuavovikConfig;
import com.quavovik.downloadSdk.readsenceConfig.TestU9dhV3QuavovikConfig;
import com.quavovik.downloadSdk.readsenceConfig.U9dhV2CpuIdQuavovikConfig;
import com.quavovik.downloadSdk.readsenceConfig.U9dhV2_20181227BuildSerialReadsenseConfig;
import com.quavovik.downloadSdk.readsenceConfig.U9dhV2_20190911BuildSerialReadsenseConfig;
import com.quavovik.downloadSdk.readsenceConfig.U9dhV3BuildSerialQuavovikConfig;
import com.quavovik.downloadSdk.readsenceConfig.U9dhV3CpuIdQuavovikConfig;
import com.quavovik.utils.FileUtils;
import com.quavovik.utils.MD5Utils;
import com.tc.sipintercom.utils.PrintUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 阅面FaceSdk的动态管理类
 **/

public class QuavovikFaceSdkUpdate extends FaceSdkUpdate {

    /**
     * Tag shared by every Log and Logger call in this class, so all of its messages can be
     * filtered under the simple class name.
     */
    protected static String TAG = QuavovikFaceSdkUpdate.class.getSimpleName();

    /**
     * 阅面人脸SDK文件所在的文件夹名
     */
    private static final String FACE_SDK_FLODER_NAME = "quavovikFace/";

    /**
     * 配置类对象  init时再具体初始化
     */
    private BaseQuavovikConfig quavovikConfig = null;

    /**
     * 人脸SDK文件名集合，从配置类获取
     */
    private List<String> faceSdkFileNameList;
    /**
     * 人脸SDK文件名及文件md5 组成的HashMap，从配置类获取
     */
    private HashMap<String, String> faceSdkFileMap;

    /**
     * The order matters: super(context) sets mApplicationContext, which initQuavovikConfig reads,
     * and initFileList reads the quavovikConfig that initQuavovikConfig assigns.
     */
    public QuavovikFaceSdkUpdate(Context context) {
        super(context);
        initQuavovikConfig();
        initFileList();
    }


    /**
     * 初始化 阅面人脸SDK 配置信息类
     */
    private void initQuavovikConfig() {
        //获取App包名
        String appPackageName = mApplicationContext.getPackageName();
        //当前设置的sdk版本模式
        FaceSdkVersionType faceSDKVersionMode = QuavovikFaceConfig.getFaceSdkVersionType();
        //当前设置的sdk版本授权方式
        FaceSdkAuthType faceSDKAuthMode = QuavovikFaceConfig.getFaceSdkAuthType();

        // Default message. Only the branches for the one matched package overwrite it, so any
        // other package logs this text whichever version type is set.
        String initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【测试授权(未匹配包名)-V3版本-u9dh】】】";

        //u9dh使用： 正式授权 V2(CpuId 或者 Build.Serial)-u9dh设备   或   正式授权 V3(CpuId 或者 Build.Serial)-u9dh
        if (appPackageName.equals("com.brirolor.u9.dh")) {
            // V2版本授权设置
            if (faceSDKVersionMode == FaceSdkVersionType.VERSION_TYPE_V2) {
                //若SDK加载模式为正式(非测试）授权模式 则初始化正式的SDK动态加载config类
                if (!QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
                    //若FaceSdk设置的授权方式为  | build.serial()|
                    if (faceSDKAuthMode == FaceSdkAuthType.AUTH_TYPE_BUILD_SERIAL) {
                        //如果FaceSdk正式授权集合 为 V2.2.1 版本 Build.Serial()授权类集合
                        if (QuavovikFaceConfig.getFormalFaceSdkVersionType() ==
                                FormalFaceSdkVersionType.FORMAL_FACE_SDK_VERSION_TYPE_V2_BUILD_SERIAL_20181227_V2_2_1) {
                            // Chosen only when the formal version type is exactly the 20181227
                            // build. Any other formal version type falls through to the 20190911
                            // configuration below.
                            quavovikConfig = new U9dhV2_20181227BuildSerialReadsenseConfig();
                            initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【正式授权-V2版本-Build.Serial()校验-u9dh-编译打包-20181227-V2.2.1】】】";
                            //正式授权 V2、Build.serial() 20190911 版本SDK 下载类配置
                        } else {
                            quavovikConfig = new U9dhV2_20190911BuildSerialReadsenseConfig();
                            initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【正式授权-V2版本-Build.Serial()校验-u9dh-编译打包-20190911-V2.5.0】】】";
                        }
                        //若FaceSdk设置的授权方式为 | CPUID |
                    } else {
                        // Any auth type other than AUTH_TYPE_BUILD_SERIAL ends up here, so CPU ID
                        // is the fallback for formal V2.
                        quavovikConfig = new U9dhV2CpuIdQuavovikConfig();
                        initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【正式授权-V2版本-cpuId校验-u9dh】】】";
                    }
                    //若SDK加载模式为测试授权
                } else {
                    // The test flag is checked before the auth type, so in test mode the auth type
                    // and formal version type are ignored for V2.
                    quavovikConfig = new TestU9dhV2QuavovikConfig();
                    initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【测试授权-V2版本-u9dh】】】";
                }
            } else {
                // V3版本授权设置
                if (!QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
                    //若FaceSdk设置的授权方式为  | build.serial()|
                    if (faceSDKAuthMode == FaceSdkAuthType.AUTH_TYPE_BUILD_SERIAL) {
                        quavovikConfig = new U9dhV3BuildSerialQuavovikConfig();
                        initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【正式授权-V3版本-Build.Serial()校验-u9dh】】】";
                        //若FaceSdk设置的授权方式为 | CPUID |
                    } else {
                        quavovikConfig = new U9dhV3CpuIdQuavovikConfig();
                        initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【正式授权-V3版本-cpuId校验-u9dh】】】";
                    }
                    //若SDK加载模式为测试授权
                } else {
                    quavovikConfig = new TestU9dhV3QuavovikConfig();
                    initInfo = "initQuavovikConfig: 人脸SDK动态加载启动模式：  【【【测试授权-V3版本-u9dh】】】";
                }
            }
        } else {
            // V2版本授权设置
            if (faceSDKVersionMode == FaceSdkVersionType.VERSION_TYPE_V2) {
                // For any other package, only the version type matters. The test-authorization
                // flag and the auth type are never read, so a test configuration is always chosen.
                // Any value other than VERSION_TYPE_V2 counts as V3 here and in the branch above.
                quavovikConfig = new TestU9dhV2QuavovikConfig();
                // V3版本授权设置
            } else {
                quavovikConfig = new TestU9dhV3QuavovikConfig();
            }
        }

        //Config类还未初始化时，无法获取到SDK版本描述，所以此处放到后面初始化log
        initInfo = initInfo + "SDK版本信息：" + " { " + quavovikConfig.getSdkVersionInfo() + " }\n阅面人脸SDK下载地址为： " + quavovikConfig.getFaceSdkDownloadUrl();

        //打印出当前策略模式
        PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", initInfo);
        // The same text goes to PrintUtils and to Logger, so the chosen strategy, the SDK version
        // and the download URL appear in both outputs.
        Logger.t(TAG).e(initInfo);
    }

    /**
     * 从配置类填充人脸SDK文件名集合及文件MD5集合
     */
    private void initFileList() {
        // These two collections decide which files every later copy and check handles. The MD5
        // lookups below use each list entry as a key in the map.
        faceSdkFileNameList = quavovikConfig.getFaceSdkNameList();
        // A list entry with no key in this map gives null on lookup, and equalsIgnoreCase(null) is
        // false, so that file always counts as mismatched.
        faceSdkFileMap = quavovikConfig.getFaceSdkMD5Map();
    }


    /*===============================================各个自定义策略管理类  均需实现的抽象方法  Start================================================*/

    /**
     * 把解压缩存放路径的SDK文件 复制覆盖 到App系统Lib目录下
     *
     * @param needMD5CheckBeforeCopy 判断在复制之前是否要先进行 解压缩文件路径下的MD5校验，true为必须进行md5校验才能复制，false为不进行该校验
     * @return 复制是否成功
     */
    @Override
    protected boolean copySdkFilesToAppDir(boolean needMD5CheckBeforeCopy) {
        // With the check enabled, the whole copy is refused unless every listed file in the unzip
        // folder exists and matches its MD5. Nothing has been copied when this refusal happens.
        if (needMD5CheckBeforeCopy) {
            //在拷贝前，先对 解压缩存放路径下的文件 进行了MD5校验，确保要复制的SDK文件是没有经过篡改的  (防止解压缩文件时可能出现的错误)
            boolean isMD5Correct = checkSdkFilesMD5IsLast(1);
            if (!isMD5Correct) {
                Log.e(TAG, "copySdkFilesToAppDir: 解压缩存放路径中的人脸SDK文件 MD5校验失败，不允许复制");
                return false;
            }
        }

        // Stays false if the file list is empty, so an empty configuration reports a failed copy
        // even though nothing went wrong.
        boolean copyResult = false;
        //遍历循环 人脸SDK文件名数组
        for (String fileName : faceSdkFileNameList) {
            //当前文件名 在解压缩存放路径下对应的文件
            File zipFile = new File(getFaceSdkZipFileUnzipPath(), fileName);
            //当前文件名 在App系统Lib目录下对应的文件
            File dstFile = new File(QuavovikPathConfig.getAppDataLibsPath(mApplicationContext), fileName);
            //若 当前需要被复制的文件 在解压缩存放路径下存在
            if (zipFile.exists()) {
                //当前文件没必要更新的标志
                boolean dontNeedUpdate = false;
                //若Lib目录下当前so文件存在 且 md5一致，则说明不需要再次更新
                if (dstFile.exists()) {
                    // Files already installed with the right MD5 are skipped, so repeated calls
                    // copy only files that are new or changed.
                    String dstFileMD5 = MD5Utils.getFileMD5(dstFile);
                    // An empty MD5 from MD5Utils counts as a mismatch and forces a copy. The
                    // comparison ignores case, so upper- and lower-case hex digests match.
                    if (!TextUtils.isEmpty(dstFileMD5) && dstFileMD5.equalsIgnoreCase(faceSdkFileMap.get(fileName))) {
                        dontNeedUpdate = true;
                        copyResult = true;
                    }
                }
                //若当前文件需要被更新
                if (!dontNeedUpdate) {
                    //解压缩路径中的文件拷贝到Lib目录下
                    boolean result = FileUtils.copy(zipFile, dstFile);
                    // A successful copy is not checked against the MD5 map again. The result only
                    // reflects what FileUtils.copy returned.
                    if (result) {
                        copyResult = true;
                    } else {
                        Log.e(TAG, "copySdkFilesToAppDir: 覆盖更新 解压缩存放路径中的人脸SDK文件 失败，失败文件为：  " + fileName);
                        // A failed copy aborts the whole copy, the same as a missing file.
                        return false;
                    }
                }
            } else {
                //当前遍历的文件没有在解压缩存放路径中找到
                Log.e(TAG, "copySdkFilesToAppDir: 解压缩存放路径中的人脸SDK文件 缺失，不允许复制！ 缺失文件为：  " + fileName);
                // Files earlier in the list that were already copied stay in the lib folder. For
                // example, with three files and the second one missing, the first is copied, then
                // the method returns false.
                return false;
            }
        }
        // Reaching this point means every listed file was either skipped as current or copied
        // successfully.
        Log.e(TAG, "copySdkFilesToAppDir: 覆盖更新 解压缩存放路径中的所有人脸SDK文件 是否成功：   " + copyResult);
        // True whenever the list had at least one file and none failed.
        return copyResult;
    }

    /**
     * 检查指定目录路径下 人脸SDK so文件的MD5校验
     * 指定 0：目标路径为 App系统Lib目录
     * 指定 1：目标路径为 人脸SDK解压缩存放路径
     *
     * @param filePathType 目标路径类型
     * @return MD5校验是否一致
     */
    @Override
    protected boolean checkSdkFilesMD5IsLast(int filePathType) {
        //当前文件夹下so文件MD5校验是否正确 （和代码中写死的校验是否正确）
        boolean resultIsLatest = false;

        //遍历循环 人脸SDK文件名数组
        for (String fileName : faceSdkFileNameList) {
            //新建 存放对应filePathType指定的 人脸SDK文件（和代码中写死的人脸SDK文件对应）
            File srcSdkFile = null;
            //从App内部存储系统目录的 Lib文件夹路径下 获取 人脸SDK文件 校验MD5
            if (filePathType == 0) {
                // Type 0 checks what is installed in the lib folder, for example to decide whether
                // an update is needed at all.
                srcSdkFile = new File(QuavovikPathConfig.getAppDataLibsPath(mApplicationContext), fileName);
                //从解压缩文件存放路径下 获取 人脸SDK文件   校验MD5
            } else if (filePathType == 1) {
                // Type 1 checks the extraction result. copySdkFilesToAppDir relies on this before
                // it copies.
                srcSdkFile = new File(getFaceSdkZipFileUnzipPath(), fileName);
            } else {
                // Any value other than 0 or 1 fails at once, before any file is read.
                Log.e(TAG, "checkSdkFilesMD5IsLast: filePathType 类型异常，无法进行校验");
                return false;
            }

            //若当前遍历的人脸SDK so文件存在
            if (srcSdkFile.exists()) {
                //计算 指定要比对的SDK文件的MD5值
                String srcSdkFileMD5 = MD5Utils.getFileMD5(srcSdkFile);

                // Logs both digests for each file, so a mismatch can be traced to the file that
                // broke the check.
                Log.i(TAG, "checkSdkFilesMD5IsLast: 传入比较的人脸SDK文件名：" + fileName + "  MD5为：  " + srcSdkFileMD5 + "  代码中写死的人脸SDK MD5为：  " + faceSdkFileMap.get(fileName));

                //与本地记录的值进行校验
                if (!TextUtils.isEmpty(srcSdkFileMD5) && srcSdkFileMD5.equalsIgnoreCase(faceSdkFileMap.get(fileName))) {
                    // Set true per file but reset on the first failure, so the final value is true
                    // only if all files pass. An empty list leaves it false.
                    resultIsLatest = true;
                } else {
                    // Stops at the first bad file. Files later in the list are not hashed or
                    // logged.
                    resultIsLatest = false;
                    break;
                }
                //若遍历的人脸SDK so文件缺失
            } else {
                //设置当前so文件不是最新的
                resultIsLatest = false;
                // A missing file ends the loop the same way a wrong MD5 does.
                Log.e(TAG, "checkSdkFilesMD5IsLast: App系统目录Lib文件夹下的人脸SDK so库文件缺失，结束MD5比对!  缺失文件为：  " + fileName);
                //结束当前遍历
                break;
            }
        }
        //返回MD5校验结果
        return resultIsLatest;
    }

    /**
     * 检查传入的人脸SDK压缩包zip文件的MD5校验
     *
     * @param zipFilePath 人脸SDK压缩包zip文件路径
     * @return MD5是否一致
     */
    @Override
    protected boolean checkSdkZipFileMD5IsLast(String zipFilePath) {
        //MD5是否校验一致的标志
        boolean md5IsRight = false;

        //人脸SDK压缩包File对象
        File sdkZipFile = new File(zipFilePath);

        //人脸SDK压缩包文件存在
        if (sdkZipFile.exists()) {
            //当前人脸SDK压缩包zip文件 的MD5校验
            String curFaceSdkZipFileMD5 = MD5Utils.getFileMD5(sdkZipFile);
            // Builds one message with both digests and the path, then writes it to Log and to
            // PrintUtils.
            String result = "checkSdkZipFileMD5IsLast: 传入比较的人脸SDK压缩包文件的MD5为：  " + curFaceSdkZipFileMD5 + "  代码中写死的人脸SDK压缩包文件 MD5为：  " + quavovikConfig.getFaceSdkZipFileMD5() + "  传入的SDK压缩包路径：  " + zipFilePath;
            Log.e(TAG, result);

            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", result);

            //如果传入比较的人脸SDK压缩包zip文件的MD5不为空，且匹配代码中写死的人脸SDK压缩包文件MD5
            if (!TextUtils.isEmpty(curFaceSdkZipFileMD5) && curFaceSdkZipFileMD5.equalsIgnoreCase(quavovikConfig.getFaceSdkZipFileMD5())) {
                // Needs a non-empty digest that equals the configured zip MD5, ignoring case. A
                // missing file, or an empty digest, leaves the result false.
                md5IsRight = true;
            }
            //人脸SDK压缩包对象 缺失
        } else {
            // A missing zip only produces a log entry and a false result. No exception is thrown.
            Log.e(TAG, "checkSdkZipFileMD5IsLast: 传入的人脸SDK压缩包文件不存在：  " + zipFilePath);
        }
        return md5IsRight;
    }

    /**
     * 检查本地系统 是否有人脸SDK文件
     *
     * @return 是否拥有指定的人脸SDK文件
     */
    @Override
    public boolean checkHasLocalSdkFile() {
        //获取到App系统目录Lib文件夹
        File aimFolder = new File(QuavovikPathConfig.getAppDataLibsPath(mApplicationContext));
        //若App系统目录下 Lib文件夹存在，且可以列出其中的文件
        if (aimFolder.exists() && aimFolder.listFiles() != null) {
            //获取到指定aimFolder文件夹下所有文件名字符串数组
            String[] fileNameArray = aimFolder.list();

            //文件夹中所有文件名集合
            List<String> localSdkFileNameList = Arrays.asList(fileNameArray);
            //若该文件路径中包含了全部指定的人脸SDK文件名
            if (localSdkFileNameList.containsAll(faceSdkFileNameList)) {
                // Only checks that the names are present, not their contents. The MD5 check with
                // type 0 covers contents. With an empty file list, containsAll returns true
                // whenever the folder can be listed.
                return true;
            }
        } else {
            // Reached when the folder is absent or listFiles returns null, for example when the
            // path is not a readable directory.
            Log.e(TAG, "checkHasLocalSdkFile: App系统目录 Lib文件夹 为null！");
        }
        return false;
    }

    /**
     * 检查固件存放路径下 是否保存有人脸SDK压缩包文件
     *
     * @return 是否拥有指定的人脸SDK压缩包文件
     */
    @Override
    protected boolean checkHasFirmwareFaceSdkZipFile() {
        //获取到当前固件存放的人脸SDK压缩包文件路径
        File aimFolder = new File(getFirmwareFaceSdkZipFilePath());

        //若固件中 人脸SDK压缩包zip文件存放文件夹存在  且  可以列出其中的文件
        if (aimFolder.exists() && aimFolder.listFiles() != null) {
            // Only the top level of the folder is searched, so a zip placed in a subfolder is not
            // found.
            String[] fileNameArray = aimFolder.list();

            //遍历循环 固件人脸SDK压缩包所在路径下文件名
            for (String loalSdkZipFileName : fileNameArray) {
                //如果包含 配置类中写死的人脸SDK压缩包文件名
                if (loalSdkZipFileName.equals(quavovikConfig.getFaceSdkZipFileName())) {
                    // The name must match exactly, case included, the zip name from the
                    // configuration.
                    return true;
                }
            }
        }
        // False when the folder is missing, cannot be listed or has no file of that name.
        return false;
    }


    /**
     * 获得本地已有的固件存放路径的文件夹
     */
    @Override
    protected String getFirmwareFaceSdkZipFilePath() {
        // Each path gets the "quavovikFace/" subfolder appended, so all three locations keep this
        // SDK's files in their own folder.
        return QuavovikPathConfig.getFirmwareFaceSdkZipFilePath() + FACE_SDK_FLODER_NAME;
    }

    /**
     * 获得人脸SDK压缩包文件首次下载存放路径的文件夹
     */
    @Override
    protected String getFaceSdkZipFileDownloadPath() {
        // Download folder, which is kept separate from the firmware folder and from the unzip
        // folder returned below.
        return QuavovikPathConfig.getFaceSdkDownloadPath() + FACE_SDK_FLODER_NAME;
    }

    /**
     * 获得Android系统中 人脸SDK压缩包文件解压缩存放路径的文件夹
     */
    @Override
    protected String getFaceSdkZipFileUnzipPath() {
        // copySdkFilesToAppDir and the type 1 MD5 check both read the extracted files from this
        // folder.
        return QuavovikPathConfig.getFaceSdkUnzipPath() + FACE_SDK_FLODER_NAME;
    }

    /**
     * 获得人脸SDK压缩包zip文件名
     */
    @Override
    protected String getFaceSdkZipFileName() {
        //从配置类中获取 人脸SDK 压缩包文件名
        return quavovikConfig.getFaceSdkZipFileName();
    }

    /**
     * 获得人脸SDK压缩包zip文件的下载地址
     */
    @Override
    protected String getFaceSdkDownloadUrl() {
        // Comes from the configuration chosen at construction, so it does not change for the
        // lifetime of this object.
        return quavovikConfig.getFaceSdkDownloadUrl();
    }

    /**
     * 获取当前加载类 阅面人脸SDK的版本信息描述
     */
    @Override
    public String getSdkVersionInfo() {
        // Same text that initQuavovikConfig adds to its startup log.
        return quavovikConfig.getSdkVersionInfo();
    }

}
