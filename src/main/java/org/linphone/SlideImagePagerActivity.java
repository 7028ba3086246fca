/*
 * Shows chat pictures in a swipeable full-screen pager. The static start method collects the "url"
 * entry from each message's app data and launches this activity with that list and the chosen
 * picture as intent extras. onCreate reads both extras, gives the list to the adapter and opens
 * the pager on the first entry equal to the chosen picture. Pause and resume are reported to
 * LinphoneManager.
 */
package org.linphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import java.util.ArrayList;

import net.peltador.R;

import org.linphone.core.LinphoneChatMessage;

public class SlideImagePagerActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_slide_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager());
		if (getIntent() != null) {

			final ArrayList<String> pics = getIntent().getStringArrayListExtra(
					"slidepageractivity.extra.pictures");
			final String indicatorType = getIntent().getStringExtra(
					"slidepageractivity.extra.indicator.type");
			adapter.setPictures(pics);
			pager.setAdapter(adapter);
			// The pager stays on its default first page if no entry equals the chosen picture; the
			// loop stops at the first match.
			for (int i = 0; i < pics.size(); i++) {
				if (pics.get(i).toString().equals(indicatorType)) {
					pager.setCurrentItem(i);
					break;
				}
			}
			pager.addOnPageChangeListener(new PageChangeListener(this));
		}
	}

	public static void start(Context context, LinphoneChatMessage[] messages,
			String pic) {
		final ArrayList<String> pics = new ArrayList<String>();

		for (LinphoneChatMessage message : messages) {

			// Messages with null or empty app data are skipped before the url lookup.
			if (message.getAppData() == null || TextUtils.isEmpty(message.getAppData())) {
				continue;
			}

			String mUrl = (String) LinphoneManager.getMessageData(message, "url");
			if (mUrl != null) {
				pics.add(mUrl);
			}
		}
		// If no message yields a url, no activity is started.
		if (pics.size() > 0) {
			Intent intent = new Intent(context, SlideImagePagerActivity.class);
			intent.putStringArrayListExtra(
					"slidepageractivity.extra.pictures", pics);
			intent.putExtra(
					"slidepageractivity.extra.indicator.type", pic);
			context.startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LinphoneManager.onActivityPaused();
}
	
	@Override
	public void onResume() {
		super.onResume();
		LinphoneManager.onActivityResumed(this);
	}
}
