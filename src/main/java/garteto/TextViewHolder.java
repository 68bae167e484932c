/*
 * Child row holder for an expandable list. It finds the text, arrow, icon and container views
 * once, and bind fills them for one item and styles the row as an indented child.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

class TextViewHolder extends ChildViewHolder {
    private ImageView arrowView;
    RelativeLayout containerLayout;
    private CustomTextView iconNameView;
    private TextView titleView;

    TextViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.list_item_text);
        this.arrowView = (ImageView) itemView.findViewById(R.id.list_item_genre_arrow);
        this.iconNameView = (CustomTextView) itemView.findViewById(R.id.icon_name);
        this.containerLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item_textView);
    }

    void bind(String text, String iconName) {
        // 8 hides the arrow (GONE) and 0 shows the icon (VISIBLE), because child rows do not
        // expand.
        this.arrowView.setVisibility(8);
        this.iconNameView.setVisibility(0);
        this.iconNameView.setText(iconName);
        this.titleView.setText(text);
        // -1 by -2 is MATCH_PARENT width by WRAP_CONTENT height. New LinearLayout params on each
        // bind assume the container's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The 60-pixel left margin indents the child beneath its group row.
        layoutParams.setMargins(60, 0, 0, 0);
        this.containerLayout.setLayoutParams(layoutParams);
        this.titleView.setTextColor(ContextCompat.getColor(this.titleView.getContext(), R.color.secondary_text_color));
    }
}
