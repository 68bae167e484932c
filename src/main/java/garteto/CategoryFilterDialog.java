/*
 * Full-screen dialog that lists categories in an expandable RecyclerView and reports the user's
 * choice through a CategoryFilterListener. The constructor stores the activity, list and listener,
 * inflates the layout, then calls initViews to wire the list and the close and reset icons.
 * Choices from CategoryExpandableAdapter arrive as a Bundle: a non-null one is passed to the
 * caller's onApply and the dialog closes. Reset sends a Bundle holding only isReset=true and also
 * closes. Close only dismisses.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class CategoryFilterDialog extends Dialog {
    AppCompatImageView closeButton;
    LinearLayoutManager layoutManager;
    AppCompatImageView resetButton;
    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * The empty list is replaced by the constructor argument, so the adapter uses the caller's
     * list as given.
     */
    private List<CategoryList> categories = new ArrayList();
    CustomTextView titleView;
    private CategoryFilterListener listener;

    public CategoryFilterDialog(Activity activity, ArrayList<CategoryList> categories, CategoryFilterListener listener) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
        setContentView(R.layout.dialog_category_filter);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen, as the
        // full_screen_dialog style intends.
        getWindow().setLayout(-1, -1);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideUp;
        // Must run after setContentView, because initViews looks up its views in the inflated
        // layout.
        initViews(listener);
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews(final CategoryFilterListener listener) {
        this.closeButton = findViewById(R.id.img_close);
        this.resetButton = findViewById(R.id.img_reset);
        this.titleView = findViewById(R.id.title);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this.activity);
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        // Turning off change animations makes rows that are updated in place, such as on expand or
        // collapse, redraw without a cross-fade.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Orientation 1 is vertical, so a divider is drawn between rows.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.activity, 1));
        // The adapter gets its own listener, which filters and forwards to the caller's listener,
        // so the dialog can close itself after a choice.
        CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(this.categories, new CategoryFilterListener() {
            @Override // garteto.CategoryFilterListener
            public void onApply(Bundle bundle) {
                // A null bundle is ignored and the dialog stays open.
                if (bundle == null) {
                    return;
                }
                listener.onApply(bundle);
                CategoryFilterDialog.this.dismiss();
            }

            @Override // garteto.CategoryFilterListener
            public void onSelected(int selected) {
            }
        });
        this.recyclerView.setAdapter(adapter);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CategoryFilterDialog.this.dismiss();
            }
        });
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The caller can tell a reset apart from a real filter by the isReset flag.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReset", true);
                listener.onApply(bundle);
                CategoryFilterDialog.this.dismiss();
            }
        });
    }
}
