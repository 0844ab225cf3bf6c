package com.ixnotix.bluemicrophoneteacher.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * 微信授权与分享回调使用的类
 * 第三方应用包名.wxapi.WXEntryActivity形式命名
 * 位于第三方包.wxapi目录下
 * <p>
 * 例如：io.dcloud.HBuilder.wxapi.WXEntryActivity
 */
public class WXEntryActivity extends AbsWXCallbackActivity {
}
