/*
 * Shows promotion items as clickable cards in a RecyclerView, with a compact mode that hides most
 * text views. items is the displayed list and allItems a snapshot taken at construction: text
 * search through getFilter reads allItems, while filterItems and sortItems rewrite items in place.
 * Each change ends in notifyDataSetChanged, and filtering reports the new count through
 * ItemListener.onResultsChanged.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LuckyPromotionAdapter extends RecyclerView.Adapter<LuckyPromotionAdapter.PromotionViewHolder> implements Filterable {


    /**
     * items starts as the very list passed to the constructor, so the in-place clear and addAll in
     * filterItems and sortItems also change the caller's list until publishResults or a
     * null-strings filterItems assigns a new list. Nothing here modifies allItems after
     * construction.
     */
    private List<PromotionItem> items,allItems;

    private Context context;
    private LuckyPromotionAdapter.PromotionFilter filter;
    private boolean compact;
    private LuckyPromotionAdapter.ItemListener listener;
    private PromotionResponse data;

    /**
     * Constructor for {@link LuckyPromotionAdapter}
     *
     * @param data PromotionData.
     * @param context context of the activity.
     */
    public LuckyPromotionAdapter(List<PromotionItem> data, Context context, boolean compact, LuckyPromotionAdapter.ItemListener listener) {
        // data must be non-null, since copying it into allItems would throw. listener may be null
        // only if the filtering methods are never used, because they call it unchecked.
        super();
        this.context = context;
        this.items = data;
        allItems = new ArrayList<PromotionItem>();
        allItems.addAll(data);
        this.listener = listener;
        this.compact = compact;
    }


    /**
     * This class will hold the data of promotions on the each promotion item of the recycler view.
     */
    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private final CustomTextView endDateText;
        private final CustomTextView detailText;
        private final CustomTextView companyText;
        private final CustomTextView descriptionText;
        private final CustomTextView productNameText;
        private final ImageView productImage;

        /**
         * @param itemView you need to create your View Elements
         */
        public PromotionViewHolder(View itemView) {
            super(itemView);
            /*When We create a view object from the inflater we have a layout {@link R.layout.adapter_lucky_promotion_list}
             * and we have to write id of the layout element to create it's object
             */
            card = itemView.findViewById(R.id.item_id);
            endDateText =  itemView.findViewById(R.id.end_date);
            detailText =  itemView.findViewById(R.id.textView3);
            companyText =  itemView.findViewById(R.id.company_txt);
            descriptionText =  itemView.findViewById(R.id.description_english);
            productNameText =  itemView.findViewById(R.id.product_name);
            productImage =  itemView.findViewById(R.id.product_image);
            // The holder reads compact once at creation. Non-compact mode makes the four views
            // visible but does not touch the company text size or line limit.
            if (compact){
                companyText.setTextSize(15f);
                companyText.setMaxLines(2);
                descriptionText.setVisibility(View.GONE);
                productNameText.setVisibility(View.GONE);
                endDateText.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);
            }
            else{
                descriptionText.setVisibility(View.VISIBLE);
                productNameText.setVisibility(View.VISIBLE);
                endDateText.setVisibility(View.VISIBLE);
                detailText.setVisibility(View.VISIBLE);
            }

        }

        public String toString() {
            return super.toString() + " '" + endDateText.getText() + "'";
        }

    }

    public LuckyPromotionAdapter.PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_lucky_promotion_list, parent, false);
        return new LuckyPromotionAdapter.PromotionViewHolder(view);
    }

    /**
     * This method is responsible to bind the view item with the data.
     *
     * @param holder View Holder that contains all the UI elements.
     * @param position Layout position.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(LuckyPromotionAdapter.PromotionViewHolder holder, int position) {
        if (items!=null) {
            // Views are filled from fields under different names: the end-date view from
            // getPackageDescription formatted by DateFormatter with LOCALE_T and OUTPUT_DAY_DATE,
            // the description view from getPackageName, the company view from getProductBrand, and
            // the image from getProductName as the load source.
            holder.endDateText.setText(DateFormatter.getInstance().format(items.get(position).getPackageDescription(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE));
            holder.descriptionText.setText(items.get(position).getPackageName());
            if (!compact)
                holder.productNameText.setText(items.get(position).getCompanyName());
            else {
                // Visibility is set in both branches because holders are recycled: a view hidden
                // for a row with an empty company name would stay hidden for the next row bound to
                // it. A null company name throws here.
                if (!items.get(position).getCompanyName().equals("")) {
                    holder.productNameText.setVisibility(View.VISIBLE);
                    holder.productNameText.setText(items.get(position).getCompanyName());
                }
                else
                    holder.productNameText.setVisibility(View.GONE);

            }
            holder.companyText.setText(items.get(position).getProductBrand());

            // The placeholder drawable shows while loading and stays if the load fails;
            // skipMemoryCache(false) keeps Glide's memory cache in use.
            Glide.with(context).load(items.get(position).getProductName()).skipMemoryCache(false).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.productImage);
        } else {
            // Reached only when items is null; rows then come from data's product list at the same
            // position, and getItemCount uses that list's size.
            if (data != null) {
                holder.endDateText.setText(DateFormatter.getInstance().format(data.getEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE));
                holder.descriptionText.setText(data.getPromotionPackageName());
                holder.productNameText.setText(data.getCompany().getCompanyName());
                if (data.getPromotionProducts() != null) {
                    holder.companyText.setText(data.getPromotionProducts().get(position).getProduct().getProductBrand());
                    Glide.with(context).load(data.getPromotionProducts().get(position).getProduct().getImageUrl()).skipMemoryCache(false).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.productImage);
                }

            }
        }
        // The lambda captures the bind-time position. Every list change here calls
        // notifyDataSetChanged, which rebinds all rows, so captured positions stay aligned with
        // items.
        if(listener!=null)
            holder.card.setOnClickListener(v -> onItemClick(position, v));

    }
    /**
     * Callback method invoked when the user click on any item in the list.
     *
     * @param position Position where user clicked.
     * @param v      clicked view.
     */
    private void onItemClick(int position, View v)
    {
        listener.onItemClick(position);

    }

    /**
     * strings holds barcodes to keep, compared ignoring case. copyitems is overwritten with the
     * current items. An item matching two entries is added twice. A null strings makes items a
     * copy of the caller's copyitems list.
     */
    public void filterItems(List<String> strings,List<PromotionItem> copyitems){
        // Example: items [A with barcode "ab1", B with "CD2"] and strings ["AB1"] leave items [A]
        // and copyitems [A, B]. Results follow items order, not strings order, and a null barcode
        // throws.
        ArrayList<PromotionItem> proItems = new ArrayList<>();
        if(strings!=null){
            copyitems.clear();
            copyitems.addAll(items);
            for(PromotionItem item : copyitems) {
                for (String s : strings) {
                    if (item.getBarcode().equalsIgnoreCase(s))
                        proItems.add(item);
                }
            }
            // Rewrites items in place; allItems is untouched, so a later text search covers every
            // item again and drops this barcode filter.
            items.clear();
            items.addAll(proItems);

        }
        else{
            // Passing the copyitems filled by an earlier non-null call restores the list as it was
            // before that filter.
            items=new ArrayList<>(copyitems);
        }
        listener.onResultsChanged(items.size());

        notifyDataSetChanged();
    }


    /**
     * Only strings.get(0) is read, so an empty list throws. Exactly "Z-A" sorts by brand
     * descending and any other value ascending, using case-sensitive String.compareTo, so "Zed"
     * precedes "abc" ascending. The sort is stable, copyitems ends up holding the sorted list, and
     * no count is reported.
     */
    public void sortItems(List<String> strings, List<PromotionItem> copyitems) {
        copyitems.clear();
        copyitems.addAll(items);

        //Sorting
        if(strings.get(0).equals("Z-A")){  //Descending order
            Collections.sort(copyitems, (o1, o2) -> o2.getProductBrand().compareTo(o1.getProductBrand()));
        }
        else{
            Collections.sort(copyitems, (o1, o2) -> o1.getProductBrand().compareTo(o2.getProductBrand()));
        }
        items.clear();
        items.addAll(copyitems);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items!=null)
            return items.size();
        else{
            return data.getPromotionProducts().size();
        }
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new LuckyPromotionAdapter.PromotionFilter();
        }
        return this.filter;
    }

    class PromotionFilter extends Filter {

        private PromotionFilter() {}

        /**
         * Filter runs this on a worker thread, then hands the result to publishResults on the main
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults results = new Filter.FilterResults();
            ArrayList<PromotionItem> listFilter = new ArrayList<PromotionItem>();
            // Matches against allItems, so barcode filters and sorts are ignored and results
            // follow construction order. A query "AB" against brand "abc" fails the as-is check
            // but passes the lowercase one. Null company or brand names throw.
            if (charSequence != null && charSequence.length() != 0) {
                for (PromotionItem s : LuckyPromotionAdapter.this.allItems) {
                    String comp = s.getCompanyName();
                    String prodBran = s.getProductBrand();
                    String compLow = s.getCompanyName().toLowerCase();
                    String prodBranLow = s.getProductBrand().toLowerCase();
                    if (comp.contains(charSequence) || prodBran.contains(charSequence) || compLow.contains(charSequence.toString().toLowerCase()) || prodBranLow.contains(charSequence.toString().toLowerCase()))
                        listFilter.add(s);
                }
                results.values = listFilter;
                results.count = listFilter.size();
            } else {
                // An empty or null query returns a copy of allItems, so after publishing, items
                // holds the same entries as allItems in a separate list.
                results.values = new ArrayList<PromotionItem>(LuckyPromotionAdapter.this.allItems);
                results.count = LuckyPromotionAdapter.this.allItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults != null) {



                // A zero count only reports 0 to the listener; items and the display are left as
                // they were, so the previous rows stay visible.
                if (filterResults.count == 0) {
                    listener.onResultsChanged(filterResults.count);

                } else {
                    // The cast holds because performFiltering only stores ArrayList<PromotionItem>
                    // values. From here items is a new list, no longer the caller's.
                    items = (List<PromotionItem>) filterResults.values;
                    listener.onResultsChanged(items.size());
                    notifyDataSetChanged();
                }
            }
        }
    }

    public String getItemCode(int position) {
        // Returns the product id for a position inside items, or an empty string when position is
        // at or past its end.
        if(items.size()>position)
            return items.get(position).getProductId();
        else
            return "";
    }

    public interface ItemListener {
        void onItemClick(int position);
        // Callback invoked with the new item count after filtering.
        void onResultsChanged(int size);
    }
}
