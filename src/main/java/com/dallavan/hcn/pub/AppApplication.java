package com.dallavan.hcn.pub;

import android.app.Application;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.app.tanklib.TPreferences;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.AuthenticationQueryVo;
import com.dallavan.hcn.pub.model.my.FamilyVo;
import com.dallavan.hcn.pub.model.my.PropertiesVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.util.LocalDataUtil;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

    /** 平台地址，设置 hcn.server */
    public static String serverUrl;
    /** 图片地址，设置 hcn.images */
    public static String imageUrl;
    /** 登录的账号，设置 hcn.account；空为未登录 */
    public static String account;

    public static UserInfoVo userInfoVo;
    public static PropertiesVo propertiesVo = new PropertiesVo();
    /** 当前选择的家庭成员，空为本人 */
    public static FamilyVo selectFamilyVo;
    public static String currentWeixinAppId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        TPreferences.init(this);
        LocalDataUtil.init(this);
        readSettings();
        if (!StringUtil.isEmpty(account)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    loadUserInfo();
                    return null;
                }
            }.execute();
        }
    }

    static void readSettings() {
        serverUrl = System.getProperty("hcn.server", "http://203.0.113.25:10001/hcn-web/");
        imageUrl = System.getProperty("hcn.images", "http://203.0.113.10:10001/hcn-web/");
        account = System.getProperty("hcn.account");
    }

    /** 读取设置，载入登录账号的用户信息与实名认证状态（同步） */
    public static ResultModel<UserInfoVo> signIn() {
        readSettings();
        return loadUserInfo();
    }

    static ResultModel<UserInfoVo> loadUserInfo() {
        userInfoVo = null;
        selectFamilyVo = null;
        propertiesVo = new PropertiesVo();
        if (StringUtil.isEmpty(account)) {
            return new ResultModel<UserInfoVo>();
        }
        ResultModel<UserInfoVo> result = HttpApi.parserData(UserInfoVo.class, "*.jsonRequest", "hcn.user", "getUserInfo", new ArrayList<Object>());
        if (result.statue == 1) {
            userInfoVo = result.data;
        }
        if (userInfoVo != null && !StringUtil.isEmpty(userInfoVo.mpiId)) {
            List<Object> params = new ArrayList<Object>();
            params.add(userInfoVo.mpiId);
            ResultModel<AuthenticationQueryVo> auth = HttpApi.parserData(AuthenticationQueryVo.class, "*.jsonRequest", "hcn.realNameVerifyService", "verifyInfoQuery", params);
            if (auth.statue == 1 && auth.data != null) {
                propertiesVo.authenticationQueryVo = auth.data;
                propertiesVo.authentication = "1".equals(auth.data.verifyState);
            }
        }
        return result;
    }

    public static boolean hasCompleteInfo() {
        return userInfoVo != null && !StringUtil.isEmpty(userInfoVo.mpiId);
    }

    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
