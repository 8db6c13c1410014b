/*
 * Lists the PDF documents that MediaStore knows about, lets the user check them and deletes the
 * checked ones. initData creates the handler and posts MSG_LOAD_DATA, whose handling hands
 * queryFiles to TaskExecutor. Each existing file is posted through EventBus to onEventMainThread,
 * which adds it to the adapter, while fileList and totalSize collect the same entries. Selection
 * lives in each FileInfo's checked flag, which the adapter callbacks, the select-all box and
 * updateSelectionUi all share. Deletion ends with MSG_DELETE_DONE, which rebuilds fileList from
 * what is still on disk; initView must have run first, because every handler path touches its
 * views.
 */
package com.health.aimanager.manager.filemanager;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import app.base.adapter.PdfFileAdapter;
import app.lansanix.FileInfo;
import app.analytics.AppUtils;
import app.analytics.StorageUtils;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

public class PdfFileManagerFragment extends BaseFragment implements View.OnClickListener, PdfFileAdapter.FileActionListener {
	private ListView fileListView;
	private RelativeLayout bottomButtonLayout;
	private TextView deleteButtonText, memorySizeText;
	private Button quickCleanButton;

	/**
	 * Message 2, sent by queryFiles when nothing is found, is used as a literal beside these
	 * constants.
	 */
	private final int MSG_LOAD_DATA = 100;
	public static final int MSG_DELETE_FAILED = 8;
	public static final int MSG_DELETE_DONE = 9;
	public static final int OPTION_FLAG = 31;

	private CheckBox selectAllCheckBox;
	private RelativeLayout emptyLayout, headTitleLayout;
	private LinearLayout selectAllLayout;
	/**
	 * checkedCount is recomputed from scratch by updateSelectionUi; totalSize is the byte total of
	 * the listed files and is reset by queryFiles and by MSG_DELETE_DONE.
	 */
	int checkedCount = 0;
	Long totalSize = 0L;
	private PdfFileAdapter fileAdapter;
	private DeleteConfirmDialog deleteDialog;

	/**
	 * Holds the fragment only through a WeakReference, so queued messages do not keep it alive;
	 * once it is collected, messages are dropped.
	 */
	public static class FileHandler extends Handler {
		private WeakReference<PdfFileManagerFragment> fragmentRef;

