/*
 * Lists PowerPoint files found under two fixed external-storage folders and lets the user check
 * and delete them. initData binds an empty adapter and posts MSG_LOAD to the handler. loadData
 * then scans both folders on a TaskExecutor task, posting each match over EventBus so
 * onEventMainThread adds it to the adapter as it is found, and finally sends message 0 or 2 to
 * update the header or show the empty view. Checks come back through unInstall and the select-all
 * box, both feeding updateSelectionState. Deletion runs on a background task, directly or after
 * DeleteConfirmDialog, and ends with MSG_DELETE_DONE, which rebuilds allFiles from the files still
 * on disk.
 */
package com.health.aimanager.manager.filemanager;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import app.analytics.AppUtils;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;
import app.base.adapter.PptFileAdapter;
import app.lansanix.FileInfo;

/**
 * 某个路径下ppt管理fragment
**/
public class PptManagerFragment extends BaseFragment implements View.OnClickListener, PptFileAdapter.FileActionListener {

	public ListView listView;
	public RelativeLayout emptyLayout;
	public TextView summaryText;
	public TextView deleteButtonText;
	public RelativeLayout bottomBar;
	public Button quickCleanButton;
	public RelativeLayout headTitleLayout;
	public LinearLayout selectAllLayout;
	public CheckBox selectAllCheckBox;

	/**
	 * Set by getContentViewId; onViewReady requires it before it will set pendingReload.
	 */
	public boolean contentViewRequested;
	public boolean pendingReload;

	/**
	 * Starts empty in initAdapter and is filled by EventBus events during a scan and by the
	 * MSG_LIST_UPDATE and MSG_DELETE_DONE cases.
	 */
	public PptFileAdapter pptAdapter;
	/**
	 * Created in initView on the thread running it, so messages sent from background tasks are
	 * handled there through handleUiMessage.
	 */
	public MessageHandler handler;

	public DeleteConfirmDialog deleteDialog;

	public final int itemLimit = 5;
	// 选中的文档数量
	public int checkedCount = 0;
	/**
	 * Snapshot of allFiles taken on each delete click; every delete task, including the one
	 * captured by the reused dialog, iterates this same list object and deletes only entries still
	 * checked.
	 */
	public List<FileInfo> selectedItems = new ArrayList<>();
	// 微信的ppt文档文件夹路径
	public final String wechatDownloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Tencent/MicroMsg/Download";
	// qq的ppt文档文件夹路径
	public final String qqReceiveDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Tencent/QQfile_recv";
	// 加载ppt文档的消息标记
	public final int MSG_LOAD = 100;
	// 文档占用容量
	public Long totalSize = 0l;
	// 存放所有的ppt的可变数组
	public List<FileInfo> allFiles = new ArrayList<FileInfo>();
	// 删除时备份原有的文档列表
	public List<FileInfo> backupFiles = new ArrayList<FileInfo>();
	// 删除的消息标记
	public static final int MSG_DELETE_DONE = 9;
	public static final int MAX_FILE_COUNT = 32;
	// 更新列表数据的消息标记
	public static final int MSG_LIST_UPDATE = 10;
	public int pendingDeleteCount = 0;
	// 记录选中的文档总量
	public int checkedTotal = 0;

	@Override
	public int getContentViewId() {
		// Records that the layout was requested, one of the conditions onViewReady checks.
		contentViewRequested = true;
		return R.layout.filemanager_alldoc_7;
	}

	@Override
	public void initView() {

		// Lets onEventMainThread receive the FileInfo objects posted during scans; undone in
		// onDestroyView and onDestroy.
		EventBus.getDefault().register(this);

		// 数据列表
		listView = (ListView) obtainView(R.id.list);

		// 按钮栏
		bottomBar = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		// Bottom bar and header stay hidden until a scan, event or message reports files.
		bottomBar.setVisibility(View.GONE);

		// 删除按钮
		quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
		// Enabled only by updateSelectionState once at least one file is checked.
		quickCleanButton.setEnabled(false);
		quickCleanButton.setOnClickListener(this);

		// 删除文本
		deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
		// 总文件头
		summaryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);

		selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
		// 全选checkbox
		selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);

		// Both the row and the checkbox route to onClick; the row just forwards a click to the
		// checkbox.
		selectAllLayout.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);

		deleteButtonText.setText(R.string.delete);

		// 列表数据为空时显示的界面
		emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
		// 数据不为空
		headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
		headTitleLayout.setVisibility(View.GONE);
		// The handler must exist before initData posts MSG_LOAD.
		handler = new MessageHandler(this);
	}

	@Override
	public void initData() {
		// The adapter is bound before loading so EventBus events arriving from the scan have
		// somewhere to go.
		initAdapter();
		// Goes through the handler, so loadData starts from the message queue rather than inside
		// initData.
		handler.sendEmptyMessage(MSG_LOAD);
	}

	// 界面已创建且对用户可见时，标记为已加载
	@Override
	public void onViewReady() {
		// pendingReload is set only once; later calls see it true and do nothing.
		if (contentViewRequested && userVisible && !pendingReload) {
			pendingReload = true;
		}
	}

	// 初始化adapter并绑定
	public final void initAdapter() {
		// Null initial data; items are added later with add, addAll and clear.
		pptAdapter = new PptFileAdapter(getActivity(), null, this);
		listView.setAdapter(pptAdapter);
	}

	// 消息回调
	public final void handleUiMessage(Message msg) {
		// fragment没有attch到activity上，消息全部忽略
		if (getActivity() == null) {
			// Scans and deletes run on background tasks, so their messages can arrive after the
			// fragment detaches; getActivity() would then be null in the Formatter and Toast
			// calls.
			return;
		}
		switch (msg.what) {
		// MSG_LIST_UPDATE: totalSize is recomputed from zero over allFiles and the adapter
		// contents are replaced by msg.obj, which must be a List<FileInfo>. Example: files of
		// 1,000 and 2,500 bytes give totalSize 3,500, shown through formatFileSize.
		case 10:
			// ppt文档的总容量
			totalSize = 0l;
			headTitleLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			pptAdapter.clear();
			// 获取文档的容量byte
			if (allFiles.size() != 0) {
				for (int i = 0; i < allFiles.size(); i++) {
					totalSize = totalSize + allFiles.get(i).getFileSize();
				}
			}
			summaryText.setText(
					"共计" + allFiles.size() + "个文档," + "占用" + Formatter.formatFileSize(getActivity(), totalSize));
			@SuppressWarnings("unchecked")
			List<FileInfo> fileList = (List<FileInfo>) msg.obj;
			// An empty payload shows the empty view but leaves the header and bottom bar visible
			// as set above.
			if (fileList.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				pptAdapter.addAll(fileList);
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			break;
		// Sent by loadData when at least one file was found; the rows already arrived through
		// EventBus events, so only the summary text changes here.
		case 0:
			// 更新
			if (allFiles.size() != 0) {
				for (int i = 0; i < allFiles.size(); i++) {
					totalSize = totalSize + allFiles.get(i).getFileSize();
				}
			}
			summaryText.setText(
					"总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			break;
		// Sent by loadData when both folders yielded nothing, so only the empty view stays
		// visible.
		case 2:
			headTitleLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			break;
		// Redraws rows after item state changed, guarding against a null adapter.
		case 5:
			// 刷新
			if (pptAdapter != null) {
				pptAdapter.notifyDataSetChanged();
			}
			break;
		// Files are re-checked on disk rather than removing the checked entries, so an entry whose
		// delete failed stays listed. Example: three files, two checked, one delete fails;
		// allFiles ends with two entries and totalSize is their summed size.
		case MSG_DELETE_DONE:
			totalSize = 0l;
			// 只保留删除后仍然存在的文件
			backupFiles.clear();
			backupFiles.addAll(allFiles);
			allFiles.clear();
			for (int i = 0; i < backupFiles.size(); i++) {
				if (fileIsExists(backupFiles.get(i).getFilePath())) {
					allFiles.add(backupFiles.get(i));
					totalSize = totalSize + backupFiles.get(i).getFileSize();
				}
			}
			// Recounted after the rebuild so the delete label reflects only surviving checked
			// files.
			updateSelectionState();
			pptAdapter.clear();
			pptAdapter.addAll(allFiles);
			if (allFiles != null && allFiles.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				headTitleLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				summaryText.setText(
						"总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			} else {
				headTitleLayout.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				summaryText.setText(
						"总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			}
			// Null when the no-reminder preference skipped the dialog.
			if (deleteDialog != null) {
				deleteDialog.dismiss();
			}
			// Asks the media scanner to rescan the storage root so removed files drop out of the
			// media index.
			MediaScannerConnection.scanFile(getActivity(),
					new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null, null);
			Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			pptAdapter.notifyDataSetChanged();
			// Cleared so the next dialog text starts from a fresh count.
			checkedTotal = 0;
			break;
		case MSG_LOAD:
			if (getActivity() != null) {
				loadData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 使用Handler进行UI更新
	 */
	public static class MessageHandler extends Handler {

		/**
		 * Weak reference so queued messages do not keep a destroyed fragment alive; once it is
		 * collected, handleMessage drops messages.
		 */
		public WeakReference<PptManagerFragment> fragmentRef;

		public MessageHandler(PptManagerFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef == null || fragmentRef.get() == null) {
				return;
			}
			fragmentRef.get().handleUiMessage(msg);
		}
	}

	// 判断文件是否存在
	public boolean fileIsExists(String path) {
		// A null path makes the File constructor throw NullPointerException, which is caught and
		// reported as missing.
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {

			return false;
		}
		return true;
	}

	// 统计选中的文档并更新删除按钮
	public final void updateSelectionState() {
		// Counts and sums bytes over checked, non-null entries of allFiles. Example: two checked
		// files of 1 MB and 3 MB give checkedCount 2 and a label of the delete text plus
		// AppUtils's formatting of 4 MB.
		checkedCount = 0;
		long seletedSize = 0L;
		if (allFiles != null) {
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null) {
					if (allFiles.get(i).isChecked()) {
						checkedCount++;
						seletedSize += allFiles.get(i).getFileSize();
					}
				}
			}
		}
		if(checkedCount==0){
			quickCleanButton.setEnabled(false);
			deleteButtonText.setText(getString(R.string.delete));
		}else{
			quickCleanButton.setEnabled(true);
			deleteButtonText.setText(getString(R.string.delete)+AppUtils.formetFileSize(seletedSize, false));
		}
	}

	// 扫描指定文件夹下的ppt文档
	public List<FileInfo> getSomePathPPT(String foldPath, String postfix, List<FileInfo> pptList) {
		// The same list is passed down the recursion, so matches from every subfolder accumulate
		// in the caller's list, which is also returned.
		if (pptList == null) {
			pptList = new ArrayList<FileInfo>();
		}
		File[] files = null;
		File file = new File(foldPath);
		// A missing folder, or listFiles returning null, leaves the list unchanged.
		if (file.exists()) {
			files = file.listFiles();
		}
		if (files != null) {
			if (files.length > 0) {
				for (File folder : files) {
					if (folder.isDirectory()) {
						// Depth-first: each subfolder is scanned fully before the next sibling.
						getSomePathPPT(folder.getAbsolutePath(), postfix, pptList);
					} else {
						// 筛选.ppt 和 .pptx
						if (folder.getAbsolutePath().toLowerCase().endsWith(".ppt")
								|| folder.getAbsolutePath().toLowerCase().endsWith(".pptx")) {
							FileInfo info = new FileInfo();
							info.setFileTitle(folder.getName());
							info.setFilePath(folder.getAbsolutePath());
							info.setFileSize(folder.length());
							// Stored as a formatted minute-resolution string from the
							// last-modified timestamp.
							info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(folder.lastModified())));
							// Second, case-insensitive filter on the name: with postfix ".ppt",
							// both "a.ppt" and "a.PPTX" pass, since ".pptx" contains ".ppt".
							if (folder.getName().toLowerCase().contains(postfix.toLowerCase())) {
								info.setFileSize(folder.length());
								info.setFileFlag("ppt");
								// Posted before the add so onEventMainThread can show the file
								// while the scan continues; the "ppt" flag is what that handler
								// checks.
								EventBus.getDefault().post(info);
								pptList.add(info);
							}
						}
					}
				}
			}
			return pptList;
		} else {
			return pptList;
		}
	}

	// 根据时间排序
	public final void sortByDate(List<FileInfo> result) {
		try {
			// Newest first: returns 1 when s1's date is smaller, so larger getDate values come
			// first. Any exception from the comparison, such as unboxing a null date, is
			// swallowed.
			Collections.sort(result, new Comparator<FileInfo>() {
				@Override
				public int compare(FileInfo s1, FileInfo s2) {
					Long dt1 = s1.getDate();
					Long dt2 = s2.getDate();
					if (dt1 < dt2) {
						return 1;
					} else if (dt1.equals(dt2)) {
						return 0;
					} else {
						return -1;
					}
				}
			});
		} catch (Exception e) {
		}
	}

	// 加载指定文件夹下的ppt文档
	public final void loadData() {
		// The scan runs off the main thread; allFiles is cleared first so a reload does not
		// duplicate its entries.
		TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-loadData-193--", new TimerTask() {
			@Override
			public void run() {
				allFiles.clear();
				// Sent only after both folders are scanned, so code 0 or 2 reflects the combined
				// result.
				Message msg = handler.obtainMessage();
				getSomePathPPT(wechatDownloadDir, ".ppt", allFiles);
				getSomePathPPT(qqReceiveDir, ".ppt", allFiles);
				if (allFiles.size() == 0) {
					msg.what = 2;
				} else {
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		});
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appmanager_quick_clean_1:
			// 删除选中的文档
			checkedTotal = 0;
			// selectedItems becomes a copy of the whole list; checked state lives in the shared
			// FileInfo objects, so checks made in the adapter are seen.
			selectedItems.clear();
			if (allFiles != null && selectedItems != null) {
				selectedItems.clear();
				selectedItems.addAll(allFiles);
			}
			if (selectedItems != null && selectedItems.size() == 0) {
				Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
			} else {
				// checkedTotal counts checked entries for the dialog text.
				for (int i = 0; i < selectedItems.size(); i++) {
					if (selectedItems.get(i).isChecked()) {
						checkedTotal++;
					}
				}
			}

			// 用于判断是否需要弹出提示框
			if (PreferenceStore.getInstance().getString("noremind", "").equals("noremind")) {
				// When the stored preference equals "noremind", deletion starts at once without a
				// dialog.
				TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-onClick-333--", new TimerTask() {
					@Override
					public void run() {
						for (int i = 0; i < selectedItems.size(); i++) {
							if (selectedItems.get(i).isChecked()) {
								String deletePath = selectedItems.get(i).getFilePath();
								java.io.File f = new File(deletePath);
								// Only paths that are regular files at this moment are passed to
								// FileUtils.deleteAllForAndroid11.
								if (f.isFile() == true) {
									FileUtils.deleteAllForAndroid11(deletePath,false);
									if (f.isDirectory() == true) {
										FileUtils.deleteAllForAndroid11(deletePath,false);
									}
								}
							}
						}
						// Sent whether or not any delete succeeded; MSG_DELETE_DONE then
						// reconciles allFiles with the disk.
						Message message = handler.obtainMessage();
						message.what = MSG_DELETE_DONE;
						handler.sendMessage(message);
					}
				});
			} else {
				// The dialog and its listener are built once and reused; later clicks only refresh
				// title, text and button label.
				if (deleteDialog == null) {
					deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.DeleteConfirmListener() {
						@Override
						public void cancel() {
							// Cancel resets the counters and leaves every check in place.
							deleteDialog.dismiss();
							pendingDeleteCount = 0;
							checkedTotal = 0;
						}

						@Override
						public void sure() {
							// Same delete loop as the no-reminder path, run only after the user
							// confirms.
							TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-sure-359--", new TimerTask() {
								@Override
								public void run() {
									for (int i = 0; i < selectedItems.size(); i++) {
										if (selectedItems.get(i).isChecked()) {
											String deletePath = selectedItems.get(i).getFilePath();
											java.io.File f = new File(deletePath);
											if (f.isFile() == true) {
												FileUtils.deleteAllForAndroid11(deletePath,false);
												if (f.isDirectory() == true) {
													FileUtils.deleteAllForAndroid11(deletePath,false);
												}
											}
										}
									}
									Message message = handler.obtainMessage();
									message.what = MSG_DELETE_DONE;
									handler.sendMessage(message);
								}
							});
						}
					});
					deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
					String str1 = "";
					// With no checked file, the count is left out of the message.
					if (checkedTotal != 0) {
						str1 = checkedTotal + "个文档";
					}
					deleteDialog.setDialogContent("您勾选了" + str1 + ",删除后将无法找回，谨慎删除");
					deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
					deleteDialog.setCanceledOnTouchOutside(false);
				} else {
					deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
					String str2 = "";
					if (checkedTotal != 0) {
						str2 = checkedTotal + "个文档";
					}
					deleteDialog.setDialogContent("您勾选了" + str2 + ",删除后将无法找回，谨慎删除");
					deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
				deleteDialog.setFrom("noremind");
				deleteDialog.show();
			}

			break;
		case R.id.filemanager_layout_uninstall_appmanager_1:
			// performClick toggles the checkbox and fires its listener, so both clicks end in the
			// next case.
			selectAllCheckBox.performClick();
			break;
		case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
			// Adapter and allFiles are both updated; entries with an empty title keep their
			// previous state.
			pptAdapter.selectAll(selectAllCheckBox.isChecked());
			// 按全选框状态选中或取消所有文档
			if (allFiles != null) {
				for (int i = 0; i < allFiles.size(); i++) {
					if (allFiles.get(i) != null) {
						if (!TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
							allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
						}
					}
				}
			}
			pptAdapter.notifyDataSetChanged();
			updateSelectionState();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void unInstall(String packageName, boolean check) {
		// Adapter callback whose first argument is compared with file paths; each entry with that
		// path takes the new check state, then counts are refreshed.
		if (allFiles != null) {
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null) {
					if (!TextUtils.isEmpty(allFiles.get(i).getFilePath())) {
						if (allFiles.get(i).getFilePath().equals(packageName)) {
						
							allFiles.get(i).setChecked(check);
						}
					}

				}
			}
		}
		pptAdapter.notifyDataSetChanged();
		updateSelectionState();
	}

	// 是否全选
	@Override
	public void changeHeadSelect(boolean flag) {
		// Lets the adapter keep the select-all box in step; setChecked does not fire the click
		// listener, so onClick is not re-entered.
		selectAllCheckBox.setChecked(flag);
	}

	// 接收EventBus发送的消息
	public void onEventMainThread(FileInfo event) {
		// Runs on the main thread for each FileInfo posted by getSomePathPPT; other flags are
		// ignored. Showing the views here lets the list appear with the first match.
		if ("ppt".equals(event.getFileFlag())) {
			headTitleLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			pptAdapter.add(event);
			pptAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returning false leaves back handling to the caller.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Unregistering here stops scan events from reaching views after they are destroyed;
		// onDestroy unregisters again.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
