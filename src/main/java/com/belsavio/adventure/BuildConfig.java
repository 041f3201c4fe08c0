package com.belsavio.adventure;

// 自动生成的构建配置文件
// 包含应用的基本信息和构建配置
public final class BuildConfig {
    // 是否为Debug模式
    public static final boolean DEBUG = false;

    // 应用的包名
    public static final String APPLICATION_ID = "com.nordebex.ysvi.android";

    // 构建类型（debug/release）
    public static final String BUILD_TYPE = "release";

    // 应用版本号
    public static final int VERSION_CODE = 23041914;

    // 应用版本名称
    public static final String VERSION_NAME = "6.0.3";
}
