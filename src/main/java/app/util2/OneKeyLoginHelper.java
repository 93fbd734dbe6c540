/*
 * Runs one-tap phone number login through the PhoneNumberAuthHelper SDK behind a shared instance.
 * initAuth must come first: it builds the token listener, gets the SDK instance, applies the login
 * page UI, sets the SDK info and starts an environment check. startLogin then requests a login
 * token and shows the SDK page. The SDK's callbacks translate result codes into the status field
 * and into LoginListener.onResult calls. release drops the listeners and the instance, so the next
 * getInstance starts empty.
 */
package app.util2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import config.ApiConfig;

/**
 * 统一流程调用工具类，单例
 */
public class OneKeyLoginHelper {

    public static String TAG = "AuthHelper";

    //一键登录实现类
    public PhoneNumberAuthHelper authHelper;
    /**
     * Set to 1 while the login page is shown (600001). It is 2 after the environment check reports
     * support (600024) or after the page is closed (700000), and 0 after a token, a switch or any
     * failure.
     */
    public int status = 0;//当前状态
    /**
     * Echoed back in every onResult. A value of 0 makes startLogin pass 3000 to getLoginToken; any
     * other value passes 2000.
     */
    public int authType;//一键类型
    public LoginListener listener;
    // sdk授权信息
    public static final String SDK_INFO = "YOUR_AUTH_SDK_INFO";

    public static OneKeyLoginHelper instance;
    //结果回调
    public TokenResultListener tokenListener;

