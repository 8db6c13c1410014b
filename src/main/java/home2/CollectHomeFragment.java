/*
 * Shows a saved list of named items, read as JSON from SharedPreferences, as buttons in a
 * two-column staggered grid, or shows an empty view when the list is empty. initView binds the
 * views, opens the preferences and makes all three add controls start CollectActivity_igoodluck.
 * onResume rebuilds the list and a new adapter from the stored JSON on every resume. The inner
 * adapter keeps the full list plus a visible subset that its Filter narrows. A tap passes the
 * visible item's "name" and its button to ItemClickHandler.item_search.
 */
package home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;
import com.health.aimanager.manager.mytoolmanager.CollectActivity_igoodluck;
import com.health.aimanager.manager.target26.PermissionManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.discipline.ItemClickHandler;

public class CollectHomeFragment extends BaseFragment2 {


    public ViewGroup rootLayout;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public ExtendedFloatingActionButton fab;
    public MaterialCardView bannerCard;

    public MaterialCardView addCard;
    public TextView addText;

    /**
     * Static, so it is shared by every instance; onResume reads it, which means initView must have
     * assigned it first.
     */
    public static SharedPreferences collectPrefs;

    public static CollectHomeFragment newInstance() {
        CollectHomeFragment fragment = new CollectHomeFragment();
        return fragment;
    }


    @Override
    public void onFragmentShown() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home1;
    }


    @Override
    public void initView() {

        addCard = (MaterialCardView) obtainView(com.airbnb.lottie.R.id.add);
        addText = (TextView) obtainView(R.id.add_text);
        rootLayout = (ViewGroup) obtainView(R.id.root);
        recyclerView = (RecyclerView) obtainView(R.id.rv);
        emptyView = (LinearLayout) obtainView(R.id.no);
        fab = (ExtendedFloatingActionButton) obtainView(R.id.fab);
        bannerCard = (MaterialCardView) obtainView(R.id.banner);

        // Mode 0 is Context.MODE_PRIVATE; the same name, "collect", is used for the preferences
        // file and for the key read in onResume.
        collectPrefs = getContext().getSharedPreferences("collect", 0);

        // The card, the text and the floating button all lead to the same activity through three
        // separate handlers.
        addCard.setOnClickListener(view -> onAddCardClick(view));
        addText.setOnClickListener(view -> onAddTextClick(view));
        fab.setOnClickListener(view -> onFabClick(view));

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored value, getString returns null and Gson returns a null list, so the first
        // dereference throws. Malformed JSON throws too, and both are swallowed here, leaving the
        // views as the layout defines them.
        try {
            Gson gson = new Gson();

            final ArrayList<HashMap<String, Object>> listmap_2 = gson.fromJson(collectPrefs.getString("collect", null), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());

            new StringBuilder().append("listmap==").append(listmap_2.toString());
            // An empty stored array, "[]", hides the grid and the floating button and shows only
            // the empty view.
            if (listmap_2.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
            } else {
                // The grid is two columns; LinearLayout.VERTICAL has the same value, 1, as the
                // grid's vertical constant.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL));
                CollectAdapter adp = new CollectAdapter(getContext(), listmap_2);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adp);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    private void onFabClick(View view) {
        Intent intent = new Intent(getContext(), CollectActivity_igoodluck.class);
        startActivity(intent);
    }

    private void onAddCardClick(View view) {
        Intent intent = new Intent(getContext(), CollectActivity_igoodluck.class);
        startActivity(intent);
    }

    private void onAddTextClick(View view) {
        Intent intent = new Intent(getContext(), CollectActivity_igoodluck.class);
        startActivity(intent);
    }




    /**
     * The adapter binds each map's "name" value to a MaterialButton. getItemCount, binding and
     * clicks all index visibleItems, never collectItems, so positions always refer to the filtered
     * view.
     */
    public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ItemViewHolder> implements Filterable {
        public LayoutInflater inflater;
        public Context context;
        public ArrayList<HashMap<String, Object>> collectItems;
        /**
         * This starts as the same list object as collectItems and is swapped for whatever the
         * filter publishes.
         */
        public ArrayList<HashMap<String, Object>> visibleItems;
        public PermissionManager helper;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public MaterialButton button;

            public ItemViewHolder(View itemView) {
                super(itemView);

                button = (MaterialButton) itemView.findViewById(R.id.button1);
            }
        }


        public CollectAdapter(Context context, ArrayList<HashMap<String, Object>> arl_item) {
            this.context = context;
            this.collectItems = arl_item;
            this.visibleItems = arl_item; // 初始时，可见项列表与原始列表相同
            inflater = LayoutInflater.from(context);
        }

        /**
         * position is the value captured at bind time, so it indexes the current visibleItems. A
         * map with no "name" key yields the text "null".
         */
        private void onItemClick(int position, ItemViewHolder holder, View view) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Home33Fragment onclick mTarget28Helper==");
            stringBuilder2.append(helper);
            ItemClickHandler.item_search(CollectHomeFragment.this.getContext(), String.valueOf(visibleItems.get(position).get("name")), holder.button);
        }


        // 实现Filterable接口，实现过滤功能
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    // Both sides are lowercased, so a constraint "Tea" matches a name "Green tea".
                    String filterString = constraint.toString().toLowerCase();
                    ArrayList<HashMap<String, Object>> resultList;
                    if (filterString.isEmpty()) {
                        // An empty constraint restores the original list object itself, not a
                        // copy.
                        resultList = collectItems;
                    } else {
                        ArrayList<HashMap<String, Object>> filteredList = new ArrayList<>();
                        for (int i = 0; i < collectItems.size(); i++) {
                            // String.valueOf turns a missing name into "null", so the constraint
                            // "nul" would match those maps.
                            if (String.valueOf(collectItems.get(i).get("name")).toLowerCase().contains(filterString)) {
                                filteredList.add(collectItems.get(i));
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter calls this on the main thread; replacing the list and then notifying
                    // keeps getItemCount in step with what is shown.
                    visibleItems = (ArrayList<HashMap<String, Object>>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return visibleItems.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            // The value must be a JSON string. Gson reads numbers into Object slots as Double, and
            // a Double would fail this cast.
            holder.button.setText((CharSequence) visibleItems.get(position).get("name"));
            // Tint and stroke are reset on every bind because recycled buttons may carry another
            // item's state.
            holder.button.setBackgroundTintList(ColorStateList.valueOf(CollectHomeFragment.this.getResources().getColor(R.color.backgroundColor)));
            holder.button.setStrokeWidth(0);
            holder.button.setOnClickListener(view -> onItemClick(position, holder, view));
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root layout parameters in item_button are not
            // applied against the RecyclerView.
            View itemView = View.inflate(context, R.layout.item_button, null);
            return new ItemViewHolder(itemView);
        }


    }
}
