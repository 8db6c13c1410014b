// Stand-in for the QQ open SDK (com.tencent.connect), which no registry serves: request parameter names.
package com.tencent.connect.common;

public class Constants {
    public static final String KEY_SCOPE = "scope";
}
