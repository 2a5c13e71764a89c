/*
 * Connects a fusion game-SDK interface to YSDK for login, anti-addiction and payment on one host
 * activity. Init reads config, requests the phone-state permission, sends a device activation once
 * config arrives, registers the YSDK listeners and creates the payment retry handler, so it has to
 * run before Login or Pay. Login either reuses a stored open id and pf or shows a QQ/WeChat
 * chooser. YSDK answers in OnLoginNotify, which stores the tokens and reports the login through
 * FusionLogin. Pay checks the YSDK balance first: enough balance leads to order creation and
 * deduction, while too little opens the YSDK recharge page and then polls the balance through
 * PayHandler.
 */
package com.jh.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jh.control.ControlModel;
import com.jh.control.GetResource;
import com.jh.control.PackageUtils;
import com.jh.control.RequestCallback;
import com.jh.control.WeiboDialogUtils;
import com.jh.game.sdk.activity.StateActivity;
import com.jh.game.sdk.activity.TextDialogActivity;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.fusion.FusionInterface;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Init registers this object as the activity callback, so the lifecycle overrides below receive
 * the host activity's events. Most of them only log; onActivityResult and onDestroy pass
 * information on to YSDK.
 */
public class FusionSDK extends FusionInterface implements IActivityCallback {
    private static FusionSDK instance;
    private static String TAG = "YYB";
    /**
     * Set to true when the WeChat button is chosen. Nothing in this class sets it back, so it
     * stays true for the rest of the process once a WeChat login has been started.
     */
    public static boolean wxLogin;
    /**
     * YSDK open_id of the signed-in user. An empty value means there is no usable login, and Login
     * then shows the chooser again. It is sent as openid in every balance and deduction request
     * and as openUserId to the fusion server.
     */
    private String AgentUid;
    /**
     * Together with JHOrder, holds the last fusion order that succeeded: the game's own order id
     * here, and the fusion server's orderNo in JHOrder, which deductionMoney sends as billno.
     */
    protected String CPOrder;
    protected String JHOrder;
    private AntiAddictListener addictListener;
    private ImageBottomDialog imageBottomDialog;
    /**
     * Purchase in progress. It is kept here so that getBalanceAfterBuyGoods, which later runs from
     * PayHandler without arguments, can read the price. Each Pay call replaces it.
     */
    private PayParams payParams;
    private String AgentUserName = "";
    /**
     * pf from the login result. Both this and AgentUid must be non-empty before the login is
     * reported.
     */
    private String pf = "";
    /**
     * openkey holds the access token and payToken holds the pay token, both captured on the first
     * login. Balance and deduction requests send payToken as openkey when platformLogin is 1, and
     * this field otherwise.
     */
    private String openkey = "";
    private String payToken = "";
    /**
     * Platform code from the login result, 1 until a first login sets it. getPayOrderId pairs 1
     * with the QQ app id and any other value with the WeChat app id.
     */
    private int platformLogin = 1;
    /**
     * Gate for Login: while it is false, Login returns at once. OnLoginNotify clears it once a
     * login is reported or an account is rejected as unverified, and Logout sets it back to true.
     */
    public boolean isCallLogin = true;
    /**
     * Stays true until a login result with both open id and pf arrives. Only that first result
     * captures the platform and tokens and reports the login.
     */
    public boolean isFirstLogin = true;

