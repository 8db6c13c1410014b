package bean;

/**
 * One step of the home page's clean plan: its name and state (-1 not started, 0 needs attention,
 * 1 done).
 */
public class CacheListFragment {
    public final String name;
    public final int state;

    public CacheListFragment(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
