package app.dialog;

/**
 * A message box with one confirm button, shown through DialogX on the activity in front.
 */
public class MessageDialog {

    public static void show(String message) {
        com.kongzue.dialogx.dialogs.MessageDialog.show("提示", message, "确定");
    }
}
