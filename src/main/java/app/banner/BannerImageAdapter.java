package app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.j0;

import com.pelvitix.calvofen.R;
import com.youth.banner.adapter.BannerAdapter;

import d.b.a.r.r.d.e0;
import d.b.a.v.i_2;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerItem, BannerImageAdapter.ImageHolder> {


    public BannerImageAdapter(List<BannerItem> mDatas) {
        super(mDatas);
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int size) {
        d.b.a.b.F(holder.itemView)
                .u(data.img_url)
                .I0(R.drawable.hl_placeholder)
                .d(i_2.e1(new e0(20)))
                .w1(holder.imageView);

        holder.imageView.setOnClickListener(view -> {
            BannerManager.getInstance().onBannerClick(position);
        });

        holder.titleView.setText(data.title);
    }


    public class ImageHolder extends RecyclerView.e0 {
        public ImageView imageView;
        public TextView titleView;

        public ImageHolder(@j0 View view) {
            super(view);
            imageView = view.findViewById(R.id.cover_img);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            titleView = view.findViewById(R.id.banner_title);
        }
    }
}
