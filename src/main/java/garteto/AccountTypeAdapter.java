/*
 * Shows each entry of an AccountTypeModel's results as one text row in a RecyclerView. The model
 * is read directly on every bind and count, so the rows follow whatever list the model returns at
 * that moment. An active entry gets a language-dependent label, and a click on it passes that
 * result to the AccountTypeListener. An inactive entry is blanked and made unclickable.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;

public class AccountTypeAdapter extends RecyclerView.Adapter<AccountTypeAdapter.AccountTypeViewHolder> {

    AccountTypeListener listener;
    Context context;
    private AccountTypeModel accountTypes;

    public AccountTypeAdapter(AccountTypeModel accountTypes, AccountTypeListener listener, Context context) {
        this.accountTypes = accountTypes;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public AccountTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.account_type_adapter, parent, false);
        return new AccountTypeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AccountTypeViewHolder holder, final int position) {

        // Position indexes straight into the model's result list, and getItemCount returns the
        // size of that same list.
        final AccountTypeModel.Result result = accountTypes.getResults().get(position);
        if (result.isActive()) {
            // Language "mm" shows the Unicode name, "my" shows the Zawgyi name, and any other
            // value shows the plain name.
            if (AppUtils2.getLanguage().equals("mm")) {
                holder.taxTypeText.setText(result.getAccountTypeNameUnicode());
            } else if (AppUtils2.getLanguage().equals("my")) {
                holder.taxTypeText.setText(result.getAccountTypeNameZawgyi());
            } else {
                holder.taxTypeText.setText(result.getAccountTypeName());
            }

            holder.taxTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAccountTypeSelected(result);
                }
            });
        } else {
            // Holders are recycled, so an inactive row must clear the text and click listener that
            // an earlier active row left behind.
            holder.taxTypeText.setText("");
            holder.taxTypeText.setOnClickListener(null);
            holder.taxTypeText.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return accountTypes.getResults().size();
    }

    class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        CustomTextView taxTypeText;

        AccountTypeViewHolder(View itemView) {
            super(itemView);

            taxTypeText = itemView.findViewById(R.id.tax_type_ctv);
        }
    }
}
