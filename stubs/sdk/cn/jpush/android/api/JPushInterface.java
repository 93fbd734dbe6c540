// Stand-in for JPush's cn.jpush.android.api.JPushInterface (not served by a registry): init, which
// com.mall.ddbox.app.App calls after privacy consent, starts the app's JCommonService declared for
// JPush's action.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static void init(Context context) {
        context.startService(new Intent("cn.jiguang.user.service.action").setPackage(context.getPackageName()));
    }
}
