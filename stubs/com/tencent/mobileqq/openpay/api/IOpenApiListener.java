// Stand-in for the QQ wallet open-pay SDK (not served by any registry): receives the wallet's response.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