		public FileHandler(PdfFileManagerFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().handleFileMessage(msg);
			}
		}
	}

	FileHandler handler;

	/**
	 * isContentViewReady is set as a side effect of getContentViewId. onPageReady only sets
	 * isDataLoaded, and the load itself is started from initData.
	 */
	boolean isContentViewReady = false;
	boolean isDataLoaded = false;

	@Override
	public void onPageReady() {
		if (isContentViewReady && isPageVisible && !isDataLoaded) {
			isDataLoaded = true;
		}
	}

	/**
	 * Runs on the looper of the thread that created the handler in initData. It returns early when
	 * the fragment is detached, because toasts, getString and Formatter need the activity.
	 */
	private void handleFileMessage(Message msg) {
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
			case MSG_LOAD_DATA:
				if (getActivity() != null) {
					loadData();
				}
				break;

			// no PDF files found
			case 2:
				headTitleLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				fileListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				break;
			case MSG_DELETE_FAILED:
				Toast.makeText(getActivity(), "删除此文件失败", Toast.LENGTH_SHORT).show();
				break;
			case MSG_DELETE_DONE:
				// Rebuilds the list from what survived. fileList is copied to snapshotList, then
				// only entries whose path still exists are kept and their sizes summed. For
				// example, files of 1, 2 and 4 MB with the 2 MB one gone leave two entries and a
				// totalSize of 5 MB.
				totalSize = 0L;
				snapshotList.clear();
				snapshotList.addAll(fileList);
				fileList.clear();
				for (int i = 0; i < snapshotList.size(); i++) {
					if (fileIsExists(snapshotList.get(i).getFilePath())) {
						fileList.add(snapshotList.get(i));
						totalSize += snapshotList.get(i).getFileSize();
					}
				}
				// Survivors keep their checked flag, so the delete button is recounted against
				// them before the adapter is refilled.
				updateSelectionUi();
				fileAdapter.clear();
				fileAdapter.addAll(fileList);
				if (fileList != null && fileList.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					headTitleLayout.setVisibility(View.GONE);
					bottomButtonLayout.setVisibility(View.GONE);
					fileListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					memorySizeText.setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
				} else {
					headTitleLayout.setVisibility(View.VISIBLE);
					bottomButtonLayout.setVisibility(View.VISIBLE);
					fileListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					memorySizeText.setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
				}
				if (deleteDialog != null) {
					deleteDialog.dismiss();
				}

				// queryFiles reads MediaStore rows, so a scan of the external storage root is
				// requested after files change on disk.
				MediaScannerConnection.scanFile(PdfFileManagerFragment.this.getActivity(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);

				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				fileAdapter.notifyDataSetChanged();
				// Cleared so that the next delete click counts again from zero.
				dialogCheckedCount = 0;
				break;
		}
	}

	/**
	 * The adapter starts with no data and takes this fragment as its FileActionListener, the
	 * interface whose unInstall and changeHeadSelect are implemented below.
	 */
	public final void initAdapter() {
		fileAdapter = new PdfFileAdapter(getActivity(), null, this);
		fileListView.setAdapter(fileAdapter);
	}

	private int pendingCheckedCount = 0;
	/**
	 * Counts the checked entries of fileList and sums their sizes. With none checked, the button
	 * is disabled and shows the bare label. Otherwise the formatted size is appended; two checked
	 * files of 300 and 700 bytes give a checkedSize of 1000.
	 */
	public final void updateSelectionUi() {
		checkedCount = 0;
		long checkedSize = 0L;
		if (fileList != null) {
			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.get(i) != null && fileList.get(i).isChecked()) {
					checkedCount++;
					checkedSize += fileList.get(i).getFileSize();
				}
			}
		}
		if (checkedCount == 0) {
			quickCleanButton.setEnabled(false);
			deleteButtonText.setText(getString(R.string.delete));
		} else {
			quickCleanButton.setEnabled(true);
			deleteButtonText.setText(getString(R.string.delete) + AppUtils.formetFileSize(checkedSize, false));
		}
	}

	/**
	 * Filled by the background delete loop with the entries whose paths were passed to FileUtils;
	 * cleared at each delete click.
	 */
	List<FileInfo> deletedFiles = new ArrayList<>();

	/**
	 * Returns false when the path does not exist or when building or checking the File throws, for
	 * example a NullPointerException from a null path. A directory counts as existing, since only
	 * exists() is tested.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * dialogCheckedCount holds the number of checked files counted at click time for the dialog
	 * text; snapshotList is scratch space used only while handling MSG_DELETE_DONE.
	 */
	private int dialogCheckedCount = 0;
	private List<FileInfo> fileList = new ArrayList<>();
	private List<FileInfo> snapshotList = new ArrayList<>();

	@Override
	public int getContentViewId() {
		isContentViewReady = true;
		return R.layout.filemanager_alldoc_7;
	}

	@Override
	public void initData() {
		// The handler must exist before anything posts to it, because queryFiles and both delete
		// tasks send their results through it.
		handler = new FileHandler(this);
		initAdapter();
		handler.sendEmptyMessage(MSG_LOAD_DATA);
	}

	public final void loadData() {

		// queryFiles runs inside the TimerTask given to TaskExecutor; it reaches the views only
		// through EventBus main-thread delivery and handler messages.
		TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-loadData-161--", new TimerTask() {
			@Override
			public void run() {
				queryFiles();
			}
		});
	}

	@Override
	public void initView() {
		// Registration enables the onEventMainThread callback that queryFiles feeds through
		// EventBus.
		EventBus.getDefault().register(this);
		fileListView = (ListView) obtainView(R.id.list);
		bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		// The bottom bar and header stay hidden until the first PDF event arrives or a delete
		// leaves a non-empty list.
		bottomButtonLayout.setVisibility(View.GONE);

		quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
		quickCleanButton.setEnabled(false);
		quickCleanButton.setOnClickListener(this);
		deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
		memorySizeText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);

		selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
		selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
		selectAllLayout.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		deleteButtonText.setText(R.string.delete);

		emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
		headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);

		headTitleLayout.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.appmanager_quick_clean_1:
				// selectedFiles becomes a new list holding the same FileInfo objects as fileList,
				// and the checked ones are counted for the dialog. With an empty list, only the
				// toast is added, and the code still goes on to the preference check.
				dialogCheckedCount = 0; // Reset before counting
				deletedFiles.clear();
				selectedFiles.clear();
				if (fileList != null && selectedFiles != null) {
					selectedFiles.clear();
					selectedFiles.addAll(fileList);
				}

				if (selectedFiles != null && selectedFiles.size() == 0) {
					Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
				} else {
					for(int i=0;i<selectedFiles.size();i++){
						if(selectedFiles.get(i).isChecked())
							dialogCheckedCount ++;
					}
				}

				// The stored value "noremind" skips the dialog and deletes at once; any other
				// value, including the default empty string, shows the confirmation.
				String noremind = PreferenceStore.getInstance().getString("noremind", "");
				if (noremind.equals("noremind")) {
					TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-onClick-396--", new TimerTask() {
						@Override
						public void run() {
							for (int i = 0; i < selectedFiles.size(); i++) {
								if (selectedFiles.get(i).isChecked()) {
									String filePath = selectedFiles.get(i).getFilePath();
									File f = new File(filePath);
									// Only paths that are regular files are passed to FileUtils
									// and recorded in deletedFiles.
									if (f.isFile()) {
										FileUtils.deleteAllForAndroid11(filePath, false);
										deletedFiles.add(selectedFiles.get(i));
										if(f.isDirectory()){
											StorageUtils.deleteDir(filePath);
										}
									}
								}
							}
							// MSG_DELETE_DONE is sent after the loop whatever each deletion did;
							// the handler decides what remains by checking the disk again.
							Message msg = handler.obtainMessage();
							msg.what = MSG_DELETE_DONE;
							handler.sendMessage(msg);
						}
					});

				} else {
					// The dialog is built once and reused. Its listener reads the selectedFiles
					// field when it runs, so a later confirm deletes whatever that list holds
					// then. The content text is reset on every show because the count changes.
					if (deleteDialog == null) {
						deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.DeleteConfirmListener() {
							@Override
							public void cancel() {
								deleteDialog.dismiss();
								pendingCheckedCount = 0;
								dialogCheckedCount = 0;
							}

							@Override
							public void sure() {
								TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-sure-428--", new TimerTask() {

									@Override
									public void run() {
										for (int i = 0; i < selectedFiles.size(); i++) {
											if (selectedFiles.get(i).isChecked()) {
												String filePath = selectedFiles.get(i).getFilePath();
												File f = new File(filePath);
												if (f.isFile()) {
													FileUtils.deleteAllForAndroid11(filePath, false);
													deletedFiles.add(selectedFiles.get(i));
													if(f.isDirectory()){
														FileUtils.deleteAllForAndroid11(filePath, false);
													}
												}
											}
										}
										Message msg = handler.obtainMessage();
										msg.what = MSG_DELETE_DONE;
										handler.sendMessage(msg);
									}
								});

							}
						});
						deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
						// When the count is 0, the number part is left out of the message.
						deleteDialog.setDialogContent("您勾选了" + (dialogCheckedCount != 0 ? dialogCheckedCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
						deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
						deleteDialog.setCanceledOnTouchOutside(false);
					} else {
						deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
						deleteDialog.setDialogContent("您勾选了" + (dialogCheckedCount != 0 ? dialogCheckedCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
						deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
						deleteDialog.setCanceledOnTouchOutside(false);
					}
					deleteDialog.setFrom("noremind");
					deleteDialog.show();
				}

				break;
			case R.id.filemanager_layout_uninstall_appmanager_1:
				// Tapping the row forwards a click to the checkbox, so both paths end in the
				// checkbox case below.
				selectAllCheckBox.performClick();
				break;
			case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
				// The adapter and the fileList entries are both updated. Entries with an empty
				// title keep their previous state, and those entries are the same objects that
				// onEventMainThread gave the adapter.
				fileAdapter.selectAll(selectAllCheckBox.isChecked());
				if (fileList != null) {
					for (int i = 0; i < fileList.size(); i++) {
						if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
							fileList.get(i).setChecked(selectAllCheckBox.isChecked());
						}
					}
				}
				fileAdapter.notifyDataSetChanged();
				updateSelectionUi();
				break;
			default:
				break;
		}
	}

	private List<FileInfo> selectedFiles = new ArrayList<>();

	@Override
	public void unInstall(String fileTitle, boolean isUninstall) {
		if (fileList != null) {
			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFilePath()) && fileList.get(i).getFilePath().equals(fileTitle)) {
					fileList.get(i).setChecked(isUninstall);
				}
			}
		}
		fileAdapter.notifyDataSetChanged();

		updateSelectionUi();
	}

	@Override
	public void changeHeadSelect(boolean isHeadSelect) {
		selectAllCheckBox.setChecked(isHeadSelect);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Sorts newest first. Dates 200 and 100 give a diff of 100, the comparator returns -1, and 200
	 * comes first. Any exception is swallowed, leaving the list in whatever order the sort
	 * reached.
	 */
	public final void sortByDate(List<FileInfo> fileInfoList) {
		try {
			Collections.sort(fileInfoList, new Comparator<FileInfo>() {
				@Override
				public int compare(FileInfo srcObj, FileInfo destObj) {
					Long diff = srcObj.getDate() - destObj.getDate();
					if (diff > 0)
						return -1;
					else if (diff == 0)
						return 0;
					else
						return 1;
				}
			});
		} catch (Exception e) {

		}
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	// Called by EventBus on the main thread for each file posted by queryFiles()
	public void onEventMainThread(FileInfo fileInfo) {
		// Only events flagged "pdf" are shown. The summary text uses fileList and totalSize as
		// they stand when the event is delivered.
		if ("pdf".equals(fileInfo.getFileFlag())) {
			emptyLayout.setVisibility(View.GONE);
			headTitleLayout.setVisibility(View.VISIBLE);
			bottomButtonLayout.setVisibility(View.VISIBLE);
			fileListView.setVisibility(View.VISIBLE);
			memorySizeText.setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			fileAdapter.add(fileInfo);
			fileAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Query PDF files from MediaStore.
	 */
	public List<FileInfo> queryFiles() {
		// Clears the list and the total, then queries the external Files collection for rows whose
		// MIME type equals the one MimeTypeMap gives for "pdf", newest modification first. A null
		// cursor sends no message at all.
		fileList.clear();
		totalSize = 0L;
		String fileSize, fileType, fileTitle, filePath, fileId;
		Long fileDate;
		String[] projection = new String[]{
			MediaStore.Files.FileColumns._ID,
			MediaStore.Files.FileColumns.DATA,
			MediaStore.Files.FileColumns.MIME_TYPE,
			MediaStore.Files.FileColumns.TITLE,
			MediaStore.Files.FileColumns.SIZE,
			MediaStore.Files.FileColumns.DATE_MODIFIED
		};

		// A null result from this lookup would become the only selection argument.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase());
		String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
		String[] selectionArgs = new String[]{mimeType};
		Uri contentUri = MediaStore.Files.getContentUri("external");
		Cursor cursor = getActivity().getContentResolver().query(
			contentUri,
			projection,
			selection,
			selectionArgs,
			MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndexOrThrow_ID = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
				int columnIndexOrThrow_DATA = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
				int columnIndexOrThrow_MEDIA_TYPE = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
				int columnIndexOrThrow_FILE_NAME = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
				int columnIndexOrThrow_SIZE = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
				int columnIndexOrThrow_DATE = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
				do {
					FileInfo fileInfo = new FileInfo();
					fileId = cursor.getString(columnIndexOrThrow_ID);
					filePath = cursor.getString(columnIndexOrThrow_DATA);
					// String.valueOf of a long has no leading zero except for 0 itself, so the
					// later Long.decode reads it as decimal; "2048" gives 2048.
					fileSize = String.valueOf(cursor.getLong(columnIndexOrThrow_SIZE));
					fileType = cursor.getString(columnIndexOrThrow_MEDIA_TYPE);
					fileTitle = cursor.getString(columnIndexOrThrow_FILE_NAME);
					fileDate = cursor.getLong(columnIndexOrThrow_DATE);
					fileInfo.setFileId(fileId);
					fileInfo.setFilePath(filePath);
					fileInfo.setFileSize(Long.parseLong(fileSize));
					fileInfo.setFileType(fileType);
					fileInfo.setFileTitle(fileTitle);
					fileInfo.setDate(fileDate);
					fileInfo.setFileFlag("pdf");
					if (filePath != null) {
						File file = new File(filePath);
						if (fileIsExists(filePath) && file.isFile()) {
							totalSize += Long.decode(fileSize);
							// The event is posted before the entry is appended, so its own size is
							// already in totalSize but its count is not yet in fileList.
							EventBus.getDefault().post(fileInfo);
							fileList.add(fileInfo);
						}
					}
				} while (cursor.moveToNext());
				cursor.close();

				// The query had rows, but none of them passed the existence and isFile checks.
				if (fileList.size() == 0) {
					// none of the files exists on disk
					Message msg2 = Message.obtain();
					msg2.what = 2;
					handler.sendMessage(msg2);
				}
			} else {
				// The cursor had no rows, so the empty state is requested here too.
				cursor.close();
				// the query returned no rows
				Message msg2 = Message.obtain();
				msg2.what = 2;
				handler.sendMessage(msg2);
			}
		}
		return fileList;
	}
}
