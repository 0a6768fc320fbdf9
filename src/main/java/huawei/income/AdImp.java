/*
 * Adapts the game library's IAdApi to HiAdApi. adApiInitAdApp creates the HiAdApi and must run
 * before every other call, adApiInitAd then builds its ad holders, and the load, ready and show
 * calls pass the ad type straight through.
 */
package huawei.income;

import android.app.Activity;
import android.app.Application;

import gamelib.GameApi;
import gamelib.api.AdsType;
import gamelib.api.IAdApi;

public class AdImp implements IAdApi {
    HiAdApi hiAdApi;

    @Override
    public void adApiInitAdApp(Application app) {
        hiAdApi = new HiAdApi();
        hiAdApi.init(app);
    }

    @Override
    public void adApiInitAd(Activity activity, int ranking, boolean useVedioPos) {
        // ranking and useVedioPos are ignored; every activity gets the same fixed placements.
        hiAdApi.initAd(activity);
    }

    @Override
    public void adApiDestroyAd() {
    }

    @Override
    public boolean adApiRateShowAd(int rate) {
        return GameApi.defaultRateShowAd(rate);
    }

    @Override
    public boolean adApiBackPressed() {
        return false;
    }

    @Override
    public boolean adApiCanShowAds(AdsType type) {
        return hiAdApi.isAdReady(type);
    }

    @Override
    public void adApiLoadAds(AdsType type) {
        hiAdApi.loadAd(type);
    }

    @Override
    public void adApiShowAds(AdsType type) {
        hiAdApi.showAd(type);
    }

    @Override
    public void adApiShowCenter() {
        // The centre slot is shown as an Inter ad, which HiAdApi serves with its native ad.
        hiAdApi.showAd(AdsType.Inter);
    }

    @Override
    public void adApiOnPause(Activity activity) {

    }

    @Override
    public void adApiOnResume(Activity activity) {

    }
}
