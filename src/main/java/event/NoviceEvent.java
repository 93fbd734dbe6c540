package event;

/**
 * action 0: restart the novice countdown with these times; 1: close it.
 */
public class NoviceEvent {

    public int action;
    public long offset;
    public long endTime;
    public long requestTime;
}
