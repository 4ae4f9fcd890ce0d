// Stand-in for the QQ wallet open-pay SDK (not served by any registry): no payment can be made here, so the
// default IOpenApi always answers with an unpaid PayResponse (retCode -1, "支付未完成").
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

    /** The IOpenApi handed out by getInstance; always unpaid. */
    static IOpenApi api = new IOpenApi() {
        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            PayResponse response = new PayResponse();
            response.apiName = "pay";
            response.retCode = -1;
            response.retMsg = "支付未完成";
            if (listener != null) {
                listener.onOpenResponse(response);
            }
            return true;
        }
    };

    public static IOpenApi getInstance(Context context, String appId) {
        return api;
    }
}
