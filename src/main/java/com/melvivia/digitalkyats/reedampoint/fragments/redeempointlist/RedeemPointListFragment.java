/*
 * Lists the redeem offers of one merchant, taken from the hosting BonusPointPurchaseMainActivity,
 * and lets the user either pick a listed offer or type an amount to get a quote. The merchant name
 * arrives as the "dataRedeem" argument. loadItems filters and sorts the activity's offers and
 * hands them to RedeemPointListAdapter, whose row taps come back through onRedeemPointSelected. A
 * typed amount is reformatted by formatAmount on each edit. The submit button works in two stages
 * keyed on its label: get_amount asks TopUpPresenter for a quote, and showResult turns the answer
 * into selectedItem and relabels the button pay. Pay then sends selectedItem down the same
 * selection path, which checks the network and the wallet balance before opening
 * RedeemConfirmationFragment.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.redeempointlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.reedampoint.fragments.confirmation.RedeemConfirmationFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.FragmentHost;
import garteto.OkMoneyBalance;
import garteto.RedeemOffer;
import garteto.TopUpPresenter;
import garteto.TopUpView;

public class RedeemPointListFragment extends Fragment implements RedeemPointListAdapter.OnRedeemPointClickListener, TopUpView {

	private Context context;
	private String title;
	@Bind(R.id.edt_enter_amount)
	CustomEdittext edtEnterAmount;
	@Bind(R.id.txt_user_amt)
	CustomTextView txtUserAmt;
	@Bind(R.id.lin_enter_manually)
	LinearLayout linEnterManually;
	@Bind(R.id.rv_bonus_list)
	RecyclerView rvBonusList;
	@Bind(R.id.btn_submit)
	CustomButton btnSubmit;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * Read once from preferences in setupAmountInput. It is 0 when the preference is absent or
	 * unparsable, so any offer with a positive price then fails the balance check.
	 */
	private float walletBalance;
	private RedeemPointListAdapter adapter;
	private FragmentHost interactionListener;
	private BonusPointPurchaseMainActivity activity;
	@Bind(R.id.image)
	AppCompatImageView image;
	@Bind(R.id.text)
	CustomTextView text;
	private RedeemOffer selectedItem;
	private String redeemNumber;
	private String pointType;
	/**
	 * Set when a quote request starts. It is cleared by showError, by a result that arrives with
	 * no view, or by the next edit, so it also marks a quote that is still on screen.
	 */
	private boolean amountPending=false;
	private TopUpPresenter presenter;
	@Bind(R.id.txt_user_amt_manual)
	CustomTextView txtUserAmtManual;
	@Bind(R.id.emptyTextImageLayout)
	LinearLayout emptyTextImageLayout;
	@Bind(R.id.llinear_contact_item_row)
	RelativeLayout llinearContactItemRow;
	@Bind(R.id.lin_no_record)
	LinearLayout linNoRecord;

	/**
	 * Turns typed text into a grouped amount with English digits, keeping two decimals only when
	 * the value has a fraction. For example, "1234.5" becomes 1234.50 through setScale and is then
	 * printed as "1,234.50". "1,000" loses its comma, becomes 1000.00, drops ".00" and is grouped
	 * again as "1,000". Any exception, including one from a null or non-numeric input, leaves the
	 * empty result.
	 */
	public static SpannableString formatAmount(String enteredValue, Context context) {

		SpannableString spnFormatAmount=new SpannableString("");
		try {

			if (enteredValue.contains(context.getResources().getString(R.string.one))
					|| enteredValue.contains(context.getResources().getString(R.string.two))
					|| enteredValue.contains(context.getResources().getString(R.string.three))
					|| enteredValue.contains(context.getResources().getString(R.string.four))
					|| enteredValue.contains(context.getResources().getString(R.string.five))
					|| enteredValue.contains(context.getResources().getString(R.string.six))
					|| enteredValue.contains(context.getResources().getString(R.string.seven))
					|| enteredValue.contains(context.getResources().getString(R.string.eight))
					|| enteredValue.contains(context.getResources().getString(R.string.nine))
					|| enteredValue.contains(context.getResources().getString(R.string.ten))) {
				enteredValue=AppUtils2.toEnglishDigits(enteredValue);
			}
			if (enteredValue.trim().isEmpty()){
				spnFormatAmount=new SpannableString("");
				return spnFormatAmount;
			}
			String formatAmounts=enteredValue.replace(",","");
			String formatEnAmountNew;
			// Rounds HALF_EVEN to two places. A trailing point, as in "12.", parses as 12 and
			// comes back as "12".
			formatEnAmountNew = new BigDecimal(formatAmounts.trim()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
			if(formatEnAmountNew.contains(".00")) {
				formatEnAmountNew=formatEnAmountNew.replace(".00","");
			}
			if (formatEnAmountNew.contains(".")) {
				BigDecimal formatEnAmountNewAfter=new BigDecimal(formatEnAmountNew).setScale(2,BigDecimal.ROUND_HALF_EVEN);
				String formatEnAmountNewAfter2bandanna=new DecimalFormat("#,###.00", new DecimalFormatSymbols(Locale.ENGLISH)).format(formatEnAmountNewAfter);

				formatEnAmountNewAfter2bandanna=AppUtils2.toEnglishDigits(formatEnAmountNewAfter2bandanna);
				spnFormatAmount = new SpannableString(formatEnAmountNewAfter2bandanna);
			} else {
				// If any of the listed characters appear, the text is passed through
				// AppUtils2.toEnglishDigits before Double.parseDouble reads it.
				if (formatEnAmountNew.contains("၁")|| formatEnAmountNew.contains("၂")|| formatEnAmountNew.contains("၃")|| formatEnAmountNew.contains("၄")|| formatEnAmountNew.contains("၅")|| formatEnAmountNew.contains("၆")|| formatEnAmountNew.contains("၇")|| formatEnAmountNew.contains("၈")|| formatEnAmountNew.contains("၉")|| formatEnAmountNew.contains("၀")) {
					formatEnAmountNew= AppUtils2.toEnglishDigits(formatEnAmountNew);
				}
				double amountFinalform=Double.parseDouble(formatEnAmountNew);
				String amountnew2 = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.ENGLISH)).format(amountFinalform);
				if (amountnew2.contains(".00")) {
					amountnew2=amountnew2.replace(".00","");
				}
				amountnew2=AppUtils2.toEnglishDigits(amountnew2);
				spnFormatAmount = new SpannableString(amountnew2);
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The "#,###.00" pattern prints no leading zero: ".5" becomes 0.50, is printed as ".50",
		// and gets a "0" prepended here to give "0.50".
		if (spnFormatAmount.toString().startsWith(".")){
			SpannableString spnFormatAmountNew=new SpannableString("0");
			spnFormatAmountNew= new SpannableString(TextUtils.concat(spnFormatAmountNew,spnFormatAmount));
			return spnFormatAmountNew;
		}

		return spnFormatAmount;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_redeem_point, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize();
	}

	/**
	 * activity must be set before setupRecyclerView uses it. setupRecyclerView must also run
	 * before setupAmountInput, because loadItems passes the sorted list to adapter.
	 */
	private void initialize() {
		activity = (BonusPointPurchaseMainActivity) getActivity();
		context = getContext();
		presenter=new TopUpPresenter(this);
		setupRecyclerView();
		setupAmountInput();
	}

	private void setupAmountInput() {
		try {
			// title stays null when there are no arguments; the catch only covers an exception
			// thrown while reading them.
			if (getArguments() != null) {
				title=getArguments().getString("dataRedeem");
			}

		} catch (Exception ex) {
			title = "";
		}

		loadItems();

        try {
            walletBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
        } catch (Exception e) {
            walletBalance = 0;
        }

		edtEnterAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field hides the submit button, and any text shows it. If a quote was
				// pending or shown, its text is cleared and the button goes back to get_amount, so
				// an edited amount needs a new quote.
				if (s.toString().length() == 0) {
					btnSubmit.setVisibility(View.GONE);
				} else {
					if (amountPending){
						txtUserAmtManual.setText("");
						btnSubmit.setText(getResources().getString(R.string.get_amount));
						amountPending=false;
					}
					btnSubmit.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher removes itself while it rewrites the text; otherwise setText would
				// call afterTextChanged again without end. The cursor is then placed at the end of
				// the formatted text.
				edtEnterAmount.removeTextChangedListener(this);
				String formattedAmount = String.valueOf(formatAmount(s.toString(), context));
				edtEnterAmount.setText(formattedAmount);
				edtEnterAmount.setSelection(formattedAmount.length());
				edtEnterAmount.addTextChangedListener(this);
			}
		});
	}

	private void loadItems() {
		List<RedeemOffer> redeemFilterList=new ArrayList<>();
		// With no offers on the activity, the screen closes instead of showing an empty list.
		if (activity.redeemItems==null){
			getActivity().finish();
			return;
		}
		// Matching ignores case. redeemNumber and pointType are overwritten on each match, so they
		// come from the last matching offer.
		for (RedeemOffer redeemOffer : activity.redeemItems) {
			if (title.equalsIgnoreCase(redeemOffer.getMerchantName())){
				redeemFilterList.add(redeemOffer);
				redeemNumber=activity.cutNull(redeemOffer.getMerchantMobileNumber());
				pointType=redeemOffer.getPointType();
			}
		}
		if (redeemFilterList.size()==0){
			showEmptyState(true);
		}else {
			showEmptyState(false);
		}
		adapter.setItems(sortByAmount(redeemFilterList));
	}

	private List<RedeemOffer> sortByAmount(List<RedeemOffer> list) {

		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o, Object o2) {

				return compareAmounts((RedeemOffer) o, (RedeemOffer) o2);
			}

			// Orders by buying price ascending, so 500 comes before 1000; a null first element
			// compares as equal.
			public int compareAmounts(RedeemOffer firstZipItem, RedeemOffer secondZipItem) {

				if (firstZipItem == null) {
					return 0;
				}
				return Double.compare(firstZipItem.getBuyingPrice(), secondZipItem.getBuyingPrice());
			}
		});

		return list;
	}

	private void showEmptyState(boolean bShowEmptyState) {
		// The catch covers a call made after the views were unbound and nulled.
		try {
			linNoRecord.setVisibility(bShowEmptyState ? View.VISIBLE : View.GONE);
			rvBonusList.setVisibility(bShowEmptyState ? View.GONE : View.VISIBLE);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	private void setupRecyclerView() {
		adapter = new RedeemPointListAdapter(this);
		rvBonusList.setLayoutManager(new LinearLayoutManager(activity));
		rvBonusList.setAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement FragmentHost, because onResume and openConfirmation call it for
		// the title and for fragment navigation.
		if (!(context instanceof FragmentHost)) {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
		interactionListener = (FragmentHost) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		interactionListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}


	@OnClick(R.id.btn_submit)
	public void onViewClicked() {
		// The button label chooses the stage. get_amount requests a quote, and any other label
		// pays with selectedItem, which onRedeemPointSelected ignores while it is still null.
		if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.get_amount))){
			double currentAmount=0;
			try {
				currentAmount=Double.parseDouble(edtEnterAmount.getText().toString().replace(",", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only multiples of 1000 are sent: 3000 starts a request, while 2500 shows the top-up
			// dialog. An empty or unparsable field leaves currentAmount at 0, which passes this
			// test. amountPending blocks a second request while one is out.
			if (currentAmount% 1000==0){
				if (!amountPending) {
					amountPending=true;
					presenter.startTopUp(1);
				}

			}else {
				showTopUpDialog();
			}
		}else {
			onRedeemPointSelected(selectedItem);
		}

	}


	public void showTopUpDialog(){
		final Dialog dialog=new Dialog(getActivity());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.show_message_registration);
		CustomTextView txtDialog=(CustomTextView)dialog.findViewById(R.id.dialog_editext);
		CustomTextView txtOK=(CustomTextView)dialog.findViewById(R.id.tv_ok);
		ImageView img = (ImageView) dialog.findViewById(R.id.alert);
		img.setImageResource(R.drawable.flat_icon_other_number);

		txtDialog.setText(getResources().getString(R.string.top_up_amt));
		txtDialog.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
		// The dialog closes through the OK text or, because it is cancelable, through back.
		dialog.setCancelable(true);
		txtOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	@Override
	public void onResume() {
		super.onResume();
		interactionListener.setTitle(title);
	}

	private void openConfirmation(RedeemOffer item) {
		// The chosen offer travels as the serializable "dataRedeem" argument, the same key this
		// fragment reads its merchant name from.
		activity.hideKeyboard();
		Fragment fragment;
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataRedeem", item);
		fragment = new RedeemConfirmationFragment();
		fragment.setArguments(bundle);

		interactionListener.openFragment(fragment,
            R.anim.enter_from_right,
            R.anim.enter_from_left);
	}

	@Override
	public void onRedeemPointSelected(RedeemOffer item) {
		if (item != null) {
			// setRedeemData stores the offer on the activity before the balance check, so it is
			// set even when the no-balance dialog follows. With walletBalance at 2000, an offer
			// priced 1500 opens confirmation and one priced 2500 does not.
			if (AppUtils2.isNetworkConnected(context)) {
				activity.setRedeemData(item);
				if (walletBalance >= item.getBuyingPrice()) {
					openConfirmation(item);
				} else {
					activity.showNoBalanceDialog();
				}
			} else {
				activity.showNormalToast(getResources().getString(R.string.no_internet));
			}
		}
	}

	@Override
	public void showError(String error) {
		activity.showNormalToast(error);
		// Clearing the flag lets the next tap on get_amount send a new request.
		amountPending=false;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void showResult(OkMoneyBalance result) {
		// btnSubmit is null once the view is unbound, so a late result only resets the flag.
		if (btnSubmit == null) {
			amountPending=false;
			return;
		}
		if (result!=null){
			// The quote becomes an offer: the returned money is the buying price, and the typed
			// amount without commas is the redeem points. The merchant, number and point type come
			// from loadItems.
			selectedItem=new RedeemOffer();
			selectedItem.setBuyingPrice(result.getOkMoney());
			selectedItem.setRedeemPoints(Double.parseDouble(edtEnterAmount.getText().toString().trim().replace(",","")));
			selectedItem.setExpiryDate(result.getExpiryDate());
			selectedItem.setMerchantName(title);
			selectedItem.setMerchantMobileNumber(redeemNumber);
			selectedItem.setPointType(pointType);

			btnSubmit.setText(getResources().getString(R.string.pay));


			String formattedAmount= String.valueOf(AppUtils2.formatAmountPlain(String.valueOf(result.getOkMoney()),context));

			Spannable spnFormatAmountAmount = AppUtils2.formatMmkAmount(txtUserAmtManual.getTextSize(), formattedAmount, 0);
			txtUserAmtManual.setText(spnFormatAmountAmount);


		}else {
			showError(getResources().getString(R.string.unable_to_process));
		}
	}

	/**
	 * The getters below answer TopUpView. redeemNumber and title come from setupAmountInput and
	 * the last loadItems.
	 */
	@Override
	public String getAccountNumber() {
		return redeemNumber;
	}

	@Override
	public String getAmount() {
		double currentAmount=0;
		try {
			currentAmount=Double.parseDouble(edtEnterAmount.getText().toString().replace(",", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the text without commas, so "3,000" gives "3000".
		return edtEnterAmount.getText().toString().replace(",","");
	}

	@Override
	public String getDestination() {
		return title;
	}

	@Override
	public void showProgress() {

		AppUtils2.showProgressDialog(context,context.getResources().getString(R.string.wait),false);
	}

	@Override
	public void hideProgress() {
		AppUtils2.dismissProgressDialog();
	}

	@Override
	public String getLocation() {
		return DbHelper.getInstance().getSimId();
	}

	@Override
	public String getBonusPoint() {
		return AppPreferences.getInstance().getString("MOBILENO","");
	}

	@Override
	public String getSubscriberId() {

		String modelNo = AppUtils2.getDeviceModel();
		String brand = AppUtils2.getDeviceBrand();
		String osVersion = AppUtils2.getAndroidVersion();
		String versionName = AppUtils2.getVersionCode(context);
		String androidId = AppUtils2.getAndroidId(context);
		String imensiNo = AppUtils2.getDeviceId(context);
        String cellId = String.valueOf(AppUtils2.getCellId(context));
        String simNumber = DbHelper.getInstance().getSimId();

		// Nine comma-separated fields in this fixed order, starting with a literal 0.
		return "0," + versionName + "," + androidId + "," + modelNo + "," + brand + "," + osVersion + "," + imensiNo + "," + cellId + "," + simNumber;
	}

	@Override
	public String getMobileNumber() {
		// Returns the value stored under "OTP", or an empty string when it is absent.
		return AppPreferences.getInstance().getString("OTP","");
	}

}
