/*
 * Connects a report row's views to the fields of VotingReportAdapter.ViewHolder. bind looks up
 * each view by id in the given source, casts it to the field's type and stores it, and attaches a
 * click handler to the PDF icon; unbind clears the same fields. The ViewHolder constructor calls
 * ButterKnife.bind, so bind runs once per inflated row, before onBindViewHolder reads any of these
 * fields.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class VotingReportAdapter$ViewHolder$$ViewBinder<T extends VotingReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, if the row layout lacks
    // this id, so every id listed here must exist in list_item_voting_report.
    view = finder.findRequiredView(source, R.id.txt_pg_name, "field 'txtPgName'");
    target.txtPgName = finder.castView(view, R.id.txt_pg_name, "field 'txtPgName'");
    view = finder.findRequiredView(source, R.id.txt_event, "field 'txtEvent'");
    target.txtEvent = finder.castView(view, R.id.txt_event, "field 'txtEvent'");
    view = finder.findRequiredView(source, R.id.txt_participate, "field 'txtParticipate'");
    target.txtParticipate = finder.castView(view, R.id.txt_participate, "field 'txtParticipate'");
    view = finder.findRequiredView(source, R.id.txt_votes, "field 'txtVotes'");
    target.txtVotes = finder.castView(view, R.id.txt_votes, "field 'txtVotes'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_payment, "field 'txtPayment'");
    target.txtPayment = finder.castView(view, R.id.txt_payment, "field 'txtPayment'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'");
    target.linFilter = finder.castView(view, R.id.lin_filter, "field 'linFilter'");
    // This view is both a field and a click target, which is why its description names the method
    // as well as the field.
    view = finder.findRequiredView(source, R.id.img_pdf_generate, "field 'imgPdfGenerate' and method 'onViewClicked'");
    target.imgPdfGenerate = finder.castView(view, R.id.img_pdf_generate, "field 'imgPdfGenerate'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap forwards a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_trans_id, "field 'txtTransId'");
    target.txtTransId = finder.castView(view, R.id.txt_trans_id, "field 'txtTransId'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views; any use of them after
    // unbind finds null.
    target.txtPgName = null;
    target.txtEvent = null;
    target.txtParticipate = null;
    target.txtVotes = null;
    target.txtStatus = null;
    target.txtPayment = null;
    target.txtDate = null;
    target.linFilter = null;
    target.imgPdfGenerate = null;
    target.txtTransId = null;
  }
}
