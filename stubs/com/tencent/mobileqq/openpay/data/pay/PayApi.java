// Stand-in for the QQ wallet open-pay SDK (not served by any registry): the pay request an app hands to the wallet.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
}
