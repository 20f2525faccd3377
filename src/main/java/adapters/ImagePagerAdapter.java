/*
 * Pages through the static AddPhotoVideoToHideActivity.mediaPaths list. For each page it creates a
 * ZoomImageView, loads it with Glide and removes it when the pager discards the page. The page
 * view itself is the key object, so isViewFromObject is an identity check. The page count reads
 * the static list live each time it is asked.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import views.ZoomImageView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AddPhotoVideoToHideActivity;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // Removes the same view that instantiateItem returned as this page's key.
        viewGroup.removeView((ImageView) obj);
    }

    @Override
    public int getCount() {
        return AddPhotoVideoToHideActivity.mediaPaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ZoomImageView zoomImageView = new ZoomImageView(this.context);
        Glide.with(this.context).load(AddPhotoVideoToHideActivity.mediaPaths.get(position)).into(zoomImageView);
        // The page is added at child index 0 and returned as its own key.
        viewGroup.addView(zoomImageView, 0);
        return zoomImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
