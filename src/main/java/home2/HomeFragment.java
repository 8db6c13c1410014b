/*
 * Builds a home screen with a tappable motto, a user goal kept in the "mb" preferences file,
 * shortcut cards and rows that each pass a fixed keyword to ItemClickHandler.item_search, and a
 * saved list of name/usage entries kept as a JSON array in the "wz" preferences file. initView
 * wires every view and listener and loads the saved list into the RecyclerView. The list lives in
 * the data field, shared by the fragment and the inner UrlAdapter. Every add (saveTemplate) or
 * delete (deleteItem) writes the whole list back as JSON, parses it again into data, and installs
 * a fresh UrlAdapter. The goal and template dialogs work the same way: a custom layout, error
 * hints cleared while typing, and a confirm button that validates before saving.
 */
package home2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;

import java.util.ArrayList;
import java.util.HashMap;

import app.discipline.ItemClickHandler;

public class HomeFragment extends BaseFragment2 {
    public SharedPreferences ys;
    public ObjectAnimator animator; // 顺时针旋转动画
    public ViewGroup root; // 根布局
    /**
     * Holds the goal text under the key "mb"; initView shows it and saveGoal writes it.
     */
    public SharedPreferences mb; // 目标SP
    /**
     * Holds the saved list under the key "wz" as a JSON array of objects with "name" and "url"
     * fields.
     */
    public SharedPreferences wz; // 网址SP
    public RecyclerView wzsc; // 网址收藏列表
    /**
     * Reassigned rather than edited in place after each reload, so each new UrlAdapter receives
     * the freshly parsed list.
     */
    public ArrayList<HashMap<String, Object>> data = new ArrayList<>(); // 网址数据列表

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getContentViewId() {
        // 返回当前Fragment的XML布局ID
        return R.layout.fragment_home11;
    }

