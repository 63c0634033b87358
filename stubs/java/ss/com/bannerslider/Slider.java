// Stand-in for the banner slider library's Slider: a view that shows the adapter's images one after another at the interval.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter.getItemCount() > 0) {
                position = (position + 1) % adapter.getItemCount();
                showSlide();
            }
            handler.postDelayed(this, interval);
        }
    };
    private SliderAdapter adapter;
    private int interval;
    private int position;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the image loader that every slider uses; it must run before an adapter is set. */
    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        restart();
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        showSlide();
        restart();
    }

    private void showSlide() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.onBindImageSlide(position, new ImageSlideViewHolder(imageView, imageLoadingService));
        }
    }

    /** Advances only while the slider is on screen and has more than one slide. */
    private void restart() {
        handler.removeCallbacks(next);
        if (interval > 0 && adapter != null && adapter.getItemCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
