package com.melvivia.digitalkyats.uab.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import com.melvivia.digitalkyats.uab.models.WalletTopupResponseData
import garteto.AppUtils2
import garteto.ReceiptBaseBinding
import garteto.WalletDetailsViewModel

/**
 * The receipt of a UAB wallet top-up (uab_nav_graph's ReceiptFragment): the bundle UABCheckDetailsFragment
 * navigates with ("bankData", "walletData", "topupData", "feesCheckData", "amount", "tAmount" the total) goes into
 * WalletDetailsViewModel, which u_a_b_receipt_fragment's binding shows; with the sender (the user's saved name), the
 * bank wallet's account number and the fee check's reference, the rows the binding reads from the model's own fields.
 */
class UABReceiptFragment : Fragment() {

    private val viewModel: WalletDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ReceiptBaseBinding>(inflater, R.layout.u_a_b_receipt_fragment, container, false)
        arguments?.let {
            viewModel.bankList = it.getSerializable("bankData") as BankListData?
            viewModel.walletInfo = it.getSerializable("walletData") as WalletInfoData?
            viewModel.walletTopupResponse = it.getSerializable("topupData") as WalletTopupResponseData?
            viewModel.feesCheck = it.getSerializable("feesCheckData") as FeesCheckData?
            viewModel.amount = it.get("amount")?.toString()
            viewModel.message = it.getString("tAmount")
            viewModel.senderName = AppUtils2.getSavedName()
            viewModel.accountName = viewModel.walletInfo?.BankAccountNumber
            viewModel.transactionRef = viewModel.feesCheck?.FeeRefferenceId
        }
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
