package selection;

/**
 * An activity that keeps the fragment currently shown in it.
 */
public interface SelectableHost {

    void setSelectedFragment(FragmentSelectListener selectedFragment);
}
