/*
 * Binds favourite contacts into a RecyclerView, one row each. A row shows the name, number,
 * formatted date, a circular photo loaded with Glide, a transaction-type icon, an operator label
 * picked from the number's prefix, and a check mark. The photo URL comes from ContactsRepository,
 * looked up by number on every bind. Row clicks, long clicks and delete taps are forwarded to
 * ItemActionListener with the bound position. formatPhoneNumber rewrites international prefixes
 * into a bracketed "(+CC)" form, which showOperator then matches against fixed prefix groups.
 */
package garteto;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.amulyakhare.textdrawable.TextDrawable;

public class FavContactAdapter extends SelectableRecyclerAdapter {

    private static final String TAG = "did";
    /**
     * The constructor replaces this empty list with the caller's own list. Until replaceContacts
     * swaps in a private copy, updateContacts clears and refills that caller-owned list.
     */
    private ArrayList<FavContact> contacts = new ArrayList<>();
    private Context context;
    private ContactsUpdateListener contactListener;
    private ItemActionListener actionListener;
    private ContactHolder lastBoundHolder;

    public FavContactAdapter(Context context, ArrayList<FavContact> contacts, ContactsUpdateListener contactListener, ItemActionListener actionListener) {
        this.context = context;
        this.contacts = contacts;
        this.contactListener = contactListener;
        this.actionListener = actionListener;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContactHolder) holder, position);
    }


    /**
     * This does not call notifyDataSetChanged, and the listener receives the adapter's own list.
     * If the argument is the same list the adapter holds, clear empties it before addAll, so the
     * result is empty.
     */
    public void updateContacts(ArrayList<FavContact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        contactListener.onContactsChanged(this.contacts);
    }

    /**
     * call to inflate view and holder for recycler view..
     *
     * @return the holder to produce new views
     **/
    public ContactHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_list_row, parent, false);
        return new ContactHolder(view);
    }



    /**
     * Sets all data to UI like name, number, date, photo and operator.
     *
     * @param holder             the holder to set data on..
     * @param position           position to get correct data from main
     */
    public void bindHolder(ContactHolder holder, int position) {
        lastBoundHolder = holder;

        holder.userNameView.setText(contacts.get(position).getName());
        holder.mobileNumberView.setText(contacts.get(position).getNumber());
        // The stored date is parsed with the LOCALE_T_SSS pattern and shown in the OUTPUT_DAY_TIME
        // form of the shared DateFormatter.
        holder.dateView.setText(DateFormatter.getInstance().format(contacts.get(position).getDate(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME));

        ColorGenerator.MATERIAL.getRandomColor();

        // This builder is passed on to showOperator. It gives white text (-1 is the ARGB int
        // 0xFFFFFFFF) at font size 40 on a rounded rectangle of radius 10.
        TextDrawable.IBuilder options = TextDrawable.builder().beginConfig().textColor(-1).fontSize(40).endConfig().roundRect(10);


        // The lookup and the getPhotoUrl call below it run outside the try block, so an exception
        // from either reaches RecyclerView.
        ConstactModel contactModel = ContactsRepository.getInstance(context).getContactByNumber(contacts.get(position).getNumber());

        contactModel.getPhotoUrl();
        try {
            // Uri.parse throws a NullPointerException on a null URL. It is caught below, and the
            // flag view then keeps whatever image the recycled row last showed.
            Uri photoPath = Uri.parse(contactModel.getPhotoUrl());

            Drawable placeholderWrap = ContextCompat.getDrawable(this.context, R.drawable.ic_ok_wrapped);
            // The same wrapped drawable is shown while loading and when loading fails, and
            // CircleCrop crops the loaded image to a circle.
            Glide.with(context).load(photoPath).transform(new BitmapTransformation[]{new CircleCrop()}).placeholder(placeholderWrap).error(placeholderWrap).into(holder.flagView);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches set the same icon; they differ only in whether showOperator overwrites the
        // raw number set above with the formatted one. With a photo URL the raw number stays.
        // Without one it is replaced, e.g. "+959..." becomes "(+95)09...".
        if (contactModel.getPhotoUrl() != null && !contactModel.getPhotoUrl().equals("")) {
            setTransactionIcon(contacts.get(position).getTransactionType(), holder.networkTypeView);

            showOperator(formatPhoneNumber(contacts.get(position).getNumber()), options, holder.mobileNumberView, false, holder.networkNameView);
        } else {
            setTransactionIcon(contacts.get(position).getTransactionType(), holder.networkTypeView);

            showOperator(formatPhoneNumber(contacts.get(position).getNumber()), options, holder.mobileNumberView, true, holder.networkNameView);
        }

        // The image is cleared explicitly for unchecked contacts so a recycled row does not keep
        // the previous row's check mark.
        if (!contacts.get(position).isChecked())
            holder.checkedView.setImageDrawable(null);
        else
            holder.checkedView.setImageResource(R.drawable.fav_select);


        // These lambdas capture the position passed to this bind. It matches the list only until
        // the data changes without a rebind.
        holder.foregroundCard.setOnClickListener(view -> onForegroundClick(position, view));
        holder.foregroundCard.setOnLongClickListener(view -> onForegroundLongClick(position, view));

        // Delete taps go to onItemClick just like row clicks, so a listener can tell them apart
        // only by the view it receives.
        holder.deleteButton.setOnClickListener(view -> onDeleteClick(position, view));

    }

    private void onForegroundClick(int position, View view) {
        actionListener.onItemClick(view, position);

    }

    private boolean onForegroundLongClick(int position, View view) {
        actionListener.onItemLongClick(view, position);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
    private void onDeleteClick(int position, View view) {
        actionListener.onItemClick(view, position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Every row uses the same view type; the fetched contact does not affect the result.
     */
    @Override
    public int getItemViewType(int position) {
        FavContact message = contacts.get(position);


        return 1;
    }

    /**
     * Unlike updateContacts, this copies into a new list, so it stops sharing the caller's list.
     * It refreshes the view and does not notify contactListener.
     */
    public void replaceContacts(ArrayList<FavContact> allContacts) {
        this.contacts = new ArrayList<>();
        contacts.addAll(allContacts);
        notifyDataSetChanged();
    }
    /**
     * Normalises a number for display and prefix matching. Dashes are removed first. Then any
     * "+95" anywhere is rewritten, e.g. "+959123" gives "(+95)09123". A leading "0095" is cut to
     * "95..." and bracketed, e.g. "0095912" gives "(+95)912". Other numbers starting with "00" get
     * their next two digits bracketed, e.g. "0066812" gives "(+66)812". Numbers in neither form
     * come back unchanged. Any exception, such as from a null number or a code shorter than two
     * digits, yields an empty string.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        try {
            if (phoneNumber.contains(" ")) {
                phoneNumber.replace(" ", "");
            }
            if (phoneNumber.contains("-")) {
                phoneNumber = phoneNumber.replace("-", "");
            }
            if (phoneNumber.contains("+95")) {
                return phoneNumber.replace("+95", "(+95)0");
            } else {
                // Only the "0095" test can match here, because any number containing "+95" was
                // handled by the branch above.
                if (!phoneNumber.startsWith("+95") && !phoneNumber.startsWith("0095")) {
                    if (phoneNumber.contains(" ")){
                        // With a space, only the first two words are used, so "0066 812" gives
                        // "(+66) 812". The replace drops every "00" in the first word, not just
                        // the leading one.
                        String[] arr = phoneNumber.split(" ");
                        if (arr[0].startsWith("00")){
                            String code = arr[0].replace("00","");
                            code = "("+"+"+code.substring(0,2)+")"+code.substring(2);
                            phoneNumber = code + " "+ arr[1];
                        }
                    }
                    else if (phoneNumber.startsWith("00")) {
                        phoneNumber = phoneNumber.substring(2);
                        phoneNumber = "(" + "+" + phoneNumber.substring(0, 2) + ")" + phoneNumber.substring(2);
                    }
                    return phoneNumber;
                } else {
                    phoneNumber = phoneNumber.substring(2);
                    return "(" + "+" + phoneNumber.substring(0, 2) + ")" + phoneNumber.substring(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Tests the number against prefix groups in order and shows the first match's operator label
     * and colour in operator_name. The groups overlap, so order decides: "(+95)0980..." matches
     * the fourth group before reaching the fifth group's "(+95)098". Most prefixes are listed in
     * the "(+95)0", "(+95)", "(+95)00" and bare "0" forms, so both formatted and local numbers
     * match. When isShowNumber is false, the number view is left as it is.
     */
    public void showOperator(String phoneNumber, TextDrawable.IBuilder Options, CustomTextView mobile_number, boolean isShowNumber, CustomTextView operator_name) {
        if (phoneNumber.startsWith("(+95)979") || phoneNumber.startsWith("(+95)0979") || phoneNumber.startsWith("(+95)00979") || phoneNumber.startsWith("0979")
                || phoneNumber.startsWith("(+95)978") || phoneNumber.startsWith("(+95)0978") || phoneNumber.startsWith("(+95)00978") || phoneNumber.startsWith("0978")
                || phoneNumber.startsWith("(+95)977") || phoneNumber.startsWith("(+95)0977") || phoneNumber.startsWith("(+95)00977") || phoneNumber.startsWith("0977")
                || phoneNumber.startsWith("(+95)976") || phoneNumber.startsWith("(+95)0976") || phoneNumber.startsWith("(+95)00976") || phoneNumber.startsWith("0975")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);
            operator_name.setTextColor(context.getResources().getColor(R.color.blu));
            operator_name.setText("Telenor");


        } else if (phoneNumber.startsWith("(+95)0997") || phoneNumber.startsWith("(+95)997") || phoneNumber.startsWith("(+95)00997")
                || phoneNumber.startsWith("0997") || phoneNumber.startsWith("(+95)99") || phoneNumber.startsWith("(+95)099") || phoneNumber.startsWith("(+95)0099") || phoneNumber.startsWith("099")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);

            operator_name.setTextColor(context.getResources().getColor(R.color.red));
            operator_name.setText("Ooredoo");


        } else if (phoneNumber.startsWith("(+95)093") || phoneNumber.startsWith("(+95)93") || phoneNumber.startsWith("(+95)0093") || phoneNumber.startsWith("093")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);
            operator_name.setTextColor(context.getResources().getColor(R.color.blue_electric));
            operator_name.setText("Mectel");


        } else if (phoneNumber.startsWith("(+95)0973") || phoneNumber.startsWith("(+95)973") || phoneNumber.startsWith("(+95)00973")
                || phoneNumber.startsWith("0973") || phoneNumber.startsWith("(+95)980") || phoneNumber.startsWith("(+95)0980") || phoneNumber.startsWith("(+95)00980") || phoneNumber.startsWith("0980")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);
            operator_name.setTextColor(context.getResources().getColor(R.color.dark_yellow));
            operator_name.setText("MPT");
            // setTextAlignment exists only from API level 17, so older devices keep the layout's
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                operator_name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }

        } else if (phoneNumber.startsWith("(+95)0949") || phoneNumber.startsWith("(+95)949") || phoneNumber.startsWith("(+95)00949")
                || phoneNumber.startsWith("0949") || phoneNumber.startsWith("(+95)0947") || phoneNumber.startsWith("(+95)00947")
                || phoneNumber.startsWith("0947") || phoneNumber.startsWith("(+95)947") || phoneNumber.startsWith("(+95)098")
                || phoneNumber.startsWith("(+95)98") || phoneNumber.startsWith("(+95)0098") || phoneNumber.startsWith("098")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);

            operator_name.setTextColor(context.getResources().getColor(R.color.dark_yellow));
            operator_name.setText("MPT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                operator_name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }


        } else if (phoneNumber.startsWith("(+95)0969") || phoneNumber.startsWith("(+95)966") || phoneNumber.startsWith("(+95)969") || phoneNumber.startsWith("(+95)00969")
                || phoneNumber.startsWith("0966") || phoneNumber.startsWith("(+95)0965") || phoneNumber.startsWith("(+95)00965")
                || phoneNumber.startsWith("0965") || phoneNumber.startsWith("(+95)965")) {
            if (isShowNumber)
                mobile_number.setText(phoneNumber);
            operator_name.setTextColor(context.getResources().getColor(R.color.navigationBarShop));
            operator_name.setText("MyTel");


        } else {

            if (isShowNumber)
                mobile_number.setText(phoneNumber);
            // Any other "(+95)" number gets the same label as the fourth and fifth groups.
            // Anything else, such as a local number matching no group, gets an empty label.
            if (phoneNumber.startsWith("(+95)")) {
                operator_name.setTextColor(context.getResources().getColor(R.color.dark_yellow));
                operator_name.setText("MPT");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    operator_name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                operator_name.setText("");
            }


        }
    }
    /**
     * Maps a transaction type code to its icon. PAYTO, PAYTOID and any unknown code share one
     * icon. A null code throws a NullPointerException, as Java's switch on a String does.
     */
    private void setTransactionIcon(String simIconId, ImageView networkTypeView) {
        switch (simIconId) {
            case "PAYTO":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payto_fav));

                break;
            case "PAYTOID":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payto_fav));

                break;
            case "BUS":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_black_bus));
                break;
            case "FERRY":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_black_ferry));
                break;
            case "TOLL":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_black_toll));

                break;
            case "PARKING":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_black_parking));
                break;

            case "TAXI":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_taxi));
                break;
            case "HOTEL":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hotels));
                break;

            case "RESTAURANT":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_restaurant));
                break;
            case "TOPUPOTHER":
                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_other_number));
                break;


            case "FUEL":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fuel));
                break;

            case "ENTRANCE":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_entrance));
                break;
            case "SHOP":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_shop));
                break;

            case "SUPERMARKET":

                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_supermarket));
                break;

            case "OVERSEASTOPUP":
                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.overseas));
                // This switches the image view to wrap-content LinearLayout params. The change
                // stays on the view when it is recycled for a row of another type.
                networkTypeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                break;



            default:
                networkTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payto_fav));

                break;
        }
    }

    /**
     * Returns the {@link FavContact} at the given position.
     */
    public FavContact getContact(int position) {
        return contacts.get(position);
    }

    public interface ContactsUpdateListener {
        /**
         * called when the contact list has been replaced.
         *
         * @param contactsChanged the updated contact list
         */
        void onContactsChanged(ArrayList<FavContact> contactsChanged);
    }

    public interface ItemActionListener {
        /** Call on item click event */
        void onItemClick(View view, int position);

        /** Call on item long click event */
        void onItemLongClick(View view, int position);
    }

    /**
     * holder for the list item
     */
    public static class ContactHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "did$b";


        private ImageView flagView, checkedView, networkTypeView;
        private CustomTextView userNameView, mobileNumberView, networkNameView, dateView;
        public ImageView deleteButton;
        public CardView foregroundCard;

        /**
         * Each child view is looked up once per inflated row, so binding does not search the view
         * tree.
         */
        public ContactHolder(View itemView) {
            super(itemView);
            foregroundCard = itemView.findViewById(R.id.view_foreground);
            flagView = (ImageView) itemView.findViewById(R.id.flag);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);

            networkTypeView = (ImageView) itemView.findViewById(R.id.networkType);
            checkedView = (ImageView) itemView.findViewById(R.id.isChecked);
            userNameView = (CustomTextView) itemView.findViewById(R.id.recent_transaction_userName);
            mobileNumberView = (CustomTextView) itemView.findViewById(R.id.recent_transaction_mobile_number);
            networkNameView = (CustomTextView) itemView.findViewById(R.id.network_name);
            dateView = (CustomTextView) itemView.findViewById(R.id.recent_transaction_date);
        }


    }
}
