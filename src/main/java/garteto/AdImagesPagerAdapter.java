/*
 * Builds the pages of a swipeable ad carousel, where each page shows a name, a link text and an
 * image, and a tap logs an analytics event and opens the link. One constructor takes drawable
 * resource ids plus a source type that selects local images. The other takes image URLs and leaves
 * the source type empty, so its images load through Glide. Every list is read by the same
 * position, and the page count comes from names, so the other lists need at least as many entries.
 */
package garteto;

import androidx.viewpager.widget.PagerAdapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

public class AdImagesPagerAdapter extends PagerAdapter {
	
	Context context;
	ArrayList<String> imageUrls;
	ArrayList<String> names;
	ArrayList<String> links;
	ArrayList<Integer> imageResIds;
	LayoutInflater inflater;
	/**
	 * Defaults to the empty string so the URL constructor, which never sets it, still reaches the
	 * Glide branch in instantiateItem without a null check.
	 */
	String sourceType="";
	
	public AdImagesPagerAdapter(Context context, ArrayList<String> names,
                                ArrayList<Integer> imageResIds, ArrayList<String> links,String sourceType) {
		this.context = context;
		this.names = names;
		this.imageResIds = imageResIds;
		this.links = links;
		this.sourceType=sourceType;
	}

	public AdImagesPagerAdapter(Context context, ArrayList<String> names,
                                ArrayList<String> imageUrls, ArrayList<String> links) {
		this.context = context;
		this.names = names;
		this.imageUrls = imageUrls;
		this.links = links;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.ad_images_row, container,
				false);

		AppCompatImageView imgThumbnail = (AppCompatImageView) itemView.findViewById(R.id.img_thumbnail);
		TextView tvName = (TextView) itemView.findViewById(R.id.tv_species);
		TextView tvLink = (TextView) itemView.findViewById(R.id.tv_url);
		RelativeLayout rLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
		tvName.setText(names.get(position));
		tvLink.setText(links.get(position));
		// Local mode is chosen by prefix or substring, so "Local" and any value starting with "Lo"
		// read imageResIds. Every other value reads imageUrls, which is null when the resource-id
		// constructor was used.
		if (sourceType.startsWith("Lo")||sourceType.contains("Local")){
			imgThumbnail.setImageResource(imageResIds.get(position));
		}else {
			Glide
					.with(context)
					.load(Uri.parse(imageUrls.get(position).replaceAll(" ","%20") ))
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.placeholder(R.drawable.ads_placeholder)
					.error(R.drawable.ads_placeholder)
					.into(imgThumbnail);

		}
		rLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {

					AnalyticsLogger.logEvent(AppConstants2.AdvertiseClick, AppPreferences.getInstance().getString("names",""), AppPreferences.getInstance().getString("MOBILENO",""));
					if (!links.get(position).equals("")) {
						if (links.get(position).startsWith("http://")||links.get(position).startsWith("https://")) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(links.get(position)));
							context.startActivity(intent);
						} else {
							String url = "http://"+links.get(position);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							context.startActivity(intent);
						}
					}
					
				} catch (ActivityNotFoundException e) {
					
					// Reached when no installed app can handle the view intent for the link.
					Toast.makeText(context, "No application can handle this request. Please install a web browser",  Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		container.addView(itemView);
		
		// The inflated view is itself the page key, which is why isViewFromObject compares by
		// identity and destroyItem removes that same object.
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root of the item layout to be a LinearLayout.
		container.removeView((LinearLayout) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
