/*
 * Lists groups of photos in a RecyclerView for a FileCategoryActivity host. The host supplies the
 * groups for this fragment's tag through setAdapterData. initData builds the adapter and an empty
 * view around whatever groups list is held at that moment, and reFlashAdapter drops groups whose
 * total size is 0 before redrawing.
 */
package app.lansanix;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.adapter.PhotoAdapter;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import java.util.ArrayList;

public class PhotoSuggestFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public PhotoAdapter adapter;
    public ArrayList<FileGroup> groups;

    public FileCategoryActivity host;

    public boolean loaded = false;

    public String fragmentTag = "";

    public boolean contentInflated;

    @Override
    public int getContentViewId() {
        // Asking for the layout id doubles as the mark that the content view exists, which
        // lazyLoad checks.
        contentInflated = true;
        return R.layout.filemanager_photo_suggest_7;
    }

    @Override
    public void lazyLoad() {
        // loaded is set once, when the content exists and the fragment is visible; this method
        // does nothing else.
        if (contentInflated && visibleToUser) {
            if (!loaded) {
                loaded = true;
            }
        }
    }

    @Override
    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.refreshView();
    }

    @Override
    public void initView() {
        // The cast throws a ClassCastException when the fragment is attached to any other
        // activity.
        host = (FileCategoryActivity) getActivity();
        obtainView(R.id.appmanager_buttom_button_1).setVisibility(View.GONE);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        loadData();
    }


    public void loadData() {

        if (host == null)
            return;


        // Inflated against the list's parent for layout params but not attached, since the adapter
        // receives it through setEmptyView below.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        // 设置数据
        this.adapter = new PhotoAdapter(getActivity(), this.groups);
        // 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(this.adapter);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void reFlashAdapter() {
        if (groups != null && groups.size() > 0) {
            int i = 0;
            // Stepping back one after a removal keeps i on the element that slid into the freed
            // slot: for total sizes [0, 5, 0] the loop removes index 0, keeps 5 at index 0,
            // removes index 1, leaving [5].
            while (i < groups.size()) {
                FileGroup fileGroup = groups.get(i);
                if (fileGroup.getTotalSize() == 0) {
                    groups.remove(i);
                    i--;
                }
                i++;
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void setAdapterData(FileCategoryActivity fileCategoryActivity) {
        if (fileCategoryActivity == null)
            return;
        groups = fileCategoryActivity.getListByInfoTag(fragmentTag);
        // If the adapter does not exist yet, the new groups are only stored, and loadData uses
        // them when it builds the adapter.
        if (adapter != null) {
            adapter.setNewData(groups);
        }
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
