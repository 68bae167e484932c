/*
 * Binds VotingConfirmationFragment's annotated fields: bind finds each required view by id,
 * throwing if one is missing, casts it into its field, and routes button clicks to onViewClicked;
 * unbind clears the three fields again.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import butterknife.internal.DebouncingOnClickListener;

public class VotingConfirmationFragment$$ViewBinder<T extends VotingConfirmationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_participate_vote_img, "field 'imgAfterVoteImg'");
        target.imgAfterVoteImg = finder.castView(view, R.id.img_participate_vote_img, "field 'imgAfterVoteImg'");
        view = finder.findRequiredView(source, R.id.ll_voting_info, "field 'llVotingInfo'");
        target.llVotingInfo = finder.castView(view, R.id.ll_voting_info, "field 'llVotingInfo'");
        view = finder.findRequiredView(source, R.id.btn_vote_confirmation, "field 'btnVoteConfirmation' and method 'onViewClicked'");
        target.btnVoteConfirmation = finder.castView(view, R.id.btn_vote_confirmation, "field 'btnVoteConfirmation'");
        // The debouncing listener ignores a repeat click that arrives before the first has been
        // handled, so a double tap opens one terms dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroyView reaches this, so the fragment keeps no views after
        // its view is destroyed.
        target.imgAfterVoteImg = null;
        target.llVotingInfo = null;
        target.btnVoteConfirmation = null;
    }
}
