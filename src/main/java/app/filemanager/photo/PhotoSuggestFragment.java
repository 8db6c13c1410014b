/*
 * Shows photo groups in a vertical RecyclerView through PhotoGroupAdapter, with an empty-state
 * view. initView caches the host FileCategoryActivity and the list view. loadData builds the
 * adapter only when that activity is set, so it depends on initView having run first.
 * setAdapterData pulls the groups for this fragment's tag from the activity and pushes them to an
 * existing adapter. reFlashAdapter drops groups whose total size is zero and then redraws.
 */
package app.filemanager.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.adapter.PhotoGroupAdapter;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import app.lansanix.FileGroup;

import java.util.ArrayList;

public class PhotoSuggestFragment extends BaseFragment
{
	public boolean viewInflated;
	public boolean dataLoaded = false;
	public RecyclerView recyclerView;
	public PhotoGroupAdapter adapter;
	public FileCategoryActivity fileActivity;
	public ArrayList<FileGroup> dataList;
	public String fragmentTag = "";

	@Override
	public void lazyLoad() {
		// Only marks the data as loaded the first time the view is inflated and visible; no
		// loading happens here.
		if (viewInflated && visible && dataLoaded == false) {
			dataLoaded = true;
		} 
	}

	
	@Override
	public void refreshAdapter() {
		if (adapter != null)
		adapter.notifyDataSetChanged();
		super.refreshAdapter();
	}
	
	@Override
	public int getContentViewId()
	{
		// Set when the layout id is requested, and used as the sign that the view was inflated.
		viewInflated = true;
		return R.layout.filemanager_photo_suggest_7;

	}

	@Override
	public void initData()
	{

		loadData();
	}

	@Override
	public void initView()
	{
		fileActivity = ((FileCategoryActivity) getActivity());
		obtainView(R.id.appmanager_buttom_button_1).setVisibility(View.GONE);
		recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
		recyclerView.setItemAnimator(null);

	}

	public void loadData()
	{

		if(fileActivity==null)
			return;
		//加载空数据视图
		View emptyPage = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
		// dataList is still null here if setAdapterData has not run yet.
		adapter = new PhotoGroupAdapter(getActivity(), dataList);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		
 		recyclerView.setAdapter(adapter);
 		adapter.setEmptyView(emptyPage);
  		recyclerView.setLayoutManager(manager);
 	
	}
	@Override
	public boolean onBackPressed()
	{
		 return false;
	}

	public void reFlashAdapter(){
	
	    if(dataList != null && dataList.size() > 0){
	        
	        //检测当前当前数据源是否有大小为0，若有需要从展示数据源去除
	        for(int i = 0; i < dataList.size(); i++){
	            
	             // A removal shifts the next group into index i, so i steps back to check it:
	             // sizes [0,0,5] lose both zeros and keep 5.
	             if(dataList.get(i).getTotalSize() == 0){
	                 
	            	 dataList.remove(i);
	                 i--;
	             }
	        }
	    }
	    
	    if(adapter != null){
	        adapter.notifyDataSetChanged();
	    }
	}
	public void setAdapterData(FileCategoryActivity activity)
	{
		if(activity==null)
			return;
		// Before the adapter exists, the list is only stored here, and loadData hands it to the
		// adapter later.
		dataList = activity.getListByInfoTag(fragmentTag);
		if(adapter!=null)
			adapter.setNewData(dataList);
	}

	public void setFragmentTag(String fragmentTag2)
	{
		this.fragmentTag = fragmentTag2;
	}
}
