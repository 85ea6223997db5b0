/*
 * Gson model of one reward entry returned by AdService.getAds.
 */
package app.model.reward;

import app.util.Keep;

@Keep
public class RewardRecord {
    public String rid;
    public String reward_name;
    public String time;
    public String link;
}
