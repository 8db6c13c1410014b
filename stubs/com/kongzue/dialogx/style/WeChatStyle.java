// Stand-in for DialogX's WeChat style (com.kongzue.dialogx.style, artifact DialogXWeChatStyle), which no registry serves:
// the dialogs keep the look of the style built into DialogX.
package com.kongzue.dialogx.style;

public class WeChatStyle extends MaterialStyle {
}
