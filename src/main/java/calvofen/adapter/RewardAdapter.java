/*
 * Binds a list of RewardRecord items to RecyclerView rows and opens RewardActivity when a row's
 * action view is clicked. onCreateViewHolder inflates the row layout, and RewardViewHolder looks
 * up its four views once. onBindViewHolder then fills in the title, a formatted time and an icon
 * chosen from the lowercased reward name. A click first tries AdManager.showAd, and the reward
 * screen opens only when no ad was shown, so a click made while an ad is loaded shows the ad
 * instead.
 */
package calvofen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import calvofen.core.StringCipher;
import calvofen.ads.AdManager;
import app.model.reward.RewardRecord;
import app.util.TimeFormatter;

import com.pelvitix.calvofen.activity.RewardActivity;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {
    private static final String TAG = StringCipher.decrypt("");
    private Context context;
    /**
     * The list is held as given and read live by getItemCount and onBindViewHolder, so changes to
     * it need a matching RecyclerView notify call.
     */
    private List<RewardRecord> rewards;
    private String timeText;
    private TimeFormatter timeFormatter;

    public RewardAdapter(Context context, List<RewardRecord> arrList) {
        this.context = context;
        this.rewards = arrList;
    }

    /**
     * Casts the stored context to Activity, so the adapter must be built with an Activity. Any
     * exception, including a failed cast, ends the click without opening anything.
     */
    private void openReward(final RewardRecord rewardRecord, View view) {
        try {
            if (AdManager.getInstance().showAd((Activity)this.context)) {
                return;
            }
            Intent intent = new Intent(this.context, RewardActivity.class);
            intent.putExtra(StringCipher.decrypt(""), rewardRecord.reward_name);
            intent.putExtra(StringCipher.decrypt(""), rewardRecord.link);
            intent.putExtra(StringCipher.decrypt(""), rewardRecord.time);
            this.context.startActivity(intent);
            return;
        }
        catch (Exception ex) {
            return;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder rewardViewHolder, int position) {
        RewardRecord rewardRecord = this.rewards.get(position);
        // A new TimeFormatter is created on every bind, and format receives both the parsed value
        // and the raw time string.
        this.timeFormatter = new TimeFormatter();
        this.timeText = this.timeFormatter.format(this.timeFormatter.parse(rewardRecord.time), rewardRecord.time);
        rewardViewHolder.titleView.setText(rewardRecord.reward_name);
        rewardViewHolder.timeView.setText(this.timeText);
        // The name checks run in order and the first match wins. Names that match none of them
        // fall through to the final drawable.
        if (rewardRecord.reward_name.toLowerCase().contains(StringCipher.decrypt(""))) {
            rewardViewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(2131165281));
        } else if (rewardRecord.reward_name.toLowerCase().contains(StringCipher.decrypt(""))) {
            rewardViewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(2131165359));
        } else if (rewardRecord.reward_name.toLowerCase().contains(StringCipher.decrypt(""))) {
            rewardViewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(2131165360));
        } else {
            rewardViewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(2131165360));
        }
        // The lambda captures this row's record, so a recycled holder gets a fresh listener on
        // each bind.
        rewardViewHolder.actionView.setOnClickListener(v -> this.openReward(rewardRecord, v));
    }

    @NonNull
    @Override
    public RewardAdapter.RewardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RewardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427429, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.rewards.size();
    }

    public static class RewardViewHolder
    extends RecyclerView.ViewHolder {
        public TextView actionView;
        public ImageView iconView;
        public TextView timeView;
        public TextView titleView;

        /**
         * The views are looked up by id once here and reused on every later bind of this holder.
         */
        public RewardViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(2131231055);
            this.timeView = (TextView)view.findViewById(2131231056);
            this.actionView = (TextView)view.findViewById(2131231054);
            this.iconView = (ImageView)view.findViewById(2131231042);
        }
    }

}
