package event;

/**
 * type 0: the draw dialog was closed.
 */
public class DrawBoxEvent {

    public int type;

    public DrawBoxEvent(int type) {
        this.type = type;
    }
}
