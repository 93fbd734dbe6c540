package stubserver;

import com.mall.ddbox.bean.me.LoginUserBean;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Login and the user's profile: the SMS code (written to the server's log, where a tester reads
 * it, since no SMS can be sent), login by code, one-key login by a carrier token, and the
 * nickname/avatar change.
 */
public class LoginModule {

    /** One-key login can't ask a carrier for the number behind its token: it logs in this phone. */
    public static final String ONE_KEY_PHONE = "13800000000";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer server) {
        server.route("user/v1/register/sms", call -> {
            String phone = call.param("mobile");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.fail("1", "手机号格式不正确");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            call.store().smsCodes.put(phone, code);
            server.log("SMS code for " + phone + ": " + code);
            return StubServer.ok(null);
        });
        server.route("user/v1/register", call -> {
            String phone = call.param("mobile");
            String code = call.param("smsCode");
            if (phone == null || code == null || !code.equals(call.store().smsCodes.get(phone))) {
                return StubServer.fail("1", "验证码错误");
            }
            call.store().smsCodes.remove(phone);
            return StubServer.ok(login(call.store(), phone));
        });
        server.route("user/v1/automatic", call -> {
            String accessToken = call.param("accessToken");
            if (accessToken == null || accessToken.isEmpty()) {
                return StubServer.fail("1", "一键登录失败");
            }
            return StubServer.ok(login(call.store(), ONE_KEY_PHONE));
        });
        server.route("user/v1/update/info", call -> {
            Store.User user = call.user();
            String nickName = call.param("nickName");
            String userPic = call.param("userPic");
            if (nickName != null && !nickName.isEmpty()) {
                user.nickName = nickName;
            }
            if (userPic != null && !userPic.isEmpty()) {
                user.userPic = userPic;
            }
            return StubServer.ok(null);
        });
    }

    /** The user of the phone (created when new) with a new session token. */
    private static LoginUserBean login(Store store, String phone) {
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.createUser(phone);
        } else {
            user.token = UUID.randomUUID().toString();
        }
        LoginUserBean bean = new LoginUserBean();
        bean.userId = user.id;
        bean.nickName = user.nickName;
        bean.phone = user.phone;
        bean.userPic = user.userPic;
        bean.token = user.token;
        return bean;
    }
}