    @Override
    public void initView() {
        root = (ViewGroup) obtainView(R.id.root);
        // The preference files are opened before any listener is attached, because the goal dialog
        // and the list handlers read mb and wz when they run.
        mb = requireContext().getSharedPreferences("mb", Context.MODE_PRIVATE);
        wz = requireContext().getSharedPreferences("wz", Context.MODE_PRIVATE);
        ys = requireContext().getSharedPreferences("ys", Context.MODE_PRIVATE);
        var yiyan = (AppCompatTextView) obtainView(R.id.yiyan); // 每日一言
        bindMotto(yiyan);

        // A one-element array lets the click lambda change the index, since a captured local int
        // would have to be effectively final.
        int[] i = {0}; // 一言索引
        var ImageView3 = (AppCompatImageView) obtainView(R.id.yiyan_sx); // 每日一言刷新按钮
        // The index lives as long as this listener, so each tap moves on to the next motto.
        ImageView3.setOnClickListener(v -> rotateAndShowMotto(ImageView3, i, yiyan, v)); // 刷新一言
        var mubiao = (AppCompatTextView) obtainView(R.id.mubiao); // 目标内容
        // The fallback text shows when no goal has been saved yet.
        mubiao.setText(mb.getString("mb", "你还没有设置目标哦")); // 显示目标文字
        var mubiao_set = (AppCompatImageView) obtainView(R.id.mubiao_set); // 设置目标按钮
        mubiao_set.setOnClickListener(v -> showGoalDialog(mubiao, v)); // 显示设置目标弹框
        var xbw = (MaterialCardView) obtainView(R.id.xbw);
        var cjml = (MaterialCardView) obtainView(R.id.cjml);
        cjml.setOnClickListener(v -> searchStudentUnionQuit(v));
        var hdl = (MaterialCardView) obtainView(R.id.hdl);
        hdl.setOnClickListener(v -> searchFarewellLove(v));
        var rzsg = (MaterialCardView) obtainView(R.id.rzsg);
        rzsg.setOnClickListener(v -> searchQuitWorkGroup(v));
        var qh97 = (MaterialCardView) obtainView(R.id.qh97);
        qh97.setOnClickListener(v -> searchResignMessage(v));
        var cjml1 = (LinearLayoutCompat) obtainView(R.id.cjml1);
        cjml1.setOnClickListener(v -> searchStudentUnionExit(v));
        var hdl1 = (LinearLayoutCompat) obtainView(R.id.hdl1);
        hdl1.setOnClickListener(v -> searchFarewellMessage(v));
        var rzsg1 = (LinearLayoutCompat) obtainView(R.id.rzsg1);
        rzsg1.setOnClickListener(v -> searchExitGroup(v));
        var qh971 = (LinearLayoutCompat) obtainView(R.id.qh971);
        qh971.setOnClickListener(v -> searchResignLetter(v));
        var bzdq = (LinearLayoutCompat) obtainView(R.id.bzdq);
        bzdq.setOnClickListener(v -> searchNewcomerIntro(v));
        var txdq = (LinearLayoutCompat) obtainView(R.id.txdq);
        txdq.setOnClickListener(v -> searchStudentInterviewIntro(v));
        var dspjx = (LinearLayoutCompat) obtainView(R.id.dspjx);
        dspjx.setOnClickListener(v -> searchInterviewIntro(v));
        var yyssq = (LinearLayoutCompat) obtainView(R.id.yyssq);
        yyssq.setOnClickListener(v -> searchOnboardIntro(v));
        wzsc = (RecyclerView) obtainView(R.id.wzsc); // 网址收藏
        // If the "wz" key is missing, the default JSON gives one sample entry; a parse failure is
        // swallowed, leaving data as the empty list it started with and the RecyclerView without
        // an adapter.
        try {
            // 初始化数据列表
            data = new Gson().fromJson(
                    wz.getString("wz", "[{\"name\": \"期望的模块\",\"url\": \"用途\"}]"),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            // An adapter is attached only for a non-empty list; a stored "[]" leaves the list area
            // without one.
            if (data.size() != 0)
                wzsc.setAdapter(new UrlAdapter(data));
        } catch (Exception e) {
        }
        var wzsc_add = (AppCompatImageView) obtainView(R.id.wzsc_add); // 添加模版按钮
        wzsc_add.setOnClickListener(v -> showAddTemplateDialog(v));
        var ys_ckgd = (MaterialCardView) obtainView(R.id.ys_ckgd); // 查看更多
        // The "see more" card runs a search with a fixed keyword, like the other shortcuts.
        ys_ckgd.setOnClickListener(v -> searchSelfRecommendLetter(v));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadData() {
    }

    /**
     * 绑定每日一言（空实现）
     */
    public final void bindMotto(AppCompatTextView yiyan) {
    }

    /**
     * 旋转一言刷新按钮并切换一言内容
     */
    private void rotateAndShowMotto(AppCompatImageView ImageView3, int[] i, AppCompatTextView yiyan, View view) {
        // 顺时针旋转动画（0度→360度）
        animator = ObjectAnimator.ofFloat(ImageView3, "rotation", 0f, 360f);
        animator.setDuration(400);
        animator.start();

        // 注释：切换一言内容，根据索引显示不同的一言文字
        String mt = "";
        // The index selects one of ten mottos: the first tap shows the text for 0, then the index
        // becomes 1.
        if (i[0] == 0) {
            mt = "好运常在，笑口常开。";
        } else if (i[0] == 1) {
            mt = "幸运之神，好运降临。";
        } else if (i[0] == 2) {
            mt = "好运将至，梦想成真。";
        } else if (i[0] == 3) {
            mt = "一帆风顺，好运相伴。";
        } else if (i[0] == 4) {
            mt = "迎接好运，幸福来临。";
        } else if (i[0] == 5) {
            mt = "顺风顺水，好运连连。";
        } else if (i[0] == 6) {
            mt = "招财进宝，好运不断。";
        } else if (i[0] == 7) {
            mt = "顺风顺水，好运天成。";
        } else if (i[0] == 8) {
            mt = "鸿运当头，好运连连。";
        } else if (i[0] == 9) {
            mt = "好运临门，前程似锦。";
        } else {
            mt = "梦想启动，好运连连。";
        }
        yiyan.setText(mt);

        // 循环切换一言索引（0-9）
        if (i[0] == 9) {
            i[0] = 0;
        } else {
            i[0]++;
        }
    }

    /**
     * 弹出设置目标弹框
     */
    private void showGoalDialog(AppCompatTextView mubiao, View view) {
        // 1. 初始化MaterialAlertDialogBuilder
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
        dialog.setTitle("设定目标");
        dialog.setMessage("为自己设定一个小目标吧");

        // 2. 加载自定义布局
        View view2 = View.inflate(requireContext(), R.layout.dialog_edit, null);
        // Without setView the inflated input and buttons would not appear in the dialog.
        dialog.setView(view2); // 关键：将自定义布局添加到弹框中
        View qx = view2.findViewById(R.id.button1); // 取消按钮
        View qd = view2.findViewById(R.id.button2); // 确定按钮
        var mbInput = (TextInputLayout) view2.findViewById(R.id.textInputLayout); // 目标输入框包裹层
        var editText1 = (TextInputEditText) view2.findViewById(R.id.textInputEditText); // 目标输入框

        // 5. 设置提示文字
        mbInput.setHint("请输入内容");

        // 6. 保持文本框实时验证（输入时清除错误）
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        // Clearing the error in beforeTextChanged removes the red hint as soon as the user edits
        // again after a rejected save.
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mbInput.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // getColor(int) on Resources takes no theme, so the colours come straight from the colour
        // resources.
        qx.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
        ((MaterialButton) qx).setText(R.string.取消);
        qd.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
        ((MaterialButton) qd).setText(R.string.确定);
        // 9. 配置按钮点击事件
        qx.setOnClickListener(v -> dismissDialog(dialog, v)); // 取消
        qd.setOnClickListener(v -> saveGoal(editText1, mbInput, dialog, mubiao, v)); // 确定

        // 8. 显示弹框并调整宽度
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is nine tenths of the screen, with the division done first: 1080 px gives 108
        // × 9 = 972, and 1085 px also gives 972 because the remainder is dropped.
        params.width = requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 关闭目标设定弹框
     */
    public static void dismissDialog(AlertDialog dialog, View btn) {
        dialog.dismiss();
    }

    /**
     * 保存目标到SP并更新UI
     */
    private void saveGoal(TextInputEditText editText1, TextInputLayout mbInput, AlertDialog dialog, AppCompatTextView mubiao, View view) {
        // TextUtils.isEmpty rejects only zero-length text, so a goal made only of spaces is still
        // accepted and saved.
        String inputText = String.valueOf(editText1.getText());
        if (TextUtils.isEmpty(editText1.getText())) {
            // 输入为空，显示错误提示
            mbInput.setError("请输入内容");
            mbInput.setErrorEnabled(true); // 启用错误提示
        } else {
            // 输入非空，保存目标并更新UI
            dialog.dismiss(); // 注释：关闭弹框
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the read on the next line already sees the new goal.
            mb.edit().putString("mb", inputText).apply(); // 注释：保存目标到SP
            mubiao.setText(mb.getString("mb", "你还没有设置目标哦")); // 注释：更新目标显示文字
        }
    }


    /**
     * 搜索「班上新人自我介绍」
     */
    private void searchNewcomerIntro(View view) {
        // Each of these handlers ignores its View and passes a fixed keyword with a null third
        // argument; some shortcuts share the same keyword.
        ItemClickHandler.item_search(getContext(), "班上新人自我介绍", null);
    }

    /**
     * 搜索「学生会面试自我介绍」
     */
    private void searchStudentInterviewIntro(View view) {
        ItemClickHandler.item_search(getContext(), "学生会面试自我介绍", null);
    }

    /**
     * 搜索「工作面试自我介绍」
     */
    private void searchInterviewIntro(View view) {
        ItemClickHandler.item_search(getContext(), "工作面试自我介绍", null);
    }

    /**
     * 搜索「入职自我介绍」
     */
    private void searchOnboardIntro(View view) {
        ItemClickHandler.item_search(getContext(), "入职自我介绍", null);
    }

    /**
     * 搜索「辞职信」
     */
    private void searchResignMessage(View view) {
        ItemClickHandler.item_search(getContext(), "辞职信", null);
    }

    /**
     * 搜索「退工作群」
     */
    private void searchQuitWorkGroup(View view) {
        ItemClickHandler.item_search(getContext(), "退工作群", null);
    }

    /**
     * 搜索「告别一段感情」
     */
    private void searchFarewellMessage(View view) {
        ItemClickHandler.item_search(getContext(), "告别一段感情", null);
    }

    /**
     * 搜索「退工作群」
     */
    private void searchExitGroup(View view) {
        ItemClickHandler.item_search(getContext(), "退工作群", null);
    }

    /**
     * 搜索「辞职信」
     */
    private void searchResignLetter(View view) {
        ItemClickHandler.item_search(getContext(), "辞职信", null);
    }

    /**
     * 搜索「告别一段感情」
     */
    private void searchFarewellLove(View view) {
        ItemClickHandler.item_search(getContext(), "告别一段感情", null);
    }

    /**
     * 搜索「学生会退部」
     */
    private void searchStudentUnionQuit(View view) {
        ItemClickHandler.item_search(getContext(), "学生会退部", null);
    }

    /**
     * 搜索「学生会退部」
     */
    private void searchStudentUnionExit(View view) {
        ItemClickHandler.item_search(getContext(), "学生会退部", null);
    }

    /**
     * 搜索「万能自荐信范文」
     */
    private void searchSelfRecommendLetter(View view) {
        ItemClickHandler.item_search(getContext(), "万能自荐信范文", null);
    }

    /**
     * 弹出添加模版弹框
     */
    private void showAddTemplateDialog(View view) {
        // 1. 初始化MaterialAlertDialogBuilder
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
        dialog.setTitle("添加模版");
        dialog.setMessage("您想用的模版");

        // 2. 加载自定义布局
        View view2 = View.inflate(requireContext(), R.layout.dialog_edit2, null);
        dialog.setView(view2); // 关键：将自定义布局添加到弹框中
        View qx = view2.findViewById(R.id.button1); // 取消按钮
        View qd = view2.findViewById(R.id.button2); // 确定按钮
        var mbInput = (TextInputLayout) view2.findViewById(R.id.textInputLayout); // 模板名称输入框包裹层
        var editText1 = (TextInputEditText) view2.findViewById(R.id.textInputEditText); // 模板名称输入框
        var mbInput1 = (TextInputLayout) view2.findViewById(R.id.textInputLayout2); // 模板用途输入框包裹层
        var editText2 = (TextInputEditText) view2.findViewById(R.id.textInputEditText2); // 模板用途输入框
        // 4. 设置提示文字
        mbInput.setHint("请输入模版名称");

        // 5. 保持文本框实时验证（输入时清除错误）
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        // Each field has its own watcher that clears only its own layout's error, so fixing one
        // field leaves the other's error in place.
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mbInput.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 注释：设置模板用途输入框提示与输入类型
        mbInput1.setHint("请输入模版用途");
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mbInput1.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        qx.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
        ((MaterialButton) qx).setText(R.string.取消);
        qd.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
        ((MaterialButton) qd).setText(R.string.确定);
        // 9. 配置按钮点击事件
        qx.setOnClickListener(v -> dismissAddDialog(dialog, v)); // 取消
        qd.setOnClickListener(v -> saveTemplate(editText1, mbInput, editText2, mbInput1, dialog, v)); // 确定

        // 8. 显示弹框并调整宽度
        dialog.show();
        // The same nine-tenths width rule as the goal dialog, applied after show().
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 关闭添加模版弹框
     */
    public static void dismissAddDialog(AlertDialog dialog, View btn) {
        dialog.dismiss();
    }

    /**
     * 保存模板到SP并更新RecyclerView
     */
    private void saveTemplate(TextInputEditText editText1, TextInputLayout mbInput, TextInputEditText editText2, TextInputLayout mbInput1, AlertDialog dialog, View view) {
        // 注释：获取模板名称和用途输入框的文本内容
        String inputText1 = String.valueOf(editText1.getText());
        String inputText2 = String.valueOf(editText2.getText());

        // 注释：验证模板名称是否为空，为空则显示错误提示
        if (TextUtils.isEmpty(editText1.getText())) {
            mbInput.setError("请输入名称");
            mbInput.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(editText2.getText())) {
            // 注释：验证模板用途是否为空，为空则显示错误提示
            mbInput1.setError("请输入用途");
            mbInput1.setErrorEnabled(true);
        } else {
            // 输入非空，保存模板并更新UI
            dialog.dismiss(); // 注释：关闭弹框
            // The keys "name" and "url" must match what UrlAdapter reads and what the default JSON
            // uses.
            HashMap<String, Object> item = new HashMap<>(); // 注释：创建模板项哈希表
            item.put("name", inputText1); // 注释：存入模板名称
            item.put("url", inputText2); // 注释：存入模板用途
            data.add(data.size(), item); // 注释：将新模板添加到数据列表末尾
            // The whole list, including the new entry, is written back, replacing the previous
            // JSON under "wz".
            wz.edit().putString("wz", new Gson().toJson(data)).apply(); // 注释：将数据列表转为Json存入SP
            try {
                // 注释：从SP读取最新的模板数据
                data = new Gson().fromJson(
                        wz.getString("wz", "[{\"name\": \"期望的模块\",\"url\": \"用途\"}]"),
                        new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                if (data.size() != 0) {
                    // The transition must begin before setAdapter so that the layout change it
                    // records is animated.
                    TransitionManager.beginDelayedTransition(root, new AutoTransition()); // 注释：添加布局变化动画
                    wzsc.setAdapter(new UrlAdapter(data)); // 注释：更新RecyclerView的Adapter为新数据
                }
            } catch (Exception e) {
                // 注释：捕获异常，防止程序崩溃
            }
        }
    }

    /**
     * 网址收藏列表适配器，长按条目可删除
     */
    public class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.UrlViewHolder> {
        /**
         * The list passed at construction; item count and binding read from it.
         */
        public ArrayList<HashMap<String, Object>> items;

        public UrlAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        /**
         * 弹框显示后为自带的确定/取消按钮设置点击事件
         */
        private void bindDeleteButtons(AlertDialog dialog, int position, DialogInterface dialogInterface) {
            View positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            View negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // Replacing the built-in button click handlers means the dialog no longer closes by
            // itself, which is why deleteItem and dismissDeleteDialog dismiss it themselves.
            positive.setOnClickListener(v -> deleteItem(dialog, position, v));
            negative.setOnClickListener(v -> dismissDeleteDialog(dialog, v));
        }

        /**
         * Static and empty; a short tap on an entry does nothing.
         */
        public static void onItemClick(View view) {
        }

        /**
         * 删除条目，保存到SP并刷新列表
         */
        private void deleteItem(AlertDialog dialog, int position, View view) {
            dialog.dismiss();
            // Removes from the fragment's data by the position captured at bind time; for example,
            // deleting position 1 from three entries leaves the first and third.
            data.remove(position);
            wz.edit().putString("wz", new Gson().toJson(data)).apply();
            try {
                // The list is saved and then parsed again so that data matches what is stored;
                // parse failures are swallowed and the current adapter stays.
                data = new Gson().fromJson(
                        wz.getString("wz", "[{\"name\": \"期望的模块\",\"url\": \"用途\"}]"),
                        new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                if (data.size() != 0) {
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    wzsc.setAdapter(new UrlAdapter(data));
                } else {
                    // When the last entry is deleted the adapter is set to null, which empties the
                    // list on screen instead of binding zero items.
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    wzsc.setAdapter(null);
                }
            } catch (Exception e) {
            }
        }

        public static void dismissDeleteDialog(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        /**
         * 弹出删除确认弹框
         */
        private boolean showDeleteDialog(int position, View view) {
            // The buttons get null listeners here and real ones in bindDeleteButtons once the
            // dialog is shown.
            AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                    .setPositiveButton(R.string.删除, null).setNegativeButton(R.string.取消, null).create();
            dialog.setTitle("温馨提示");
            dialog.setMessage("您是否要删除该条网址收藏？");
            // Binding in the show listener is needed because the positive and negative buttons
            // cannot be reached before show().
            dialog.setOnShowListener(dialogInterface -> bindDeleteButtons(dialog, position, dialogInterface));
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
            // Returning false tells the long-click handling that the event was not consumed.
            return false;
        }

        @Override
        public int getItemCount() {
            // Counts items, the list this adapter was built with, rather than the fragment's
            // current data.
            return items.size();
        }

        @Override
        public void onBindViewHolder(UrlViewHolder holder, int position) {
            View itemView = holder.itemView;
            // The views are looked up on every bind because UrlViewHolder keeps no references to
            // them.
            View cardview1 = (MaterialCardView) itemView.findViewById(R.id.cardview1);
            TextView name = (TextView) itemView.findViewById(R.id.name);
            TextView url = (TextView) itemView.findViewById(R.id.url);
            // The casts rely on Gson having parsed both fields as strings; another JSON type such
            // as a number would not be a CharSequence and the cast would throw.
            name.setText((CharSequence) items.get(position).get("name"));
            url.setText((CharSequence) items.get(position).get("url"));
            cardview1.setOnClickListener(v -> onItemClick(v));
            // The position is captured when the row is bound, and that value is what deleteItem
            // later removes.
            cardview1.setOnLongClickListener(v -> showDeleteDialog(position, v));
        }

        @Override
        public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the item layout's root layout_* attributes, so
            // the next line sets match-parent width and wrap-content height explicitly.
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_wzsc, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new UrlViewHolder(view);
        }

        /**
         * Holds only itemView; all child lookups happen in onBindViewHolder.
         */
        public class UrlViewHolder extends RecyclerView.ViewHolder {
            public UrlViewHolder(View view) {
                super(view);
            }
        }
    }
}
