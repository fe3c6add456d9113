/*
 * Binds camp light firmware rows in four update states and checks which of the update button,
 * progress view, failure text and success mark each one shows. Each call to bind builds a new
 * adapter and RecyclerView over the same shared list. So a bean changed during one bind stays
 * changed for later reads. The last case depends on this, because binding a row whose current and
 * offered versions match rewrites that row's status.
 */
package com.telrolio.ebell.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.LightOtaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The firmware rows of the camp light update screen: offer, progress, failure and done. */
@RunWith(RobolectricTestRunner.class)
public class LightOtaAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every row offers version name V1.02.04 at 40% progress; only the two version numbers and the
     * status differ.
     */
    private static LightOtaBean firmware(int current, int latest, int status) {
        LightOtaBean bean = new LightOtaBean();
        bean.setCurrentVersionNum(current);
        bean.setVersionNum(latest);
        bean.setVersionName("V1.02.04");
        bean.setStatus(status);
        bean.setProgress(40);
        return bean;
    }

    private BaseViewHolder bind(List<LightOtaBean> rows, int position) {
        LightOtaAdapter adapter = new LightOtaAdapter(R.layout.item_light_ota);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(rows);
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsFollowTheUpdateState() {
        // The rows, in order: an update on offer (status 0), one running (status 1), one whose
        // device could not be read (current version 0, status -2), and one already on the offered
        // version but marked running.
        List<LightOtaBean> rows = new ArrayList<>(Arrays.asList(
                firmware(10203, 10204, 0), firmware(10203, 10204, 1), firmware(0, 10204, -2), firmware(10204, 10204, 1)));

        BaseViewHolder offer = bind(rows, 0);
        // The current version number 10203 is expected to read V1.02.03, so the number is rendered
        // as a dotted version rather than shown raw.
        assertEquals("Current version: V1.02.03", ((TextView) offer.getView(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, offer.getView(R.id.item_update).getVisibility());
        assertEquals(View.GONE, offer.getView(R.id.item_progress).getVisibility());

        BaseViewHolder running = bind(rows, 1);
        assertEquals(View.VISIBLE, running.getView(R.id.item_progress).getVisibility());
        assertEquals(View.GONE, running.getView(R.id.item_update).getVisibility());

        BaseViewHolder failed = bind(rows, 2);
        // With current version 0, the version line shows the connect-device text after the label
        // in place of a number, and the failure line shows the connect-failure text.
        assertEquals(context.getString(R.string.light_ota_current_version) + context.getString(R.string.light_connect_device),
                ((TextView) failed.getView(R.id.version)).getText().toString());
        assertEquals(context.getString(R.string.light_ota_connect_fail), ((TextView) failed.getView(R.id.item_update_fail)).getText().toString());
        assertEquals(View.VISIBLE, failed.getView(R.id.item_update).getVisibility());

        // A device already on the offered version is shown as updated, whatever state the row held.
        BaseViewHolder latest = bind(rows, 3);
        // Binding alone moved this row from status 1 to 2, so the adapter writes the done state
        // back into the bean.
        assertEquals(2, rows.get(3).getStatus());
        assertEquals(View.VISIBLE, latest.getView(R.id.item_update_success).getVisibility());
        assertEquals(View.GONE, latest.getView(R.id.item_update).getVisibility());
    }
}
