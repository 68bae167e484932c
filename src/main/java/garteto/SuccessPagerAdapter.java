/*
 * Builds one MultiSuccesFragment per transaction for a ViewPager. Page i receives transactions[i]
 * and payments[i] as serializable arguments along with its index, and every page shares the same
 * ResultListener. The page count follows transactions, so payments needs at least as many entries
 * or getItem throws IndexOutOfBoundsException.
 */
package garteto;

import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultiSuccesFragment;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;

public class SuccessPagerAdapter extends FragmentPagerAdapter {
    ArrayList<TransationModel> transactions;
    ArrayList<MultiPaymentpojo> payments;

    MultiSuccesFragment.ResultListener listener;

    public SuccessPagerAdapter(FragmentManager fragmentManager, ArrayList<TransationModel> transactions, ArrayList<MultiPaymentpojo> payments, MultiSuccesFragment.ResultListener listener) {
        super(fragmentManager);
        this.transactions = transactions;
        this.payments = payments;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when the page's fragment doesn't exist yet, so each
        // page is built once per fragment manager.
        Fragment fragment = new MultiSuccesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", transactions.get(i));
        bundle.putSerializable("data_number", payments.get(i));
        bundle.putInt("Position", i);
        fragment.setArguments(bundle);
        ((MultiSuccesFragment)fragment).setListener(listener);

        return fragment;
    }

    @Override
    public int getCount() {
        return transactions.size();
    }
}
