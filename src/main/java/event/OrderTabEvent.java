package event;

public class OrderTabEvent {

    public int page;
    public int smPage;

    public OrderTabEvent(int page, int smPage) {
        this.page = page;
        this.smPage = smPage;
    }
}
