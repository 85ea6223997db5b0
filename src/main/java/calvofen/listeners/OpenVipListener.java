/*
 * Click listener that calls VipActivity.start with the HomeActivity it holds, whichever view was
 * clicked, keeping that activity referenced for its lifetime.
 */
package calvofen.listeners;

import android.view.View;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.VipActivity;

public final class OpenVipListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    @Override
    public final void onClick(View view) {
        VipActivity.start(this.homeActivity);
    }

    public OpenVipListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
