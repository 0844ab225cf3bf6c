package com.ixnotix.bluemicrophoneteacher.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 包名.wxapi.WXPayEntryActivity命名,已SDK方式才需要在应用的安装包中增加此类
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
