/*
 * Launches a WeChat mini program for an ad through the WeChat OpenSDK, 500 ms after the click. The
 * app id and the mini program id both come from the ad's ClickActionInfo, and the release build of
 * the mini program is requested.
 */
package com.torrino.sjmdsp.action.miniprogram;

import android.app.Activity;
import android.os.Handler;

import com.torrino.sjmdsp.core.action.ClickAction;
import com.torrino.sjmdsp.model.AdItem;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开微信小程序
 */
public class MiniProgramAction extends ClickAction {

    public MiniProgramAction(AdItem adItem) {
        super(adItem);
    }

    @Override
    public void open(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // adItem.clickAction is dereferenced here, so the ad needs click_action data. The
                // flat format always creates the object but leaves both WeChat ids null.
                IWXAPI api = WXAPIFactory.createWXAPI(activity,adItem.clickAction.wechatAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // userName carries the mini program's id, read from "wechat_mini_id".
                req.userName = adItem.clickAction.wechatMiniId;
                // Requests the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }, 500);
    }

    @Override
    public String getLabel() {
        return "查看详情";
    }

}
