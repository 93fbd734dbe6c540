package event;

/**
 * step 0: the user just agreed to the privacy terms; 1: no consent dialog was needed.
 */
public class LaunchEvent {

    public int step;

    public LaunchEvent(int step) {
        this.step = step;
    }
}
