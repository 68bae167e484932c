/*
 * Extension functions that load an image URL into an ImageView with Glide, showing the same
 * transparent drawable while loading and on failure; a null or blank URL leaves the view
 * untouched. loadUrlFitXY also switches the view to FIT_XY scaling, but only once a drawable has
 * loaded.
 */
@file:JvmName("ImageLoaderKt")
package garteto

import android.widget.ImageView
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melvivia.digitalkyats.R

fun ImageView.loadUrl(url: String?) {

    if (!url.isNullOrBlank()) {
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.transparent_img)
            .error(R.drawable.transparent_img)
            .into(this)
    }
}

fun ImageView.loadUrlFitXY(url: String?){
    if (!url.isNullOrBlank()) {
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.transparent_img)
            .error(R.drawable.transparent_img)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on and show the error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Changed only on success, so the placeholder and error drawable keep the
                    // view's existing scale type.
                    scaleType = ImageView.ScaleType.FIT_XY
                    // False lets Glide still deliver the drawable to the view.
                    return false
                }

            })
            .into(this)
    }
}
