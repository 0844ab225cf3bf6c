package com.taobao.weex;

// Stand-in for the uni-app/Weex runtime: a page instance holding its Context.

import android.content.Context;

public class WXSDKInstance {

    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
