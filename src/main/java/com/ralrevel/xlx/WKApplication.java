/*
 * Sets up process-wide state when the app starts. onCreate first stores itself for static access,
 * then initializes preferences, context, file storage and the image loader, clears the saved
 * chatting contact, and installs the crash handler and server API. Finally it loads the category
 * list cached as JSON in shared preferences into AppData. getLoggingSwitch and getAlphaSwitch read
 * boolean flags from the manifest's application meta-data.
 */
package com.ralrevel.xlx;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.CrashHandler;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.FileAccessor;
import com.ralrevel.xlx.common.utils.LogUtil;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.model.XlXCategory;
import com.ralrevel.xlx.utils.PrefUtils;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;

public class WKApplication extends Application {
    private static WKApplication instance;

    /**
     * instance is only assigned in onCreate, so a call made before then logs a warning and returns
     * null; callers must allow for that.
     */
    public static WKApplication getInstance() {
        if (instance == null) {
            LogUtil.w("[WKApplication] instance is null.");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any of the initializers run, so CCPAppManager.setContext receives this
        // object and any later getInstance call during startup gets it too.
        instance = this;
        //初始化preference
        PrefUtils.init(this);
        //初始化上下文
        CCPAppManager.setContext(instance);

        //初始化文件存储根目录
        FileAccessor.initFileAccess();
        setChattingContactId();
        //初始化图片缓存
        initImageLoader();

        //捕获全局异常
        CrashHandler.getInstance().init(this);
        //初始化服务请求
        ServerApi.init(this);

        // The saved category JSON is read with the setting's own default; an empty or null result
        // skips loading, leaving the AppData collections as they were.
        String xlXCategoryData = ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTINGS_XLX_CATETORY.getId(), (String)ECPreferenceSettings.SETTINGS_XLX_CATETORY.getDefaultValue());
        if(!TextUtils.isEmpty(xlXCategoryData)) {
        	// Every parsed category goes into the all-categories map keyed by its Code. Only codes
        	// without an underscore are also added to the top-level list, so "A" is listed and
        	// "A_1" is not. A category with a null Code is never added to the list.
        	ArrayList<XlXCategory> categories = new Gson().fromJson(xlXCategoryData, new TypeToken<ArrayList<XlXCategory>>(){}.getType());
        	for(XlXCategory category : categories) {
        		AppData.xlXAllCategoryMap.put(category.Code, category);
        		if(category.Code != null && !category.Code.contains("_")) {
        			AppData.xlXCategories.add(category);
        		}
        	}
        }
    }

    /**
     * 重启下，设置当前聊天的联系人为空
     */
    private void setChattingContactId() {
        String name = "";
        try {
            ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, name, true);
        } catch (InvalidClassException e) {
            // A failure to save the empty contact id is only printed, and startup continues.
            e.printStackTrace();
        }
    }

    /**
     * 配置图片加载工具类
     */
    private void initImageLoader() {

        // Images are cached in a subfolder of the app's own cache directory. UnlimitedDiscCache
        // keeps its files without a size limit.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "ECSDK_Demo/image");
        // Uses a single low-priority thread with LIFO ordering, so the most recently requested
        // image loads first. The weak memory cache lets the garbage collector reclaim cached
        // bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir, null, CCPAppManager.md5FileNameGenerator))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // Must run before any ImageLoader display call, since the loader has no configuration
        // until this point.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取当前日志开关
     */
    public boolean getLoggingSwitch() {
        ApplicationInfo appInfo;
        boolean loggingFlag = false;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getBoolean returns false when the "LOGGING" key is absent.
            loggingFlag = appInfo.metaData.getBoolean("LOGGING");
            LogUtil.w("[WKApplication - getLogging] logging is: " + loggingFlag);
            return loggingFlag;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the flag stays false.
            e.printStackTrace();
        }
        return loggingFlag;
    }

    /**
     * 获取当前内测版本开关
     */
    public boolean getAlphaSwitch() {
        ApplicationInfo appInfo;
        boolean alphaFlag = false;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the "ALPHA" key the same way; an absent key gives false.
            alphaFlag = appInfo.metaData.getBoolean("ALPHA");
            LogUtil.w("[WKApplication - getAlpha] Alpha is: " + alphaFlag);
            return alphaFlag;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return alphaFlag;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
