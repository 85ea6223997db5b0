/*
 * Binds banner items to the pages of the carousel. Each page gets the item's cover image, loaded
 * by Glide, and its title. A tap on the image sends the page position to the BannerManager
 * singleton, which looks the item up in its own visible list.
 */
package app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.pelvitix.calvofen.R;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerItem, BannerImageAdapter.ImageHolder> {


    public BannerImageAdapter(List<BannerItem> mDatas) {
        super(mDatas);
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView adds the holder view to its
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int size) {
        // The placeholder shows until the load finishes; RoundedCorners(20) rounds the bitmap's
        // corners with a 20-pixel radius.
        Glide.with(holder.itemView)
                .load(data.img_url)
                .placeholder(R.drawable.hl_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.imageView);

        // onBannerClick indexes visibleAds, the list refreshBanner builds this adapter from, so
        // the position maps to the same item.
        holder.imageView.setOnClickListener(view -> {
            BannerManager.getInstance().onBannerClick(position);
        });

        holder.titleView.setText(data.title);
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ImageHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.cover_img);
            // CENTER_INSIDE shrinks the image to fit the view without cropping and never enlarges
            // it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            titleView = view.findViewById(R.id.banner_title);
        }
    }
}
