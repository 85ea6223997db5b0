/*
 * Shows a three-column grid of RewardRecord items for the category named by the intent's type
 * extra, with pull-to-refresh. Whether a remote-config string is empty decides the source: a
 * Retrofit AdService call, or a single read of a Firebase Realtime Database node named after the
 * type. Each load replaces the adapter with a new one over the reversed list. Like HomeActivity,
 * it requests a native ad only after a remote-config interval has passed. initViews must run
 * before getData, because it sets type, dataClient, items and the views that loading uses.
 */
package com.pelvitix.calvofen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.snackbar.Snackbar;
import com.pelvitix.calvofen.MainApp;
import com.pelvitix.calvofen.R;
import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;

import calvofen.core.StringCipher;
import calvofen.adapter.RewardAdapter;
import app.model.reward.RewardRecord;
import app.network.AdService;
import app.network.ApiClient;
import app.util.PrefsManager;
import app.util.RemoteConfigManager;

import d.d.b.c.b.b0;
import d.d.b.c.b.n;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private final static String TAG = StringCipher.decrypt("");
    private SwipeRefreshLayout swipeRefresh;
    private List<RewardRecord> items;
    private RewardAdapter adapter;
    private RecyclerView recyclerView;
    private String type;
    private DatabaseReference dataClient;
    private FirebaseDatabase dataManager;
    public TemplateView adView = null;

    /**
     * Writes the whole list under the node named by type on the default database. It returns early
     * on an empty list, so an empty list never replaces that node.
     */
    private void doSync() {
        if (items.isEmpty()) {
            return;
        }

        FirebaseDatabase.getInstance().getReference().child(type).setValue(items).addOnSuccessListener(v -> Log.e(TAG, StringCipher.decrypt("")));
    }


    /**
     * The spinner is hidden and a snackbar is shown after a fixed 1000 ms, whether or not the load
     * has finished by then.
     */
    private void getData() {
        swipeRefresh.setRefreshing(true);

        loadData();

        // hide the refresh indicator after a second
        new Handler().postDelayed(this::stopRefreshing, 1000);
    }

    /**
     * An empty config value sends loading to the REST call. Otherwise one single-value read of the
     * type node is made, and no listener stays attached afterwards.
     */
    private void loadData() {
        if (TextUtils.isEmpty(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt("")))) {
            fetchItems();
            return;
        }
        dataClient.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError aError) {
                // The value -1 is Snackbar.LENGTH_SHORT; the database error message is shown
                // briefly.
                Snackbar.make(swipeRefresh, aError.getMessage(), -1).show();
            }

            @Override
            public void onDataChange(DataSnapshot result) {
                // The list is cleared first, so a node with no children produces an empty grid.
                items.clear();
                if (result.exists()) {
                    for (DataSnapshot data : result.getChildren()) {
                        items.add(data.getValue(RewardRecord.class));
                    }
                }
                new Gson().toJson(items);
                // Children are read in the order the snapshot returns them and then reversed.
                // Example: A, B, C are displayed as C, B, A.
                Collections.reverse(items);
                adapter = new RewardAdapter(MainActivity.this, items);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshData() {
        getData();
    }

    private void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
        Snackbar.make(swipeRefresh, StringCipher.decrypt(""), -1).show();
    }

    /**
     * The position sent to the service defaults to one string. It is replaced when type equals
     * either of two other strings, and any other type keeps the default.
     */
    private void fetchItems() {

        String adPos = StringCipher.decrypt("");
        if (TextUtils.equals(type, StringCipher.decrypt(""))) {
            adPos = StringCipher.decrypt("");
        } else if (TextUtils.equals(type, StringCipher.decrypt(""))) {
            adPos = StringCipher.decrypt("");
        }

        ApiClient.getRetrofit(MainApp.getInstance(), true).create(AdService.class).getAds(adPos).enqueue(new Callback<ArrayList<RewardRecord>>() {
            @Override
            public void onResponse(Call<ArrayList<RewardRecord>> call, Response<ArrayList<RewardRecord>> response) {
                try {
                    items.clear();
                    // A null body becomes an empty list. The field is replaced by the response
                    // list, so later loads clear and reuse that list.
                    items = response.body() != null ? response.body() : new ArrayList<>();
                    Collections.reverse(items);
                    adapter = new RewardAdapter(MainActivity.this, items);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RewardRecord>> call, Throwable t) {
                // A network failure is reported with the throwable's message, and the grid is left
                // unchanged.
                Snackbar.make(swipeRefresh, t.getMessage(), -1).show();
            }
        });
    }

    private void checkAdInterval() {
        adView = findViewById(R.id.adView);

        Long lastAdTime = PrefsManager.getInstance().getLong(StringCipher.decrypt(""), 0L);
        final Long interval = RemoteConfigManager.getInstance().getLong(StringCipher.decrypt(""));
        Log.e(TAG, StringCipher.decrypt("") + interval);
        long current = System.currentTimeMillis();
        // interval is given in minutes
        if (current > lastAdTime + interval * 1000 * 60) {
            loadNativeAd();
        }
    }

    private void initViews() {

        type = getIntent().getStringExtra(StringCipher.decrypt(""));

        // With a non-empty config value, that value is passed as the database URL to
        // FirebaseDatabase.getInstance. Otherwise the app's default database is used.
        dataManager = TextUtils.isEmpty(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""))) ? FirebaseDatabase.getInstance() : FirebaseDatabase.getInstance(RemoteConfigManager.getInstance().getString2(StringCipher.decrypt("")));
        // The reference is tied to the type extra, so each category reads its own node.
        dataClient = dataManager.getReference(type);

        items = new ArrayList<>();

        recyclerView = findViewById(R.id.rv);
        // The grid layout manager is created here, while the adapter is set only when data
        // arrives.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        swipeRefresh = findViewById(R.id.refresh);
        // Pull-to-refresh repeats the same path as the first load: spinner, load, then hide after
        // one second.
        swipeRefresh.setOnRefreshListener(() -> getData());
    }

    private void bindNativeAd(d.d.b.c.b.l0.b nativeAd) {
        TemplateView styleView = adView;

        NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
        NativeTemplateStyle styles = builder.build();

        styleView.setStyles(styles);
        styleView.setNativeAd(nativeAd);
    }

    private void loadNativeAd() {

        String adId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));

        d.d.b.c.b.f_2.a builder = new d.d.b.c.b.f_2.a(this, adId).e(nativeAd -> bindNativeAd(nativeAd));

        b0 videoOptions = new b0.a()
                .d(true)
                .a();

        builder.j(new d.d.b.c.b.l0.d_2.b().g(videoOptions).a());


        d.d.b.c.b.d_2 adListener = new d.d.b.c.b.d_2() {
            @Override
            public void i() {
                // Showing the ad and storing the current time resets the interval used by
                // checkAdInterval.
                adView.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putLong(StringCipher.decrypt(""), System.currentTimeMillis());
            }

            @Override
            public void b() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void g(n adError) {
                String error = String.format(
                        StringCipher.decrypt(""),
                        adError.c(),
                        adError.b(),
                        adError.d());
                // The formatted error is only logged; adView keeps its visibility.
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + error);
            }
        };

        builder.g(adListener).a().b(new d.d.b.c.b.g_2.a().e());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();

        setContentView(R.layout.activity_row_rv);

        initViews();

        // Data is requested before the ad check, and both depend on initViews having run first.
        getData();

        checkAdInterval();
    }

}
