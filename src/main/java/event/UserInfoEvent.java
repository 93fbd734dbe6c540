package event;

/**
 * The user changed the profile: type 1 the nickname, 2 the avatar; value is the new one.
 */
public class UserInfoEvent {

    public int type;
    public String value;

    public UserInfoEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
