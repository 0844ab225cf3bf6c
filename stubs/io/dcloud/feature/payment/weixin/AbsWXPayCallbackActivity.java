package io.dcloud.feature.payment.weixin;

// Plain stand-in for DCloud's WeChat pay callback; not rebuilt.

import android.app.Activity;

public class AbsWXPayCallbackActivity extends Activity {
}
