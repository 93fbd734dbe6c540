package event;

/**
 * type 0: count boxes of an order were opened; type 1: the open-box result was closed.
 */
public class OpenBoxEvent {

    public int type;
    public String orderId;
    public String boxId;
    public int count;

    public OpenBoxEvent() {
        this.type = 1;
    }

    public OpenBoxEvent(String orderId, String boxId, int count) {
        this.type = 0;
        this.orderId = orderId;
        this.boxId = boxId;
        this.count = count;
    }
}
