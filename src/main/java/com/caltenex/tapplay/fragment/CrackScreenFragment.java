/*
 * Shows a grid of crack-screen effects, lets the user pick one according to its lock state,
 * previews it, and on confirmation starts the overlay and closes the app's activities. The list
 * comes either from the static cache in ScreenConfigSetting or from a server request. The request
 * callback reports through Handler messages, and the 20177704 message builds the adapter and
 * attaches the item-click listener, so taps do nothing before the data arrives. The chosen image
 * URL is kept in the static ScreenConfigSetting.CurrentCrackScreenUrl, which onClick and
 * startCrack later read.
 */
package com.caltenex.tapplay.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.adapter.ActionGridViewAdapter;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class CrackScreenFragment extends BaseFragment {
	
	@BindView(R.id.picture_select)
	MyGridView picture_select;
	@BindView(R.id.thrum_action)
	RelativeLayout thrum_action;
	@BindView(R.id.use_liucheng)
	LinearLayout use_liucheng;
	@BindView(R.id.select_this)
	Button select_this;
	private List<TeXiaoActionEntity> listPic;
	private ActionGridViewAdapter gridViewAdapter;
	private int postion;
	private int isShow;
	View mView;
	@BindView(R.id.action_yulantu)
	ImageView action_yulantu;
	/**
	 * This message code only asks the handler to refresh the existing grid adapter.
	 */
	private final int UPDATEUI = 19088743;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_screen, container, false);
		ButterKnife.bind(this, mView);
		isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
		ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
		// The preview height is 9/16 of the screen width, which keeps it at 16:9; with a width of
		// 1080, integer math gives 9720 / 16 = 607.
		layoutParams.height = (ScreenConfigSetting.width * 9 / 16);
		thrum_action.setLayoutParams(layoutParams);
		// The adapter starts on an empty list so the grid is valid before any data arrives; the
		// list is filled or replaced later.
		listPic = new ArrayList<TeXiaoActionEntity>();
		gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
		picture_select.setAdapter(gridViewAdapter);
		return mView;
	}

	/**
	 * The suo code decides what a tap does. "0" previews and selects the item at once. "1" needs a
	 * logged-in user whose VIP value is "1", otherwise it opens the pay dialog or the login
	 * screen. "2" needs the stored "score" flag, and "3" needs the stored "isShared" flag. Any
	 * other value does nothing. The cast in the "3" branch requires the host activity to be an
	 * ActionContentActivity.
	 */
	public void setOnitemClick() {
		picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					postion = position;
					if (listPic.get(postion).getSuo().equals("0")) {  //没有锁
						// The URL and preview are set here as well, because setSelect skips them
						// when the item is already selected.
						ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxImage();
						ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
						setSelect(position);
					}
					
					else if(listPic.get(postion).getSuo().equals("1"))//卖的
					{
						if(LoginUtils.isLogin)
						{
							if(LoginUtils.userLoginEntity.getVip()!=null&&LoginUtils.userLoginEntity.getVip().equals("1"))
							{
								setSelect(position);
							}
							else
							{
								showPayDialog();
							}
						}
						else
						{
							ActivityUtils.openActivity(getActivity(), LoginActivity.class);
						}
					}
					
					else if(listPic.get(postion).getSuo().equals("2"))
					{
						if(SharedPrefenceUtils.getValue("score", false))
						{
							setSelect(position);
						}
						else
						{
							//判断是否在厂家市场下载
							SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
						}
					}
					
					else if(listPic.get(postion).getSuo().equals("3"))
					{
						if(SharedPrefenceUtils.getValue("isShared", false))
						{
							setSelect(position);
						}
						else
						{
							((ActionContentActivity) getActivity()).sharedApp();
						}
					}
				}
			});
	}
	
	/**
	 * The selection loop uses the field postion, while the URL and image use the parameter; the
	 * click handler sets both to the same index first. For a list of 3 with postion 1, the flags
	 * become false, true, false. If the item is already selected, only the button and flow
	 * visibility change.
	 */
	public void setSelect(int position)
	{
			select_this.setVisibility(View.VISIBLE);
			use_liucheng.setVisibility(View.GONE);
			if (!listPic.get(postion).getSelect()) {
				for (int i = 0; i < listPic.size(); i++) {
					if (postion == i) {
						listPic.get(i).setSelect(true);
					} else {
						listPic.get(i).setSelect(false);
					}
				}
				// The grid refresh goes through the handler, like every other adapter update in
				// this fragment.
				Message message = Message.obtain();
				message.what = UPDATEUI;
				handler.sendMessage(message);
				ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxImage();
				ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
			}
	}
	
	@Override
	protected void onFragmentFirstLoad() {
		if(ScreenConfigSetting.currentCrackList!=null&&ScreenConfigSetting.currentCrackList.size()>0)
		{
			// The cached list is reused as the same object that a previous getServerData stored,
			// so no new request is made.
			listPic = ScreenConfigSetting.currentCrackList;
			Message message = Message.obtain();
			message.what = 20177704;
			handler.sendMessage(message);
		}
		else
		{
			getServerData();
		}
	}
	
	
	public void showPayDialog()
	{
		SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
			@Override
			public void unLock() {
				// The pay item is tagged before the pay dialog opens, and the unlock dialog is
				// closed first so only the pay dialog stays on screen.
				ConfigSetting.forPayItem = "suipinpay";
				SpDialogUtils.getIstance().closePayUnLockDialog();
				new PayUtils(getActivity()).showPayDialog();
			}
		});
	}
	
	@OnClick({R.id.select_this })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_this: // 去使用选择的效果
			// The effect is allowed if its image is already cached locally or the network is
			// connected. Otherwise a toast tells the user the image must be cached while online.
			if(ImageLoadUtils.isSave(getActivity(), ScreenConfigSetting.CurrentCrackScreenUrl))
			{
				SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
			}
			else if(NetWorkUtil.isNetworkConnected(getActivity()))
			{
				SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
			}
			else
			{
				MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
			}
			break;
		}
	}
	
	NoticesListenser noticesListenser = new NoticesListenser() {
		@Override
		public void confirm(int state) {
			// The state argument is ignored.
			startCrack();
		}
		@Override
		public void cancel() {
			// Cancelling only closes the notice dialog and leaves the current selection unchanged.
			SpDialogUtils.getIstance().closeNoticeDialog();
		}
	};
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * messages posted from the network callback run their UI work on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEUI:
				gridViewAdapter.notifyDataSetChanged();
				break;
				
			// This branch runs when the request itself fails, as reported by faile().
			case 20177703:
				DialogUtils.getIstance().closeLoadingDialog();
				MyToast.showToast("请检查网络连接");
				break;
			
			case 20177704:
				DialogUtils.getIstance().closeLoadingDialog();
				// The adapter is rebuilt instead of refreshed because listPic may have been
				// replaced by the cached list in onFragmentFirstLoad.
				gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
				picture_select.setAdapter(gridViewAdapter);
				setOnitemClick();
				break;
				
			// This branch handles an empty data array or a parse exception; with no break, it
			// falls into default, which only breaks.
			case 201777059:
				DialogUtils.getIstance().closeLoadingDialog();
				MyToast.showToast("加载失败");
				
			default:
				break;
			}
		};
	};
	
	
	/**
	 * This POSTs the form field type=CRACKSCREEN to Constant.effect. Parsed entries are appended
	 * to listPic without clearing it, and the list is then published as the static cache.
	 */
	public  void getServerData() {
		DialogUtils.getIstance().showLoadingDialog(getActivity());
		FormBody formBody = new FormBody.Builder()
				 .add("type", "CRACKSCREEN")
				 .build();
		NetWorkUtil.defalutHttpsRequest(Constant.effect, formBody, new RequestCallBack() {
			@Override
			public void success(String results) {
				if (results != null) {
					try {
						JsonParser jsonParser = new JsonParser();
						JsonElement element = jsonParser.parse(results);
						JsonObject jsonObject = element.getAsJsonObject();
						JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
						// An empty "data" array is reported the same way as a parse failure.
						if (dataArray.size() > 0) {
							Gson gson = new Gson();
							for (int i = 0; i < dataArray.size(); i++) {
								TeXiaoActionEntity entity = gson.fromJson(dataArray.get(i).getAsJsonObject(), TeXiaoActionEntity.class);
								listPic.add(entity);
							}
							ScreenConfigSetting.currentCrackList = listPic;
							Message message = Message.obtain();
							message.what = 20177704;
							handler.sendMessage(message);
						}else
						{
							Message message = Message.obtain();
							message.what = 201777059;
							handler.sendMessage(message);
						}
						
					} catch (Exception e) {
						Message message = Message.obtain();
						message.what = 201777059;
						handler.sendMessage(message);
					}
				}
			}
			@Override
			public void faile() {
				Message message = Message.obtain();
				message.what = 20177703;
				handler.sendMessage(message);
			}
		});
	}
	
	public void sendBoradCast(String action)
	{
		// The intent carries only the action, with no extras and no target component.
		Intent intent = new Intent(action);
		getActivity().sendBroadcast(intent);
	}
	
	
	public void startCrack()
	{
		// The toast reports the configured countdown time and click count before the overlay is
		// shown.
		MyToast.showToast(getActivity(),"碎屏效果将于"+ScreenConfigSetting.countDownTime+"''后执行并且点击"+
				ScreenConfigSetting.clickTotal+"次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
		// The overlay is started while getActivity() is still valid, since the host activity is
		// finished right after.
		ShowViewUtils.showNormalScreen(ScreenConfigSetting.CurrentCrackScreenUrl, getActivity());
		getActivity().finish();
		for (Activity activity : MyApplication.allActivity) {
			activity.finish();
		}
		// The tracked list is cleared after the loop so it does not keep references to finished
		// activities.
		MyApplication.allActivity.clear();
	}
	
	
}
