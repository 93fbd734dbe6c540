package countdown;

/**
 * Told when a countdown reaches zero.
 */
public interface CountdownCallback {
    void onFinish();
}
