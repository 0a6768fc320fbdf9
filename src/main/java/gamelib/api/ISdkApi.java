package gamelib.api;

import android.app.Activity;

/**
 * The channel's sign-in and purchase side, as GameApi calls it.
 */
public interface ISdkApi {
    void onAgree(Activity act);

    void realInit();

    void sdkApiDoPay(Integer payItem);

    void sdkApiHandleOrderDrop();

    int sdkApiInitSwitch();

    int sdkApiGetCode();

    boolean sdkApiNeedBuy();

    boolean sdkApiOnGameExit();
}
