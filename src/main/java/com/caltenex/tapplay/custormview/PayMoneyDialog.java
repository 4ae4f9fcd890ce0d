/*
 * Tells the user that a feature needs membership and offers to pay or to go to the community
 * instead. The description highlights the current discount and price. The constructor builds the
 * description text from ConfigSetting values. onCreate binds the views with Butter Knife and
 * styles that text at character offsets computed from the same pieces. Button clicks go to
 * OnClick, which reports the choice to the PayOrCommunityListenser.
 */
package com.caltenex.tapplay.custormview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.utils.ActivityUtils;

//会员付费提示对话框
public class PayMoneyDialog extends Dialog {

    @BindView(R.id.pay_user)
    Button pay_user;

    @BindView(R.id.huiyuan_shuoming)
    TextView huiyuan_shuoming;

    @BindView(R.id.go_community)
    Button go_community;

    PayOrCommunityListenser payOrCommunityListenser;

    Context context;

    private String shuoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(R.layout.pay_money_dialog_layout);
        ButterKnife.bind(this);
        //设置会员说明的样式
        int firstSpanStart = "该特效为会员专属特效，终身会员限时".length();
        int firstSpanEnd = "该特效为会员专属特效，终身会员限时".length()
                + ConfigSetting.currentZheKou.length();
        // The second span starts after the discount and the 6 characters before the price, and it
        // covers the price with ".00" appended. With that discount and a price of 98, it runs from
        // 25 to 30 and leaves the trailing text unstyled.
        int secondSpanStart = ("该特效为会员专属特效，终身会员限时"
                + ConfigSetting.currentZheKou + "特惠，只需￥").length();
        int secondSpanEnd = ("该特效为会员专属特效，终身会员限时"
                + ConfigSetting.currentZheKou + "特惠，只需￥" + (ConfigSetting.currentMoney + ".00")).length();
        // 设置字体相对大小(字体大小为原来的1.5倍)
        RelativeSizeSpan fontSizeSpan = new RelativeSizeSpan(1.5f);
        // The two ranges need separate size and bold span objects, because setting the same span
        // object again moves it rather than adding a second copy.
        RelativeSizeSpan fontSizeSpanfz = new RelativeSizeSpan(1.5f);
        // 设置字体颜色
        ForegroundColorSpan fontColorSpanprice = new ForegroundColorSpan(
                Color.RED);
        // 设置字体为粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpanfz = new StyleSpan(Typeface.BOLD);

        SpannableString scprice = new SpannableString(shuoming);
        scprice.setSpan(fontSizeSpan, firstSpanStart, firstSpanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 放大

        scprice.setSpan(styleSpan, firstSpanStart, firstSpanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 粗体

        //设置价格的样式
        scprice.setSpan(fontSizeSpanfz, secondSpanStart, secondSpanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scprice.setSpan(fontColorSpanprice, secondSpanStart, secondSpanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 红色
        scprice.setSpan(styleSpanfz, secondSpanStart, secondSpanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        huiyuan_shuoming.setText(scprice);

    }

    /**
     * 自定义构造方法
     * @param context
     */
    public PayMoneyDialog(Context context, int theme, PayOrCommunityListenser payOrCommunityListenser) {
        super(context, theme);
        this.payOrCommunityListenser = payOrCommunityListenser;
        this.context = context;
        this.shuoming = "该特效为会员专属特效，终身会员限时" + ConfigSetting.currentZheKou +
                "特惠，只需￥" + ConfigSetting.currentMoney +
                ".00元即可解锁！";
    }

    /**
     * 根据id添加监听器
     * @param v
     */
    @OnClick({R.id.go_community,R.id.pay_user})
    public void OnClick(View v) {
        // Paying requires a login. When LoginUtils.isLogin is false, the login screen opens and
        // the dialog stays up. Otherwise goPay runs and then the dialog closes.
        switch (v.getId()) {
            case R.id.pay_user:
                if(LoginUtils.isLogin){
                    payOrCommunityListenser.goPay();
                    dismiss();
                }else{
                    //去登录
                    ActivityUtils.openActivity(context, LoginActivity.class);
                }
                break;
            // The community choice needs no login: it calls goCommunity and then closes the
            // dialog.
            case R.id.go_community:
                        payOrCommunityListenser.goCommunity();
                        dismiss();
                break;
            default:
                break;
        }
    }
}
