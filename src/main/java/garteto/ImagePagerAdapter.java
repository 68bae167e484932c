/*
 * PagerAdapter that shows one image page for each drawable resource id in the given array. Each
 * page inflates pager_item, sets its image from the array at that position and adds it to the
 * container. The page view itself is returned as the key object, so isViewFromObject compares by
 * identity.
 */
package garteto;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    final int[] images;

    public ImagePagerAdapter(Context context, int[] arrRes) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.images = arrRes;
    }

    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added explicitly below; passing the container
        // still gives it the right layout params.
        View itemView = this.inflater.inflate(R.layout.pager_item, container, false);
        ((ImageView) itemView.findViewById(R.id.imageView)).setImageResource(this.images[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires pager_item's root to be a LinearLayout; any other root type would
        // throw ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
