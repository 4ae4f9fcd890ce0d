// Stand-in for the QQ wallet open-pay SDK (not served by any registry): reads the wallet's answer out of the callback intent.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
