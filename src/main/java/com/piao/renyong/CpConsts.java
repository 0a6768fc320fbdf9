package com.piao.renyong;

public class CpConsts {
    // the privacy page
    public static final String xml_path_1 = "file:///android_asset/privacy.html";
    // the service page
    public static final String xml_path_2 = "file:///android_asset/service.html";
    // {privacy page's text zoom, service page's text zoom}
    public static final int[] textZoomCfg = {100, 120};
}