    /**
     * Lazily creates the single instance on the first call. The constructor is private, so this
     * method is the only way to get an instance.
     */
    public static FusionSDK getInstance(){
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    private FusionSDK() {

    }
    @Override
    public void Init() {
        // The host activity has to be set on SDK.Get() before Init runs. The null check below only
        // logs, and checkPermission then uses the activity directly.
        activity=SDK.Get().activity;
        AppId=SdkConfig.JHAppId;
        OpenKey=SdkConfig.JHOpenKey;
        ProductNo=SdkConfig.JHProductNo;
        GameName=SdkConfig.GameName;
        Log.d(TAG, SdkConfig.JHAppId+"  "+SdkConfig.MAIN_ACTIVITY+"  "+ SdkConfig.JHProductNo+"  "+SdkConfig.GameName);
        SDK.Get().setActivityCallback(this);
        if (activity == null){
            Log.e(TAG,"activity为空");
        }
        checkPermission(activity);
        // Config is initialised before getHttp fetches settings. The device activation is sent in
        // the callback whether or not isSuccess is true.
        SdkConfig.Init(activity, SdkConfig.IsTest);
        SdkConfig.getHttp(activity, new SdkConfig.InitListener() {
            @Override
            public void results(boolean isSuccess) {
                /** 初始化完成，发送激活请求**/
                DeviceActivation(SdkConfig.ACTIONG_DEVICE_ACTIVE);
            }
        });
        InitTencent();
        // PayHandler uses the no-argument Handler constructor, so it binds to the Looper of the
        // thread that calls Init. The delayed balance retries therefore run on that thread.
        payHandler = new PayHandler();
        SDK.Get().InitCallBack();
    }

    /**
     * Initialises YSDK and installs the anti-addiction, user and crash-report listeners. Both
     * anti-addiction callbacks act only when ret is 0. They then show the notice through
     * OpenDialog and report to YSDK that the measure was carried out, stamped with the current
     * time in milliseconds. The crash callbacks return null, so no extra data is attached to crash
     * reports.
     */
    private void InitTencent() {
        YSDKApi.init(true);
        /**  防沉迷监听 **/
        addictListener = new AntiAddictListener() {
            /**
             * 在线时长达到限制时回调
             * @param antiAddictRet 相关信息，包括type,title,content,url等
             */
            @Override
            public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
                Log.d("U8SDK_TimeLimitNotify", antiAddictRet.type + "  " + antiAddictRet.title + "  " + antiAddictRet.content+ "  " + antiAddictRet.url
                + "  " + antiAddictRet.ruleFamily + "  " + antiAddictRet.msg);
                int ret = antiAddictRet.ret; /**网络请求结果;0表示正常*/
                if (ret == 0) {
                    OpenDialog(antiAddictRet.type,antiAddictRet.title,antiAddictRet.content,antiAddictRet.url);
                    //上报数据
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
            }
            /**
             * 登陆受限时回调
             * @param antiAddictRet 相关信息，包括type,title,content,url等
             */
            @Override
            public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
                Log.d("U8SDK_LoginLimitNotify", antiAddictRet.type + "  " + antiAddictRet.title + "  " + antiAddictRet.content+ "  " + antiAddictRet.url
                        + "  " + antiAddictRet.ruleFamily + "  " + antiAddictRet.msg);
                int ret = antiAddictRet.ret; /**网络请求结果;0表示正常*/
                if (ret == 0) {
                    OpenDialog(antiAddictRet.type,antiAddictRet.title,antiAddictRet.content,antiAddictRet.url);
                    //上报数据
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
            }
        };
        YSDKApi.setAntiAddictListener(addictListener);
        YSDKApi.setAntiAddictLogEnable(false);
        /**  安卓登陆相关 **/

        /**
         * 用于接收登录回调和票据刷新回调
         */
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                Log.d("U8SDK", "用户登录通知 ret1 " + ret + " ret_errorCode_" + ret.errorCode);
                // Flags 3101 and 3103 show the real-name verification toast, clear the stored
                // identity and set isCallLogin to false. After that, Login returns at once until
                // Logout resets the gate.
                int flag = ret.flag;
                switch(flag){
                    case 3103:
                    case 3101:
                        /** 账号未完成实名认证 */
                        Toast.makeText(activity, "您的账号未完成实名认证，完成实名认证后才能进入游戏", Toast.LENGTH_SHORT).show();
                        AgentUid="";
                        isCallLogin=false;
                        pf="";
                        return;
                }
                Log.d("U8SDK", "OnLoginNotify: ");
                // Every result that passes the verification check overwrites pf and AgentUid, even
                // after the first login. The platform and tokens below are captured only on the
                // first login.
                pf = ret.pf;
                AgentUid = ret.open_id;
                /**  首次登陆且账号信息有效 **/
                boolean isValidFirstLogin = isFirstLogin & !TextUtils.isEmpty(AgentUid) & !TextUtils.isEmpty(pf);
                if (isFirstLogin)
                {
                    Log.d("U8SDK", "用户登录通知 ret2 " + ret);
                    /**  登陆成功，获取相关信息 **/
                    platformLogin = ret.platform;
                    payToken = ret.getPayToken();
                    openkey = ret.getAccessToken();
                    // Only a result that has both open_id and pf reports the login. If either is
                    // missing, the game gets failure code 2 and isFirstLogin stays true, so the
                    // next result is treated as a first login again.
                    if (!TextUtils.isEmpty(AgentUid)) {
                        if (!TextUtils.isEmpty(pf)) {
                            isCallLogin=false;
                            isFirstLogin = false;
                            Log.d("U8SDK", "start call login unionsdk login api");
                            FusionLogin();
                        } else {
                            SDK.Get().LoginFailCallBack(2,"fail");
                        }
                    } else {
                        SDK.Get().LoginFailCallBack(2,"fail");
                    }
                }
                Log.e("U8SDK","是否自动登录 "+isValidFirstLogin+"  isCallLogin "+isCallLogin);
                // Each of the three user callbacks closes the chooser if one was created, so it
                // disappears once YSDK answers.
                if (imageBottomDialog!=null){
                    imageBottomDialog.dismiss();
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet userRelationRet) {
                Log.d(TAG,"OnRelationNotify");
                if (imageBottomDialog!=null){
                    imageBottomDialog.dismiss();
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {
                Log.d("U8SDK", "OnWakeupNotify  "+wakeupRet.toString());
                if (imageBottomDialog!=null){
                    imageBottomDialog.dismiss();
                }
            }
        });
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public byte[] OnCrashExtDataNotify() {
                return null;
            }
            @Override
            public String OnCrashExtMessageNotify() {
                return null;
            }
        });
    }

    /**
     * If an earlier YSDK result left both AgentUid and pf set, Login clears the two flags and
     * reports through FusionLogin without any dialog. Otherwise it shows the QQ/WeChat chooser,
     * and the result arrives later in OnLoginNotify.
     */
    @Override
    public void Login() {
        if (!isCallLogin){
            return;
        }
        if (!TextUtils.isEmpty(AgentUid)){
            if (!TextUtils.isEmpty(pf)){
                isCallLogin=false;
                isFirstLogin=false;
                FusionLogin();
            }
            else {
                loginTencent();
            }
        }else {
            loginTencent();
        }

    }

    /**
     * Builds a new chooser on each call and keeps it in imageBottomDialog so the user callbacks
     * can dismiss it. Back and outside touches can't cancel it, so it closes only through one of
     * its buttons or a YSDK notification.
     */
    private void loginTencent() {
        Log.d("U8SDK", "loginTencent");
        imageBottomDialog = new ImageBottomDialog(activity);
        imageBottomDialog.setBtnQQOnclickListener(new ImageBottomDialog.onBtnQQOnclickListener() {
            @Override
            public void onQQClick() {
                Log.d("U8SDK", "onQQClick: QQ登录");
                YSDKApi.login(ePlatform.QQ);
                imageBottomDialog.dismiss();
            }
        });
        imageBottomDialog.setBtnWxOnclickListener(new ImageBottomDialog.onBtnWxOnclickListener() {
            @Override
            public void onWxClick() {
                Log.d("U8SDK", "onWxClick: 微信登录");
                wxLogin=true;
                YSDKApi.login(ePlatform.WX);
                imageBottomDialog.dismiss();
            }
        });
        imageBottomDialog.show();
        imageBottomDialog.setCanceledOnTouchOutside(false);
        imageBottomDialog.setCancelable(false);
    }

    /**
     * Clears the identity and resets both login flags so the next Login shows the chooser again,
     * then logs out of YSDK and notifies the game. The tokens and platform code remain until the
     * next first login overwrites them.
     */
    @Override
    public void Logout() {
        AgentUid="";
        isCallLogin=true;
        isFirstLogin=true;
        pf="";
        YSDKApi.logout();
        SDK.Get().LogoutCallBack();
    }

    /**
     * Asks the player to confirm. Only the positive button reports the exit to the game; the
     * neutral button just closes the dialog.
     */
    @Override
    public void Exit() {
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("退出游戏");
        builder.setMessage("你确定退出游戏么？");
        builder.setPositiveButton("确定退出", (dialog, which) -> {
            SDK.Get().ExitCallBack(true);
        });
        builder.setNeutralButton("暂不退出", (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Reports the role data held in the inherited UserInfo to the fusion server under channel
     * MIDAS through GetExtraData. UserInfo and its type must be non-null, because type is compared
     * directly. An enterServer event also starts a YSDK anti-addiction play period, which
     * onDestroy ends.
     */
    @Override
    public void SubmitExtraData() {
        HashMap<String , String> map = new HashMap<>();
        map.put("uid", Uid);
        map.put("appId",AppId);
        map.put("channelId","MIDAS");
        map.put("serverId",""+UserInfo.zoneid);
        map.put("serverName",UserInfo.zonename);
        map.put("roleId",""+UserInfo.roleid);
        map.put("roleName",roleName);
        map.put("roleLevel",""+UserInfo.rolelevel);
        map.put("vip",""+UserInfo.vip);
        map.put("eventType",""+UserInfo.type);
        GetExtraData(map,SdkConfig.ACTIONG_GAME_INFO);
        if(UserInfo.type.equals("enterServer")){
            //进入游戏后，上报当前时段开始进入游戏
            YSDKApi.setAntiAddictGameStart();
        }
    }

    /**
     * Sends the same report as SubmitExtraData, but takes the role data from the given JHUserInfo
     * and the event from the argument. eventType must be non-null for the enterServer check.
     */
    @Override
    public void SubmitUserInfo(String eventType, JHUserInfo userinfo) {
        HashMap<String , String> map = new HashMap<>();
        map.put("uid", Uid);
        map.put("appId",AppId);
        map.put("channelId","MIDAS");
        map.put("serverId",""+userinfo.getZoneId());
        map.put("serverName",userinfo.getZoneName());
        map.put("roleId",userinfo.getRoleId());
        map.put("roleName",userinfo.getRoleName());
        map.put("roleLevel",""+userinfo.getRoleLevel());
        map.put("vip",""+userinfo.getVip());
        map.put("eventType",""+eventType);
        Log.e("kk",map.toString());
        GetExtraData(map,SdkConfig.ACTIONG_GAME_INFO);
        if(eventType.equals("enterServer")){
            //进入游戏后，上报当前时段开始进入游戏
            YSDKApi.setAntiAddictGameStart();
        }
    }

    /**
     * When UserInfo is present, the role and server fields of pay are overwritten from it; a null
     * UserInfo leaves the caller's values as they are. pay is then stored in payParams, because
     * the later balance retries read it from there.
     */
    @Override
    public void Pay(PayParams pay) {
        if (UserInfo!=null){
            pay.setRoleName(UserInfo.rolename);
            pay.setRoleId(UserInfo.roleid);
            pay.setServerId(""+UserInfo.zoneid);
            pay.setServerName(UserInfo.zonename);
            pay.setVip(""+UserInfo.vip);
            pay.setRoleLevel(UserInfo.rolelevel);
        }
        Log.d(TAG, "pay  支付");
        payParams=pay;
        getBalance(pay);
    }

    /**
     * Asks the backend for the player's YSDK balance and chooses the payment path. The request
     * carries AgentUid, the openkey chosen by platform code, the QQ app id, a Unix timestamp in
     * seconds, pf and pfkey from YSDK, zone 1 and the platform code.
     */
    private void getBalance(PayParams payParams) {
        Log.d(TAG, "getBalance  应用宝渠道支付");
        HashMap<String,Object> params=new HashMap<>();
        params.put("openid",AgentUid);
        if (platformLogin==1){
            params.put("openkey",payToken);
        }else {
            params.put("openkey",openkey);
        }
        params.put("appid",SdkConfig.QQ_APP_ID);
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        params.put("ts",timeStamp);
        params.put("pf",YSDKApi.getPf());
        params.put("pfkey",YSDKApi.getPfKey());
        params.put("zoneid","1");
        params.put("platform",platformLogin);

        Log.d("U8SDK", "params.toString()_"+params.toString());
        ControlModel.getInstance().getMoney(SdkConfig.ACTIONG_GETBLANCE, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // The response must contain an orderData object whose balance and saveAmt are
                    // decimal integer strings. JSON errors go through onFail, which shows a toast.
                    JSONObject data = (new JSONObject(content)).getJSONObject("orderData");
                    int iBalance = Integer.parseInt(data.getString("balance"));//应用宝余额
                    Integer.parseInt(data.getString("saveAmt"));
                    int amount= 0;
                    Log.d("U8SDK", "SdkConfig.JHAppId_"+SdkConfig.JHAppId);
                    // Converts the price into the amount compared with the balance. The second app
                    // id listed here uses the price as it is, and every other id divides it by 10
                    // with integer division. For example, a price of 605 gives 60, or 605 for the
                    // second id. BuyGoods, deductionMoney and getBalanceAfterBuyGoods repeat the
                    // same rule, so all four must change together.
                    if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_1")){
                        amount=payParams.getPrice()/10;
                    }else if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_2")){
                        amount=payParams.getPrice();
                    }
                    else {
                        amount=payParams.getPrice()/10;
                    }
                    Log.d("U8SDK", "iBalance_"+iBalance+" a_"+amount);
                    // A balance equal to or greater than the amount leads to order creation and
                    // then deduction. A smaller balance opens the YSDK recharge page instead.
                    if(iBalance>=amount){
                        //调融合下单
                        getPayOrderId(payParams);
                    }else {
                        //调起应用宝充值页
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        BuyGoods(payParams);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG,"onFail: error_"+msg);
                Toast.makeText(activity, "查询失败，请稍后重试  "+msg, Toast.LENGTH_LONG).show();
                PayCallBackCP(2);
            }
        });
    }

    /**
     * Creates the order on the fusion server through the inherited GetOrder. AppCode is set first:
     * the QQ app id for platform code 1, the WeChat app id otherwise. On failure the game gets
     * code 1 along with CPOrder and JHOrder as the previous order left them. On success the game's
     * order id and the returned orderNo are stored, and deductionMoney charges the balance under
     * that orderNo.
     */
    private void getPayOrderId(PayParams payParams) {
        if (platformLogin==1){
            AppCode= SdkConfig.QQ_APP_ID;
        }
        else {
            AppCode= SdkConfig.WX_APP_ID;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("openUserId",AgentUid);
            params.put("nickName",AgentUserName);
            params.put("simpleCode","MIDAS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetOrder(params, SdkConfig.ACTIONG_GETORDER, payParams, new FusionInterface.PayCallBack() {
            @Override
            public void results(boolean isSuccess, JSONObject data) {
                if (!isSuccess){
                    Log.e("U8SDK-pay","融合下单失败");
                    SDK.Get().PayCallBack(1,CPOrder,JHOrder,"融合下单失败");
                    return;
                }
                String orderNo = data.optString("orderNo");
                data.optString("notifyUrl");
                CPOrder =payParams.getOrderID();
                JHOrder=orderNo;
                deductionMoney(payParams);
            }
        });
    }
    private Dialog mWeiboDialog;
    /**
     * Opens the YSDK recharge page for the converted amount, sending the launcher icon as PNG
     * bytes and zone 1, the same zone as the balance queries. The ic_launcher drawable must exist,
     * because the decoded bitmap is used directly. The result is handled on the UI thread because
     * it shows toasts and a dialog.
     */
    public void BuyGoods(PayParams payParams){
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), GetResource.getResourceDrawableID(activity, "ic_launcher"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appMetaData = baos.toByteArray();
        int amount = 0;
        if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_1")){
            amount=payParams.getPrice()/10;
        }else if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_2")){
            amount=payParams.getPrice();
        }
        else {
            amount=payParams.getPrice()/10;
        }
        Log.e("U8SDK","1  "+amount+" false  "+appMetaData.toString()+" ysdkExt");
        YSDKApi.recharge("1", amount+"", false, appMetaData, "ysdkExt", new PayListener() {
            @Override
            public void OnPayNotify(PayRet payRet) {
                Log.e("U8SDK","ret.toString():"+payRet.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only ret 0 with payState 0 continues the purchase. It shows a loading
                        // dialog and polls the balance, and once the balance arrives the flow goes
                        // on to order creation and deduction. Every listed outcome ends in
                        // PayCallBackCP(2).
                        if (payRet.ret==0){
                            // payState values -1 through 2 are handled; any other value does
                            // nothing.
                            switch (payRet.payState){
                                case -1:
                                    PayCallBackCP(2);
                                    break;
                                case 0:
                                    //支付成功
                                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(activity, "正在查询支付结果。。。");
                                    getBalanceAfterBuyGoods();//支付完成继续查询余额，调用支付
                                    PayCallBackCP(2);
                                    break;
                                case 1:
                                    Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                                case 2:
                                    Toast.makeText(activity, "支付异常", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                            }
                        }else {
                            // When ret is not 0, flag chooses the message: 4001 for cancelled,
                            // 4002 for bad parameters, 2002 for an expired login, and a generic
                            // error for anything else.
                            switch (payRet.flag){
                                case 4001:
                                    Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                                case 4002:
                                    Toast.makeText(activity, "支付失败，参数错误", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                                case 2002:
                                    Toast.makeText(activity, "登陆态过期，请重新登陆", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                                default:
                                    Toast.makeText(activity, "支付异常", Toast.LENGTH_LONG).show();
                                    PayCallBackCP(2);
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }
    private void PayCallBackCP(int code) {
    }
    /** 下单成功后开始扣款 **/
    public void deductionMoney(PayParams payParams) {
        // Charges the purchase against the YSDK balance through the backend. It reuses the balance
        // query's fields and adds amt, the converted amount as a string, and billno, the fusion
        // orderNo held in JHOrder. It therefore has to run only after getPayOrderId has stored
        // that order. Both outcomes close the loading dialog if it is showing; only failure shows
        // a toast and reports code 2.
        HashMap<String,Object> params=new HashMap<>();
        params.put("openid",AgentUid);
        params.put("appid",SdkConfig.QQ_APP_ID);
        if (platformLogin==1){
            params.put("openkey",payToken);
        }else {
            params.put("openkey",openkey);
        }
        params.put("ts",String.valueOf(System.currentTimeMillis()/1000));
        params.put("pf",YSDKApi.getPf());
        params.put("pfkey",YSDKApi.getPfKey());
        params.put("zoneid","1");
        params.put("platform",platformLogin);
        int amount=0;
        if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_1")){
            amount=payParams.getPrice()/10;
        }else if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_2")){
            amount=payParams.getPrice();
        }
        else {
            amount=payParams.getPrice()/10;
        }
        params.put("amt",amount+"");
        params.put("billno",JHOrder);
        Log.d("U8SDK", "params: "+params.toString());
        ControlModel.getInstance().getMoney(SdkConfig.ACTIONG_DEDUCTION, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("U8SDK", "content:" + s);
                if (mWeiboDialog != null && mWeiboDialog.isShowing()){
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(activity, "扣款失败，请稍后重试  "+msg, Toast.LENGTH_LONG).show();
                if (mWeiboDialog != null && mWeiboDialog.isShowing()){
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
                PayCallBackCP(2);
            }
        });
    }
    /**
     * One counter is shared by every purchase, and it is put back to 1 when getBalanceAfterBuyGoods
     * sees the balance arrive or gives up.
     */
    public int getBalanceTimes=1;
    /**
     * Queries the balance again after a recharge has completed, with the same request as
     * getBalance. BuyGoods calls it once, and PayHandler calls it for each retry. mWeiboDialog
     * must be non-null here; BuyGoods creates it just before the first call.
     */
    private void getBalanceAfterBuyGoods() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("openid",AgentUid);
        if (platformLogin==1){
            params.put("openkey",payToken);
        }else {
            params.put("openkey",openkey);
        }
        params.put("appid",SdkConfig.QQ_APP_ID);
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        params.put("ts",timeStamp);
        params.put("pf",YSDKApi.getPf());
        params.put("pfkey",YSDKApi.getPfKey());
        params.put("zoneid","1");
        params.put("platform",platformLogin);
        ControlModel.getInstance().getMoney(SdkConfig.ACTIONG_GETBLANCE, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (mWeiboDialog.isShowing()){
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                    JSONObject data = (new JSONObject(s)).getJSONObject("orderData");
                    int iBalance = Integer.parseInt(data.getString("balance"));//应用宝余额
                    Integer.parseInt(data.getString("saveAmt"));
                    int amount=0;
                    if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_1")){
                        amount=payParams.getPrice()/10;
                    }else if (SdkConfig.JHAppId.equals("YOUR_JH_APP_ID_2")){
                        amount=payParams.getPrice();
                    }
                    else {
                        amount=payParams.getPrice()/10;
                    }
                    Log.d(TAG, "iBalance "+iBalance+"  price  "+amount);

                    // Once the balance reaches the amount, the counter is reset and the flow goes
                    // on to order creation and deduction, as in getBalance.
                    if(iBalance>=amount){
                        //调融合下单
                        getBalanceTimes=1;
                        getPayOrderId(payParams);
                    }else {
                        //余额未到账，稍后重新查询
                        Log.e(TAG,"getBalanceAfterBuyGoods");
                        // The counter starts at 1 and is bumped before each retry. A balance that
                        // stays short therefore gets the first query plus six more, 10 s apart
                        // (about 60 s of waiting), before this gives up. Giving up, or the balance
                        // arriving, puts it back to 1.
                        if (getBalanceTimes<=6){
                            getBalanceTimes++;
                            Toast.makeText(activity, "正在查询支付结果。。。", Toast.LENGTH_LONG).show();
                            payHandler.sendEmptyMessageDelayed(1, 10*1000);
                        }else {
                            getBalanceTimes=1;
                            Toast.makeText(activity, "查询失败，请联系客服处理", Toast.LENGTH_LONG).show();
                            Log.e(TAG,"getBalanceAfterBuyGoods stop");
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed query, or a parse error passed here, stops the polling without
                // resetting getBalanceTimes. A later purchase's polling then starts from the
                // current count.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Toast.makeText(activity, "查询失败，请联系客服处理"+msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes activity results to YSDK unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("U8SDK-LifeCycle","onActivityResult");
        YSDKApi.onActivityResult( requestCode,  resultCode,  intent);
    }

    @Override
    public void onCreate() {
        Log.e("U8SDK-LifeCycle","onCreate");
    }

    @Override
    public void onStart() {
        Log.e("U8SDK-LifeCycle","onStart");
    }

    @Override
    public void onPause() {
        Log.e("U8SDK-LifeCycle","onPause");
    }

    @Override
    public void onResume() {
        Log.e("U8SDK-LifeCycle","onResume");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("U8SDK-LifeCycle","onNewIntent");
    }

    @Override
    public void onStop() {
        Log.e("U8SDK-LifeCycle","onStop");
    }

    /**
     * Besides logging, ends the YSDK anti-addiction play period that an enterServer report
     * started.
     */
    @Override
    public void onDestroy() {
        Log.e("U8SDK-LifeCycle","onDestroy");
        //上报当前时段游戏结束
        YSDKApi.setAntiAddictGameEnd();
    }

    @Override
    public void onRestart() {
        Log.e("U8SDK-LifeCycle","onRestart");
    }

    @Override
    public void onBackPressed() {
        Log.e("U8SDK-LifeCycle","onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    /**
     * Only logs. The READ_PHONE_STATE request from checkPermission, with request code 1, gets no
     * further handling here.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("U8SDK-LifeCycle","onRequestPermissionResult");
    }

    /**
     * Reports the YSDK login to the fusion server through the inherited GetLogin, with channel
     * MIDAS, AgentUid as openUserId and AgentUserName as nickName. AgentUserName is private and is
     * only ever the empty string in this class. Callers clear isCallLogin before calling.
     */
    private void FusionLogin(){
        HashMap<String, String> map = new HashMap<>();
        map.put("simpleCode","MIDAS");
        map.put("nickName",AgentUserName);
        map.put("openUserId",AgentUid);
        GetLogin(map, SdkConfig.ACTIONG_REPORTLOGIN);
    }
    /**
     * Requests READ_PHONE_STATE with request code 1 only when it isn't already granted. The answer
     * comes back asynchronously, and Init continues without waiting for it.
     */
    private void checkPermission(Activity activity) {
        boolean hasReadPhoneStatePer = PackageManager.PERMISSION_GRANTED ==
                activity.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, activity.getPackageName());

        if (!hasReadPhoneStatePer) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }
    /**
     * Each handled type starts a separate activity from the host activity and passes the notice
     * fields as extras. Types other than 1, 2 and 3 show nothing.
     */
    private void OpenDialog(int type,String title,String content,String url){
        switch(type) {
            case 1:
                /**  提示框 **/
                Intent intent1 = new Intent(activity, TextDialogActivity.class);
                intent1.putExtra("title", title);
                intent1.putExtra("content", content);
                activity.startActivity(intent1);
                break;
            case 2:
                /**  提示框，关闭后退出游戏 **/
                Intent intent2 = new Intent(activity, TextDialogActivity.class);
                intent2.putExtra("title", title);
                intent2.putExtra("content", content);
                intent2.putExtra("isExit", true);
                activity.startActivity(intent2);
                break;
            case 3:
                /**  打开网页 **/
                Intent intent3=new Intent(activity,StateActivity.class);
                intent3.putExtra("url",url);
                activity.startActivity(intent3);
                break;
        }
    }

    /**
     * Created in Init and null until then, so purchases must come after Init.
     */
    private PayHandler payHandler;

    /**
     * Drives the balance polling. Message 1, which getBalanceAfterBuyGoods posts with a 10 s
     * delay, shows the waiting toast and queries again. Other message codes are ignored.
     */
    public class PayHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Toast.makeText(activity, "正在查询支付结果。。。", Toast.LENGTH_LONG).show();
                getBalanceAfterBuyGoods();
            }
        }
    }
}
