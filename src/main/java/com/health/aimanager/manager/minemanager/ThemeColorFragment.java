/*
 * Lists the theme colours from the bundled color.json as coloured cards and lets the user pick
 * one. onViewCreated parses the file once into one map per card. BjAdapter paints each card with
 * its "color" and ticks the card whose colour equals the saved theme colour. On a tap it saves the
 * colour and title through PrefsManager and posts matching bus messages, which BjszActivity turns
 * into bar colours and tip text. selectImg carries the tick between binds and taps, so a tap can
 * hide the tick shown before.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.igoodluck.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import event.BusMessage;

import alerts.AlertBanner;

import bus.EventBusHelper;

import app.ui2.DensityUtils;

public class ThemeColorFragment extends Fragment {

    public RecyclerView recyclerView1;
    public SmartRefreshLayout srl1;
    public HashMap<String, Object> extras = new HashMap<>();
    /**
     * selectImg is set by a matching bind or by a tap, while selectref is set only by a matching
     * bind; -1 means no bound card has matched yet.
     */
    public ImageView selectImg;
    public int selectref = -1;


    public static ThemeColorFragment newInstance() {
        return new ThemeColorFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_bj1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView1 = view.findViewById(R.id.rv);
        recyclerView1.setItemViewCacheSize(9999);

        srl1 = view.findViewById(R.id.srl);

        String json;
        try {
            // A read failure returns before any adapter is set, leaving the page empty.
            json = FileUtils.getJson(AppUtils.getContext(), "color.json");

            new StringBuilder().append("json==").append(json);

        
            srl1.finishRefresh(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Uses the same two-step parse as the picture list: "data" is written back to JSON and
            // read as a list of maps. Here each map needs a "title" string and a "color" that
            // Color.parseColor accepts.
            HashMap<String, Object> datas = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            ArrayList<HashMap<String, Object>> list1 = new Gson().fromJson(new Gson().toJson(datas.get("data")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());

         
            TransitionManager.beginDelayedTransition(srl1, new AutoTransition());
            recyclerView1.setAdapter(new BjAdapter(list1));

            recyclerView1.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }


    public class BjAdapter extends RecyclerView.Adapter<BjAdapter.ViewHolder> {
        public ArrayList<HashMap<String, Object>> items1;


        public BjAdapter(ArrayList<HashMap<String, Object>> _items) {
            items1 = _items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
            LayoutInflater inf = (LayoutInflater) p1.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inf.inflate(R.layout.item_bjs, null);
            // The row height is half the screen width less 20dp, the same size as the picture
            // cards.
            RecyclerView.LayoutParams rp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 20f)) / 2);
            v.setLayoutParams(rp);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;

            final MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            final TextView txt1 = _view.findViewById(R.id.txt1);
            final ImageView tp1 = _view.findViewById(R.id.tp1);

            // 使用PrefsManager获取保存的主题值
            String selectedColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);

            // Case is ignored, so a saved "#FF5722" ticks a card listed as "#ff5722". With nothing
            // saved, the comparison uses SettingsKeys.themeColor.
            if (String.valueOf(items1.get((int) _position).get("color")).toLowerCase().equals(selectedColor.toLowerCase())) {
                tp1.setVisibility(View.VISIBLE);
                // Rebinding a matching card moves selectImg to the new tick view, so a later tap
                // hides that view.
                selectref = _position;
                selectImg = tp1;
            } else {
                // Hidden explicitly because a recycled view may still show a tick from an earlier
                // bind.
                tp1.setVisibility(View.GONE);
            }

            txt1.setText((CharSequence) items1.get((int) _position).get("title"));
            // parseColor throws on text it cannot read, so each colour must be in a form such as
            // "#RRGGBB" or "#AARRGGBB".
            cardview1.setCardBackgroundColor(ColorStateList.valueOf((Color.parseColor(String.valueOf(items1.get((int) _position).get("color"))))));
            cardview1.setOnClickListener(view -> onColorSelected(_position, tp1, view));
        }

        private void onColorSelected(int position, ImageView selectedImage, View view) {
            try {
                new StringBuilder().append("color==").append(String.valueOf(items1.get((int) position).get("color")));

                // The colour is saved before its event is posted, while the title is posted before
                // it is saved; BjszActivity uses only the message text, so either order works for
                // it.
                PrefsManager.getInstance().setString("update_evenbus_main_theme_save", String.valueOf(items1.get((int) position).get("color")));
                // 发出通知
                EventBusHelper.getDefault().post(new BusMessage("update_evenbus_main_theme", String.valueOf(items1.get((int) position).get("color"))));

                EventBusHelper.getDefault().post(new BusMessage("update_evenbus_main_theme_title", String.valueOf(items1.get((int) position).get("title"))));
                PrefsManager.getInstance().setString("update_evenbus_main_theme_title_save", String.valueOf(items1.get((int) position).get("title")));

                // 处理选中状态
                new StringBuilder().append("tp1==").append(selectedImage).append(",selectImg==").append(selectImg);
                // The tapped tick is shown first; the block below then hides the previous tick
                // unless it is this same view.
                selectedImage.setVisibility(View.VISIBLE);

                // the previously selected item may never have been bound
                if (selectImg == null || !selectImg.equals(selectedImage)) {
                    if (selectImg != null) {
                        selectImg.setVisibility(View.GONE);
                    }
                    selectImg = selectedImage;
                }

                // The banner is tinted with the chosen colour. An exception here comes after the
                // saves and posts, so the choice is kept even if no banner appears.
                AlertBanner lc = AlertBanner.create(getActivity());
                lc.setTitle("设置成功").setText("背景色设置成功").setBackgroundColorInt(Color.parseColor(String.valueOf(items1.get((int) position).get("color")))).show();
            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            return items1.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }


}
