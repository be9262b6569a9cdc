/*
 * Registers the app with the WeChat open SDK, then gives ShareSDK the developer settings for five
 * share targets: WeChat friends, WeChat Moments, QQ, QZone and Sina Weibo. regToWX is the single
 * entry point. It runs the registration first and then the five setters in turn. Each setter
 * builds a fresh map of settings and passes it to ShareSDK.setPlatformDevInfo under that
 * platform's NAME. The setters share no state, so any of them can also be called on its own.
 */
package com.drabetro.client.utils.Helper;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXHelper {

    /**
     * Passes the same app id to both createWXAPI and registerApp; the true argument is the SDK's
     * signature-check flag.
     */
    public static void regToWX(Context context) {
        // 将应用的appId注册到微信
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");

        setWechatDevInfo();
        setWechatMomentsDevInfo();
        setQQDevInfo();
        setQZoneDevInfo();
        setSinaWeiboDevInfo();
    }

    //设置微信好友
    public static void setWechatDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Id and SortId run from 1 to 5 across the five setters, giving each platform its own
        // distinct pair.
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
    }

    //设置微信朋友圈
    public static void setWechatMomentsDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "2");
        hashMap.put("SortId", "2");
        // Reuses the same AppId and AppSecret values as setWechatDevInfo.
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
    }

    //设置QQ
    public static void setQQDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "3");
        hashMap.put("SortId", "3");
        // QQ takes an AppKey rather than an AppSecret, and setQZoneDevInfo below uses the same
        // AppId and AppKey.
        hashMap.put("AppId", "YOUR_QQ_APP_ID");
        hashMap.put("AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
    }

    //设置QQ空间
    public static void setQZoneDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        hashMap.put("AppId", "YOUR_QQ_APP_ID");
        hashMap.put("AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
    }

    //设置新浪微博
    public static void setSinaWeiboDevInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "5");
        hashMap.put("SortId", "5");
        // Unlike the other four, this map has no AppId or BypassApproval entry; it adds callback
        // and redirect URLs and sets shareByAppClient to true.
        hashMap.put("AppKey", "YOUR_WEIBO_APP_KEY");
        hashMap.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
        hashMap.put("CallbackUrl", "http://www.sharesdk.cn");
        hashMap.put("RedirectUrl", "http://www.sharesdk.cn");
        hashMap.put("shareByAppClient", true);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
    }

}
