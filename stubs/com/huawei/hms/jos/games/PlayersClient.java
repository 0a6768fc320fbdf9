package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Huawei game SDK's player services: the player is the signed-in account, and
 * play time is counted from GAMEBEGIN to GAMEEND of each transaction.
 */
public class PlayersClient {
    private static final String Tag = "PlayersClient";
    // 7018: no account is signed in; 7005: no such transaction
    static final int NOT_SIGNED_IN = 7018, NO_TRANSACTION = 7005;
    static final Map<String, Long> transactions = new HashMap<>();

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(NOT_SIGNED_IN, null)));
        }
        return new Task<>(new Player(account.getOpenId()), null);
    }

    /**
     * playerId is ignored and transactions live only in this process, unlike the real SDK, which
     * reports each event to its servers.
     */
    public Task<String> submitPlayerEvent(String playerId, String id, String type) {
        Log.i(Tag, type + " " + id);
        if ("GAMEBEGIN".equals(type)) {
            String transactionId = UUID.randomUUID().toString();
            transactions.put(transactionId, System.currentTimeMillis());
            return new Task<>("{\"transactionId\":\"" + transactionId + "\"}", null);
        }
        if ("GAMEEND".equals(type) && transactions.remove(id) != null) {
            return new Task<>("{}", null);
        }
        return new Task<>(null, new ApiException(new Status(NO_TRANSACTION, null)));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        Long begin = transactions.get(transactionId);
        if (account == null || begin == null) {
            return new Task<>(null, new ApiException(new Status(account == null ? NOT_SIGNED_IN : NO_TRANSACTION, null)));
        }
        int minutes = (int) ((System.currentTimeMillis() - begin) / 60000);
        // Real-name and adult flags are fixed true here, while the real SDK returns the player's
        // actual verification status.
        return new Task<>(new PlayerExtraInfo(true, true, account.getOpenId(), minutes), null);
    }
}
