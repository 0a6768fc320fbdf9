/*
 * The ad operations GameApi forwards to when its sdk object also implements this interface; each
 * lifecycle hook and each ad call from the game maps to one method here.
 */
package gamelib.api;

import android.app.Activity;
import android.app.Application;

/**
 * The channel's ad side, as GameApi calls it.
 */
public interface IAdApi {
    void adApiInitAdApp(Application app);

    void adApiInitAd(Activity activity, int ranking, boolean useVedioPos);

    void adApiDestroyAd();

    boolean adApiRateShowAd(int rate);

    boolean adApiBackPressed();

    boolean adApiCanShowAds(AdsType type);

    void adApiLoadAds(AdsType type);

    void adApiShowAds(AdsType type);

    void adApiShowCenter();

    void adApiOnPause(Activity activity);

    void adApiOnResume(Activity activity);
}
