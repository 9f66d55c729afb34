/*
 * Loads an interstitial through AdsManager with no test fill set. It checks that, once settle has
 * run the pending work, the callback got exactly one event: the Google interstitial type paired
 * with the failed-load code. The activity is only built, not set up.
 */
package com.sytanor.reader.docxviewer.word.office.ads;

import static org.junit.Assert.assertEquals;

import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest extends TestSupport {

    @Test
    public void interstitialWithoutFillIsReportedAsFailed() throws Exception {
        List<List<Integer>> events = new ArrayList<>();
        AdsManager manager = new AdsManager(Robolectric.buildActivity(MainActivity.class).get());
        manager.loadInterstialAds((type, event) -> events.add(List.of(type, event)), 1);
        settle();
        assertEquals(List.of(List.of(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_FAILED_LOAD)), events);
    }
}
