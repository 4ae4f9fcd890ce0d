package com.tencent.mobileqq.openpay.api;

/** Test code only: lets a test make the QQ-wallet stand-in answer paid, and puts its unpaid answer back. */
public final class TestWallet {
    private TestWallet() {
    }

    public static void answerPaid() {
        OpenApiFactory.retCode = 0;
        OpenApiFactory.retMsg = "支付成功";
    }

    public static void answerUnpaid() {
        OpenApiFactory.retCode = -1;
        OpenApiFactory.retMsg = "支付未完成";
    }
}
