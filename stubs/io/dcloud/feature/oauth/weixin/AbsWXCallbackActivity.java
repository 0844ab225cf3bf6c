package io.dcloud.feature.oauth.weixin;

// Plain stand-in for DCloud's WeChat login/share callback; not rebuilt.

import android.app.Activity;

public class AbsWXCallbackActivity extends Activity {
}
