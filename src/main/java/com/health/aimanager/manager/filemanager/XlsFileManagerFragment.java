package com.health.aimanager.manager.filemanager;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.XlsFileAdapter;
import app.lansanix.FileInfo;

/**
 * The XLS page of FileManagerActivity2: the DOC page's list and delete for spreadsheets.
 */
public class XlsFileManagerFragment extends DocFileManagerFragment implements XlsFileAdapter.FileActionListener {

    @Override
    public String[] extensions() {
        return new String[]{"xls", "xlsx"};
    }

    @Override
    public BaseListAdapter<FileInfo> createAdapter() {
        return new XlsFileAdapter(getActivity(), files, this);
    }
}
