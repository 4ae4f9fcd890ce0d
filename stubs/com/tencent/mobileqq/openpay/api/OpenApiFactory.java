// Stand-in for the QQ wallet open-pay SDK (not served by any registry): no payment can be made here, so the wallet
// answers every pay request unpaid (retCode -1, "支付未完成"), returning to the app's callback scheme as the wallet does.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

    /** The wallet's answer to every payment: unpaid. */
    static int retCode = -1;
    static String retMsg = "支付未完成";

    public static IOpenApi getInstance(final Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"))
                        .putExtra("serialNumber", api.serialNumber)
                        .putExtra("retCode", retCode)
                        .putExtra("retMsg", retMsg);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !intent.hasExtra("retCode")) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.apiName = "pay";
                response.serialNumber = intent.getStringExtra("serialNumber");
                response.retCode = intent.getIntExtra("retCode", -1);
                response.retMsg = intent.getStringExtra("retMsg");
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
