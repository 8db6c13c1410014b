/*
 * Returns a fixed version string and prints it when run as a program.
 */
package app.runner;


public class VersionInfo {
    public static String id() {
        return "4.12";
    }

    public static void main(String[] args) {
        System.out.println(VersionInfo.id());
    }
}
