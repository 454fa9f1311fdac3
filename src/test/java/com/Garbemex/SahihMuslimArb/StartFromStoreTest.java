package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.Garbemex.dataobj.Prophets;
import com.Garbemex.dataobj.Topics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A later start opens the index from StorageDB after Delay_Time1, with no download. */
@RunWith(RobolectricTestRunner.class)
public class StartFromStoreTest {

	@Test
	public void laterStartOpensStoredIndex() {
		ExpandableIndex index = Screens.openIndex();
		ExpandableListAdapter adapter = ((ExpandableListView) index.findViewById(R.id.expandablelist))
				.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Kindness", ((Prophets) adapter.getGroup(1)).getPrphet_name());
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals("Enduring", ((Topics) adapter.getChild(0, 1)).getTopics());
		assertEquals("12", ((Topics) adapter.getChild(0, 1)).getProphet_id_topic());
	}
}
