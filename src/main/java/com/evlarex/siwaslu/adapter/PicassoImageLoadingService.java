/*
 * Lets the banner slider load its images through Picasso. Each of the three overloads applies
 * RoundedTransformation(20, 15). The last overload also sets placeholder and error drawables.
 */
package com.evlarex.siwaslu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {

    /**
     * The context Picasso.with uses for every load.
     */
    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {

        Picasso.with(context).load(url)
                .transform(new RoundedTransformation(20,15))
                .into(imageView);


    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.with(context).load(resource).transform(new RoundedTransformation(20,15)).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // The placeholder shows while the URL loads, and errorDrawable replaces it if the load
        // fails.
        Picasso.with(context).load(url)
                .transform(new RoundedTransformation(20,15))
                .placeholder(placeHolder)
                .error(errorDrawable).into(imageView);
    }
}
