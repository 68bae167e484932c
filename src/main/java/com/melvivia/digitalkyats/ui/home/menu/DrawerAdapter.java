/*
 * Feeds the navigation drawer's RecyclerView one option row per ListItemInfo, plus one trailing
 * footer row that shows the app version. getItemCount adds the footer, and getItemViewType marks
 * the position just past the list as type 2; onCreateViewHolder then inflates an ItemHolder or a
 * DrawerFooterViewHolder by that type. onBindViewHolder fills a row from its item and reports taps
 * to the DrawerItemListener with the item's type. For selected items it shows a switch whose state
 * is read from and written to AppPreferences, under auto top-up or location keys. setItems and
 * updateItems swap the list and redraw every row.
 */
package com.melvivia.digitalkyats.ui.home.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.HomeAdapterCallback;
import garteto.ListItemInfo;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, as passed in. getItemCount and getItemViewType read its size,
     * so it has to be non-null while the adapter is attached.
     */
    private List<ListItemInfo> items;
    private Context context;
    /**
     * Receives row taps and some switch changes. Each call passes the item's type, which here is
     * the row icon's drawable resource id.
     */
    private DrawerItemListener listener;
    private HomeAdapterCallback settings;


    public DrawerAdapter(Context context, List<ListItemInfo> items, DrawerItemListener listener, HomeAdapterCallback settings) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.settings = settings;
    }

    /**
     * The type comes from getItemViewType: 1 inflates an option row and 2 inflates the version
     * footer. Both are inflated with attachToRoot false, because RecyclerView attaches the views
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
            return new ItemHolder(v);
        } else if(viewType==2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_footer_option, parent, false);
            return new DrawerFooterViewHolder(v);
        }
        else {
            return new RecyclerView.ViewHolder(parent) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Here position is below items.size(), because only the footer position gets a type
            // that creates a non-ItemHolder.
            ListItemInfo item = items.get(position);
            itemHolder.title.setText(item.getText());
            // The item's type is a drawable resource id. It serves as the icon, as the key
            // compared with R.drawable constants below, and as the value sent to the listener.
            itemHolder.icon.setImageResource(item.getType());
            // SwitchButton shows these two strings as its on and off labels.
            itemHolder.switchButton.setText(context.getString(R.string.on), context.getString(R.string.off));

            // Unselected items notify on tap only. For selected items, this listener is replaced
            // by the unconditional one set further down, because a view keeps only its last click
            // listener.
            itemHolder.itemOption.setOnClickListener(v -> {
                if (!item.selected) {
                    listener.onOptionSelected(item.getType());
                }
            });
            // Only selected items get a visible switch, with the app typeface applied to its
            // labels.
            if (item.selected) {
                itemHolder.switchButton.setVisibility(View.VISIBLE);
                itemHolder.switchButton.setTypeface(AppUtils2.getAppTypeface(context));

                // The location row is hidden entirely below Lollipop (API 21). From Lollipop on,
                // it is also hidden for merchant types SUBSBR and ADVMER, compared without case,
                // so a stored "advmer" hides it. Every other selected row is made visible, which
                // also resets visibility left over on a recycled holder.
                if(item.getType() == R.drawable.flat_icon_location_green){
                    String MerchantType = AppPreferences.getInstance().getMerchantType(context);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        itemHolder.itemOption.setVisibility(View.GONE);
                    } else {
                        if (MerchantType.equalsIgnoreCase("SUBSBR") || MerchantType.equalsIgnoreCase("ADVMER")) {
                            itemHolder.itemOption.setVisibility(View.GONE);
                        } else {
                            itemHolder.itemOption.setVisibility(View.VISIBLE);
                        }
                    }
                }else {

                    itemHolder.itemOption.setVisibility(View.VISIBLE);
                }

                itemHolder.itemOption.setOnClickListener(v -> listener.onOptionSelected(item.getType()));

                // Tap handling for the switch. On the auto top-up row, turning it on with an empty
                // AUTOTOPUPAMOUNT_REQUIRED flips it back off and calls the listener. With an
                // amount stored it records ON, and turning it off records OFF. On any other row, a
                // true location_service_status is cleared and reported, and the switch always ends
                // unchecked.
                itemHolder.switchButton.setOnClickListener(v -> {
                    if(item.getType() == R.drawable.nav_auto_topup){
                        if (itemHolder.switchButton.isChecked()) {
                            if (AppPreferences.getInstance().get("AUTOTOPUPAMOUNT_REQUIRED","").length()==0) {
                                itemHolder.switchButton.setSelected(false);
                                itemHolder.switchButton.setChecked(false);
                                listener.onOptionSelected(item.getType());
                            } else {
                                AppPreferences.getInstance().put("AUTOTOPUP_TOGGLE_Status",(Object) "ON");
                            }
                        } else {
                            AppPreferences.getInstance().put("AUTOTOPUP_TOGGLE_Status",(Object) "OFF");
                        }
                    } else {
                        if (AppPreferences.getInstance().get("location_service_status", false)) {
                            AppPreferences.getInstance().put("location_service_status", false);
                            listener.onOptionSelected(item.getType());
                        }
                        itemHolder.switchButton.setChecked(false);
                    }
                });

                // Switch Button
                if (item.getType() == R.drawable.nav_auto_topup) {
                    // The old check listener is removed first, so restoring the switch from
                    // preferences does not run handler logic, including a handler a recycled
                    // holder carries from another row.
                    itemHolder.switchButton.setOnCheckedChangeListener(null);
                    if (AppPreferences.getInstance().get("AUTOTOPUP_TOGGLE_Status", "").equals("ON")) {
                        itemHolder.switchButton.setSelected(true);
                        itemHolder.switchButton.setChecked(true);
                    } else {
                        // Any stored value other than ON, including a missing one read as empty,
                        // is rewritten as OFF so the preference and the switch agree.
                        AppPreferences.getInstance().put("AUTOTOPUP_TOGGLE_Status", (Object) "OFF");
                        itemHolder.switchButton.setSelected(false);
                        itemHolder.switchButton.setChecked(false);
                    }
                } else {
                    itemHolder.switchButton.setOnCheckedChangeListener(null);
                    itemHolder.switchButton.setChecked(false);
                    // The location switch mirrors location_service_status, which defaults to
                    // false. A false value is also written back explicitly.
                    if (AppPreferences.getInstance().get("location_service_status", false)) {
                        itemHolder.switchButton.setSelected(true);
                        itemHolder.switchButton.setChecked(true);
                    } else {
                        AppPreferences.getInstance().put("location_service_status", false);
                        itemHolder.switchButton.setSelected(false);
                        itemHolder.switchButton.setChecked(false);
                    }
                }

                // This listener is attached only after the state above is restored, and it repeats
                // the tap logic. Calls to setChecked inside it re-enter it. For example, turning
                // auto top-up on with no amount runs setChecked(false), whose nested call records
                // OFF before the outer call notifies the listener.
                itemHolder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(item.getType() == R.drawable.nav_auto_topup){
                        if (itemHolder.switchButton.isChecked()) {
                            if (AppPreferences.getInstance().get("AUTOTOPUPAMOUNT_REQUIRED","").length()==0) {
                                itemHolder.switchButton.setSelected(false);
                                itemHolder.switchButton.setChecked(false);
                                listener.onOptionSelected(item.getType());
                            } else {
                                AppPreferences.getInstance().put("AUTOTOPUP_TOGGLE_Status",(Object) "ON");
                            }
                        } else {
                            AppPreferences.getInstance().put("AUTOTOPUP_TOGGLE_Status",(Object) "OFF");
                        }
                    } else {
                        if (AppPreferences.getInstance().get("location_service_status", false)) {
                            AppPreferences.getInstance().put("location_service_status", false);
                            listener.onOptionSelected(item.getType());
                        }
                        itemHolder.switchButton.setChecked(false);
                    }
                });

            } else {
                // Unselected rows are always shown with no switch, undoing state a recycled holder
                // may carry from a selected row.
                itemHolder.itemOption.setVisibility(View.VISIBLE);
                itemHolder.switchButton.setVisibility(View.GONE);
            }

            // A non-empty label is shown in the badge text view beside the title; an empty label
            // hides that view.
            if (!item.label.equalsIgnoreCase("")) {
                itemHolder.receivedMoneyCount.setVisibility(View.VISIBLE);
                itemHolder.receivedMoneyCount.setText(item.getLabel());
            } else {
                itemHolder.receivedMoneyCount.setVisibility(View.GONE);
            }

        } else if(holder instanceof DrawerFooterViewHolder){
            DrawerFooterViewHolder footerViewHolder = (DrawerFooterViewHolder)holder;
            try {
                // Reads the installed package's version name and code and shows them as "Version -
                // <name> (<code>)". Any exception, such as the package not being found, is printed
                // and leaves the footer text unchanged.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = pInfo.versionName;
                String versionName = "Version - " + version + " (" + pInfo.versionCode + ")";
                footerViewHolder.title.setText(versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The only footer position is items.size(). With five items, positions 0 to 4 return 1 and
        // position 5 returns 2.
        if(isFooterPosition(position)){
            return 2;
        }

        return 1;
    }

    private boolean isFooterPosition(int position) {
        return position == items.size();
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer
        return items.size() + 1;
    }

    /**
     * Replaces the list with the one given and redraws every row, footer included; updateItems
     * does the same.
     */
    public void setItems(List<ListItemInfo> headerFooterData) {
        this.items = headerFooterData;
        notifyDataSetChanged();
    }

    public void updateItems(List<ListItemInfo> lists) {
        this.items = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is held. Otherwise List.get applies, so the footer position
     * items.size(), or any other index outside the list, throws.
     */
    public ListItemInfo getItem(int position) {
        if (items == null) return null;
        return items.get(position);
    }

    //@formatter:off
    static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife in the constructor. switch_Auto fills switchButton and
         * txt_received_money_count fills receivedMoneyCount.
         */
        @Bind( R.id.icon) AppCompatImageView icon;
        @Bind( R.id.spaceView) Space spaceView;
        @Bind( R.id.title) CustomTextView title;
        @Bind( R.id.itemOption) LinearLayout itemOption;
        @Bind( R.id.switch_Auto) SwitchButton switchButton;
        @Bind( R.id.txt_received_money_count) TextView receivedMoneyCount;

        /**
         * The inflated row must contain all six ids, since each binding is required and a missing
         * one fails here.
         */
        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //@formatter:on

    /**
     * The list's items click listener.
     */
    public interface DrawerItemListener {
        /**
         * itemType is the item's drawable resource id, for example R.drawable.nav_auto_topup for
         * the auto top-up row.
         */
        void onOptionSelected(int itemType);
    }
}
