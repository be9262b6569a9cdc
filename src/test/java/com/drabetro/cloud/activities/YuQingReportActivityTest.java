/*
 * Checks, under Robolectric with the stub server rule in place, that the report screen's list
 * holds 21 items and shows two slide titles at position 0. It then checks that tapping a slide,
 * and clicking the row at position 1, each opens a detail with the expected title.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;

import com.drabetro.cloud.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class YuQingReportActivityTest {
    @Rule
    public final TestSupport.StubServerRule stubServer = new TestSupport.StubServerRule();


    @Test
    public void showsItsMenusSlidesAboveItsNewsAndOpensTheirDetails() {
        YuQingReportActivity activity = WenZhengActivityTest.launch(YuQingReportActivity.class);
        assertEquals(21, WenZhengActivityTest.list(activity).getAdapter().getItemCount());
        assertEquals(Arrays.asList("本周舆情综述", "热点回应汇编"), TestSupport.shownTexts(WenZhengActivityTest.shownAt(activity, 0)));

        WenZhengActivityTest.tapSlide(activity, "热点回应汇编");
        assertEquals("热点回应汇编", WenZhengActivityTest.openedDetailTitle(activity));
        // Position 1 is the row just after the slides row; the detail it opens is checked by
        // title.
        WenZhengActivityTest.shownAt(activity, 1).performClick();
        assertEquals("舆情报告第25期", WenZhengActivityTest.openedDetailTitle(activity));
    }
}
