/*
 * Tests the coins list in MainActivity. Its rows come from a Firebase Realtime Database when
 * remote config names one, and from the backend's rewards folder when that setting is empty.
 * Helpers write rewards straight to the database and open the list from home. They also give the
 * RecyclerView a fixed 900 by 1600 layout so view holders exist to read. The tests check
 * newest-first order in a three-column grid, the time text, swipe refresh, opening a reward page,
 * an empty list and a snackbar after a database error.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.MainActivity;
import com.pelvitix.calvofen.activity.RewardActivity;

import app.model.reward.RewardRecord;
import app.util.TimeFormatter;
import host.AppHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CategoryListTest extends AppTest {
    /**
     * The remote config value served so that the app reads this database.
     */
    static final String DATABASE = "https://calvofen-rewards.firebaseio.com";

    static RewardRecord reward(String name, String time) {
        RewardRecord reward = new RewardRecord();
        reward.reward_name = name;
        reward.time = time;
        reward.link = "https://rewards.example/" + name.replace(' ', '-');
        return reward;
    }

    /** Writes the rewards as an admin would, through the database's own API. */
    static void writeRewards(RewardRecord... rewards) {
        // A call with no rewards writes null, which removes the whole tree instead of storing an
        // empty list.
        FirebaseDatabase.getInstance(DATABASE).getReference().setValue(rewards.length == 0 ? null : new ArrayList<>(Arrays.asList(rewards)));
    }

    static MainActivity openCoins() {
        HomeActivity home = startHome();
        keepNativeAdTime(0L);
        home.clickCoins(null);
        return opened(MainActivity.class);
    }

    static RecyclerView list(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.rv);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null, 5000));
        // Measuring and laying out at a fixed size makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns holders instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 900, 1600);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void databaseRewardsNewestFirstInAGridRefreshedAndOpened() throws Exception {
        remoteConfig("", DATABASE);
        writeRewards(reward("25 coins", "2026-12-14 09:00:00"), reward("50 coins", "not a time"));
        MainActivity main = openCoins();
        RecyclerView list = list(main);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        // Rewards show last-written first, so 50 coins, written second, is row 0. A time that does
        // not parse is shown as written. A parsed one shows the relative span from TimeFormatter,
        // ending in ago.
        assertEquals("50 coins", text(list, 0, 2131231055));
        assertEquals("not a time", text(list, 0, 2131231056));
        TimeFormatter formatter = new TimeFormatter();
        assertEquals(formatter.format(formatter.parse("2026-12-14 09:00:00"), ""), text(list, 1, 2131231056));
        assertTrue(text(list, 1, 2131231056).endsWith("ago"));

        writeRewards(reward("25 coins", "t"), reward("50 coins", "t"), reward("10 spins", "t"));
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.refresh))).onRefresh();
        RecyclerView reloaded = list(main);
        assertTrue(AppHost.waitFor(() -> reloaded.getAdapter().getItemCount() == 3, 5000));
        reloaded.layout(0, 0, 900, 1600);
        assertEquals("10 spins", text(reloaded, 0, 2131231055));

        // Opening the top row passes its time t as the page's extra.
        reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231054).performClick();
        RewardActivity page = opened(RewardActivity.class);
        assertEquals("t", page.getIntent().getStringExtra(""));
    }

    @Test
    public void emptyDatabaseGivesAnEmptyListAndADatabaseErrorASnackbar() throws Exception {
        remoteConfig("", DATABASE);
        writeRewards();
        RecyclerView list = list(openCoins());
        assertEquals(0, list.getAdapter().getItemCount());
        // The second open, in a new process, must show a snackbar whose text contains Yearly VIP.
        AppHost.endProcess();

        MainActivity main = openCoins();
        assertTrue(AppHost.waitFor(() -> snackbar(main) != null, 5000));
        assertTrue(snackbar(main), snackbar(main).contains("Yearly VIP"));
    }

    @Test
    public void emptyDatabaseSettingListsRewardsFromTheBackend() throws Exception {
        // With the database setting empty, three rewards come from the rewards folder, with 50
        // coins first.
        remoteConfig("rewards", "");
        RecyclerView list = list(openCoins());
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000));
        list.layout(0, 0, 900, 1600);
        assertEquals("50 coins", text(list, 0, 2131231055));
    }
}
