/*
 * Demo activity that drives the U8 SDK: buttons trigger login, logout, payment, exit and
 * extra-data submission, all using hard-coded sample role and server values. u8Init registers a
 * result listener and initialises the SDK singleton before any button is wired. Every lifecycle
 * method forwards to the matching U8SDK method before calling super. Results come back through the
 * DefaultU8SDKListener built in getU8SDKListener: init results are parsed as JSON and split into
 * success or failure, and pay results become Toasts.
 */
package sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.u8.sdk.DefaultU8SDKListener;
import com.u8.sdk.IActivityCallback;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.bravitor.ttdg.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity {
    /**
     * Kept so the listener's callbacks, which run outside onCreate, have a Context for Toasts.
     */
    private Activity activity;
    private int ServerId=1001;
    private String RoleId="1001001";
    private String RoleName = "令狐冲";
    private String ProductName = "钻石";
    private String ServerName = "笑傲江湖";
    private String ProductId = "test020";
    private int RoleLevel=99;
    /**
     * Sent as the price in fen per the pay button's comment, so 10000 means 100 yuan.
     */
    private int Price=10000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Runs before the click listeners are attached, so the SDK is initialised before any
        // button can call it.
        u8Init(this);
        findViewById(com.tencent.tmgp.pmsg.R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayParams payParams = new PayParams();
                payParams.setProductId(ProductId);//道具ID
                // The order ID is "123456" followed by the current milliseconds; 5000 ms would
                // give "1234565000", and each click therefore gets a different ID.
                payParams.setOrderID("123456" + System.currentTimeMillis());
                payParams.setPrice(Price);//金额（分）
                payParams.setProductName(ProductName);//道具名称
                payParams.setRoleLevel(RoleLevel);//等级
                payParams.setRoleId(RoleId);//角色ID
                payParams.setRoleName(RoleName);//角色名称
                // Concatenating with "" turns the int 1001 into the string "1001" that the setter
                // takes.
                payParams.setServerId(ServerId+"");//服务器ID
                payParams.setServerName(ServerName);//服务器名称
                U8Pay.getInstance().pay(payParams);
            }
        });
        findViewById(com.tencent.tmgp.pmsg.R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(com.tencent.tmgp.pmsg.R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
        findViewById(com.tencent.tmgp.pmsg.R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the process at once, so onStop and onDestroy are not forwarded to the SDK
                // on this path.
                System.exit(0);
            }
        });
        findViewById(com.tencent.ysdk.R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExtraData();
            }
        });

        // When the SDK reports a logout through this listener, login is called again right away,
        // so the user is sent back to the login flow.
        DefaultU8SDKListener listener = new DefaultU8SDKListener() {
            @Override
            public void onLogout() {
                Log.e("kk","收到浮点登录回调");

                U8User manager = U8User.getInstance();

                // 注销后重新登录
                manager.login();
            }
        };
        U8SDK.getInstance().setSDKListener(listener);
        // Every method of this callback is empty, so the SDK's activity callbacks have no effect
        // here.
        U8SDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    public void login() {
        // The login call is posted through the SDK's main-thread runner rather than made directly.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User u8User = U8User.getInstance();
                u8User.login();
            }
        });
    }

    public void loginOut() {
        U8User u8User = U8User.getInstance();
        u8User.logout();
    }
    public void Info() {
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(3);
        extraData.setMoneyNum(1000);//代币数量
        // The int level is turned into a string, so 99 becomes "99".
        extraData.setRoleLevel(""+RoleLevel);//角色等级
        extraData.setRoleID(RoleId);//角色ID
        extraData.setRoleName(RoleName);//角色名
        extraData.setServerID(ServerId);//区服ID
        extraData.setServerName(ServerName);//区服名
        U8User.getInstance().submitExtraData(extraData);
    }
    public void switchUser() {
        U8User.getInstance().switchLogin();
}

    private IU8SDKListener getU8SDKListener() {
        return new DefaultU8SDKListener() {
            @Override public void onInitResult(InitResult result) {
                    JSONObject extensionJson = new JSONObject();
				try {
					// The extension text must parse to a JSON object; if parsing throws
					// JSONException, the empty object made above remains.
					extensionJson = (JSONObject)(new JSONTokener(result.getExtension()).nextValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}

                // An empty object, whether from a failed parse or an empty extension, leads to
                // neither onInitSuccess nor onInitFail.
                if (extensionJson.length() > 0) {
                    // optInt returns 0 when "initCode" is absent, so a missing code takes the
                    // failure branch.
                    if (extensionJson.optInt("initCode") != 1) { // 初始化响应码，1：成功
                    	onInitFail(extensionJson);
                    } else {
                    	onInitSuccess(extensionJson);
                    }
                }
            }

            @Override
			public void onLoginResult(String result) {
            	super.onLoginResult(result);
                Log.e("U8SDK", "result:" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws if "uid" or "key" is missing; the catch below then only
                    // prints the stack trace.
                    String uid = json.getString("uid"); //用户ID
                    String token = json.getString("key"); //Token值

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout() {
            	super.onLogout();
                Log.e("U8SDK", "activity on receive onLogout");
            }

            @Override
            public void onSwitchAccount() {
            	super.onSwitchAccount();
                Log.e("U8SDK", "activity on receive onSwitchAccount");
            }

            @Override
            public void onSwitchAccount(String result) {
            	super.onSwitchAccount(result);
            }

            @Override public void onPayResult(PayResult result) {
                // Only these three return codes show a Toast; any other code is ignored.
                switch (result.getRetCode()) {
                    case "sucess": //订购成功
                        Toast.makeText(activity, "订购成功，订单号：" + result.getExtension(), Toast.LENGTH_SHORT).show();
                        break;
                    case "fail": //订购失败
                        Toast.makeText(activity, "订购失败，订单号：" + result.getExtension(), Toast.LENGTH_SHORT).show();
                        break;
                    case "quit": //取消订购
                        Toast.makeText(activity, "订购取消，订单号：" + result.getExtension(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void onInitSuccess(JSONObject extensionJson) {

    }

    private void onInitFail(JSONObject extensionJson) {
    	// optString gives an empty string when "errorMessage" is absent, so the Toast can be
    	// blank.
    	String errorMessage = extensionJson.optString("errorMessage");
    	Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void getChannel() {
        U8Pay u8Pay = U8Pay.getInstance();
        u8Pay.getChannelInfo();
    }

    /**
     * U8SDK 初始化调用
     * @param activity 初始化参数
     */
    private void u8Init(Activity activity){
        // The listener is registered before init so that the init result is delivered to it;
        // onCreate then forwards the activity's own creation.
        U8SDK.getInstance().setSDKListener(getU8SDKListener());
        U8SDK.getInstance().init(activity);
        U8SDK.getInstance().onCreate();
    }

    /**
     * U8SDK 调用支付
     * @param params 支付参数
     */
    private void u8Pay(PayParams params){
        U8Pay u8Pay = U8Pay.getInstance();
        u8Pay.pay(params);
    }

    @Override
    protected void onStart() {
        // Each lifecycle hook calls the SDK first and then super, in the same order throughout.
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }


    public void onNewIntent(Intent intent){
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity by itself; it only
        // triggers the SDK's exit flow when the user plugin reports support for "exit".
        if (U8User.getInstance().isSupport("exit")){
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8User.getInstance().exit();
                }
            });
        }
    }

    private void submitExtraData(){
        UserExtraData extraData = new UserExtraData();
        // The JSON holds sample "enterServer" data with placeholder values; put throws
        // JSONException only for invalid values, which the catch prints.
        JSONObject object = new JSONObject();

        try {
            object.put("type","enterServer");
            object.put("zoneid","1");
            object.put("zonename","test");
            object.put("roleid",1);
            object.put("rolename","test");
            object.put("professionid","test");
            object.put("profession","test");
            object.put("gender","test");
            object.put("professionroleid",1);
            object.put("professionrolename","test");
            object.put("rolelevel","");
            object.put("power",1);
            object.put("vip",1);
            object.put("balanceid","test");
            object.put("balancename","test");
            object.put("balancenum","test");
            object.put("partyid","test");
            object.put("partyname","test");
            object.put("partyroleid","");
            object.put("partyrolename","test");
            object.put("roleid",1);
            object.put("intimacy",1);
            object.put("nexusid",1);
            object.put("nexusname","test");
            object.put("listid",1);
            object.put("listname","test");
            object.put("num",1);
            object.put("coin",1);
            object.put("cost","test");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON object is serialised into the server-name field; it is the only field set
        // on extraData before submission.
        extraData.setServerName(object.toString());
        U8User.getInstance().submitExtraData(extraData);
    }
}
