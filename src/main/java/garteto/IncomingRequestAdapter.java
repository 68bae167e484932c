/*
 * Lists incoming cash transfer requests, each row showing pickup source, service type and rounded
 * amount. getView reuses rows through a holder kept in the view tag, then bind fills it. The host
 * sets two callbacks: item clicks, and closes caused by a tap on the close button or by the
 * request expiring while it is being bound. The row matching IncomingCallActivity.selectedIndex is
 * highlighted.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.IncomingCallActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.WrapperIncomingRequest;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.List;
import java.util.Locale;

public class IncomingRequestAdapter extends ArrayAdapter<WrapperIncomingRequest> {
    Context context;
    private CloseClickListener closeListener;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private AppPreferences requestHelper;

    /**
     * closedByTap is true for a tap on the close icon and false when bind finds the request
     * already expired.
     */
    public interface CloseClickListener {
        void onCloseClick(int position, boolean closedByTap);
    }

    public interface ItemClickListener {
        void onItemClick2(int i, WrapperIncomingRequest wrapperIncomingRequest);
    }

    /**
     * Keeps a row's views and its last bound request and position; one holder per inflated row,
     * stored in its tag.
     */
    class IncomingRequestViewHolder {
        TextViewPlus amountText;
        TextViewPlus dateTimeText;
        TextViewPlus dropOffText;
        ImageView closeButton;
        int position;
        TextViewPlus pickUpText;
        WrapperIncomingRequest request;
        TextViewPlus typeText;

        private IncomingRequestViewHolder() {
        }

        /**
         * Fills the row from the request's cash transfer data, with each part skipped when that
         * data is null. It then reports expiry to the close listener.
         */
        public void bind(final WrapperIncomingRequest request, final int position) {
            this.position = position;
            this.request = request;
            // The pickup text is set 100 ms later on the view's message queue, not right away.
            this.pickUpText.postDelayed(new Runnable() {
                public void run() {
                    if (request.getCashTransferRequest() != null) {
                        IncomingRequestViewHolder.this.pickUpText.setText(request.getCashTransferRequest().getRechargeDestination().getSource());
                    }
                }
            }, 100);
            if (request.getCashTransferRequest() != null && request.getCashTransferRequest().getCashType() != null) {
                this.typeText.setText(AppConstants.getServiceName(IncomingRequestAdapter.this.context, request.getCashTransferRequest().getCashType()).toUpperCase());
            }
            if (request.getCashTransferRequest() != null) {
                this.amountText.setVisibility(0);
                this.amountText.setText(String.valueOf(NumberFormatUtil.formatNumber(Math.round(request.getCashTransferRequest().getRechargeAmount()))));
            }
            long timeLeft = System.currentTimeMillis();
            // Milliseconds left are cast to int and then divided, so the result rounds toward
            // zero. For example, 500 ms past expiry gives 0 and does not close, while 1500 ms past
            // gives -1 and does.
            int secondsLeft = (int) (request.getExpirationTime() - timeLeft) / 1000;
            String.format(Locale.ENGLISH, "%02d:%02d", new Object[]{Integer.valueOf(secondsLeft % 3600 / 60), Integer.valueOf(secondsLeft % 60)});
            // An expired request asks the host to close it every time this row binds, until the
            // host removes it.
            if (secondsLeft < 0 && IncomingRequestAdapter.this.closeListener != null) {
                IncomingRequestAdapter.this.closeListener.onCloseClick(position, false);
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCloseListener(CloseClickListener closeClickListener) {
        this.closeListener = closeClickListener;
    }

    public IncomingRequestAdapter(Context context, List<WrapperIncomingRequest> objects) {
        super(context, 0, objects);
        this.requestHelper = new AppPreferences(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * On first use, the row is inflated and its views are cached in the tag; later calls reuse
     * that holder. Click listeners are set again on every call so they capture the current
     * position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        IncomingRequestViewHolder holder;
        if (convertView == null) {
            holder = new IncomingRequestViewHolder();
            convertView = this.inflater.inflate(R.layout.c_item_incoming_call, parent, false);
            holder.pickUpText = (TextViewPlus) convertView.findViewById(R.id.textPickUp);
            holder.dropOffText = (TextViewPlus) convertView.findViewById(R.id.textDropOff);
            holder.amountText = (TextViewPlus) convertView.findViewById(R.id.textAmount);
            holder.typeText = (TextViewPlus) convertView.findViewById(R.id.textType);
            holder.dateTimeText = (TextViewPlus) convertView.findViewById(R.id.textDateTime);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.imageClose);
            convertView.setTag(holder);
        } else {
            holder = (IncomingRequestViewHolder) convertView.getTag();
        }
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (IncomingRequestAdapter.this.closeListener != null) {
                    IncomingRequestAdapter.this.closeListener.onCloseClick(position, true);
                }
            }
        });
        // Highlighting reads a static index from IncomingCallActivity, so the list must be redrawn
        // when that index changes.
        if (position == IncomingCallActivity.selectedIndex) {
            convertView.setBackgroundResource(R.drawable.bg_item_inc_request_selected);
        } else {
            convertView.setBackgroundResource(android.R.color.transparent);
        }
        // A position outside the adapter's data is caught here, leaving the row with whatever it
        // showed before.
        try {
            holder.bind(getItem(position), position);
        } catch (IndexOutOfBoundsException itemOutOfRange) {
            itemOutOfRange.printStackTrace();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (IncomingRequestAdapter.this.itemClickListener != null) {
                    try {
                        IncomingRequestAdapter.this.itemClickListener.onItemClick2(position, IncomingRequestAdapter.this.getItem(position));
                    } catch (IndexOutOfBoundsException itemOutOfRange) {
                        itemOutOfRange.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }
}
