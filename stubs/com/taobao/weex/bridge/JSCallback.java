package com.taobao.weex.bridge;

// Stand-in for the uni-app/Weex runtime: carries a module's answer to JS.

public interface JSCallback {
    void invoke(Object data);
}
