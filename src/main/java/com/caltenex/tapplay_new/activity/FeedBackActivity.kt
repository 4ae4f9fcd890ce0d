/*
 * Collects a user's feedback text and posts it as a form together with a public IP description and
 * the app's version name, reporting the outcome through toasts. On creation a background lookup
 * starts filling ipInformation, and the submit button checks for non-empty text and a connected
 * network before calling upLoadFeedBack. The ip field carries whatever ipInformation holds at
 * submit time, which is still empty if the lookup has not finished. Request callbacks never touch
 * the UI directly: they post message codes to handler, which closes the loading dialog opened in
 * upLoadFeedBack and shows a toast, finishing the screen on success.
 */
package com.caltenex.tapplay_new.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import butterknife.BindView
import com.orhanobut.logger.Logger
import com.caltenex.tapplay.R
import com.caltenex.tapplay.custormview.MyToast
import com.caltenex.tapplay.interfaces.RequestCallBack
import com.caltenex.tapplay.newsmodule.utils.DialogUtils
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil
import com.caltenex.tapplay_new.base.BaseActivity
import com.caltenex.tapplay_new.utils.APKVersionCodeUtils
import com.caltenex.tapplay_new.utils.Urls
import com.google.gson.JsonParser
import com.umeng.analytics.MobclickAgent
import okhttp3.FormBody
import org.jetbrains.anko.coroutines.experimental.bg
import org.jsoup.Jsoup

class FeedBackActivity : BaseActivity() {

    @BindView(R.id.back)
    internal var bakc: RelativeLayout? = null
    /**
     * Holds the cleaned lookup text, or the exception text if the lookup failed; it is written
     * from the background block and read when the form is built.
     */
    private var ipInformation = ""

    // 22649: request failed, 22681: server returned an error message, 20177704: feedback accepted
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Every branch closes the loading dialog first, so each outcome posted from upLoadFeedBack
        // dismisses the dialog it opened; unknown codes are ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                22649 -> {
                    DialogUtils.getIstance().closeLoadingDialog()
                    MyToast.showToast(this@FeedBackActivity, "网络错误")
                }
                22681 -> {
                    DialogUtils.getIstance().closeLoadingDialog()
                    MyToast.showToast(this@FeedBackActivity, msg.obj as String)
                }
                20177704 -> {
                    DialogUtils.getIstance().closeLoadingDialog()
                    MyToast.showToast(this@FeedBackActivity, "反馈成功")
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "意见反馈"
        // Started at creation so the IP text has time to arrive before the user submits.
        getOutsideNetworkIp()
        var ok=findViewById<Button>(R.id.upload_feed_back)
        ok.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var  userText=findViewById<EditText>(R.id.user_feed_back)
                // Only a zero-length string is rejected, so text made only of spaces still passes.
                if(userText.text.toString().length==0){
                    MyToast.showToast(this@FeedBackActivity, "请输入反馈内容")
                }else{
                    if(NetWorkUtil.isNetworkConnected(this@FeedBackActivity)){
                        upLoadFeedBack()
                    }else{
                        MyToast.showToast(this@FeedBackActivity, "当前网络不可用")
                    }
                }
            }

        })
    }

    fun getOutsideNetworkIp() {
        Logger.d("getOutsideNetworkIp")

        // Looks up the public IP in the background; on failure the error text is sent instead
        bg {
            try {
                // The lookup address can be replaced through the tapplay.ip138 system property;
                // otherwise the built-in default is used.
                val doc = Jsoup.connect(System.getProperty("tapplay.ip138", "http://2017.ip138.com/ic.asp")).get()
                // Takes the combined text of every center element on the fetched page.
                val text = doc.select("center").text()
                var info = text
                if (text != null) {
                    // Removes the fixed labels around the address and location and turns the
                    // location label into a space, so only the values remain.
                    info = text.replace("您的IP是：", "").replace("来自：", " ").replace("：", "")
                }
                ipInformation = info
                Logger.d(info)
            } catch (e: Exception) {
                Logger.e(e, e.toString())
                // On failure the exception's text itself is sent as the ip field.
                ipInformation = e.toString()
            }

            // Makes the block's value Unit, so the background task returns no result.
            Unit

        }


    }

    fun upLoadFeedBack() {
        try {
            DialogUtils.getIstance().showLoadingDialog(this)
            var builder=FormBody.Builder()
            var editText=findViewById<EditText>(R.id.user_feed_back)!!
            var form=builder.add("advice",editText.text.toString())
                    .add("ip",ipInformation)
                    .add("version",APKVersionCodeUtils.getVersionName(this)).build()
            // Sends the advice, ip and version fields to Urls.advice; both callbacks report back
            // only through handler messages.
            NetWorkUtil.defalutHttpsRequest(Urls.advice, form,object : RequestCallBack{
                override fun success(body: String?) {
                    Logger.d(body)
                    if (body != null) {
                        try {
                            val asJsonObject = JsonParser().parse(body).asJsonObject
                            val status = asJsonObject["status"]
                            // Only a status of exactly "200" counts as success; any other status
                            // shows the server's own msg text.
                            if (status.asString == "200") {
                                var msg=Message.obtain()
                                msg.what=20177704
                                handler.sendMessage(msg)
                            } else {
                                var msg=Message.obtain()
                                msg.what=22681
                                msg.obj=asJsonObject["msg"].asString
                                handler.sendMessage(msg)
                            }
                        } catch (e: java.lang.Exception) {
                            var msg=Message.obtain()
                            msg.what=22681
                            msg.obj="服务器繁忙,请稍后再试"
                            handler.sendMessage(msg)
                        }
                    }
                }

                override fun faile() {
                    var msg=Message.obtain()
                    msg.what=22649
                    handler.sendMessage(msg)
                }

            })
        }catch ( e:Exception){
            Logger.e(e,e.toString())
            var msg=Message.obtain()
            msg.what=22649
            handler.sendMessage(msg)
        }

    }

    override fun onResume() {
        super.onResume()
        // The analytics onResume and onPause calls are paired so each visit to this screen is
        // timed.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


}
