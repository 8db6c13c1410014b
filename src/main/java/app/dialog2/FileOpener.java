/*
 * Opens, shares and previews local files through Android intents, using a path's extension to pick
 * a MIME type. viewFile starts a viewer directly when getMimeType finds a concrete type. Otherwise
 * it shows a picker dialog whose four choices call openFileWith, and so openFile, with a fixed
 * broad type. The picker is held in the static openFileDialog; openFile dismisses it after each
 * launch attempt, and the dialog's dismiss listener clears it. buildSendFile separately turns a
 * list of entries into a share intent, skipping directories.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.util.ArrayList;

import app.analytics.AppUtils;
import app.analytics.MimeUtils;

public class FileOpener {
    /**
     * Holds the broad type last chosen in the picker. Only the picker's click handlers write it,
     * and it starts as the wildcard.
     */
    public static String lastMimeType = "*/*";
    /**
     * The picker currently on screen, or null. It is static so openFile can close the picker it
     * was launched from.
     */
    public static Dialog openFileDialog;
    public Dialog fileInformationDialog;

    public static Dialog getOpenFileDialog() {
        return openFileDialog;
    }

    public static void openFileWith(String mimeType, Context listener, String path) {
        openFile(mimeType, listener, path);
    }

    /**
     * 获取响应的mimetype
     *
     * @param path 文件路径
     */
    public static String getMimeType(String path) {
        // The wildcard is returned when the path has no dot or the extension is not recognised.
        // The path must be non-null.
        String mimeType = "*/*";
        int lastDotIndex = path.lastIndexOf('.');
        if (lastDotIndex == -1) {
            return mimeType;
        }
        // The extension is lowercased before lookup, so "Photo.JPG" is looked up as "jpg". A path
        // ending in a dot gives an empty extension.
        String fileExtension = path.substring(lastDotIndex + 1, path.length()).toLowerCase();
        String type = MimeUtils.guessMimeTypeFromExtension(fileExtension);
        // The "mtz" extension always gets its own fixed type, replacing whatever the lookup
        // returned.
        if (fileExtension.equals("mtz")) {
            type = "application/miui-mtz";
        }
        // A null lookup result keeps the wildcard.
        if (type != null) {
            mimeType = type;
        }
        return mimeType;
    }

    /**
     * 用系统类型打开
     *
     * @param mimeType MIME类型
     * @param path     文件路径
     */
    public static void openFile(String mimeType, Context listener, String path) {
        File file = new File(path);
        // A missing file returns before any intent is built, so nothing is launched and an open
        // picker stays open.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(AppUtils.getContext(), "com.health.aimanager.igoodluck.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        }
        try {
            listener.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(listener, "找不到相关应用的软件打开...", Toast.LENGTH_SHORT).show();
        }
        // Closing the picker here means one choice in it both launches the viewer and dismisses
        // the picker, whether or not an app was found.
        if (openFileDialog != null) {
            openFileDialog.dismiss();
        }
    }

    /**
     * 发送文件
     *
     * @param files 发送的文件
     */
    public static Intent buildSendFile(ArrayList<AesDecryptor> files) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Ends up as the type of the last non-directory entry. It is used only when exactly one
        // URI remains.
        String mimetype = "*/*";
        for (AesDecryptor fileinfo : files) {
            // Directories are skipped, so a list holding only directories produces no URIs.
            if (fileinfo.isDir) continue;
            File file = new File(fileinfo.filePath);
            mimetype = getMimeType(fileinfo.fileName);
            uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(AppUtils.getContext(), AppUtils.FILE_PROVIDER, file)
                    : Uri.fromFile(file));
        }
        // Returns null rather than an empty intent when there is nothing to share.
        if (uris.size() == 0) return null;
        // Example: two files give ACTION_SEND_MULTIPLE with the wildcard type and an array-list
        // stream extra. One file gives ACTION_SEND with that file's own type and a single stream.
        boolean multiple = uris.size() > 1;
        Intent intent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (multiple) {
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent.setType(mimetype);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return intent;
    }

    /**
     * 打开查看文件内容
     *
     * @param path 文件路径
     */
    public static void viewFile(Context context, String path) {
        final String mimeType = getMimeType(path);
        // Only a concrete type launches directly. The wildcard means the extension was missing or
        // unknown, so the user is asked to choose a broad type.
        if (!TextUtils.isEmpty(mimeType) && !TextUtils.equals(mimeType, "*/*")) {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setDataAndType(FileProvider.getUriForFile(context, AppUtils.FILE_PROVIDER, new File(path)), mimeType);
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(mIntent);
            } catch (Exception e) {
                Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
            }
        } else {// 无法直接打开，跳出文件类型选择框
            // A new picker is created on each call and replaces the static reference.
            openFileDialog = new Dialog(context);
            openFileDialog.setContentView(R.layout.wxmanager_select_openfile_5);
            openFileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            openFileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Clears the static only if it still points at this dialog, so dismissing an
                    // older picker does not null out a newer one.
                    if (openFileDialog == d) {
                        openFileDialog = null;
                    }
                }
            });
            TextView text = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_text_5);
            TextView music = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_music_5);
            TextView video = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_video_5);
            TextView pic = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_pic_5);
            ImageView backImg = (ImageView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_cancle_img_5);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the static reference, so it closes whichever picker is current.
                    if (getOpenFileDialog() != null) {
                        getOpenFileDialog().dismiss();
                    }
                }
            });
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice stores its type in lastMimeType and opens the file with that
                    // type; openFile then dismisses the picker.
                    lastMimeType = "text/plain";
                    openFileWith("text/plain", context, path);
                }
            });
            music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "audio/*";
                    openFileWith("audio/*", context, path);
                }
            });
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "video/*";
                    openFileWith("video/*", context, path);
                }
            });
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "image/*";
                    openFileWith("image/*", context, path);
                }
            });
            openFileDialog.show();
        }
    }
}
