/*
 * Base row holder that keeps the row view, its bound item and its position; viewInject must run
 * before obtainView.
 */
package app.base.adapter;

import android.view.View;

public abstract class ViewHolder<T> {

	public View itemView;
	public T data;
	public int position;
	
	public  <K extends View> K obtainView(int id){
		return (K)itemView.findViewById(id);
	}

	public void viewInject(View itemView){
		this.itemView = itemView;
	}
	
	public void update(T data, int position){
		this.data = data;
		this.position = position;
	}
}
