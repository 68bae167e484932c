/*
 * Adapts one shared list of contact models to a RecyclerView in one of two modes: mode 8 shows
 * contact rows and mode 9 shows recent rows, both mixed with section header rows that the model's
 * type field selects (1 header, 2 row). getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it and wires click handlers that
 * forward to the ContactActionListener. Each row's expanded state is stored on its model. Tapping
 * a collapsed row collapses every other expanded row before expanding it, so afterwards at most
 * one row is open. setShowFooter adds one trailing "no contact" row, and getSectionName gives
 * fast-scroller labels from the same list.
 */
package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.fastscrollrecyclerview.FastScroller;
import com.melvivia.digitalkyats.ui.fastscrollrecyclerview.RecentFastScroller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import com.amulyakhare.textdrawable.TextDrawable;

/**
 * One getSectionName implementation serves both fast-scroller interfaces, so either scroller can
 * label positions from this adapter.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>

        implements FastScroller.SectionNameProvider, RecentFastScroller.SectionNameProvider {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder maps to layouts and
     * holders.
     */
    final int TYPE_SECTION = 1;
    final int TYPE_CONTACT = 2;
    final int TYPE_RECENT = 3;
    private final int TYPE_EMPTY = 4;
    /**
     * The constructors keep the caller's list reference and do not copy it, and the adapter writes
     * expand flags onto these same models.
     */
    ArrayList<ConstactModel> contacts;
    Context context;
    ContactActionListener listener;
    /**
     * mode is 8 for contact rows or 9 for recent rows. listType is compared with
     * TransactionDetails2.ActionType ordinals to choose action labels and whether the bottom
     * action bar may show.
     */
    int mode, listType;
    /**
     * Starts false. The first contact or recent row bound after construction gets its expand flag
     * set and this becomes true, so only that one row starts expanded.
     */
    boolean expandedInitialized;

    SwipeLayout.SwipeListener swipeListener;
    /**
     * When true, getItemCount reports one extra position past the end of the list, and that
     * position binds as TYPE_EMPTY.
     */
    private boolean showFooter = false;

    public ContactsAdapter(Context context, SwipeLayout.SwipeListener swipeListener, ArrayList<ConstactModel> contacts, int mode, ContactActionListener listener, int listType) {
        this.contacts = contacts;
        this.swipeListener = swipeListener;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.listType = listType;
    }

    /**
     * Same as the other constructor except that no swipe listener is stored.
     */
    public ContactsAdapter(Context context, ArrayList<ConstactModel> contacts, int mode, ContactActionListener listener, int listType) {
        this.contacts = contacts;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.listType = listType;
    }

    /**
     * Mode 8 returns the first character of the upper-cased name, so "alice" gives "A". Mode 9
     * trims the getVcfUri string, parses it as a long and returns CommonUtils.formatDate of it. An
     * empty list or any other mode gives "*".
     */
    @Override
    public String getSectionName(int position) {
        // mode 8: contacts list, mode 9: recent list
        if (mode == 8) {
            if (!contacts.isEmpty())
                return String.valueOf(contacts.get(position).getName().toUpperCase().charAt(0));
            else
                return String.valueOf("*");
        } else if (mode == 9) {
            if (contacts.isEmpty())
                return String.valueOf("*");
            // Long.valueOf throws NumberFormatException if the trimmed string is not a decimal
            // long.
            return CommonUtils.formatDate(Long.valueOf(contacts.get(position).getVcfUri().trim()));
        } else {
            return String.valueOf("*");
        }
    }

    /**
     * Each known view type gets its layout inflated without attaching it to the parent, which
     * RecyclerView requires, and wrapped in its holder. Any other type falls through to null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SECTION:
                view = (ViewGroup) inflater.inflate(R.layout.row_section, parent, false);
                return new SectionViewHolder(view);
            case TYPE_CONTACT:
                view = (ViewGroup) inflater.inflate(R.layout.contacts_row_items, parent, false);
                return new ContactViewHolder(view);
            case TYPE_RECENT:
                view = (ViewGroup) inflater.inflate(R.layout.recent_row_item, parent, false);
                return new RecentViewHolder(view);
            case TYPE_EMPTY:
                view = (ViewGroup) inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            default:
                break;
        }
        return null;
    }

    /**
     * Chooses the binding by holder class, not by view type. Views are recycled, so every branch
     * sets each visible property again rather than relying on earlier state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holder Section view
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = ((SectionViewHolder) holder);
            Typeface typeface = AppUtils2.getAppTypeface(CrashActivity.getAppContext());
            sectionViewHolder.titleText.setTypeface(typeface);
            // In mode 8 a header model's name is the header text. Otherwise the header text comes
            // from CommonUtils.getRelativeDateLabel applied to the getVcfUri value parsed as a
            // long.
            if (mode == 8)
                sectionViewHolder.titleText.setText(contacts.get(position).getName());
            else {
                sectionViewHolder.titleText.setText(CommonUtils.getRelativeDateLabel(Long.valueOf(contacts.get(position).getVcfUri())));
            }
        }
        // Holder Contact view
        else if (holder instanceof ContactViewHolder) {
            // Runs only for the first row bound. Its model is marked expanded before the
            // bottom-layout visibility is read further down, so that row opens on first display.
            if (!expandedInitialized) {
                contacts.get(position).setExpand(true);
                expandedInitialized = true;
            }
            ContactViewHolder contactViewHolder = ((ContactViewHolder) holder);

            contactViewHolder.nameText.setTypeface(AppUtils2.getAppTypeface(CrashActivity.getAppContext()));
            contactViewHolder.contactText.setTypeface(AppUtils2.getAppTypeface(CrashActivity.getAppContext()));
            // A model whose name is exactly "#" is shown as "Unknown Number" rather than as the
            // raw placeholder.
            if (contacts.get(position).getName().equals("#")) {
                contactViewHolder.nameText.setText("Unknown Number");
            } else
                contactViewHolder.nameText.setText(contacts.get(position).getName());
            // Numbers longer than five characters that begin with "00" lose their first four
            // characters and get a leading "0" if they lack one. For example "0095912345" becomes
            // "912345" and then "0912345". Shorter numbers, or numbers without the "00" prefix,
            // are shown unchanged.
            if (contacts.get(position).getMobileNo().length() > 5) {
                if (contacts.get(position).getMobileNo().startsWith("00")) {
                    String value = contacts.get(position).getMobileNo().substring(4);
                    if (value.startsWith("0"))
                        contactViewHolder.contactText.setText(value);
                    else
                        contactViewHolder.contactText.setText("0" + value);
                } else
                    contactViewHolder.contactText.setText(contacts.get(position).getMobileNo());
            } else
                contactViewHolder.contactText.setText(contacts.get(position).getMobileNo());

            // An id equal to "true" in any case shows the ok icon. Any other id clears the image
            // and hides the icon, so a recycled row does not keep an icon from an earlier contact.
            if (contacts.get(position).getId().equalsIgnoreCase("true")) {
                contactViewHolder.okIcon.setImageResource(R.drawable.ok_round_logo);
                contactViewHolder.okIcon.setVisibility(View.VISIBLE);
            } else {
                contactViewHolder.okIcon.setImageDrawable(null);
                contactViewHolder.okIcon.setVisibility(View.GONE);
            }

            // The avatar letter is the first character of the upper-cased name, and a digit or "+"
            // becomes "#". For example "+95 9…" and "9123" both give "#". An empty name would make
            // substring throw.
            Pattern pattern = Pattern.compile("[0-9]");
            String name = contacts.get(position).getName();
            String firstLetter = name.toUpperCase().substring(0, 1);
            if (pattern.matcher(firstLetter).matches()) {
                firstLetter = "#";
            }
            if (firstLetter.equals("+")) {
                firstLetter = "#";
            }
            // The light-gray round letter avatar is set first. A successfully loaded photo
            // replaces it below; otherwise the letter avatar stays.
            TextDrawable options1 = TextDrawable.builder()
                    .buildRound(firstLetter, Color.LTGRAY);

            contactViewHolder.photoImage
                    .setImageDrawable(options1);

            // An empty photo URL skips loading and keeps the letter avatar.
            if ("".equals(contacts.get(position).getPhotoUrl())) {
            } else {
                Uri photoUri = Uri.parse(contacts.get(position).getPhotoUrl());
                if (photoUri != null && !photoUri.equals("")) {
                    try {
                        // Decodes the whole image on the binding thread, scales it to a fixed
                        // 190×190 pixels with filtering, then wraps it in CircleBitmapDrawable. An
                        // IOException only sets a placeholder background behind the letter avatar,
                        // and any other exception is ignored, leaving the letter avatar.
                        Bitmap old = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
                        int reqWidth = 190;
                        int reqHeight = 190;
                        Bitmap resized = Bitmap.createScaledBitmap(old, reqWidth, reqHeight, true);
                        CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(resized);
                        ((ContactViewHolder) holder).photoImage
                                .setImageDrawable(circleBitmapDrawable);
                        ((ContactViewHolder) holder).photoImage
                                .setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } catch (IOException e) {
                        contactViewHolder.photoImage.setBackgroundResource(R.drawable.profile_page_row_no_profile_pic);
                    } catch (Exception ex) {
                    }
                }
            }
            // Bottom action visibility follows the model's expand flag on every bind, which is how
            // the notifyItemChanged calls below take visible effect.
            if (contacts.get(position).isExpand())
                contactViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            else
                contactViewHolder.bottomLayout.setVisibility(View.GONE);
            // Before forwarding, the tapped view gets the row's number TextView as its tag, so the
            // listener receives the view together with the whole model.
            contactViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(((ContactViewHolder) holder).contactText);
                    listener.onItemClick4(view, contacts.get(position));
                }
            });
            // Long press toggles expansion. An expanded row just collapses. Otherwise every other
            // expanded row is collapsed and rebound, then this row expands and is rebound.
            // Returning false leaves the long press unconsumed.
            contactViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (contacts.get(position).isExpand()) {
                        contacts.get(position).setExpand(false);
                    } else {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).isExpand()) {
                                contacts.get(i).setExpand(false);
                                notifyItemChanged(i);
                            }
                        }
                        contacts.get(position).setExpand(true);
                    }
                    notifyItemChanged(position);
                    return false;
                }
            });
            // RECHARGE shows the email action with the recharge label and mobile icon.
            // REGISTRATION uses the select label and hides email. Every other listType shows email
            // with the pay label and pay icon.
            if (listType == TransactionDetails2.ActionType.RECHARGE.ordinal()) {
                contactViewHolder.emailLayout.setVisibility(View.VISIBLE);
                contactViewHolder.selectText.setText(context.getString(R.string.contact_recharge));
                contactViewHolder.selectIcon.setImageResource(R.drawable.mobile);
            } else if (listType == TransactionDetails2.ActionType.REGISTRATION.ordinal()) {
                contactViewHolder.selectText.setText(context.getString(R.string.select));
                contactViewHolder.selectIcon.setImageResource(R.drawable.mobile);
                contactViewHolder.emailLayout.setVisibility(View.GONE);
            } else {
                contactViewHolder.emailLayout.setVisibility(View.VISIBLE);
                contactViewHolder.selectText.setText(context.getString(R.string.contact_pay));
                contactViewHolder.selectIcon.setImageResource(R.drawable.pay_recent);
            }

            // The pay action forwards exactly like a row tap, with the number TextView as the
            // view's tag.
            contactViewHolder.payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(((ContactViewHolder) holder).contactText);
                    listener.onItemClick4(view, contacts.get(position));
                }
            });
            contactViewHolder.smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSmsClick(view, position, contacts.get(position).getMobileNo(), contacts.get(position));
                }
            });
            contactViewHolder.emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEmailClick(view, position, contacts.get(position).getEmail());
                }
            });
            contactViewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCallClick(view, position, contacts.get(position).getMobileNo());
                }
            });
            contactViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEditClick(view, position, contacts.get(position).getMobileNo(), contacts.get(position));
                }
            });
            // Checked last, so under UPDATE_PROFILE the action bar stays hidden even for an
            // expanded row.
            if (listType == TransactionDetails2.ActionType.UPDATE_PROFILE.ordinal()) {
                contactViewHolder.bottomLayout.setVisibility(View.GONE);
            }
        }
        // Holder recent view
        else if (holder instanceof RecentViewHolder) {
            // Same one-time initial expansion as contact rows, sharing the same flag, so whichever
            // row kind binds first is the one that opens.
            if (!expandedInitialized) {
                contacts.get(position).setExpand(true);
                expandedInitialized = true;
            }
            RecentViewHolder recentHolder = ((RecentViewHolder) holder);
            recentHolder.nameText.setTypeface(AppUtils2.getAppTypeface(CrashActivity.getAppContext()));
            recentHolder.contactText.setTypeface(AppUtils2.getAppTypeface(CrashActivity.getAppContext()));
            recentHolder.nameText.setText(contacts.get(position).getName());
            if (contacts.get(position).getMobileNo().length() > 5) {
                if (contacts.get(position).getMobileNo().startsWith("00")) {
                    String value = contacts.get(position).getMobileNo().substring(4);
                    if (value.startsWith("0"))
                        recentHolder.contactText.setText(value);
                    else
                        recentHolder.contactText.setText("0" + value);
                } else
                    recentHolder.contactText.setText(contacts.get(position).getMobileNo());
            } else
                recentHolder.contactText.setText(contacts.get(position).getMobileNo());
            // The recent row's time comes from the same getVcfUri value that mode 9 uses for
            // section names, trimmed and parsed as a long.
            recentHolder.timeText.setText(CommonUtils.formatTime(Long.valueOf(contacts.get(position).getVcfUri().trim())));
            Pattern pattern = Pattern.compile("[0-9]");
            String name = contacts.get(position).getName();
            String firstLetter = name.toUpperCase().substring(0, 1);
            if (pattern.matcher(firstLetter).matches())
                firstLetter = "#";
            if (firstLetter.equals("+"))
                firstLetter = "#";

            // An empty id puts the add-to-contact icon and label in the fourth action slot and
            // hides the ok icon. Any other id shows details, and the ok icon appears only for
            // "true" in any case.
            if (contacts.get(position).getId().equals("")) {
                recentHolder.actionIcon.setImageResource(R.drawable.contact);
                recentHolder.actionLabel.setText(context.getString(R.string.add_to_con));
                recentHolder.okIcon.setImageDrawable(null);
                recentHolder.okIcon.setVisibility(View.GONE);
            } else {
                if (contacts.get(position).getId().equalsIgnoreCase("true")) {
                    recentHolder.okIcon.setImageResource(R.drawable.ok_round_logo);
                    recentHolder.okIcon.setVisibility(View.VISIBLE);
                } else {
                    recentHolder.okIcon.setImageDrawable(null);
                    recentHolder.okIcon.setVisibility(View.GONE);
                }
                recentHolder.actionIcon.setImageResource(R.drawable.details_icon);
                recentHolder.actionLabel.setText(context.getString(R.string.details));
            }


            // Resets the name text set above so that the "#" placeholder shows as "Unknown
            // Number", as in contact rows.
            if (contacts.get(position).getName().equals("#")) {
                recentHolder.nameText.setText("Unknown Number");
            } else
                recentHolder.nameText.setText(contacts.get(position).getName());
            TextDrawable options1 = TextDrawable.builder()
                    .buildRound(firstLetter, Color.LTGRAY);
            recentHolder.photoImage
                    .setImageDrawable(options1);
            if ("".equals(contacts.get(position).getPhotoUrl())) {
            } else {
                Uri photoUri = Uri.parse(contacts.get(position).getPhotoUrl());
                if (photoUri != null && !photoUri.equals("")) {
                    try {
                        Bitmap old = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
                        int reqWidth = 190;
                        int reqHeight = 190;
                        Bitmap resized = Bitmap.createScaledBitmap(old, reqWidth, reqHeight, true);
                        CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(resized);
                        ((RecentViewHolder) holder).photoImage
                                .setImageDrawable(circleBitmapDrawable);
                        ((RecentViewHolder) holder).photoImage
                                .setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } catch (IOException e) {
                        recentHolder.photoImage.setBackgroundResource(R.drawable.profile_page_row_no_profile_pic);
                    } catch (Exception ex) {
                    }
                }
            }

            // As with contact rows, visibility is derived from the model every bind, and
            // UPDATE_PROFILE then forces the bar hidden.
            if (contacts.get(position).isExpand())
                recentHolder.bottomLayout.setVisibility(View.VISIBLE);
            else
                recentHolder.bottomLayout.setVisibility(View.GONE);
            if (listType == TransactionDetails2.ActionType.UPDATE_PROFILE.ordinal()) {
                recentHolder.bottomLayout.setVisibility(View.GONE);
            }
            // Outside UPDATE_PROFILE a plain tap toggles expansion, with the same collapse-others
            // logic as the contact long press. Tapping the last position also calls onLoadMore
            // first. Under UPDATE_PROFILE the tap instead forwards the row as a selection, tagged
            // with its number view.
            recentHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listType != TransactionDetails2.ActionType.UPDATE_PROFILE.ordinal()) {
                        if (position == contacts.size() - 1)
                            listener.onLoadMore(position, contacts.get(position).getMobileNo(), contacts.get(position));
                        if (contacts.get(position).isExpand()) {
                            contacts.get(position).setExpand(false);
                        } else {
                            for (int i = 0; i < contacts.size(); i++) {
                                if (contacts.get(i).isExpand()) {
                                    contacts.get(i).setExpand(false);
                                    notifyItemChanged(i);
                                }
                            }
                            contacts.get(position).setExpand(true);
                        }
                        notifyItemChanged(position);
                    } else {
                        view.setTag(((RecentViewHolder) holder).contactText);
                        listener.onItemClick4(view, contacts.get(position));
                    }
                }
            });
            // Recent rows have only two label choices, recharge or pay, and have no email action.
            if (listType == TransactionDetails2.ActionType.RECHARGE.ordinal()) {
                recentHolder.selectText.setText(context.getString(R.string.contact_recharge));
                recentHolder.selectIcon.setImageResource(R.drawable.mobile);
            } else {
                recentHolder.selectText.setText(context.getString(R.string.contact_pay));
                recentHolder.selectIcon.setImageResource(R.drawable.pay_recent);
            }
            recentHolder.smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSmsClick(view, position, contacts.get(position).getMobileNo(), contacts.get(position));
                }
            });
            recentHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCallClick(view, position, contacts.get(position).getMobileNo());
                }
            });
            recentHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEditClick(view, position, contacts.get(position).getMobileNo(), contacts.get(position));
                }
            });

            recentHolder.payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(((RecentViewHolder) holder).contactText);
                    listener.onItemClick4(view, contacts.get(position));
                }
            });

        }
    }


    /**
     * Only changes what getItemCount and getItemViewType report. The RecyclerView shows the change
     * after the caller notifies the adapter.
     */
    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    @Override
    public int getItemCount() {
        // For example, 10 models with the footer on give 11 items, and position 10 is the footer.
        return showFooter ? contacts.size() + 1 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The footer check comes before any list access, so the extra position never indexes
        // contacts.
        if (showFooter && position >= contacts.size()) {
            return TYPE_EMPTY;
        }
        // item type 1 is a section header, item type 2 a contact row
        if (mode == 8) {
            if (contacts.get(position).getType() == 1) {
                return TYPE_SECTION;
            } else if (contacts.get(position).getType() == 2) {
                return TYPE_CONTACT;
            }
        } else if (mode == 9) {
            if (contacts.get(position).getType() == 1) {
                return TYPE_SECTION;
            } else if (contacts.get(position).getType() == 2) {
                return TYPE_RECENT;
            }
        }
        return 0;
    }

    ///////////////////////////////////////////////////////////////
    // creating required interface
    ///////////////////////////////////////////////////////////////
    public interface ContactActionListener {
        // setup for click events of view
        void onItemClick4(View v, ConstactModel contactItem);

        /**
         * Called from a recent-row tap on the last position of the list.
         */
        void onLoadMore(int position, String phone, ConstactModel item);

        void onSmsClick(View v, int position, String phone, ConstactModel item);

        void onCallClick(View v, int position, String phone);

        void onEmailClick(View v, int position, String email);

        void onEditClick(View v, int position, String phone, ConstactModel item);
    }

    ///////////////////////////////////////////////////////////////
    // ViewHolders
    ///////////////////////////////////////////////////////////////
    class SectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header title view, looked up once per inflated section row.
         */
        CustomTextView titleText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = (CustomTextView) itemView.findViewById(R.id.textView1);
        }
    }

    /**
     * Caches the contact row's views once per inflation, so binding only sets content and
     * listeners.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView nameText;
        private CustomTextView contactText;
        private ImageView selectIcon;
        private CustomTextView selectText;
        private ImageView photoImage;
        private ImageView okIcon;
        private RelativeLayout itemLayout;
        private LinearLayout smsLayout, payLayout, callLayout, editLayout, emailLayout, bottomLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = (CustomTextView) itemView.findViewById(R.id.tv_name);
            contactText = (CustomTextView) itemView.findViewById(R.id.tv_contact);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
            selectText = (CustomTextView) itemView.findViewById(R.id.select);
            photoImage = (ImageView) itemView.findViewById(R.id.image);
            okIcon = (ImageView) itemView.findViewById(R.id.okdollar);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.llinear_contact_item_row);

            smsLayout = (LinearLayout) itemView.findViewById(R.id.sms_layout);
            payLayout = (LinearLayout) itemView.findViewById(R.id.pay_layout);
            callLayout = (LinearLayout) itemView.findViewById(R.id.call_layout);
            editLayout = (LinearLayout) itemView.findViewById(R.id.edit_layout);
            emailLayout = (LinearLayout) itemView.findViewById(R.id.email_layout);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom);
        }
    }

    /**
     * Caches the recent row's views once per inflation, including the numbered icon and label
     * slots in the bottom bar.
     */
    class RecentViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView nameText;
        private CustomTextView contactText;
        private ImageView selectIcon;
        private CustomTextView selectText;
        private ImageView photoImage;
        private ImageView okIcon;
        private CustomTextView timeText;
        private RelativeLayout itemLayout;
        private LinearLayout smsLayout, payLayout, callLayout, editLayout, bottomLayout;
        private ImageView firstIcon, secondIcon, thirdIcon, actionIcon;
        private CustomTextView firstLabel, secondLabel, thirdLabel, actionLabel;

        public RecentViewHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
            selectText = (CustomTextView) itemView.findViewById(R.id.select);
            nameText = (CustomTextView) itemView.findViewById(R.id.tv_name);
            contactText = (CustomTextView) itemView.findViewById(R.id.tv_contact);
            timeText = (CustomTextView) itemView.findViewById(R.id.time);
            photoImage = (ImageView) itemView.findViewById(R.id.image);
            okIcon = (ImageView) itemView.findViewById(R.id.okdollar);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.llinear_contact_item_row);

            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom);
            smsLayout = (LinearLayout) itemView.findViewById(R.id.sms_layout);
            payLayout = (LinearLayout) itemView.findViewById(R.id.pay_layout);
            callLayout = (LinearLayout) itemView.findViewById(R.id.call_layout);
            editLayout = (LinearLayout) itemView.findViewById(R.id.edit_layout);


            firstIcon = (ImageView) itemView.findViewById(R.id.image1);
            secondIcon = (ImageView) itemView.findViewById(R.id.image2);
            thirdIcon = (ImageView) itemView.findViewById(R.id.image3);
            actionIcon = (ImageView) itemView.findViewById(R.id.image4);

            firstLabel = (CustomTextView) itemView.findViewById(R.id.text1);
            secondLabel = (CustomTextView) itemView.findViewById(R.id.text2);
            thirdLabel = (CustomTextView) itemView.findViewById(R.id.text3);
            actionLabel = (CustomTextView) itemView.findViewById(R.id.text4);

        }
    }

    /**
     * Sets its message and icon once when created, using the adapter's context, and
     * onBindViewHolder has no branch for it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView emptyText;
        ImageView emptyIcon;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = (CustomTextView) itemView.findViewById(R.id.text);
            emptyText.setText(context.getString(R.string.no_contact));
            emptyIcon = (ImageView) itemView.findViewById(R.id.image);
            emptyIcon.setImageResource(R.drawable.contact_icon);
        }
    }
}
