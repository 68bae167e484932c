/*
 * Lists settings rows for the current user, each with an icon and a title, followed by one footer
 * holding email and SMS notification toggles. The constructor picks a paired title and icon array.
 * Subscribers get their own set; otherwise the stored user type selects the advertiser merchant,
 * agent or general merchant set. The footer toggles start from stored preferences and report each
 * change to the ToggleListener.
 */
package garteto;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_VIEW = 2;
    private static final int LIST_ITEM = 1;
    private String[] settingTitles = null;
    private TypedArray icons = null;
    Context context;
    ToggleListener listener;

    public SettingsAdapter(Context context, boolean isSubscriber, ToggleListener listener) {
        this.context = context;
        this.listener = listener;
        if (isSubscriber) {
            settingTitles = context.getResources().getStringArray(R.array.subscriber_setting);
            icons = context.getResources().obtainTypedArray(R.array.subscriber_setting_icon);
        } else {
            // The type is compared case-insensitively. An agent matches either the constant or the
            // literal "AGENT", and any type that matches nothing falls through to the merchant
            // arrays.
            String userType = AppPreferences.getInstance().getUserType(context);
            if (userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
                settingTitles = context.getResources().getStringArray(R.array.advance_merchant_setting);
                icons = context.getResources().obtainTypedArray(R.array.advance_merchant_icon);
            } else if (userType.equalsIgnoreCase(AppConstants2.Agent)|| userType.equalsIgnoreCase("AGENT")) {
                settingTitles = context.getResources().getStringArray(R.array.agent_setting);
                icons = context.getResources().obtainTypedArray(R.array.agent_icon);
            } else {
                settingTitles = context.getResources().getStringArray(R.array.merchant_setting);
                icons = context.getResources().obtainTypedArray(R.array.merchant_icon);
            }
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FOOTER_VIEW) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_footer, parent, false);

            return new FooterViewHolder(itemView);
        } else if (viewType == LIST_ITEM) {

            View View = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_list_row, parent, false);

            return new SettingRowViewHolder(View);

        }
        // Not reached for view types from getItemViewType, which returns only the two constants
        // above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            // Both toggles report to the same listener, which tells them apart by the button
            // passed in. A new listener object is set on each bind.
            vh.emailToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onToggled(buttonView, isChecked);

                }

            });
            vh.smsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onToggled(buttonView, isChecked);

                }

            });
        } else if (holder instanceof SettingRowViewHolder) {
            SettingRowViewHolder vh = (SettingRowViewHolder) holder;
            // Icon and title share the row index, so the icon array needs at least as many entries
            // as the title array. -1 is the fallback when an entry holds no resource.
            vh.icon.setBackgroundResource(icons.getResourceId(position, -1));
            vh.label.setText(settingTitles[position]);
        }
    }

    public interface ToggleListener {
        void onToggled(View view, boolean flag);
    }

    @Override

    public int getItemViewType(int position) {

        if (isFooterPosition(position)) {

            return FOOTER_VIEW;

        } else {

            return LIST_ITEM;

        }

    }

    // The footer follows the last setting row.
    private boolean isFooterPosition(int position) {

        return position == settingTitles.length;

    }

    @Override
    public int getItemCount() {
        // One more than the titles, for the footer: with 5 titles the count is 6, rows take
        // positions 0 to 4 and position 5 is the footer.
        return settingTitles.length + 1;
    }

    class SettingRowViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private CustomTextView label;
        private ToggleButton toggle;

        public SettingRowViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.setting_image_icon);
            label = (CustomTextView) itemView.findViewById(R.id.setting_screen_label);
            toggle = (ToggleButton) itemView.findViewById(R.id.new_setting_row_toggle_button);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        ToggleButton emailToggle, smsToggle;

        public FooterViewHolder(View itemView) {
            super(itemView);
            emailToggle = (ToggleButton) itemView.findViewById(R.id.new_setting_row_toggle_button);
            smsToggle = (ToggleButton) itemView.findViewById(R.id.new_setting_row_toggle_button1);
            // The saved states are applied before onBindViewHolder attaches listeners, so
            // restoring them does not report a toggle. A false preference leaves the toggle at its
            // layout default.
            if (AppPreferences.getInstance().getBoolean("EmailNotification", false))
                emailToggle.setChecked(true);
            if (AppPreferences.getInstance().getBoolean("SMSNotification", false))
                smsToggle.setChecked(true);
        }
    }
}
