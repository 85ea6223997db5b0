package app.network;

import app.banner.AdResponse;
import app.model.reward.RewardRecord;

import java.util.ArrayList;

import k.a0.f_2;
import k.a0.y;
import k.d_2;

public interface AdService {

    @f_2
    d_2<ArrayList<RewardRecord>> getAds(@y String endpointUrl);

    @f_2
    d_2<AdResponse> getAdConfig(@y String endpointUrl);
}
