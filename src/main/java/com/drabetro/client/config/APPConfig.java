/*
 * Holds the app's server endpoints: static domain strings for the plain, EXPERIENCE, PRE_RELEASE
 * and DEMO variants of each server family, plus getters that build full page, upload, captcha and
 * websocket URLs. Each getter asks SwitchServerUtils for one family's domain for the given Context
 * and appends a fixed path. The host therefore follows that lookup, while every path is fixed in
 * this class. The domain fields are public and non-final, so any code can reassign them at
 * runtime.
 */
package com.drabetro.client.config;

import android.content.Context;

import com.drabetro.client.utils.SwitchServerUtils;

public class APPConfig {
    public static final int MENU_MAIN = 0;
    public static final int MENU_BLOG = 1;


    public static final String AD_CACHE_NAME = "menu_ad_cache";
    public static final String LOGIN_SETTING = "login_setting_cache";
    public static final String SEARCH_HISTORY_HOT_FILE = "search_history_hot_file";

    public static final String FILE_PROVIDER = "cn.bbnews.bengbufabu.fileprovider";


    /**
     * Each family (H5 pages, WZ, upload, LOCAL api, TJ statistics) has a plain domain plus its
     * variants. No getter in this class reads these fields directly; each goes through
     * SwitchServerUtils instead.
     */
    public static String H5_DOMAIN_EXPERIENCE = "https://h52-x.beta.example";
    public static String H5_DOMAIN_PRE_RELEASE = "https://h5.r.alpha.example";
    public static String H5_DOMAIN = "https://h5.alpha.example";
    public static String WZ_DOMAIN = "https://wz.alpha.example";
    public static String      WZ_DOMAIN_EXPERIENCE   = "https://wz2-x.beta.example";     //体验服-问政图集
    public static String      WZ_DOMAIN_PRE_RELEASE   = "https://wz.r.alpha.example";     //预发布服-问政图集
    public static String UPLOAD_DOMAIN_EXPERIENCE = "https://upload-x.beta.example";//体验服-上传图片
    public static String UPLOAD_DOMAIN_PRE_RELEASE = "https://upload.r.alpha.example";//预发布服-上传图片
    public static String UPLOAD_DOMAIN = "https://upload.alpha.example";
    public static String LOCAL_DOMAIN_PRE_RELEASE = "https://api.r.alpha.example";     //预发布服务-统一api服务器
    public static String LOCAL_DOMAIN_EXPERIENCE = "https://api2-x.beta.example";     //体验服务-统一api服务器
    public static String LOCAL_DOMAIN = "https://api.alpha.example";
    public static String TJ_DOMAIN_EXPERIENCE = "https://stat-x.beta.example";     //体验服-统计
    public static String TJ_DOMAIN_PRE_RELEASE = "https://stat.r.alpha.example";     //预发布服-统计
    public static String TJ_DOMAIN = "https://stat.alpha.example";
    public static String WZ_DOMAIN_DEMO = "https://wz.news-site.example";
    public static String UPLOAD_DOMAIN_DEMO = "https://upload.news-site.example";
    public static String LOCAL_DOMAIN_DEMO = "https://api.news-site.example";
    public static String H5_DOMAIN_DEMO = "https://h5.news-site.example";
    public static String TJ_DOMAIN_DEMO = "https://stat.news-site.example";

    //获取直播显示web流
    public static String getLiveWebSocketUrl(Context context) {
        String localDomain = SwitchServerUtils.getLocalDomain(context);
        String substring = localDomain.substring(localDomain.indexOf("://"), localDomain.length());
        return  "wss" + substring + "/connection/websocket";
    }

    //政务
    public static String getPoliticalUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) +"/davmu/political";
    }

    //积分商城
    public static String getPointsMallUrl(Context context) {
        // Most page getters share the "/davmu" prefix on the H5 domain; the points mall is the
        // exception, with its own "/kodakh5/" path.
        return SwitchServerUtils.getH5Domain(context) +"/kodakh5/";
    }

    //上传图片
    public static String getUploadServer(Context context) {
        // Image uploads and report-image uploads share the upload domain and differ only in path
        // prefix. Both keep a trailing slash.
        return SwitchServerUtils.getUploadDomain(context) + "/cape/v1/upload/";
    }

    //上传举报图片
    public static String getReportUploadServer(Context context){
        return SwitchServerUtils.getUploadDomain(context) +"/maple/v1/upload/";
    }

    //在线客服
    public static String getServiceUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) +"/davmu/nav";
    }

    //反馈与投诉
    public static String getFeedbackUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/feedback";
    }

    //隐私政策
    public static String getPrivacyUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/privacy_policy";
    }

    public static String getCaptchaVcodeUrl(Context context) {
        // Unlike the page getters, the captcha URL is built on the LOCAL api domain rather than
        // the H5 domain.
        return SwitchServerUtils.getLocalDomain(context) + "/peony/v3/captcha/v2/play";
    }


    //第三方个人信息共享清单
    public static String getThirdPartyInformationSharingListUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/third-parties-information";
    }

    //用户协议
    public static String getAgreementUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) +"/davmu/agreement/user_agreement";
    }

    //关于我们
    public static String getAboutUsUrl(Context context) {
        // The version query is a literal, so it reads 3.0.7 until edited here.
        return SwitchServerUtils.getH5Domain(context) +"/davmu/aboutus?version=3.0.7";
    }

    //注销须知
    public static String getCancelAccountNoticeUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/cancellation_policy";
    }

    //邀请
    public static String getInviteUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/invite";
    }

    //签到规则
    public static String getSignRulesUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/signin_remark";
    }

    //我的收藏
    public static String getCollectUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/collection";
    }

    //我的评论
    public static String getCommentUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/comment";
    }

    public static String getBlogAuthentication(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/form";
    }

    public static String getBlogInstitutionAuthentication(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/upgrade";

    }
    public static String getBlogState(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/state";
    }

}
