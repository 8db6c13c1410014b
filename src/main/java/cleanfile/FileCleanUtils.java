package cleanfile;

public class FileCleanUtils {

    public static void getCleanFilePathDb() {
    }

    public static void downLoadCleanFileDb(String version, int refreshType) {
    }
}
