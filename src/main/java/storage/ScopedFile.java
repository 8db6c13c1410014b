package storage;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * A file that goes through the storage access framework where Android11Check.usesafByfile says
 * the plain file API cannot reach it, and is a plain File everywhere else.
 */
public class ScopedFile extends File {

    public final Context context;

    public ScopedFile(String path, Context context) {
        super(path);
        this.context = context.getApplicationContext();
    }

    /**
     * The document of this path, or null when the plain file API is used.
     */
    public DocumentFile document() {
        if (!Android11Check.usesafByfile(getPath())) {
            return null;
        }
        return DocumentFile.fromTreeUri(context, Android11Check.pathToUri(getPath()));
    }

    @Override
    public boolean exists() {
        DocumentFile document = document();
        return document == null ? super.exists() : document.exists();
    }

    @Override
    public boolean isDirectory() {
        DocumentFile document = document();
        return document == null ? super.isDirectory() : document.isDirectory();
    }

    @Override
    public long length() {
        DocumentFile document = document();
        return document == null ? super.length() : document.length();
    }

    @Override
    public long lastModified() {
        DocumentFile document = document();
        return document == null ? super.lastModified() : document.lastModified();
    }

    @Override
    public boolean delete() {
        DocumentFile document = document();
        return document == null ? super.delete() : document.delete();
    }

    /**
     * The entries of this folder, or null when it is no readable folder.
     */
    public ScopedFile[] listFiles(Context context) {
        String[] names;
        DocumentFile document = document();
        if (document == null) {
            names = list();
        } else if (document.isDirectory()) {
            DocumentFile[] children = document.listFiles();
            names = new String[children.length];
            for (int i = 0; i < children.length; i++) {
                names[i] = children[i].getName();
            }
        } else {
            names = null;
        }
        if (names == null) {
            return null;
        }
        ScopedFile[] files = new ScopedFile[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new ScopedFile(getPath() + "/" + names[i], context);
        }
        return files;
    }

    /**
     * The entries the empty-folder walk goes through: all of them.
     */
    public ScopedFile[] listFilesEmpty(Context context) {
        return listFiles(context);
    }

    /**
     * The number of entries of this folder (0 when empty), or -1 when it cannot be listed.
     */
    public int listFilesEmpty11(Context context) {
        ScopedFile[] files = listFiles(context);
        return files == null ? -1 : files.length;
    }
}
