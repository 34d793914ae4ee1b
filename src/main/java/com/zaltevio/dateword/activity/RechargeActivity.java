/*
 * Shows membership products in a horizontal list, lets the user pick one and pay with WeChat or
 * Alipay, and shows the user's header and member status above a scrolling strip of past purchases.
 * On create it registers the WeChat pay helper and binds views. It then requests the products and
 * the purchase records, and sets which payment radios are visible from the InitPayConfig flags.
 * The selected index currentPosition is shared by list clicks, show() and toPay(). Paying needs a
 * login; without one, authLogin offers phone, QQ or WeChat sign-in. Both the login path and the
 * payment path end in getUserInfo, which redraws the header and stores the user fields in
 * ResponseUtils; onResume repeats that refresh and the purchase-record request.
 */
package com.zaltevio.dateword.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.adapter.PayListAdapter;
import com.zaltevio.dateword.adapter.RechageListAdapter;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.DataBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.util.EmptyUtils;
import com.zaltevio.dateword.widget.AutoPollRecyclerView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.SuccOrderDataBean;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * onClick dispatches by view id for the back button, the confirm-pay button and the
 * customer-service icon.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = "RechargeActivity";
	/**
	 * Products shown in the top list. getProductDataList replaces this field from the server, and
	 * the click handler, show() and toPay() all index into it with currentPosition.
	 */
	private List<RechageBean> rechageList = new ArrayList<RechageBean>();

	private Context mcontext;
	private Activity mActivity;
	private ImageView ivBack;
	private RecyclerView rechageRecView;
	private RechageListAdapter rechageAdapter;
	private TextView mRecordRecharge;
	private AutoPollRecyclerView mRvBuy;
	private PayListAdapter payListAdapter;
	private RadioButton mRgWxPay;
	private RadioButton mRgZfbPay;
	private RadioGroup mRgPay;
	private ImageView mServiceCustomer;

	/**
	 * Starts at 0 to match the show(0) call after products load, and is only changed by a click
	 * whose position is inside rechageList.
	 */
	private int currentPosition = 0;
	private String userNameString = "开通会员服务";
	private String vipDescString = "专享服务 会员特权";
	/**
	 * The %s slot receives the remaining-days string from ResponseUtils.getExpiresDateDays().
	 */
	private String vipDaysString = "会员到期时间还剩%s天";
	TextView dyTxt;
	//自动续费 描述
	private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

	private ImageView rechage_user_head;
	private TextView rechage_user_name;
	private TextView rechage_vip_desc;
	private LinearLayout pay_confirm_btn;
	private ImageView recharge_user_vip;
	private PromptDialog promptDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The prompt dialog and mcontext/mActivity are assigned before initView, because initView
		// and its callbacks use them. WXPayUtil.registerApp runs before any view exists that could
		// start a WeChat payment.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		promptDialog = new PromptDialog(this);
		//设置对话框动画时长
		promptDialog.setViewAnimDuration(1000);
		statusBar();
		mcontext = RechargeActivity.this;
		mActivity = RechargeActivity.this;
		WXPayUtil.registerApp(this);
		initView();
	}

	/**
	 * 沉浸式状态栏
	 */
	private void statusBar() {
		StatusBarUtil.setNavbarColor(this);
		StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
	}

	private void initView() {
		dyTxt = findViewById(R.id.dy_txt);
		ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);

		StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

		rechageRecView = findViewById(R.id.rechage_rec_view);
		// A one-row grid turned horizontal lays the products out as a single sideways-scrolling
		// row.
		GridLayoutManager layoutManager = new GridLayoutManager(RechargeActivity.this, 1);
		// 设置recyclerview的方向为横向

		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		// 设置recyclerview的适配器
		rechageAdapter = new RechageListAdapter(rechageList);

		// The adapter is created on the line above and must exist before this request, because the
		// response callback calls rechageAdapter.addData.
		getProductDataList();
		rechageRecView.setLayoutManager(layoutManager);
		rechageRecView.setAdapter(rechageAdapter);
		// Products with signType 1 are auto-renew. For them the WeChat radio is hidden and Alipay
		// is checked if Alipay is initialized. Other products bring WeChat back when either WeChat
		// mode is initialized. show() then resets the agreement checkbox and the renewal notice.
		// The radio views are looked up later in this method, but a click can only arrive after
		// initView has returned.
		rechageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				try {
					if (position >= 0 && position < rechageList.size()) {
						currentPosition = position;
						RechageBean mRpd = rechageList.get(currentPosition);
						rechageAdapter.setPos(position);
						//自动续费
						if (mRpd.getSignType() != null && mRpd.getSignType() == 1) {
							mRgWxPay.setVisibility(View.GONE);
							if (InitPayConfig.ALI_INIT_FLAG) {
								mRgZfbPay.setChecked(true);
							}
						} else {
							if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
								mRgWxPay.setVisibility(View.VISIBLE);
							}
						}
						show(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
		pay_confirm_btn.setOnClickListener(this);

		rechage_user_name = findViewById(R.id.rechage_user_name);
		rechage_vip_desc = findViewById(R.id.rechage_vip_desc);

		rechage_user_name.setText(userNameString);
		rechage_vip_desc.setText(vipDescString);

		rechage_user_head = findViewById(R.id.rechage_user_head);
		recharge_user_vip = findViewById(R.id.recharge_user_vip);

		mRecordRecharge = findViewById(R.id.recharge_record);
		// setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
		// be switched back on by the next line.
		mRecordRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		mRecordRecharge.getPaint().setAntiAlias(true);
		mRecordRecharge.setOnClickListener(this);
		mRvBuy = findViewById(R.id.buy_rv);

		mRgZfbPay = findViewById(R.id.pay_rg_zfb);
		mRgWxPay = findViewById(R.id.pay_rg_wx);
		mRgPay = findViewById(R.id.pay_rg);

		mServiceCustomer = findViewById(R.id.customer_service);
		mServiceCustomer.setOnClickListener(this);

		// The first header state comes from cached login data. An empty avatar URL falls back to
		// the bundled default image, and the VIP icon and remaining-days text appear only for
		// members.
		if (ResponseUtils.isLogin()) {
			rechage_user_name.setText(ResponseUtils.getUserName());
			if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
				Glide.with(RechargeActivity.this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
			} else {
				Glide.with(RechargeActivity.this).load(ResponseUtils.getUserAvatar()).fitCenter().into(rechage_user_head);
			}
			if (ResponseUtils.isVipUser()) {
				//会员
				rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
				Glide.with(mcontext).load(R.mipmap.vip_s).into(recharge_user_vip);
			}
		} else {
			Glide.with(RechargeActivity.this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
			Glide.with(mcontext).load(R.mipmap.vip_n).into(recharge_user_vip);
		}

		// With neither native nor H5 WeChat initialized, the WeChat radio is hidden and Alipay is
		// checked. Example: if only Alipay is initialized, WeChat is gone, Alipay is checked, and
		// onClick sends pay type 2.
		if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
			mRgWxPay.setVisibility(View.GONE);
			if (InitPayConfig.ALI_INIT_FLAG) {
				mRgZfbPay.setChecked(true);
			}
		}
		// The mirror case: with Alipay not initialized, its radio is hidden and WeChat is checked
		// when any WeChat mode is available.
		if (!InitPayConfig.ALI_INIT_FLAG) {
			mRgZfbPay.setVisibility(View.GONE);
			if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
				mRgWxPay.setChecked(true);
			}
		}

		// Fills the auto-scrolling purchase strip; onResume calls it again on every return to this
		// screen.
		getSuccOrderList();

		initDy();
	}

	/**
	 * The renewal-agreement and member-service buttons read their URL from SPUtils and fall back
	 * to a fixed address when the stored value is empty. The privacy and user-agreement buttons
	 * pass only a config key through toIntent.
	 */
	private void initDy (){
        findViewById(R.id.btn_dy).setOnClickListener(v -> {

			String url =  SPUtils.getInstance().getString("app.renewal.agreement");
			if (StringUtils.isEmpty(url)){
				url = "https://docs.example/doc/renewal-agreement";
			}
			Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "自动续费协议");
			startActivity(intent);
		});
        findViewById(R.id.vip_privacy).setOnClickListener(v -> {
			String url =  SPUtils.getInstance().getString("app.vip.service.protocol");
			if (StringUtils.isEmpty(url)){
				url = "https://docs.example/doc/member-service-agreement";
			}
			Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "会员服务协议");
			startActivity(intent);
		});

		findViewById(R.id.privacy).setOnClickListener(v -> {
			toIntent("隐私政策","app.privacy.url");
		});

        findViewById(R.id.agreement).setOnClickListener(v -> {
			toIntent("用户协议","app.protocol.url");
		});

	}
	/**
	 * Unlike the buttons in initDy, this passes a "configKey" extra and no "url", leaving
	 * WebViewActivity to resolve the address itself.
	 */
	private void toIntent(String title,String configKey){
		Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
		intent.putExtra("configKey", configKey);
		intent.putExtra("title", title);
		startActivity(intent);
	}


	/**
	 * Runs after each selection change and after the first load. It unchecks ys_check, so the user
	 * has to agree again for every product before onClick allows payment.
	 */
	private void show(int position) {
		CheckBox checkBox = findViewById(R.id.ys_check);
		checkBox.setChecked(false);
		RechageBean pd = rechageList.get(position);
		// Auto-renew path: the renewal agreement replaces the member-service agreement, WeChat is
		// hidden, Alipay is checked even if its radio was hidden in initView, and the renewal
		// notice is shown.
		if (pd.getSignType() != null && pd.getSignType() == 1) {
			//显示自动续费协议相关界面
			findViewById(R.id.btn_dy).setVisibility(View.VISIBLE);
			findViewById(R.id.vip_privacy).setVisibility(View.GONE);

			mRgWxPay.setVisibility(View.GONE);
			mRgZfbPay.setChecked(true);
			dyTxt.setVisibility(View.VISIBLE);
			// getSingleAmount fills the single %s in renewal. For example, an amount of 15
			// produces a notice quoting 15 per month.
			dyTxt.setText(String.format(renewal,pd.getSingleAmount()));
		} else {
			// Non-renewing product: WeChat is re-checked and shown only when a WeChat mode is
			// initialized; otherwise the previous radio choice is kept.
			if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
				mRgWxPay.setChecked(true);
				mRgWxPay.setVisibility(View.VISIBLE);
			}
			findViewById(R.id.btn_dy).setVisibility(View.GONE);
			findViewById(R.id.vip_privacy).setVisibility(View.VISIBLE);
			dyTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * Repeats the rows 100 times so the auto-polling view has a long run to scroll. Example: the
	 * 5-item fallback list becomes 500 rows. Each call builds a new layout manager and adapter,
	 * replacing those set by an earlier call.
	 */
	private void initPayList(List<SuccOrderBean> list) {

		List<SuccOrderBean> tempList = new ArrayList<SuccOrderBean>();
		for (int i = 0; i < 100; i++) {
			tempList.addAll(list);
		}

		GridLayoutManager layoutManager = new GridLayoutManager(RechargeActivity.this, 1);
		// 设置recyclerview的方向为横向

		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		// 设置recyclerview的适配器

		payListAdapter = new PayListAdapter(tempList);

		mRvBuy.setLayoutManager(layoutManager);
		mRvBuy.setAdapter(payListAdapter);

		// 开始自动页播放
		mRvBuy.start();
	}

	@Override
	public void onClick(View v) {
		// The agreement checkbox must be ticked before pay. Pay type 1 is sent when the WeChat
		// radio is checked; anything else, including no radio checked, sends 2 for Alipay.
		int id = v.getId();
		if (id == R.id.iv_back) {
			supportFinishAfterTransition();
		} else if (id == R.id.pay_confirm_btn) {
			CheckBox check = findViewById(R.id.ys_check);
			if (!check.isChecked()){
				ToastUtils.showShort("请阅读并同意协议后操作！");
				return;
			}
			toPay(mRgWxPay.isChecked()?1:2);
		} else if (id == R.id.customer_service) {
			//客户服务 联系qq
			showQQDialog();
		}
	}

	/**
	 * The dialog text and the copied value both come from the same SPUtils key, read separately
	 * when the dialog binds and when the button is tapped.
	 */
	private void showQQDialog(){

		CustomDialog.show(RechargeActivity.this, R.layout.dialog_qq,new CustomDialog.BindView() {
			@Override
			public void onBind(CustomDialog dialog, View rootView) {

				TextView copyText = rootView.findViewById(R.id.copy);
				copyText.setText("复制 QQ 号："+ SPUtils.getInstance().getString("app.contact.qq.url"));
				copyText.setOnClickListener(v -> {
					dialog.doDismiss();
					setCopy("app.contact.qq.url");
				});

			}
		}).setCanCancel(true);
	}

	/**
	 * Copies the value stored under the key at call time and confirms the copy with a long toast.
	 */
	private void setCopy (String key){
		ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(SPUtils.getInstance().getString(key));
		Toast.makeText( this, "复制成功，可以发给朋友们了。",Toast.LENGTH_LONG).show();
	}

	/**
	 * 获取历史购买记录
	 */
	public void getSuccOrderList() {

		// A network error, a failed response or an empty rows list all fall back to
		// DataBean.getPayList(5), so the strip is never left empty. An exception while sending the
		// request is swallowed.
		try {
			ReqOrderBean req = new ReqOrderBean();
			req.setAppId("daily");
			RequestGetOrderInfo.getSuccListData(req, new StringCallback() {

				@Override
				public void onError(Call call, Exception e, int id) {
					initPayList(DataBean.getPayList(5));
				}

				@Override
				public void onResponse(String response, int id) {

					// Each response is passed through getRealResponse before the success check and
					// the Gson parse; every callback in this class follows the same order.
					response = ResponseBaseUtils.getRealResponse(response);
					if (ResponseUtils.isSuccess(response)) {

						SuccOrderDataBean succOrderDataBean = new Gson().fromJson(response, SuccOrderDataBean.class);
						if (succOrderDataBean.getRows() != null && succOrderDataBean.getRows().size() > 0) {
							initPayList(succOrderDataBean.getRows());
						} else {
							// 为空加几条测试数据
							initPayList(DataBean.getPayList(5));
						}

					} else {

						// 加几条测试数据
						initPayList(DataBean.getPayList(5));
					}
				}
			});

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// 返回动画
		supportFinishAfterTransition();
	}

	/**
	 * 获取商品信息
	 */
	public void getProductDataList() {
		// Requests products with useType "0". Only a successful, non-empty reply changes anything;
		// an error is only logged, so the list stays empty and toPay later reports that no product
		// is available.
		try {
			ReqRechageBean req = new ReqRechageBean();
			req.setUseType("0");
			req.setAppId("daily");
			RequestGetProductInfo.getData(req, new StringCallback() {

				@Override
				public void onError(Call call, Exception e, int id) {
					Log.d(TAG, "网络错误:" + e.getMessage());
				}

				@Override
				public void onResponse(String response, int id) {
					Log.d(TAG, "h返回:" + response);
					response = ResponseBaseUtils.getRealResponse(response);
					if (ResponseUtils.isSuccess(response)) {
						RespRechageBean respRechageBean = new Gson().fromJson(response, RespRechageBean.class);

						if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
							// The click handler and toPay read this field, while the adapter
							// receives the same rows through addData below.
							rechageList = respRechageBean.getData();
							//默认自动续费
							if (respRechageBean.getData().get(0).getSignType() != null && respRechageBean.getData().get(0).getSignType() == 1) {
								mRgWxPay.setVisibility(View.GONE);
								if (InitPayConfig.ALI_INIT_FLAG) {
									mRgZfbPay.setChecked(true);
								}
							} else {
								if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
									mRgWxPay.setVisibility(View.VISIBLE);
								}
							}
							rechageAdapter.addData(respRechageBean.getData());
							rechageAdapter.notifyDataSetChanged();
							show(0);
						}
					}
				}
			});

		} catch (Exception e) {
			Log.e(TAG, "h返回:" + e);
		}
	}

	/**
	 * 支付逻辑
	 */
	private void toPay(int payType) {

		// Users who are not logged in go to authLogin and no order is created. Otherwise an order
		// request is built from the selected product, the token and the pay type. A reply with
		// code "0" is parsed again as RespOrderBean and handed to the chosen payment path.
		try {
			if (ResponseUtils.isLogin()) {

				if (rechageList == null || rechageList.size() == 0) {
					promptDialog.showError("获取不到支付产品");
				}

				if (currentPosition >= 0 && currentPosition < rechageList.size()) {
					final RechageBean rpd = rechageList.get(currentPosition);
					ReqOrderBean req = new ReqOrderBean();
					req.setPayType(payType);
					req.setProductId(rpd.getProductId());
					req.setAppId("daily");
					req.setToken(ResponseUtils.getUserToken());
					// The channel number comes from SPUtils, with a fixed default value when none
					// is stored.
					req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
					RequestGetOrderInfo.getData(req, new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							Log.e(TAG, "getPrepayId error=====" + e.getMessage());
						}

						@Override
						public void onResponse(String response, int id) {
							Log.d(TAG, "getPrepayId success=====" + response);
							response = ResponseBaseUtils.getRealResponse(response);

							if (EmptyUtils.isNotEmpty(response)) {
								RespCommon common = new Gson().fromJson(response, RespCommon.class);

								if (common != null && "0".equals(common.getCode())) {

									final RespOrderBean orderBean = new Gson().fromJson(response, RespOrderBean.class);
									// A non-blank mwebUrl means H5 payment. It opens
									// PayWebBaseActivity with request code 2184, which
									// onActivityResult matches to refresh the user. Without it,
									// the native WeChat SDK is used. getUserInfo is called right
									// after either one starts, before the payment result is known.
									if (payType == 1) {
										if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
											Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
											intent.putExtra("appId", "daily");
											intent.putExtra("title", "正在支付...");
											intent.putExtra("url", orderBean.getData().getMwebUrl());
											intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
											intent.putExtra("domain", orderBean.getData().getPayDomain());
											intent.putExtra("requestCode", 2184);
											intent.putExtra("resultKey", "resultKey");
											startActivityForResult(intent, 2184);
										} else {
											WXPayUtil.startPay(orderBean, rpd);
										}
										getUserInfo();
									} else if (payType == 2) {
										// On Alipay success the server is notified with the prepay
										// id, the login state is updated, a dialog is shown, and
										// the header is refreshed. On error only a failure dialog
										// appears.
										AlipayUtils alipayUtils = new AlipayUtils(RechargeActivity.this, new NotifyListener() {
											@Override
											public void success(Object result) {
												AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
												ResponseUtils.updateLogin();
												new XPopup.Builder(mcontext)
														.asConfirm("提示", "支付成功", "", "确定",
																new OnConfirmListener() {
																	@Override
																	public void onConfirm() {
																	}
																}, new OnCancelListener() {
																	@Override
																	public void onCancel() {
																	}
																}, false)
														.show();
												// 更新界面
												getUserInfo();
											}

											@Override
											public void error(Object result) {
												new XPopup.Builder(mcontext)
														.asConfirm("提示", "支付失败", "", "确定",
																new OnConfirmListener() {
																	@Override
																	public void onConfirm() {
																	}
																}, new OnCancelListener() {
																	@Override
																	public void onCancel() {
																	}
																}, false)
														.show();
											}
										});
										alipayUtils.startPay(orderBean, rpd);
									}
								} else {
									// Any code other than "0" shows the server's message. The "" +
									// prefix turns a null message into the text "null" rather than
									// throwing.
									new XPopup.Builder(mcontext)
											.asConfirm("提示", "" + common.getMsg(), "", "确定",
													new OnConfirmListener() {
														@Override
														public void onConfirm() {
														}
													}, new OnCancelListener() {
														@Override
														public void onCancel() {
														}
													}, false)
											.show();
								}
							} else {
								// An empty unwrapped response shows a generic retry message.
								new XPopup.Builder(mcontext)
										.asConfirm("提示", "支付异常,请稍微重试", "", "确定",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
													}
												}, new OnCancelListener() {
													@Override
													public void onCancel() {
													}
												}, false)
										.show();
							}
						}
					});
				}

			} else {

				authLogin();
			}

		} catch (Exception e) {
			e.printStackTrace();
			promptDialog.showError("支付失败，请稍后重试");
		}

	}

	/**
	 * 授权登录
	 */
	public void authLogin() {

		// Phone login is always offered. QQ and WeChat are added only when their InitPayConfig
		// flags are set, so the dialog lists between one and three choices.
		List<String> list = new ArrayList<>();
		list.add("phone");
		if (InitPayConfig.QQ_INIT_FLAG) {
			list.add("qq");
		}
		if (InitPayConfig.WX_INIT_FLAG) {
			list.add("weixin");
		}
		// The QQ and WeChat choices first check that the app is installed, then enable auth on
		// getPlatformInfo so the user's profile comes back through umAuthListener. Account login
		// opens LoginBaseActivity with request code 2457.
		LoginDialogUtil.showLoginDialog(RechargeActivity.this, list.toArray(new String[list.size()]), new LoginDialogUtil.LoginListener() {
			@Override
			public void loginFromWX() {
				//微信登录
				if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
					// 需要获取uid,和微信用户信息的打开下面2句
					UMShareConfig config = new UMShareConfig();
					config.isNeedAuthOnGetUserInfo(true);
					UMShareAPI.get(mActivity).setShareConfig(config);

					UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
				} else {
					promptDialog.showError("请先安装微信!");
				}

			}

			@Override
			public void loginFromQQ() {
				//QQ登录
				if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ)) {
					// 需要获取uid,和QQ用户信息的打开下面2句
					UMShareConfig config = new UMShareConfig();
					config.isNeedAuthOnGetUserInfo(true);
					UMShareAPI.get(mActivity).setShareConfig(config);

					UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener);
				} else {
					promptDialog.showError("请先安装QQ!");
				}
			}

			@Override
			public void loginFromAccount() {
				//帐号登录

				Intent accountLogin = new Intent(mActivity, LoginBaseActivity.class);
				accountLogin.putExtra("myAppId", "daily");
				accountLogin.putExtra("requestCode", 2457);
				accountLogin.putExtra("resultKey", "resultKey");
				startActivityForResult(accountLogin, 2457);

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to UMShareAPI so a platform login started in authLogin can
		// report back through umAuthListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		// A result from account login carries the token in the resultKey extra. A non-empty token
		// is stored and then used to fetch the user info.
		if (requestCode == 2457 && data != null) {
			try {
				String resultKey = data.getStringExtra("resultKey");
				if (!StringUtils.isEmpty(resultKey)) {
					ResponseUtils.setUserToken(resultKey);
					getUserInfo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// A result from the H5 payment page refreshes the user whenever data is non-null;
		// resultCode is not checked.
		if (requestCode == 2184 && data != null) {
			try {
				getUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created with the activity, so it can be passed to getPlatformInfo. onStart shows a loading
	 * dialog and every other callback dismisses it; only onComplete goes on to the server login.
	 */
	UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			promptDialog.showLoading("正在登录中...");
			Log.d(TAG, "onStart" + platform);
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			//用户id,用户名称，用户头像
			promptDialog.dismiss();
			Log.d(TAG, "onComplete map" + data);
			Log.d(TAG, "onComplete" + platform);

			String siteId = "2";
			// A platform whose string form equals "QQ" gets site id "3"; WeChat and every other
			// platform keep "2". ResponseUtils then builds the login request from the returned
			// profile map.
			if ("QQ".equals(platform.toString())) {
				siteId = "3";
			}

			ReqLoginBean bean = ResponseUtils.getUserInfo(data, siteId);
			sendLogin(bean);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			promptDialog.dismiss();
			Log.d(TAG, "onError" + platform);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			//取消
			promptDialog.dismiss();
			Log.d(TAG, "onCancel" + platform);
		}
	};

	/**
	 * On success the token from the reply is stored, the user-data-update flag is set to "1", and
	 * the profile is fetched. An unsuccessful reply shows nothing, and a network error shows a
	 * failure prompt.
	 */
	private void sendLogin(ReqLoginBean bean) {

		try {
			bean.setAppId("daily");
			RequestLogin.login(bean, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					Log.e(TAG, "sendLogin onError = " + e.getMessage());
					promptDialog.showError("登录失败");
				}

				@Override
				public void onResponse(String response, int id) {
					Log.e(TAG, "sendLogin onResponse = " + response);
					response = ResponseBaseUtils.getRealResponse(response);
					if (ResponseUtils.isSuccess(response)) {
						promptDialog.showSuccess("登录成功");
						RespLoginBean respLoginBean = new Gson().fromJson(response, RespLoginBean.class);
						ResponseUtils.setUserToken(respLoginBean.getData());
						ResponseUtils.setUserDataUpdate("1");
						getUserInfo();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Runs only while logged in. A network error logs the user out. A successful reply updates
		// the header and stores the name, avatar, type and end date in ResponseUtils.
		try {
			if (ResponseUtils.isLogin()) {
				ReqUser req = new ReqUser();
				req.setAppId("daily");
				req.setToken(ResponseUtils.getUserToken());
				RequestGetUserInfo.getUserInfo(req, new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						ResponseUtils.loginOut();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.d(TAG, "getUserInfo resp:" + response);

						response = ResponseBaseUtils.getRealResponse(response);

						if (ResponseUtils.isSuccess(response)) {
							final RespUserInfoBean userInfo = new Gson().fromJson(response, RespUserInfoBean.class);
							final RespUserInfoBean.UserInfo userData = userInfo.getData();
							rechage_user_name.setText(userData.getUserName());
							ResponseUtils.setUserName(userData.getUserName());
							ResponseUtils.setUserAvatar(userData.getAvatar());
							ResponseUtils.setUserType(userData.getUserType());
							// The end date must be stored before getExpiresDateDays is read below,
							// so the days count reflects this reply rather than the cached date.
							ResponseUtils.setExpiresDate(userData.getEndDate());
							if (StringUtils.isEmpty(userData.getAvatar())) {
								Glide.with(RechargeActivity.this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
							} else {
								Glide.with(RechargeActivity.this).load(userData.getAvatar()).fitCenter().into(rechage_user_head);
							}

							// userType "1" is treated as a member. Other types reset the
							// description and show the non-member icon.
							if ("1".equals(userData.getUserType())) {
								String days = ResponseUtils.getExpiresDateDays();
								Log.e(TAG, "会员时长" + days);
								// A count of 3650 days or more is shown as a permanent membership.
								// For example, "4000" shows the permanent text, while "30" is
								// formatted into vipDaysString.
								if (Integer.parseInt(days) >= 3650) {
									rechage_vip_desc.setText("尊敬的永久会员");
								} else {
									rechage_vip_desc.setText(String.format(vipDaysString, days));
								}
								//会员
								Glide.with(mcontext).load(R.mipmap.vip_s).into(recharge_user_vip);
							} else {
								rechage_vip_desc.setText(vipDescString);
								Glide.with(mcontext).load(R.mipmap.vip_n).into(recharge_user_vip);
							}
						}

					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume ---");
		// Logged-in users get a fresh profile request. Otherwise the header is reset to the login
		// prompt with default images, which also covers a logout caused by getUserInfo's error
		// path.
		if (ResponseUtils.isLogin()) {
			getUserInfo();
		} else {
			rechage_user_name.setText("请登录账号");
			Glide.with(RechargeActivity.this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
			Glide.with(mcontext).load(R.mipmap.vip_n).into(recharge_user_vip);
		}
		// mRvBuy is set in initView during onCreate. The purchase strip is fetched again each time
		// the screen resumes, which rebuilds its adapter through initPayList.
		if (mRvBuy != null) {
			getSuccOrderList();
		}

		super.onResume();
	}
}
