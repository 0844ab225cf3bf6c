package com.taobao.weex.annotation;

// Stand-in for the uni-app/Weex runtime: marks a module method JS may call.

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JSMethod {
    boolean uiThread() default true;
}
