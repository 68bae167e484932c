/*
 * Lists users from maps of string fields in a RecyclerView, showing a name, a masked mobile
 * number, an optional offer badge and an avatar in each row. onBindViewHolder reads each row's
 * keys and chooses among a Glide-loaded URL, an icon that setImageResource picks from a numeric
 * type, and a round letter badge, resetting the avatar and badge state because holders are
 * recycled. Any exception thrown while filling the row is caught and reported through a dialog,
 * and the click handler is still attached afterward. Clicks reach an ItemClickListener through a
 * one-second debounce shared by all rows, and loadData swaps in a whole new list.
 */
package com.melvivia.digitalkyats.audioqr;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.List;
import java.util.Map;

import garteto.AppUtils2;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.amulyakhare.textdrawable.TextDrawable;
import garteto.PhoneNumberFormatter;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private Activity mContext;

    /**
     * Each map is one row, read through the keys Name, mobile_no, image, mobileStatus, offer, id
     * and type; the list is held by reference, not copied.
     */
    List<Map<String, String>> payUSersList;
    /**
     * Milliseconds from SystemClock.elapsedRealtime at the last accepted click, shared across
     * rows, so any second click within 1000 ms is dropped.
     */
    private long mLastClickTime = 0;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootView;
        public final ImageView mImageView, img_offer;
        public final CustomTextView userName, mobileNo;

        public final RelativeLayout relOffer, relUser;

        public ViewHolder(View v) {
            super(v);
            mImageView = (ImageView) v.findViewById(R.id.avatar);
            img_offer = (ImageView) v.findViewById(R.id.img_offer);
            userName = (CustomTextView) v.findViewById(R.id.user_name);
            mobileNo = (CustomTextView) v.findViewById(R.id.mobile_no);
            rootView = (LinearLayout) v.findViewById(R.id.root_view);
            relOffer = (RelativeLayout) v.findViewById(R.id.rel_offer_icon);
            relUser = (RelativeLayout) v.findViewById(R.id.rel_av);
        }


    }

    public UserListAdapter(Activity mContext, List<Map<String, String>> payUSersList) {
        this.mContext = mContext;
        this.payUSersList = payUSersList;
    }

    // Define listener member variable
    public ItemClickListener mItemClickListener;

    // Define the listener interface
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public UserListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_list_item, viewGroup, false);

        return new UserListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListAdapter.ViewHolder viewHolder, final int position) {

        // A null value dereferenced below, such as a missing mobile_no or Name, throws inside this
        // try and ends in the something_wrong dialog rather than escaping the bind.
        try {
            // Resets the avatar first so a recycled holder never shows the previous row's image,
            // and so a type code that setImageResource does not match leaves this default in
            // place.
            viewHolder.mImageView.setImageResource(R.drawable.chat_default_avata);
            viewHolder.userName.setText(AppUtils2.translateDigitsPair(payUSersList.get(position).get("Name")));
            final String mobileNoString = payUSersList.get(position).get("mobile_no");
            String imageUrl = payUSersList.get(position).get("image");

            if (payUSersList.get(position).get("mobileStatus") != null
                    && !payUSersList.get(position).get("mobileStatus").isEmpty()) {
                // A status of s, in either case, hides the whole number; any other status, or a
                // missing or empty one, shows the masked form.
                if (payUSersList.get(position).get("mobileStatus").equalsIgnoreCase("s")) {
                    viewHolder.mobileNo.setText("************");
                } else {
                    // Keeps the last four characters only when the number is longer than four,
                    // otherwise none: for 123456789, subno is 6789, and the text becomes the first
                    // part from splitPhoneNumber, two spaces, five asterisks, then 6789.
                    final String subno = (mobileNoString.length() > 4) ? mobileNoString.substring(mobileNoString.length() - 4) : "";
                    String[] numarray = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNoString);
                    viewHolder.mobileNo.setText(numarray[0] + "  *****" + subno);
                }
            } else {
                final String subno = (mobileNoString.length() > 4) ? mobileNoString.substring(mobileNoString.length() - 4) : "";
                String[] numarray = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNoString);
                viewHolder.mobileNo.setText(numarray[0] + "  *****" + subno);
            }

            // The offer badge shows only for the value 1 and is hidden in every other case,
            // including null or empty, so a recycled holder loses a badge left from an earlier
            // row.
            if (payUSersList.get(position).get("offer") != null
                    && !payUSersList.get(position).get("offer").isEmpty()) {
                if (payUSersList.get(position).get("offer").equalsIgnoreCase("1")) {
                    viewHolder.img_offer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img_offer.setVisibility(View.GONE);
                }
            } else {
                viewHolder.img_offer.setVisibility(View.GONE);
            }

            // Both avatar containers are made visible on every path, and again once the image
            // loads.
            viewHolder.relOffer.setVisibility(View.VISIBLE);
            viewHolder.relUser.setVisibility(View.VISIBLE);

            if (payUSersList.get(position).get("image") != null &&
                    !payUSersList.get(position).get("image").isEmpty()) {
                // Only a string that URLUtil accepts as a URL goes to Glide; other non-empty image
                // values fall through to the type icon or the letter badge.
                if (URLUtil.isValidUrl(imageUrl)) {
                    Glide.with(mContext)
                            .load(imageUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object s, Target<Drawable> target, boolean b) {
                            // Returning false in both callbacks lets Glide still apply the error
                            // drawable or set the loaded image itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable glideDrawable, Object s, Target<Drawable> target, DataSource dataSource, boolean b1) {


                            viewHolder.relOffer.setVisibility(View.VISIBLE);
                            viewHolder.relUser.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.default_user)
                            .error(R.drawable.default_user)
                            .into(viewHolder.mImageView);
                } else {
                    viewHolder.relOffer.setVisibility(View.VISIBLE);
                    viewHolder.relUser.setVisibility(View.VISIBLE);
                    // Uses the type-based icon only when an id key exists with an empty value; a
                    // missing or non-empty id gets the letter badge.
                    if (payUSersList.get(position).get("id") != null &&
                            payUSersList.get(position).get("id").isEmpty()) {

                        setImageResource(mContext, viewHolder.mImageView, payUSersList.get(position).get("type"), payUSersList.get(position).get("Name"));

                    } else {
                        String first = String.valueOf(payUSersList.get(position).get("Name").charAt(0));
                        // The color is derived from the whole row map rather than the name, so it
                        // changes whenever any field of the row differs.
                        int color1 = ColorGenerator.MATERIAL.getColor(payUSersList.get(position));
                        TextDrawable build = TextDrawable.builder().beginConfig().useFont(AppUtils2.getAppTypeface(mContext)).endConfig().buildRound(first, color1);
                        viewHolder.mImageView.setImageDrawable(build);
                    }
                }
            } else {
                viewHolder.relOffer.setVisibility(View.VISIBLE);
                viewHolder.relUser.setVisibility(View.VISIBLE);
                String first = String.valueOf(payUSersList.get(position).get("Name").charAt(0));
                int color1 = ColorGenerator.MATERIAL.getColor(payUSersList.get(position));
                TextDrawable build = TextDrawable.builder().beginConfig().useFont(AppUtils2.getAppTypeface(mContext)).endConfig().buildRound(first, color1);
                viewHolder.mImageView.setImageDrawable(build);
            }
        } catch (Exception e) {
            Log.i("",""+e);
            AppUtils2.showSuccessDialog(mContext, mContext.getString(R.string.something_wrong));
        }

        viewHolder.rootView.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Requires setItemClickListener to have been called first; position is the value
            // captured when this row was bound.
            mItemClickListener.onItemClick(position);
        });
    }

    /**
     * Chooses an avatar from the row's type. An empty type gives a letter badge in app_blue_color,
     * a listed numeric code gives its drawable, any other number leaves the current image, and a
     * non-numeric type throws in parseInt and ends in the same blue badge.
     */
    private void setImageResource(Activity mContext, ImageView mImageView, String type, String name) {


        if (AppUtils2.toSafeString(type).isEmpty()) {
            String first = String.valueOf(name.charAt(0));
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color1 = mContext.getResources().getColor(R.color.app_blue_color);
            TextDrawable build = TextDrawable.builder().beginConfig().useFont(AppUtils2.getAppTypeface(mContext)).endConfig().buildRound(first, color1);
            mImageView.setImageDrawable(build);
        } else {
            try {
                // For example, type 10 sets bank_icon, while type 3 matches no case and keeps the
                // chat_default_avata set in onBindViewHolder.
                switch (Integer.parseInt(type)) {
                    case 2:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.flat_icon_new_user));
                        break;
                    case 7:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.help_ok_office));
                        break;
                    case 8:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.one_stop_mart));
                        break;
                    case 9:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_myanmar_post_new_ok));
                        break;
                    case 10:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bank_icon));
                        break;
                    case 11:
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ok_agent_find));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Reached through the NumberFormatException from parseInt, so a type such as abc
                // shows the blue letter badge; name must be non-empty for charAt.
                String first = String.valueOf(name.charAt(0));
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color1 = mContext.getResources().getColor(R.color.app_blue_color);
                TextDrawable build = TextDrawable.builder().beginConfig().useFont(AppUtils2.getAppTypeface(mContext)).endConfig().buildRound(first, color1);
                mImageView.setImageDrawable(build);
            }


        }
    }

    @Override
    public int getItemCount() {
        return payUSersList.size();
    }


    /**
     * Replaces the list reference and rebinds every row through notifyDataSetChanged; the adapter
     * keeps the new list itself, not a copy.
     */
    public void loadData(List<Map<String, String>> list) {
        this.payUSersList = list;
        notifyDataSetChanged();
    }
}
