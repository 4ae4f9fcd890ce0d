/*
 * Receives the result of a QQ wallet payment and shows it: the payment library delivers the
 * launching intent, and any later one, to onOpenResponse. On a successful PayResponse the user's
 * VIP flag is set, the login entity is saved to preferences as JSON and read back, a pending order
 * number is uploaded, and an analytics event is recorded for the paid item. On failure the pending
 * order number is cleared. Both outcomes change the image and text bound by ButterKnife, and the
 * back button only finishes the activity.
 */
package com.caltenex.tapplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.google.gson.Gson;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.umeng.analytics.MobclickAgent;

//开发者自定义一个Activity作为支付回调的入口，接受回调结果
public class CallbackActivity extends Activity implements IOpenApiListener {
    String appId = Constant.QQAPPID;
    IOpenApi openApi;
    @BindView(R.id.pay_result_shuoming)
    TextView pay_result_shuoming;
    @BindView(R.id.pay_back)
    Button pay_back;
    @BindView(R.id.pay_result_img)
    ImageView pay_result_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        // openApi must exist before onNewIntent runs, since that method reuses it.
        openApi = OpenApiFactory.getInstance(this, appId);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns this newest result rather than the intent that first started
        // the activity.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        String resultValue = "response is not PayResponse.";
        // A null response is neither shown nor logged; a non-null one that is not a PayResponse is
        // only logged with the default message.
        if (baseResponse != null) {
            if (baseResponse instanceof PayResponse) {
                PayResponse response = (PayResponse) baseResponse;
                resultValue = " apiName:" + response.apiName
                        + " serialnumber:" + response.serialNumber + " isSucess:" + response.isSuccess()
                        + " retCode:" + response.retCode + " retMsg:" + response.retMsg
                        + " openId:" + response.transactionId;
                if (response.isSuccess()) {
                    // Any exception inside this block silently stops its remaining steps. For
                    // example, a failing order upload leaves the analytics event unrecorded,
                    // though the VIP flag and the saved entity have already changed.
                    try {
                        LoginUtils.userLoginEntity.setVip("1");
                        Gson gson = new Gson();
                        SharedPrefencesUtils.getIstance().saveStringData("loginentity", gson.toJson(LoginUtils.userLoginEntity));
                        // Reads the just-saved JSON back, so the static entity is replaced by a
                        // fresh copy equal to what preferences now hold.
                        LoginUtils.userLoginEntity = gson.fromJson(SharedPrefencesUtils.getIstance()
                                .getStringValue("loginentity", ""), UserLoginEntity.class);
                        pay_result_img.setImageResource(R.mipmap.pay_success);
                        pay_result_shuoming.setText("支付成功");
                        // An empty order number means there is nothing pending to upload.
                        if (!ConfigSetting.currentOrderNum.equals("")) {
                            PublicFunction.getIstance().uploadQQOrder();
                        }
                        // Only these four item names record an event, each under its own name. Any
                        // other value records nothing, and a null value throws inside the try and
                        // is swallowed.
                        switch (ConfigSetting.forPayItem) {
                            case "dianjipay":
                                MobclickAgent.onEvent(this, "dianjipay");
                                break;
                            case "suipinpay":
                                MobclickAgent.onEvent(this, "suipinpay");
                                break;
                            case "zhuangbipay":
                                MobclickAgent.onEvent(this, "zhuangbipay");
                                break;
                            case "kongbupay":
                                MobclickAgent.onEvent(this, "kongbupay");
                                break;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A later success then skips the upload unless a new order number is set
                    // first.
                    ConfigSetting.currentOrderNum = "";
                    pay_result_img.setImageResource(R.mipmap.pay_error);
                    pay_result_shuoming.setText("支付失败");
                }
            }
            Log.e("QQ", resultValue);
        }
    }

    @OnClick(R.id.pay_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.pay_back:
                finish();
                break;
        }
    }
}
