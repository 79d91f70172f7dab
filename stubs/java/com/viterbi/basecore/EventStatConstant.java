// Stand-in for the ad/statistics service: records nothing, shows no ads.
package com.viterbi.basecore;

public class EventStatConstant {
    public static final String PAGE_TAB2 = "tab2";
    public static final String PAGE_TAB3 = "tab3";
}
