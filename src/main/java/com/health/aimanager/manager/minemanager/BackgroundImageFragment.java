/*
 * Shows the background pictures listed under "data" in the bundled list.json as a RecyclerView of
 * cards, each with a title and a picture that Glide loads from its "url". onViewCreated reads and
 * parses the file once and hands the rows to ImageAdapter. Tapping a card takes that row's
 * "color", writes it to the "背景色" preferences and to PrefsManager under
 * "update_evenbus_main_theme_save", and then posts an "update_evenbus_main_theme" bus message.
 * BjszActivity handles that message to recolour its bars, and ThemeColorFragment compares against
 * the same saved key when it binds its rows.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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

import bus.EventBusHelper;

import event.BusMessage;

import app.ui2.DensityUtils;

/**
 * Tab page that lists background images from the bundled list.json. Tapping a card stores that
 * entry's "color" value and makes it the theme colour.
 */
public class BackgroundImageFragment extends Fragment {
    /**
     * Both views come from fragment_bj1 and are only set once onViewCreated has run.
     */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public HashMap<String, Object> extras = new HashMap<>();

    /**
     * Opened again for each view in onViewCreated with mode 0, which keeps the files private to
     * the app.
     */
    public SharedPreferences imagePrefs;
    public SharedPreferences colorPrefs;

    /**
     * Takes no arguments, so the fragment carries no Bundle state; ThemePagerAdapter calls this
     * for its second page.
     */
    public static BackgroundImageFragment newInstance() {
        return new BackgroundImageFragment();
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

        
        recyclerView = view.findViewById(R.id.rv);
        // A cache this large keeps every bound row off screen without rebinding it, so scrolling
        // back does not reload pictures through onBindViewHolder.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);

        imagePrefs = requireContext().getSharedPreferences("背景图", 0);
        colorPrefs = requireContext().getSharedPreferences("背景色", 0);

        String json;
        try {
            // If the asset cannot be read, the method returns here and the page stays empty with
            // no adapter.
            json = FileUtils.getJson(AppUtils.getContext(), "list.json");

            new StringBuilder().append("json==").append(json);

           
            refreshLayout.finishRefresh(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Gson reads the top level as a map, so "data" arrives as a generic list; writing it
            // back to JSON and reading it with the list-of-maps type gives one map per card. Any
            // parse failure lands in the catch below and leaves the list with no adapter.
            HashMap<String, Object> datas = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(datas.get("data")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());

          
            // Animates the change from an empty list to a filled one inside the refresh layout.
            TransitionManager.beginDelayedTransition(refreshLayout, new AutoTransition());
            recyclerView.setAdapter(new ImageAdapter(list));
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) { }
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public ArrayList<HashMap<String, Object>> items;

        public ImageAdapter(ArrayList<HashMap<String, Object>> _items) {
            items = _items;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_bj, null);
            // Each row is half the screen width less 20dp; on a 1080-pixel screen where 20dp
            // converts to 60 pixels, a row is (1080 - 60) / 2 = 510 pixels high.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 20f)) / 2);
            view.setLayoutParams(params);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            View view = holder.itemView;

            MaterialCardView cardView = view.findViewById(R.id.cardview1);
            TextView txt = view.findViewById(R.id.txt1);
            ImageView img = view.findViewById(R.id.tp1);

            // The cast needs "title" to be a JSON string, because a JSON number would arrive as a
            // Double and fail here.
            txt.setText((CharSequence) items.get(position).get("title"));

            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full picture
            // loads, and IMMEDIATE puts these loads ahead of normal-priority ones.
            Glide.with(getContext())
                    .load(items.get(position).get("url"))
                    .thumbnail(0.1f)
                    .fitCenter()
                    .priority(Priority.IMMEDIATE)
                    .into(img);

            // The lambda keeps the position from this bind; the list is not changed after the
            // adapter is set, so the position stays valid.
            cardView.setOnClickListener(v -> {
                saveBackgroundColor(position, v);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View v) {
                super(v);
            }
        }

        private void saveBackgroundColor(int position, View view) {
            try {
                // A missing "color" is stored as the text "null". The key matches the preferences
                // file name. The colour also becomes the theme colour that the other screens read.
                colorPrefs.edit().putString("背景色", String.valueOf(items.get(position).get("color"))).apply();
                // ThemeColorFragment compares against this key when it binds rows, so on its next
                // bind a matching colour card is ticked, ignoring case.
                PrefsManager.getInstance().setString("update_evenbus_main_theme_save", String.valueOf(items.get(position).get("color")));
                // BjszActivity passes this text straight to Color.parseColor, so the entry needs a
                // colour string such as "#FF5722".
                EventBusHelper.getDefault().post(new BusMessage("update_evenbus_main_theme", String.valueOf(items.get(position).get("color"))));
            } catch (Exception e) {
            }
        }

    }
}
