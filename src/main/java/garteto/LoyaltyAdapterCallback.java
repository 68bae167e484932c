/*
 * Declares one hook that binds a RecyclerView holder from the loyalty list at the given position.
 */
package garteto;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

public interface LoyaltyAdapterCallback {
  void bindLoyaltyItem(RecyclerView.ViewHolder holder, int position, ArrayList<LoyaltyListModel> list);
}
