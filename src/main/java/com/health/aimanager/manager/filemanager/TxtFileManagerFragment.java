package com.health.aimanager.manager.filemanager;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.TxtFileAdapter;
import app.lansanix.FileInfo;

/**
 * The TXT page of FileManagerActivity2: the DOC page's list and delete for text files.
 */
public class TxtFileManagerFragment extends DocFileManagerFragment implements TxtFileAdapter.FileActionListener {

    @Override
    public String[] extensions() {
        return new String[]{"txt"};
    }

    @Override
    public BaseListAdapter<FileInfo> createAdapter() {
        return new TxtFileAdapter(getActivity(), files, this);
    }
}
