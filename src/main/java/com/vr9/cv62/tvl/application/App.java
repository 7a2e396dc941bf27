/*
 * Application object for the whole app: it keeps a static instance, configures the tools library
 * on every start, and sets up analytics pre-initialization, crash reporting and ads through
 * initThirdPartySdks. That setup runs in onCreate only when the stored "version" value is nonzero.
 * On a first launch SplashActivity calls it instead, after the user accepts the consent dialog.
 */
package com.vr9.cv62.tvl.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.R;

import app.common.base.core.ActivityStack;
import app.common.base.core.ChannelHelper;
import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {


    public static boolean updateAvailable = false;

    /**
     * Null until onCreate assigns it, and initThirdPartySdks passes it as the context.
     */
    public static App instance = null;


    /**
     * 初始化第三方SDK
     */
    public void initThirdPartySdks() {
        //友盟预初始化
        UMConfigure.preInit(instance,                   //  上下文
                "YOUR_UMENG_APP_KEY",   //  友盟应用的key
                "yingyongbao");      //渠道
        //Bugly初始化
        CrashReport.initCrashReport(instance,//上下文
                "YOUR_BUGLY_APP_ID",//bugly的appid
                false                     //是否开启debug模式
        );
        // The ad SDK receives the channel name with "_android" appended, plus the config from
        // ToastHelper.
        BFYAdMethod.initAd(instance,ChannelHelper.getChannel()+"_android",true,ToastHelper.getAdConfig(),false);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes held in
        // secondary dex files can load once startup code runs.
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityStack.register(this);
        //初始化工具库
        BFYConfig.init(instance.getResources().getString(R.string.app_name),
                instance.getPackageName(),
             "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", ToastHelper.getVersionName(instance),
                ToastHelper.getVersionCode(instance)+"", "yingyongbao",this);

        // Tied to SplashActivity, which stores the value only after consent, so the SDKs never
        // start here on the very first launch.
        if (PrefsHelper.getInt("version", 0) != 0) {
            //版本号已记录时，在应用onCreate的时候初始化第三方sdk
            initThirdPartySdks();

        }

    }




}
