/*
 * ViewPager adapter that builds one page per SponsorWrapper, showing the sponsor's name and image.
 * Any tap is reported to a SponsorClickListener without saying which sponsor was tapped. Pages are
 * inflated on demand in instantiateItem, added to the container and returned as their own key
 * object. isViewFromObject therefore compares views by equality, and destroyItem removes that same
 * view. State saving is disabled: saveState returns null and restoreState ignores its input.
 */
package garteto;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

public class SponsorPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference and read by getCount, so changing this list calls for notifyDataSetChanged
     * on the adapter.
     */
    List<SponsorWrapper> sponsors;
    private Context context;
    private SponsorClickListener listener;

    public SponsorPagerAdapter(Context context, List<SponsorWrapper> sponsors, SponsorClickListener listener) {
        this.sponsors = sponsors;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Each call inflates a new page; pages are not reused after destroyItem.
        View view = inflater.inflate(R.layout.list_item_spanser_details, container, false);
        assert view != null;

        ImageView imageView = (ImageView)view.findViewById(R.id.img_sponsor);

        CustomTextView textView = (CustomTextView)view.findViewById(R.id.tv_sponsor_name);
        // A null sponsor name is shown as an empty string, so the text view never receives null.
        textView.setText(sponsors.get(position).getSponsor().getName() == null ? "" : sponsors.get(position).getSponsor().getName());

        // A null URL is replaced by an empty string before loading. The round logo drawable covers
        // the loading and failed cases.
        String imageUrl = sponsors.get(position).getSponsor().getImageUrl() == null ? "" : sponsors.get(position).getSponsor().getImageUrl();

        Glide.with(context)
                .load(imageUrl)
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .placeholder(R.drawable.ok_round_logo)
                .error(R.drawable.ok_round_logo)
                .into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page calls the same no-argument method, so the listener cannot tell which
                // sponsor was tapped.
                listener.onSponsorClick();
            }
        });

        // The page must be added to the container here, because returning it alone does not
        // display it.
        container.addView(view,0);
        // The page view itself is the key object later passed to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public int getCount() {
        return sponsors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View)object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public interface SponsorClickListener {
        void onSponsorClick();
    }
}