    /**
     * Lazily creates the shared helper. After release() sets instance to null, the next call
     * returns a new helper with no tokenListener, so initAuth has to run again.
     */
    public static OneKeyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginHelper.class) {
                if (instance == null) {
                    instance = new OneKeyLoginHelper();
                }
            }
        }
        return instance;
    }

    //释放监听和实例
    public void release(){
        try {
            listener = null;
            if(authHelper != null){
                // Detaches the SDK's listener before the reference is dropped, so later SDK
                // callbacks do not reach this helper's tokenListener.
                authHelper.setAuthListener(null);
            }
            tokenListener = null;
            authHelper = null;
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏授权页的加载框
     */
    public void hideLoading(){
        try {
            // If authHelper is still null (before initAuth or after release), the exception is
            // caught and only printed.
            authHelper.hideLoginLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 拉起授权页获取登录token
     */
    public void startLogin(Context mContext, int authType) {
        try {
            this.authType = authType;
            // Passes the tokenListener built by initAuth. Without initAuth there is no listener to
            // turn SDK results into onResult calls.
            authHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenListener);
            // A page left open by an earlier attempt is closed before a new token request starts.
            quitLoginPage();//先关闭已有授权页
            authHelper.getLoginToken(mContext, authType == 0 ? 3000 : 2000);
        }catch (Exception e){
            e.printStackTrace();
            hideLoading();
            // Any exception while starting resets status and reports code 0 (failure) with an
            // empty token.
            this.status = 0;
            if(listener != null){
                listener.onResult(0,authType,"");
            }
        }
    }

    //退出授权页
    public void quitLoginPage(){
        try {
            authHelper.quitLoginPage();
        }catch (Exception e){
            e.printStackTrace();
            // A failed quit resets status to 0 without notifying the listener.
            status = 0;
        }
    }

    public void initAuth(Context mContext){
        // Every callback first hides the SDK loading box, then parses the JSON result and branches
        // on its code. A parse exception is reported like an unknown code: status 0 and onResult
        // code 0.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {//唤起授权页成功
                        Logger.logDebug(TAG, "唤起授权页成功：" + s);
                        // Only the page-shown event leaves the listener attached and skips
                        // onResult, because the token arrives in a later callback.
                        status = 1;
                    } else if ("600000".equals(tokenRet.getCode())) {//获取token成功
                        Logger.logDebug(TAG, "获取token成功");
                        status = 0;
                        // The listener is detached only on success here. Other success-path codes
                        // keep it for further events.
                        authHelper.setAuthListener(null);
                        if(listener != null){
                            listener.onResult(3,authType,tokenRet.getToken());
                        }
                    }else if("600024".equals(tokenRet.getCode())){
                        Logger.logDebug(TAG, "==onTokenSuccess===终端支持认证======");
                        // 600024 is the answer to checkEnvAvailable from initAuth. It only marks
                        // the device as supported and does not call onResult.
                        status = 2;
                    }else{
                        status = 0;
                        if(listener != null){
                            listener.onResult(0,authType,"");
                        }
                    }
                    Logger.logDebug(TAG, "===onTokenSuccess==="+tokenRet.getCode());
                }catch (Exception e){
                    e.printStackTrace();
                    status = 0;
                    Logger.logDebug(TAG, "获取token失败==onTokenSuccess==：" + e.getMessage());
                    if(listener != null){
                        listener.onResult(0,authType,"");
                    }
                }
            }
            @Override
            public void onTokenFailed(String s) {
                hideLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // onResult codes are 1 when the page is closed (700000), 2 when the user picks
                    // another login method (700001), and 0 for anything else.
                    if("700000".equals(tokenRet.getCode())){
                        Logger.logDebug(TAG, "==onTokenFailed===关闭======");
                        status = 2;
                        if(listener != null){
                            listener.onResult(1,authType,"");
                        }
                    }else if("700001".equals(tokenRet.getCode())){
                        Logger.logDebug(TAG, "==onTokenFailed===切换到其他登录方式======");
                        status = 0;
                        if(listener != null){
                            listener.onResult(2,authType,"");
                        }
                    }else{
                        Logger.logDebug(TAG, "==onTokenFailed===other:" + s);
                        status = 0;
                        if(listener != null){
                            listener.onResult(0,authType,"");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    status = 0;
                    Logger.logDebug(TAG, "==onTokenFailed===Exception" +  e.getMessage());
                    if(listener != null){
                        listener.onResult(0,authType,"");
                    }
                }
                // Runs after every failure branch, so each later attempt has to go through
                // startLogin, which passes tokenListener to getInstance again.
                authHelper.setAuthListener(null);
            }
        };
        try {
            authHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenListener);
            authHelper.getReporter().setLoggerEnable(true);
            // The privacy checkbox starts checked only when App reports that privacy consent is
            // not required.
            AuthUIConfig mAuthUIConfig = new AuthUIConfig.Builder()
                    .setNavColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))//导航栏颜色
                    .setNavText("")//导航栏文本
                    .setNavReturnImgDrawable(ContextCompat.getDrawable(mContext,R.mipmap.aw_lb))//导航栏返回图标
                    .setNavTextColor(ContextCompat.getColor(mContext, R.color.color_000000))//导航栏文本颜色
                    .setLogoImgDrawable(ContextCompat.getDrawable(mContext,R.drawable.au_box))//logo图标
                    .setLogoWidth(115)//logo宽度 dp
                    .setLogoHeight(90)//logo高度 dp
                    .setSloganText("新用户享豪礼")//slogan文本
                    .setSloganTextColor(ContextCompat.getColor(mContext, R.color.color_1B1B1B))//slogan文本颜色
                    .setSloganTextSizeDp(16)//slogan文本大小 dp
                    .setNumberColor(ContextCompat.getColor(mContext, R.color.color_000000))//号码文本颜色
                    .setNumberSizeDp(35)//号码文本大小 dp
                    .setLogBtnText("一键登录")//登录按钮文本
                    .setLogBtnTextColor(ContextCompat.getColor(mContext, R.color.color_1B1B1B))//登录文本颜色
                    .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.r3_fccf44))//登录按钮背景
                    .setLogBtnTextSizeDp(18)//登录文本大小 dp
                    .setSwitchAccText("其他手机号码登录")//切换登录文本
                    .setSwitchAccTextColor(ContextCompat.getColor(mContext, R.color.color_1B1B1B))//切换登录文本颜色
                    .setSwitchAccTextSizeDp(18)//切换登录文本大小 dp
                    .setPrivacyState(!App.getInstance().isPrivacyRequired())//复选框勾选状态
                    .setAppPrivacyColor(ContextCompat.getColor(mContext,R.color.color_878787), ContextCompat.getColor(mContext,R.color.color_04498D))
                    .setPrivacyTextSizeDp(13)
                    .setAppPrivacyOne("《用户协议》", ApiConfig.USER_AGREEMENT_URL)
                    .setAppPrivacyTwo("《隐私政策》", ApiConfig.PRIVACY_POLICY_URL)
                    .create();
            authHelper.setAuthUIConfig(mAuthUIConfig);
            // SDK授权
            authHelper.setAuthSDKInfo(SDK_INFO);
            // The result of this check comes back through tokenListener, where code 600024 sets
            // status to 2.
            authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置结果回调
    public void setOnAuthListener(LoginListener listener){
        this.listener = listener;
    }

    public interface LoginListener{
        /**
         * status is 3 with a token on success, 1 when closed, 2 when switching login method, and 0
         * with an empty token on failure.
         */
        void onResult(int status, int authType, String token);
    }
}
