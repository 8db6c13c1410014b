/*
 * Generic RecyclerView adapter over a mutable list in which each item's view type is its layout
 * resource id. onCreateViewHolder inflates that layout, asks the subclass for a holder, stores the
 * holder in the view's tag and makes the adapter itself the click and long-click listener. The
 * click handlers read the tag back to find the item and pass it to the optional ItemClickListener.
 * add, replace, addAllData and remove change the list and send the matching change notification.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener,
        ItemAdapterContract<Data> {

    public List<Data> items;
    public ItemClickListener<Data> adapterListener;

    public BaseRecyclerAdapter() {
        this(null);
    }

    public BaseRecyclerAdapter(ItemClickListener<Data> adapterListener) {
        this(new ArrayList<Data>(), adapterListener);
    }

    /**
     * The list is used as given and later changed in place; it must be non-null, since
     * getItemCount calls size on it.
     */
    public BaseRecyclerAdapter(List<Data> items, ItemClickListener<Data> adapterListener) {
        this.items = items;
        this.adapterListener = adapterListener;
    }

    @Override
    public void setAdapterListener(ItemClickListener<Data> adapterListener) {
        this.adapterListener = adapterListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id returned by getItemLayout, so it is inflated directly; rows
        // whose getItemLayout returns the same layout share one view type.
        View view = inflater.inflate(viewType, parent, false);
        BaseViewHolder<Data> holder = onCreateViewHolder(view, viewType);

        // The holder is tagged onto the root view so the shared onClick and onLongClick can
        // recover it from the clicked view.
        view.setTag(R.id.recycler_view_holder, holder);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        onViewHolderCreated(holder,view);

        return holder;
    }

    public abstract BaseViewHolder<Data> onCreateViewHolder(View root, int viewType);

    public void onViewHolderCreated(BaseViewHolder<Data> holder,View view){

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Data> holder, int position) {
        holder.bind(items.get(position));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the layout id here is what lets onCreateViewHolder inflate viewType without a
        // lookup table.
        return getItemLayout(items.get(position), position);
    }
    @LayoutRes
    public abstract int getItemLayout(Data data, int position);

    public List<Data> getItems(){
        return items;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.recycler_view_holder);
        if(tag ==null){
            return;
        }
        BaseViewHolder<Data> holder = (BaseViewHolder<Data>) tag;
        if(adapterListener==null){
            return;
        }
        // NO_POSITION means the holder has no current adapter position, for example after its item
        // was removed, so the tap is ignored.
        int position = holder.getAdapterPosition();
        if(position==RecyclerView.NO_POSITION){
            return;
        }
        adapterListener.onItemClick(holder,items.get(position));
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.recycler_view_holder);
        if(tag ==null){
            return false;
        }
        BaseViewHolder<Data> holder = (BaseViewHolder<Data>) tag;
        if(adapterListener==null){
            return false;
        }
        int position = holder.getAdapterPosition();
        if(position==RecyclerView.NO_POSITION){
            return false;
        }
        // Returns true only when the event was forwarded, which tells the framework the long click
        // was consumed.
        adapterListener.onItemLongClick(holder,items.get(position));
        return true;
    }
    public static abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder{

        public Data data;
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        /**
         * The item is stored in data before onBind runs, so subclasses can read either the
         * argument or the field.
         */
        public void bind(Data data){
            this.data = data;
            onBind(data);
        }
        public abstract void onBind(Data data);

    }
    public static interface ItemClickListener<Data>{
        public void onItemClick(BaseViewHolder<Data> holder, Data data);
        public void onItemLongClick(BaseViewHolder<Data> holder, Data data);
    }
    /**
     * Empty implementations so subclasses override only the callbacks they need.
     */
    public static abstract class SimpleItemClickListener<Data> implements ItemClickListener<Data> {
        @Override
        public void onItemClick(BaseViewHolder<Data> holder, Data data) {

        }

        @Override
        public void onItemLongClick(BaseViewHolder<Data> holder, Data data) {

        }
    }
    public void add(Data data){
        items.add(data);
        // The new item sits at the last index, so for a list that held 3 items this notifies
        // position 3.
        notifyItemInserted(items.size()-1);
    }
    @SuppressLint("NotifyDataSetChanged")
    public void replace(Collection<Data> dataList){
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void addAllData(Collection<Data> dataList){
        // The old size is the first inserted position: with 3 items and 2 added, positions 3 and 4
        // are reported.
        int old =items.size();
        items.addAll(dataList);
        notifyItemRangeInserted(old,dataList.size());
    }

    public void addAllData(Data... dataList){
        int old =items.size();
        items.addAll(Arrays.asList(dataList));
        notifyItemRangeInserted(old,dataList.length);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void remove(){
        items.clear();
        notifyDataSetChanged();
    }
}
