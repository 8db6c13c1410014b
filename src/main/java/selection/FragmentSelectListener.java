package selection;

/**
 * A fragment that reports itself to its SelectableHost when it is shown.
 */
public interface FragmentSelectListener {
}
