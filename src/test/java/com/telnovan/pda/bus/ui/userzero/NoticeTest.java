/*
 * Seeds three notices into the backend state before each test, then drives the notice screens from
 * the home menu: the list order, opening one notice, stepping up and down through its neighbours,
 * the stop at the first notice, and a search with no match. `setUp` writes to the shared `State`
 * while holding its lock, and `tearDown` stops the run. The helper `title` reads a row's first
 * text. The helper `tap` clicks a detail button and then waits for the expected title.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;

import static org.junit.Assert.assertEquals;

/** Notices (公告) from the home menu: the list, a notice's detail and its previous/next links. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-ZERO");
        State state = run.backend.state();
        // The state object is locked while notices are added, the same way every other test here
        // touches it.
        synchronized (state) {
            for (String n : Arrays.asList("一", "二", "三")) {
                State.Notice notice = new State.Notice();
                // Ids follow the list size at the moment of adding, so on an empty list the three
                // notices get N9001, N9002 and N9003.
                notice.DATA_JID = "N900" + (state.notices.size() + 1);
                notice.TITLE = "测试公告" + n;
                // Keeps only the first eight characters of `State.now()`.
                notice.RELEASEDATE = State.now().substring(0, 8);
                notice.MAINCONTENT = "内容" + n;
                notice.EMPNAME = "管理员";
                state.notices.add(notice);
            }
        }
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static String title(ListView list, int position) {
        // Builds a fresh row view (no recycled view) and takes the first text found in it.
        return AppRun.texts(list.getAdapter().getView(position, null, list)).get(0);
    }

    private static void tap(Activity screen, int id, String expectedTitle) {
        screen.findViewById(id).performClick();
        TextView title = screen.findViewById(R.id.tv_detail_title);
        // The detail may fill in asynchronously, so the captured title view is polled until it
        // shows the expected notice.
        AppRun.waitFor(() -> expectedTitle.equals(title.getText().toString()));
    }

    @Test
    public void noticeListAndDetailStepToTheNoticesAboveAndBelow() {
        run.launch();
        run.next().findViewById(R.id.zero_notice).performClick();
        Activity notices = run.next();
        ListView list = notices.findViewById(R.id.htgg_lv_datalist);
        AppRun.waitFor(() -> list.getAdapter().getCount() >= 3);
        // The list shows the seeded notices in reverse order of adding: 三, 二, 一.
        assertEquals(Arrays.asList("测试公告三", "测试公告二", "测试公告一"),
                Arrays.asList(title(list, 0), title(list, 1), title(list, 2)));

        // Opens position 1, the middle notice 二, so both neighbours exist.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = run.next();
        assertEquals("测试公告二", AppRun.text(detail, R.id.tv_detail_title));
        // "Up" moves toward the top of the list (三) and "down" toward the bottom (一), and the
        // content changes along with the title.
        tap(detail, R.id.tv_detail_up, "测试公告三");
        assertEquals("内容三", AppRun.text(detail, R.id.tv_detail_content));
        tap(detail, R.id.tv_detail_down, "测试公告二");
        tap(detail, R.id.tv_detail_down, "测试公告一");
        tap(detail, R.id.tv_detail_up, "测试公告二");
        tap(detail, R.id.tv_detail_up, "测试公告三");
        // At the top notice, another "up" shows the first-notice toast instead of moving.
        detail.findViewById(R.id.tv_detail_up).performClick();
        AppRun.waitFor(() -> "已经是第一条公告！".equals(ShadowToast.getTextOfLatestToast()));

        // The list activity is still alive beneath the detail, so its search field is typed into
        // directly.
        AppRun.type(notices, R.id.et_title, "没有这个标题");
        notices.findViewById(R.id.htgg_btn_search).performClick();
        AppRun.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }
}
