package app.dialog2;

/**
 * A file to send (FileOpener.buildSendFile): its path, its name (for the MIME type) and whether it
 * is a folder, which is skipped.
 */
public class AesDecryptor {
    public boolean isDir;
    public String filePath;
    public String fileName;
}
