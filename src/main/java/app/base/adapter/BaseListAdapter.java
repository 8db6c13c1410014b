/*
 * Generic ListView adapter base that holds the backing list, a LayoutInflater and a weak reference
 * to the hosting Activity, and routes getView to the subclass's getItemView. Subclasses find row
 * children through findCachedView, which keeps a per-row map from id to view in the row's tag. The
 * list is held by reference, so changes made here also change the caller's list.
 */
package app.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>ListView的Base adapter<p>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public WeakReference<Activity> activityRef;
	public LayoutInflater inflater;
	public List<T> list;

	public BaseListAdapter(Context context, List<T> list) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activityRef = new WeakReference<Activity>((Activity) context);

		if (list == null) {
			this.list = new LinkedList<T>();
		} else {
			this.list = list;
		}
	}

	// Caches child views in a SparseArray stored as the row's tag
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View convertView, int id) {
		// A row's tag is reserved for this map; any other tag object makes this cast fail.
		SparseArray<View> array = (SparseArray<View>) convertView.getTag();
		if (array == null) {
			array = new SparseArray<View>();
			convertView.setTag(array);
		}

		View childView = array.get(id);
		// findViewById runs only the first time an id is asked for on a given row view; later
		// binds of the recycled view reuse the cached child.
		if (childView == null) {
			childView = convertView.findViewById(id);
			array.put(id, childView);
		}
		return (T) childView;
	}

	public void addAll(List<T> data) {
		if (data == null) {
			return;
		}
		// Replaces the contents rather than appending; a null argument leaves the list unchanged.
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}
	public void appendList(T data) {
		// Unlike the other mutators, this does not call notifyDataSetChanged.
		list.add(data);
	}
	/**
	 * 报数据添加到集合尾部
	 * @param data
	 */
	public void appendToList(List<T> data) {
		if (data == null) {
			return;
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	
	/**
	 * 报数据添加到集合头部
	 * @param data
	 */
	public void appendToTopList(List<T> data) {
		if (data == null) {
			return;
		}
		list.addAll(0, data);
		notifyDataSetChanged();
	}
	
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing; negative positions still reach
		// list.get.
		if (position > list.size() - 1) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView,
								   ViewGroup parent);

}
