package app.base.adapter;

/**
 * ViewHolder under the name used where an inner class called ViewHolder hides it.
 */
public abstract class BaseViewHolder<T> extends ViewHolder<T> {
}
