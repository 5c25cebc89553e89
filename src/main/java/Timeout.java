/**
 * this class tracks the run time of elapsed time.
 */
public class Timeout {
    /**
     * Every access is synchronized, so a thread adding seconds and a thread reading them see one
     * consistent count.
     */
    private int time;

    /**
     * constructor 0.
     */
    public Timeout() {
        time = 0;
        Application.debugInfo.record("Timeout Constructed");
    }

    /**
     * clear.
     */
    public synchronized void clear() {
        time = 0;
    }

    /**
     * get.
     * @return int seconds
     */
    public synchronized int get() {
        return time;
    }

    /**
     * set.
     * @param to seconds
     */
    public synchronized void set(int to) {
        time = to;
    }

    /**
     * increment
     * @param by number of seconds
     */
    public synchronized void increment(int by) {
        time += by;
    }

}
