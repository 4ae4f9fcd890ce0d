/*
 * Shows the content of a MovementEntity passed in the intent extras inside a WebView and reports
 * the view to the server. onCreate reads the entity first, because loading the page and the click
 * report both take values from it. It then installs a download listener, configures the WebView,
 * loads getContentVideo() and posts the entity's id. Downloads started from the page go through
 * DownLoadAPPUtils, gated by NetWorkUtil's status code.
 */
package com.caltenex.tapplay.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.DownLoadAPPUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class AdActivity extends AppCompatActivity{

    @BindView(R.id.ad_content)
     WebView webView;
    MovementEntity movementEntity;
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        // getExtras() must hold a Serializable under "MovementEntity"; the page load and
        // uploadHttpsSee both read from it.
        movementEntity=(MovementEntity) getIntent().getExtras().getSerializable("MovementEntity");
        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Status 1 downloads at once; 3 or 4 first asks in a dialog and downloads from its
                // friendShare callback; any other status shows a failure toast. The status is read
                // once per comparison, up to three times.
                if (NetWorkUtil.getNetWorkStatus(AdActivity.this)==1){
                    DownLoadAPPUtils downLoadAPPUtils=new DownLoadAPPUtils("默认下载",url,1000,AdActivity.this);
                    downLoadAPPUtils.downLoadAPP();
                }else if (NetWorkUtil.getNetWorkStatus(AdActivity.this)==3||NetWorkUtil.getNetWorkStatus(AdActivity.this)==4){
                    DialogUtils.getIstance().showDialogNoWIfi(AdActivity.this, new sharedListenser() {
                        @Override
                        public void friendShare() {
                            DownLoadAPPUtils downLoadAPPUtils=new DownLoadAPPUtils("默认下载",url,1000,AdActivity.this);
                            downLoadAPPUtils.downLoadAPP();
                        }
                    });
                }else {
                    Toast.makeText(AdActivity.this,"网络延迟较高下载失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setHorizontalFadingEdgeEnabled(false);//横向滚动条渐变
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        /*WebView的设置*/
        WebSettings webSettings = webView.getSettings();
     /*网页的缩放:将图片调整到适合webview的大小*/
        webSettings.setUseWideViewPort(true);
     /*website double click must zoom bigger*/
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      /* We can run JS*/
       webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // App-private "cache" directory used as the WebView's app cache path.
        String dbPath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(dbPath);
        webSettings.setAppCacheEnabled(true);
        // Online, the cache is bypassed so fresh content loads; offline, cached content is used
        // when present and the network tried otherwise.
        if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) Android/537.36 (KHTML, like Gecko) Chrome/59.0.3071.115 Mobile JJYY");
        //根据传进来的url 加载 网页
        webView.loadUrl(movementEntity.getContentVideo());
        uploadHttpsSee();
    }
    /**
     * Posts the entity's id as form field "id" to Constant.addclick. Success and failure are both
     * ignored, so the page shows whether or not the report goes through.
     */
    public  void uploadHttpsSee(){
        FormBody body = new FormBody.Builder()
                .add("id",movementEntity.getId()+"").build();
        NetWorkUtil.defalutHttpsRequest(Constant.addclick, body, new RequestCallBack() {
            @Override
            public void success(String response) {

            }

            @Override
            public void faile() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees when this page starts and
        // stops.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
