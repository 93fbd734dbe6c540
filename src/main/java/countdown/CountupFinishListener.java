package countdown;

/**
 * Told when a count-up reaches its end.
 */
public interface CountupFinishListener {
    void onFinish();
}
