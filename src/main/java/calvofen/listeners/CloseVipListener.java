/*
 * Click listener that finishes the held VipActivity when any view it is attached to is clicked,
 * holding that activity for its lifetime.
 */
package calvofen.listeners;

import android.view.View;

import com.pelvitix.calvofen.activity.VipActivity;

public final class CloseVipListener implements View.OnClickListener {
    public final VipActivity vipActivity;

    @Override
    public final void onClick(View view) {
        this.vipActivity.finish();
    }

    public CloseVipListener(VipActivity vipActivity) {
        this.vipActivity = vipActivity;
    }
}
