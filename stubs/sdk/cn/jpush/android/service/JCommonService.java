// Stand-in for JPush's cn.jpush.android.service.JCommonService (not served by a registry): the service
// com.mall.ddbox.jpush.PushService extends. There is no push server here, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
