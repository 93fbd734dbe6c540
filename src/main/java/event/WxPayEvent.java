package event;

/**
 * WeChat's pay result; errCode 0 is success.
 */
public class WxPayEvent {

    public int errCode;

    public WxPayEvent(int errCode) {
        this.errCode = errCode;
    }
}
