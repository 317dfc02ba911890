package cn.welbera.business;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The banner images of the launcher's ad strip (ViewFlow): one image a page, from the local paths
 * or URIs in the list.
 */
public class AdsAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList ads;

    public AdsAdapter(Context context, ArrayList ads) {
        this.context = context;
        this.ads = ads;
    }

    public void setAds(ArrayList ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setImageURI(Uri.parse(String.valueOf(getItem(position))));
        return image;
    }
}
