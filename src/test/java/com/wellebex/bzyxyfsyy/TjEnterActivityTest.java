/*
 * Checks that the examination entry screen loads its article grid from the local server and that a
 * tap opens the article detail. A second test checks the toasts for a refused article and for an
 * unreachable server.
 */
package com.wellebex.bzyxyfsyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.bzyxyfsyy.activity.examine.TjEnterActivity;
import com.wellebex.bzyxyfsyy.activity.media.MediaArticleDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class TjEnterActivityTest {

	@Test
	public void gridShowsArticlesAndTapOpensDetail() throws Exception {
		TjEnterActivity tj = Screens.open(TjEnterActivity.class, null);
		GridView grid = tj.findViewById(R.id.knowledge_grid);
		// Six cells are expected. The sixth, at position 5, has its text hidden and is disabled,
		// as checked below.
		Screens.await(() -> grid.getCount() == 6);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("体检前注意事项", ((TextView) cell.findViewById(R.id.knowledge_textview)).getText().toString());
		// The image loads after the text, so it is awaited on its own.
		Screens.await(() -> ((ImageView) cell.findViewById(R.id.knowledge_image)).getDrawable() != null);
		assertEquals(View.GONE, grid.getAdapter().getView(5, null, grid).findViewById(R.id.knowledge_textview).getVisibility());
		assertFalse(grid.getAdapter().isEnabled(5));

		// Position 1 is the article with id 2. The click passes its news_id as JSON in the data
		// extra, which the detail screen uses to load the title.
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(tj).getNextStartedActivity();
		assertEquals("{\"news_id\":\"2\"}", next.getStringExtra("data"));
		MediaArticleDetail detail = Screens.open(next);
		Screens.await(() -> Screens.text(detail, R.id.text_title).equals("常规体检项目"));
	}

	@Test
	public void refusedAndFailedRequestsShowMessages() throws Exception {
		// Id 99 is expected to be refused, and the refusal message is shown as a toast.
		Screens.open(MediaArticleDetail.class, "{\"news_id\":\"99\"}");
		Screens.awaitToast("文章不存在");
		HospitalServer.stop();
		try {
			// The activity is built directly, so its grid request goes out while the server is
			// stopped. The finally block restarts the server for later tests.
			Robolectric.buildActivity(TjEnterActivity.class).setup();
			Screens.awaitToast("请求失败，请检查网络");
		} finally {
			HospitalServer.start();
		}
	}
}
