// Stand-in for the QQ wallet open-pay SDK (not served by any registry): hands a payment to the wallet and reads the
// wallet's answer out of the callback intent.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
