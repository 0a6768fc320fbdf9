package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Huawei IAP SDK over one small store. The store is unpaid: a purchase is made
 * only after a test's own call to setPaid(true); then it is owned and unconsumed until consumed.
 */
public class IapClient {
    static boolean paid;
    static int envFailureCode;
    // purchase token -> InAppPurchaseData JSON of the owned, unconsumed purchases
    static final Map<String, JSONObject> owned = new LinkedHashMap<>();

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Makes the env check fail with statusCode (60050: not signed in), 0 to pass. */
    public static void setEnvReadyFailure(int statusCode) {
        envFailureCode = statusCode;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (envFailureCode != 0) {
            Intent signIn = new Intent("com.huawei.hms.account.SIGN_IN");
            return new Task<>(null, new IapApiException(new Status(envFailureCode, signIn)));
        }
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (paid) {
            try {
                String token = UUID.randomUUID().toString();
                owned.put(token, new JSONObject().put("productId", req.getProductId()).put("purchaseToken", token)
                        .put("purchaseState", 0).put("developerPayload", req.getDeveloperPayload()));
            } catch (JSONException e) {
                return new Task<>(null, new IapApiException(new Status(-1, null)));
            }
        }
        Intent payScreen = new Intent("com.huawei.hms.iap.PAY").putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, payScreen)), null);
    }

    /** returnCode 0 and the purchase when the product named in data is owned, else -1. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String productId = data.getStringExtra("productId");
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("productId").equals(productId)) {
                return new PurchaseResultInfo(0, purchase.toString());
            }
        }
        return new PurchaseResultInfo(-1, null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            data.add(purchase.toString());
            signatures.add(Integer.toHexString(purchase.toString().hashCode()));
        }
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            // 60052: the purchase is not owned
            return new Task<>(null, new IapApiException(new Status(60052, null)));
        }
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }
}
