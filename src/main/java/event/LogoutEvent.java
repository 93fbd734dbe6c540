package event;

public class LogoutEvent {

    public boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }
}
