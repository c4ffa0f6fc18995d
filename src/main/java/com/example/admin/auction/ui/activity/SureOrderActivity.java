/*
 * Confirms the purchase of one listed item, takes the user through web payment and then reports
 * the paid order with its delivery details. onCreate reads the item, period, order type, shipping
 * type and optional discount from the Intent; each onResume reloads login, user info, the default
 * address for postal shipping and an order preview that sets the prices. A pay tap validates the
 * form and calls sureOrder, which posts the payment and opens PayActivity through WebPay. On
 * return, onActivityResult queries the saved transaction and, when paid, submits address, message
 * and contact fields before opening PaySuccessActivity.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.AddressBean;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.CreateOrder;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.squareup.picasso.Picasso;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.xindong.tyrantdb.TyrantdbGameTracker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Acts as its own click listener; onClick dispatches on the view id of the four views registered
 * in onCreate, and the network callbacks write into the shared fields below.
 */
public class SureOrderActivity extends Activity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout rlAddress;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvAddress;
    private TextView tvAddAddress;
    private ImageView ivProductPic;
    private TextView tvProductName;
    private TextView tvPriceBuy;
    private TextView tvUseBuy;
    private TextView tvPriceSell;
    private TextView tvPriceAuction;
    private EditText etLeaveAMessage;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private TextView tvPrice;
    private TextView tvPay;
    /**
     * Login token read from the "login" preferences in onResume; sent as the Authorization header,
     * as an empty string when absent, and replaced after a status 12 reply in sureOrder.
     */
    private String jwt;
    /**
     * User id from the same preferences; 0 counts as not logged in and sends the pay tap to
     * LoginActivity.
     */
    private int uid;
    private Login userinfo;
    /**
     * Last parsed address list; only its first entry with is_default 1 is shown.
     */
    private AddressBean addressBean;
    /**
     * Order preview set in onResume; its content supplies the prices, item name and order pk used
     * by sureOrder and both payment-success paths, and a pay tap does nothing while it or its
     * content is null.
     */
    private CreateOrder createOrder;
    //收货地址ID
    private int AddressPk;
    //订单类型
    private int orderType;
    //新式差价购买余额
    private String payBuyBalance;
    //支付方式
    private String chargeType;
    //购买商品名称
    private String paySubject;
    //下单实付金额
    private double money = 0.0;
    //多余的钱
    private double returnAmount = 0.0;
    /**
     * Device id read from the "uuuid" preferences under key "uuid" just before each payment
     * request; sent as an empty string when missing.
     */
    private String imei;
    //标的物ID
    private int hitShelvesPk;
    /**
     * Passed from the Intent to the preview and pay requests unchanged.
     */
    private int period;
    private TextView tvHint;
    /**
     * Optional price from the Intent; a value above 0 replaces the market price for order type
     * -10, both in the preview and in sureOrder.
     */
    private double discountPrice;
    private static final int SDK_PAY_FLAG = 0;

    /**
     * Shows msg.obj as a long toast and logs it; any message sent here needs a non-null obj, since
     * toString is called on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String s = msg.obj.toString();
            Toast.makeText(SureOrderActivity.this, s, Toast.LENGTH_LONG).show();
            Log.d("TAG", "msg:" + s);
        }
    };

    //网页支付交易号
    private String pay;
    /**
     * Set to a fresh random UUID string each time AndroidPay starts; only logged here.
     */
    private String orderId;
    //手机号
    private String mobilePhone;
    //手机登录名
    private String mobileName;
    //qq号
    private String qqPhone;
    //qq登录名
    private String qqName;
    /**
     * Delivery kind from the Intent: 0 uses a saved postal address, 1 a phone contact and 2 a QQ
     * contact picked in Address1Activity or Address2Activity; it picks the address screen, whether
     * an address pk is required, and how onResume shows the add prompt.
     */
    private int ship_type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which for orderType selects the plain purchase path and for
        // ship_type the postal address path.
        orderType = getIntent().getIntExtra("orderType", 0);
        hitShelvesPk = getIntent().getIntExtra("hitShelvesPk", 0);
        period = getIntent().getIntExtra("period", 0);
        ship_type = getIntent().getIntExtra("ship_type", 0);
        discountPrice = getIntent().getDoubleExtra("discountPrice", 0);
        setContentView(R.layout.activity_sure_order);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        ivProductPic = (ImageView) findViewById(R.id.iv_product_pic);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvPriceBuy = (TextView) findViewById(R.id.tv_price_buy);
        tvUseBuy = (TextView) findViewById(R.id.tv_use_buy);
        tvPriceSell = (TextView) findViewById(R.id.tv_price_sell);
        tvPriceAuction = (TextView) findViewById(R.id.tv_price_auction);
        etLeaveAMessage = (EditText) findViewById(R.id.et_leave_a_message);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        // Only these four views react to taps; every other view is display only.
        ivBack.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each tracker call is paired with a counterpart: TyrantdbGameTracker with onStop,
        // MobclickAgent with onPause.
        TyrantdbGameTracker.onResume(this);
        MobclickAgent.onResume(this);
        // Login state is reread on every resume, so returning from LoginActivity picks up the new
        // uid and token without recreating the activity.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        // All later requests in this method are nested in the success of this one, so no address
        // or order preview loads unless user info returns status 0.
        OkHttpUtils.get()
                .url(NetworkApi.info())
                .addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "infoinfo" + response);
                        Gson gson = new Gson();
                        userinfo = gson.fromJson(response, Login.class);
                        // Any other status leaves the screen as it is and createOrder as it was,
                        // so on a first visit the pay tap stays inert.
                        if (userinfo.getStatus() == 0) {
                            //地址
                            Log.d("TAG", "ship_type" + ship_type);
                            // Postal shipping reloads the address list on every resume, so a
                            // default chosen in AddressActivity shows up on return.
                            if (ship_type == 0) {
                                OkHttpUtils.get()
                                        .url(NetworkApi.addressList())
                                        .addParams("userid", String.valueOf(uid))
                                        .addHeader("Authorization", jwt == null ? "" : jwt)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                Log.d("TAG", "addressList" + response);
                                                Gson gson = new Gson();
                                                addressBean = gson.fromJson(response, AddressBean.class);
                                                // Shows the first entry marked default and returns
                                                // at once; before that, each non-default entry keeps
                                                // the add prompt visible, and an empty list shows it
                                                // too. For example, entries with is_default 0, 1, 1
                                                // display the second entry and set AddressPk to its
                                                // pk.
                                                if (addressBean != null && addressBean.getContent().size() != 0) {
                                                    for (AddressBean.ContentBean contentBean : addressBean.getContent()) {
                                                        if (contentBean != null) {
                                                            if (contentBean.getIs_default() == 1) {
                                                                tvName.setText(contentBean.getAddressee());
                                                                tvNum.setText(contentBean.getTel());
                                                                tvAddress.setText(contentBean.getAddr_region() + contentBean.getAddr_detail());
                                                                AddressPk = contentBean.getPk();
                                                                tvAddAddress.setVisibility(View.GONE);
                                                                return;
                                                            } else {
                                                                tvAddAddress.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    tvAddAddress.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        })
                                ;
                            } else if (ship_type == 1 || ship_type == 2) {
                                // For contact shipping the prompt is hidden once either text view
                                // has content; onActivityResult runs before onResume, so a contact
                                // just picked is already in tvName and tvAddress here.
                                tvAddAddress.setVisibility(View.VISIBLE);
                                if (!tvName.getText().toString().trim().equals("") || !tvAddress.getText().toString().trim().equals("")) {
                                    tvAddAddress.setVisibility(View.GONE);
                                }
                            }


                            // The preview request runs on every resume for every shipping type;
                            // status 0 and status 3 both fill the price area.
                            OkHttpUtils.post()
                                    .url(NetworkApi.createOrder())
                                    .addParams("uid", String.valueOf(uid))
                                    .addParams("hitShelvesPk", String.valueOf(hitShelvesPk))
                                    .addParams("period", String.valueOf(period))
                                    .addParams("orderType", String.valueOf(orderType))
                                    .addHeader("Authorization", jwt == null ? "" : jwt)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Log.d("TAG", "createOrder" + response);
                                            Gson gson = new Gson();
                                            createOrder = gson.fromJson(response, CreateOrder.class);
                                            if (createOrder.getStatus() == 0 || createOrder.getStatus() == 3) {
                                                Picasso.with(SureOrderActivity.this)
                                                        .load(NetworkApi.imageUrl(createOrder.getContent().getThumbnail()))
                                                        .into(ivProductPic);
                                                tvPriceSell.setText("￥" + createOrder.getContent().getMarket_price());
                                                // For a plain purchase the shown total is floored at
                                                // 2 while money keeps the raw price: a current price
                                                // of 1.5 shows the hint and ￥2 in tvPrice but ￥1.5
                                                // in tvPriceAuction; sureOrder applies the same
                                                // floor when paying.
                                                if (orderType == 0) {
                                                    tvPriceBuy.setVisibility(View.GONE);
                                                    tvUseBuy.setVisibility(View.GONE);
                                                    money = createOrder.getContent().getCur_price();
                                                    if (createOrder.getContent().getCur_price() < 2) {
                                                        tvHint.setVisibility(View.VISIBLE);
                                                        tvPrice.setText("￥2");
                                                    } else {
                                                        tvPrice.setText("￥" + money);
                                                    }
                                                } else if (orderType == -10) {
                                                    tvPriceBuy.setVisibility(View.GONE);
                                                    tvUseBuy.setVisibility(View.GONE);
                                                    money = createOrder.getContent().getMarket_price();
                                                    if (discountPrice > 0) {
                                                        money = discountPrice;

                                                    }

                                                    if (money < 2) {
                                                        tvHint.setVisibility(View.VISIBLE);
                                                        tvPrice.setText("￥2");
                                                    } else {
                                                        tvPrice.setText("￥" + money);
                                                    }
                                                } else if (orderType == -3) {
                                                    // Order type -3 parses str as an integer balance and
                                                    // uses it only up to market price minus 2, so at
                                                    // least 2 is paid. With market price 100 and str
                                                    // "30", 98 > 30, so ￥30 is shown as used and money
                                                    // is 70; with market price 10, 8 is not above 30, so
                                                    // ￥8 is used and money is 2.
                                                    if ((createOrder.getContent().getMarket_price() - 2) > Integer.valueOf(createOrder.getStr())) {
                                                        tvPriceBuy.setText("￥" + Integer.valueOf(createOrder.getStr()));
                                                        money = createOrder.getContent().getMarket_price() - Integer.valueOf(createOrder.getStr());
                                                    } else {
                                                        tvPriceBuy.setText("￥" + (createOrder.getContent().getMarket_price() - 2));
                                                        money = 2;
                                                    }
                                                    tvPrice.setText("￥" + money);
                                                }
                                                // Shows money as computed above, which for types 0
                                                // and -10 is the unfloored price.
                                                tvPriceAuction.setText("￥" + money);
                                            }
                                        }
                                    })
                            ;
                        }
                    }
                });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Postal shipping opens AddressActivity without a result, because the chosen default
            // is picked up by the address reload in onResume; the contact screens return their
            // values to onActivityResult under request codes 1 and 2.
            case R.id.rl_address:
                if (ship_type == 0) {
                    Intent intent = new Intent(SureOrderActivity.this, AddressActivity.class);
                    startActivity(intent);
                } else if (ship_type == 1) {
//                    手机号
                    Intent intent = new Intent(SureOrderActivity.this, Address1Activity.class);
                    startActivityForResult(intent, 1);
                } else if (ship_type == 2) {
//                    qq号
                    Intent intent = new Intent(SureOrderActivity.this, Address2Activity.class);
                    startActivityForResult(intent, 2);
                }

                break;
            case R.id.tv_agreement:
                Intent intent2 = new Intent(SureOrderActivity.this, AgreementActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_pay:
                // Checks run in order: both text views filled, agreement ticked, logged in, then a
                // saved address pk for postal shipping. For contact shipping these text views hold
                // the picked name and number, so they count as the filled fields.
                if (!tvName.getText().toString().trim().equals("") && !tvAddress.getText().toString().trim().equals("")) {
                    if (cbAgreement.isChecked()) {
                        if (jwt != null && uid != 0) {
                            if ((AddressPk == 0) && (ship_type == 0)) {
                                ToastUtil.showToast(SureOrderActivity.this, "请选择地址");
                            } else if (createOrder != null && createOrder.getContent() != null) {
                                sureOrder(jwt);
                            }

                        } else {
                            Intent intent1 = new Intent(SureOrderActivity.this, LoginActivity.class);
                            startActivity(intent1);
                        }
                    } else {
                        ToastUtil.showToast(SureOrderActivity.this, "请勾选用户协议！");
                    }
                } else {
                    Toast.makeText(SureOrderActivity.this, "请完善用户信息", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    //提交支付请求，成功后跳转网页支付
    private void sureOrder(final String jwt) {
        // Recomputes the amount from the preview rather than from the shown text, then sets the
        // payment fields per order type. For type 0 with a current price of 0.5, money becomes 2
        // and returnAmount 1.5, the part paid above the price; at 2 or more, money is the price
        // and returnAmount keeps its earlier value.
        if (orderType == 0) {
            chargeType = "-1";
            payBuyBalance = "0";
            paySubject = "购买商品";
            if (createOrder.getContent().getCur_price() >= 2) {
                money = createOrder.getContent().getCur_price();
            } else {
                money = 2;
                returnAmount = 2 - createOrder.getContent().getCur_price();
            }
        } else if (orderType == -10) {
            chargeType = "-10";
            payBuyBalance = "0";
            paySubject = "商城购买";
            // Same floor for type -10 on the discounted or market price: a price of 1.2 gives
            // money 2 and returnAmount about 0.8.
            double price = discountPrice > 0 ? discountPrice : createOrder.getContent().getMarket_price();
            if (price >= 2) {
                money = price;
            } else {
                money = 2;
                returnAmount = 2 - price;
            }
        } else if (orderType == -3) {
            chargeType = "-3";
            paySubject = "新式差价购买";
            // Type -3 sends the balance actually used as payBuyBalance, either str or market price
            // minus 2, matching the preview; returnAmount is not changed in this branch.
            if ((createOrder.getContent().getMarket_price() - 2) > Integer.valueOf(createOrder.getStr())) {
                payBuyBalance = createOrder.getStr();
                money = createOrder.getContent().getMarket_price() - Integer.valueOf(createOrder.getStr());
            } else {
                payBuyBalance = String.valueOf(createOrder.getContent().getMarket_price() - 2);
                money = 2;
            }
        }
        SharedPreferences preferences = getSharedPreferences("uuuid", MODE_PRIVATE);
        imei = preferences.getString("uuid", null);
        Log.d("TAG", "paypay" + imei);
        Log.d("TAG", "totalAmountToPayy" + money + "paySubject" + createOrder.getContent().getHit_shelves_name() + "chargeType" + chargeType + "uid" + uid + "hitShelvesPk" + hitShelvesPk + "payBuyBalance" + payBuyBalance + "period" + period);
        // Sends the amount and item details with isWebPay set to 1; a status 0 reply goes to
        // WebPay, which reads its payParams and gatewayUrl.
        PostFormBuilder postFormBuilder = OkHttpUtils.
                post()
                .url(NetworkApi.pay())
                .addParams("totalAmountToPay", String.valueOf(money))
                .addParams("paySubject", paySubject)
                .addParams("chargeType", chargeType)
                .addParams("payRemark", createOrder.getContent().getHit_shelves_name())
                .addParams("uid", String.valueOf(uid))
                .addParams("imei", imei == null ? "" : imei)
                .addParams("hitShelvesPk", String.valueOf(hitShelvesPk))
                .addParams("payBuyBalance", payBuyBalance)
                .addParams("period", String.valueOf(period))
                .addParams("returnAmount", String.valueOf(returnAmount))
                .addParams("isWebPay", "1")
                .addHeader("Authorization", jwt == null ? "" : jwt);
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "paypay" + response);
                        Gson gson = new Gson();
                        // Parsed into a local variable, so the preview held in the field stays in
                        // place for onActivityResult and its order pk.
                        CreateOrder createOrder = gson.fromJson(response, CreateOrder.class);
                        if (createOrder.getStatus() == 0) {
                            WebPay(createOrder);
                        } else if (createOrder.getStatus() == -4) {
                        } else if (createOrder.getStatus() == 12) {
                            // 令牌过期，用新令牌重试并保存
                            sureOrder(createOrder.getStr());
                            // The retry above gets the new token as its argument, so it does not
                            // depend on this field or the saved preference; those let later
                            // requests and later resumes use the new token.
                            SureOrderActivity.this.jwt = createOrder.getStr();
                            SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("jwt", createOrder.getStr());
                            edit.commit();
                        }
                    }
                })
        ;
    }

    /**
     * Saves the transaction id and opens the payment page; the id is the text between "transid="
     * and "&appid=" in payParams, so "x=1&transid=T9&appid=A" stores "T9". It is kept in the "pay"
     * preferences, where onActivityResult reads it back when request code 0 returns.
     */
    private void WebPay(CreateOrder createOrder) {
        SharedPreferences preferences = getSharedPreferences("pay", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("pay", createOrder.getContent().getPayParams().split("transid=")[1].split("&appid=")[0]);
        edit.commit();
        Intent intent1 = new Intent(SureOrderActivity.this, PayActivity.class);
        intent1.putExtra("web_url", createOrder.getContent().getGatewayUrl());
        Log.d("web_url", createOrder.getContent().getGatewayUrl());
        // Request code 0 marks the return from the payment page in onActivityResult.
        startActivityForResult(intent1, 0);
    }

    /**
     * Pays through the IAppPay SDK instead of a web page: it starts the SDK with payParams and, on
     * result code 0, submits the order details as the web path does, records the payment with
     * TCAgent and MobclickAgent, then opens PaySuccessActivity.
     */
    public void AndroidPay(final CreateOrder pay, final String jwt) {
        UUID uuid = UUID.randomUUID();
        orderId = uuid.toString();
        // orderInfo of the pay reply is kept as the transaction id for the TCAgent order record.
        final String token = pay.getContent().getOrderInfo();
        Log.d("TAG", "paypaypaypay" + money + "orderId" + orderId);
        IPayResultCallback iPayResultCallback = new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                // 0 = 成功
                if (resultCode == 0) {
                    ToastUtil.showToast(SureOrderActivity.this, "支付成功");
                    Log.d("TAG", "success:" + signvalue);
                    Log.d("TAG", "orderpk" + String.valueOf(createOrder.getContent().getPk()) + "addr_pk" + AddressPk + "buyer_leave_msg" + etLeaveAMessage.getText().toString() + "mobile_number" + mobilePhone + "mobile_name:" + mobileName + "qq_number:" + qqPhone + "qq_name:" + qqName);
                    // The pk comes from the preview field, not from the pay argument, so both must
                    // refer to the same order.
                    PostFormBuilder postFormBuilder = OkHttpUtils
                            .post()
                            .url(NetworkApi.order())
                            .addParams("pk", String.valueOf(createOrder.getContent().getPk()))
                            .addParams("addr_pk", String.valueOf(AddressPk))
                            .addParams("pay_type", "1")
                            .addParams("buyer_leave_msg", etLeaveAMessage.getText().toString())
                            .addParams("mobile_number", mobilePhone == null ? "" : mobilePhone)
                            .addParams("mobile_name", mobileName == null ? "" : mobileName)
                            .addParams("qq_number", qqPhone == null ? "" : qqPhone)
                            .addParams("qq_name", qqName == null ? "" : qqName)
                            .addHeader("Authorization", jwt == null ? "" : jwt);
                    postFormBuilder.build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.d("TAG", "order" + response);
                                    // The amount is given in hundredths of the current price
                                    // through a truncating cast, so 12.5 becomes 1250.
                                    Order order = Order.createOrder("支付", (int) (createOrder.getContent().getCur_price() * 100), token);
                                    TCAgent.onOrderPaySucc(String.valueOf(uid), "Alipay", order);
                                    Map map = new HashMap();
                                    map.put("userid", uid);
                                    map.put("item", "购买商品");
                                    map.put("amount", createOrder.getContent().getCur_price());
                                    MobclickAgent.onEvent(SureOrderActivity.this, "__finish_payment", map);
                                    Intent intent = new Intent(SureOrderActivity.this, PaySuccessActivity.class);
//                                        设置任务栈，支付成功不能退回
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("orderPk", createOrder.getContent().getPk());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                } else if (resultCode == 2) {
                    // 2 = 用户取消
                    ToastUtil.showToast(SureOrderActivity.this, "用户取消");
                } else if (resultCode == 3) {
                    // 3 = 支付失败
                    ToastUtil.showToast(SureOrderActivity.this, "支付失败" + resultInfo);
                }
            }
        };
        IAppPay.startPay(this, pay.getContent().getPayParams(), iPayResultCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TyrantdbGameTracker.onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 copies a picked contact; the name goes to tvName and the number to
        // tvAddress, which are what the pay check and the add prompt in onResume look at.
        if (resultCode == 1) {
            if (requestCode == 1) {
                // Phone and QQ contacts are kept in separate fields and both are sent with the
                // order, while the text views show whichever was picked last.
                mobileName = data.getStringExtra("name");
                mobilePhone = data.getStringExtra("phone");
                tvName.setText(mobileName);
                tvAddress.setText(mobilePhone);
            } else if (requestCode == 2) {
                qqName = data.getStringExtra("name");
                qqPhone = data.getStringExtra("phone");
                tvName.setText(qqName);
                tvAddress.setText(qqPhone);
            }

        }
        // The web payment return is handled whatever result code PayActivity sets, because the
        // server query below decides whether payment went through.
        if (requestCode == 0) {
            SharedPreferences preferences = getSharedPreferences("pay", MODE_PRIVATE);
            pay = preferences.getString("pay", null);
            // Queries the transaction saved by WebPay; with nothing saved, pay is null here.
            OkHttpUtils.get().url(NetworkApi.webpayStatus()).addParams("transid", pay).addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showToast(SureOrderActivity.this, "网络连接失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("Recharge", response.toString());

                    Gson gson = new Gson();
                    Auction webPay = gson.fromJson(response.toString(), Auction.class);
                    // Any status other than 0 ends without a message, leaving the user on this
                    // screen to pay again.
                    if (webPay.getStatus() == 0) {
                        ToastUtil.showToast(SureOrderActivity.this, "支付成功");

                        // Captured before the request so the success screen gets the same order pk
                        // that was submitted, even though onResume may replace createOrder
                        // meanwhile.
                        final int orderPk = createOrder.getContent().getPk();
                        OkHttpUtils
                                .post()
                                .url(NetworkApi.order())
                                .addParams("pk", String.valueOf(orderPk))
                                .addParams("addr_pk", String.valueOf(AddressPk))
                                .addParams("pay_type", "1")
                                .addParams("buyer_leave_msg", etLeaveAMessage.getText().toString())
                                .addParams("mobile_number", mobilePhone == null ? "" : mobilePhone)
                                .addParams("mobile_name", mobileName == null ? "" : mobileName)
                                .addParams("qq_number", qqPhone == null ? "" : qqPhone)
                                .addParams("qq_name", qqName == null ? "" : qqName)
                                .addHeader("Authorization", jwt == null ? "" : jwt)
                                .build().execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showToast(SureOrderActivity.this, "网络连接失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("TAG", "order" + response);
                                Intent intent = new Intent(SureOrderActivity.this, PaySuccessActivity.class);
                                //设置任务栈，支付成功不能退回
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("orderPk", orderPk);
                                startActivity(intent);
                                finish();

                            }
                        });

                    }

                }

            });
        }
    }

}
