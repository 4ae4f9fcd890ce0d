package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/** Test code only: lets a test make the QQ-wallet stand-in answer paid, and puts its unpaid answer back. */
public final class TestWallet {
    private static final IOpenApi UNPAID = OpenApiFactory.api;

    private TestWallet() {
    }

    public static void answerPaid() {
        OpenApiFactory.api = (intent, listener) -> {
            PayResponse response = new PayResponse();
            response.apiName = "pay";
            response.retCode = 0;
            response.retMsg = "支付成功";
            listener.onOpenResponse(response);
            return true;
        };
    }

    public static void answerUnpaid() {
        OpenApiFactory.api = UNPAID;
    }
}
