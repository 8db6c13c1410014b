package storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From Android 11 the folders Android/data and Android/obb of other apps are reached only through
 * the storage access framework, with the tree the user granted. This builds the document URIs of
 * such paths and walks them.
 */
public class Android11Check {

    public static final String AUTHORITY = "com.android.externalstorage.documents";

    /**
     * Every document that scanFileForEmptySize went through, and how many.
     */
    public static final List<Uri> scanList = new ArrayList<>();
    public static int scanCount = 0;

    public static final DocumentTree documentTree = new DocumentTree();

    public static boolean aboveAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * True for a path or document URI that the plain file API cannot read from Android 11 on.
     */
    public static boolean usesafByfile(String path) {
        if (path == null || !aboveAndroid11()) {
            return false;
        }
        String decoded = Uri.decode(path);
        return decoded.startsWith("content://") || decoded.contains("Android/data") || decoded.contains("Android/obb");
    }

    /**
     * The document URI of a path (or of the path a document URI stands for) on the primary
     * storage, as its own tree, so that a grant of any folder above it covers it.
     */
    public static Uri pathToUri(String path) {
        String realPath = AndroidRCheck.treeToPath(path);
        String root = Environment.getExternalStorageDirectory().getPath();
        String relative = realPath.startsWith(root) ? realPath.substring(root.length()) : realPath;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        String documentId = "primary:" + relative;
        return DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, documentId), documentId);
    }

    /**
     * Total size of the files under the folder, walking its sub-folders; 0 for a folder holding
     * no bytes. Documents that cannot be listed count as empty.
     */
    public static long scanFileForEmptySize(Context context, Uri folderUri) {
        long size = 0;
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, DocumentsContract.getDocumentId(folderUri));
        String[] projection = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_SIZE};
        try (Cursor cursor = context.getContentResolver().query(childrenUri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri child = DocumentsContract.buildDocumentUriUsingTree(folderUri, cursor.getString(0));
                scanList.add(child);
                scanCount++;
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(cursor.getString(1))) {
                    size += scanFileForEmptySize(context, child);
                } else {
                    size += cursor.getLong(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static class DocumentTree {

        /**
         * The children of the folder at the document URI, or null when it cannot be read.
         */
        public List<DocumentFile> getFileChildsByUri(Context context, Uri uri) {
            DocumentFile folder = DocumentFile.fromTreeUri(context, uri);
            if (folder == null || !folder.canRead()) {
                return null;
            }
            return new ArrayList<>(Arrays.asList(folder.listFiles()));
        }
    }
}
