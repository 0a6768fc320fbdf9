package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the Huawei ads SDK's native ad. */
public interface INativeAd {
    String getTitle();

    boolean isExpired();
}
