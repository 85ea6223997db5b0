/*
 * Goes from the coins list to the reward page and checks that the page shows the reward's link.
 * Tapping the link must start an activity for that URL. When no activity can handle it, the page
 * must show a snackbar and start nothing.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelvitix.calvofen.activity.RewardActivity;

import host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class RewardPageTest extends AppTest {

    @Test
    public void rewardTextShownAndTheLinkOpensTheTargetAppOrSaysNoneCan() throws Exception {
        remoteConfig("", CategoryListTest.DATABASE);
        CategoryListTest.writeRewards(CategoryListTest.reward("25 coins", "https://rewards.example/r/1"));
        androidx.recyclerview.widget.RecyclerView list = CategoryListTest.list(CategoryListTest.openCoins());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231054).performClick();
        RewardActivity page = opened(RewardActivity.class);
        // the extras' keys are hidden, so one key: it carries the last one put, the time
        TextView info = page.findViewById(R.id.activity_pass_through_info_text);
        assertEquals("https://rewards.example/r/1", info.getText().toString());

        View link = page.findViewById(R.id.activity_pass_through_clickable_link);
        link.performClick();
        assertEquals("https://rewards.example/r/1", started().getDataString());
        assertNull(snackbar(page));

        // checkActivities(true) makes Robolectric resolve started intents against installed
        // activities. None handles this URL, so the start fails and the page is expected to show a
        // snackbar instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link.performClick();
        assertTrue(AppHost.waitFor(() -> snackbar(page) != null, 2000));
        assertNull(started());
    }
}
