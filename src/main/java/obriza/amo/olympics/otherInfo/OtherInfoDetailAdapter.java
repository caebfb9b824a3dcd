/*
 * Feeds a pager one ImageView per image, built on demand, loaded by Glide from the image's
 * document path with a placeholder until it arrives, and added to the container. The page view
 * itself is the key object, so pages match by identity and destroyItem just detaches the view.
 */
package obriza.amo.olympics.otherInfo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstImage;

/**
 * The image pager of an information topic, one page per image.
 */
public class OtherInfoDetailAdapter extends PagerAdapter {

    private final Context context;
    private final List<LstImage> images;

    public OtherInfoDetailAdapter(Context context, List<LstImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(images.get(position).getDocumentPath()).apply(new RequestOptions().placeholder(R.drawable.image)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
