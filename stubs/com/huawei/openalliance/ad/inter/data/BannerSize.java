package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the Huawei ads SDK's banner size, in dp. */
public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);
    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
