/*
 * Retrofit endpoints that take a full URL per call through @Url; the Gson converter parses each
 * response into the given model.
 */
package app.network;

import app.banner.AdResponse;
import app.model.reward.RewardRecord;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AdService {

    @GET
    Call<ArrayList<RewardRecord>> getAds(@Url String endpointUrl);

    @GET
    Call<AdResponse> getAdConfig(@Url String endpointUrl);
}
