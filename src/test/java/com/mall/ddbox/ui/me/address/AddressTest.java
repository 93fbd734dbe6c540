/*
 * Uses AddAddressActivity and AddressManagementActivity against a stub server with one logged-in
 * user. The first test fills the form, takes the area from the region picker and saves it as the
 * default. It then opens the list, edits the row through the started intent, and opens the list
 * again in pick mode to get the address back as a result. tap and row come from
 * WarehouseActivityTest. The second test feeds the form cases that each break one field and
 * expects the matching string resource as a toast.
 */
package com.mall.ddbox.ui.me.address;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.ui.me.address.add.AddAddressActivity;
import com.mall.ddbox.ui.me.address.main.AddressManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.row;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An address added with the region picker, edited from the list, then picked for a pick-up; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        // Every request from these activities carries this user's token.
        PreferenceUtils.putString("user_key_token", server.store().createUser("13800000001").token);
    }

    /**
     * Writes the text fields directly. The area goes into cityEdit, the same field the region
     * picker writes.
     */
    private static void fill(AddAddressActivity form, String name, String phone, String area, String address) {
        form.nameEdit.setText(name);
        form.phoneEdit.setText(phone);
        form.cityEdit.setText(area);
        form.addressEdit.setText(address);
    }

    /**
     * The list is ready once its rows match the store's addresses; the intent decides between
     * manage and pick mode.
     */
    private AddressManagementActivity list(Intent intent) {
        AddressManagementActivity activity = Robolectric.buildActivity(AddressManagementActivity.class, intent).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == server.store().addresses.size());
        return activity;
    }

    @Test
    public void addThenEditAnAddressAndPickIt() {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The area is left empty so that only the picker can fill it.
        fill(form, "张三", "13800000001", "", "长安街1号院2号楼");
        tap(form.pickerButton);
        // The picker's source arrives asynchronously, and confirming before it is set would have
        // nothing to pick.
        LocalServer.waitUntil(() -> form.addressPicker.source != null);
        // Confirming the picker's first selection writes 北京市东城区 into cityEdit.
        tap(form.addressPicker.findViewById(R.id.tv_confirm));
        assertEquals("北京市东城区", form.cityEdit.getTextString());
        // Toggling default before saving is what makes the stored defaultMark 1.
        tap(form.defaultToggle);
        tap(form.findViewById(R.id.tv_save));
        LocalServer.waitUntil(form::isFinishing);
        Store.Address saved = server.store().addresses.get(0);
        assertEquals("北京市东城区", saved.receiverArea);
        assertEquals(1, saved.defaultMark);

        AddressManagementActivity manage = list(new Intent());
        RecyclerView rv = manage.findViewById(R.id.rv);
        // The row masks the middle four digits: 13800000001 becomes 138****0001, with three spaces
        // after the name.
        assertEquals("张三   138****0001", ((TextView) row(rv, 0, R.id.tv_name_phone)).getText().toString());
        tap(row(rv, 0, R.id.iv_edit));
        Intent edit = shadowOf(manage).getNextStartedActivity();
        // The form built from the edit intent comes pre-filled with the saved address.
        AddAddressActivity editForm = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("长安街1号院2号楼", editForm.addressEdit.getTextString());
        editForm.nameEdit.setText("李四");
        tap(editForm.findViewById(R.id.tv_save));
        LocalServer.waitUntil(editForm::isFinishing);
        // Saving an edit updates the existing record, so saved, the same store object, now shows
        // the new receiver and keeps defaultMark 1.
        assertEquals(1, server.store().addresses.size());
        assertEquals("李四", saved.receiver);
        assertEquals(1, saved.defaultMark); // still the default

        // With requestCodeNum set, tapping a row finishes the list with that value as the result
        // code and the AddressBean under addressData.
        AddressManagementActivity pick = list(new Intent().putExtra("requestCodeNum", 10011));
        RecyclerView rows = pick.findViewById(R.id.rv);
        row(rows, 0, R.id.tv_address);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(pick.isFinishing());
        assertEquals(10011, shadowOf(pick).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("addressData");
        assertEquals(saved.id, picked.id);
        assertEquals("李四", picked.receiver);
    }

    @Test
    public void theFormChecksEachFieldInTurn() {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // In each case every field is valid except one, and the last element names the string
        // resource expected for that field.
        String[][] cases = {
                {"张", "13800000001", "北京市东城区", "长安街1号院", "enter_correct_name"},
                {"张三", "1380000", "北京市东城区", "长安街1号院", "enter_correct_phone"},
                {"张三", "13800000001", "北京东城", "长安街1号院", "enter_correct_area"},
                {"张三", "13800000001", "北京市东城区", "长安街", "enter_correct_address"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            tap(form.findViewById(R.id.tv_save));
            int id = form.getResources().getIdentifier(c[4], "string", form.getPackageName());
            assertEquals(form.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // None of the cases reaches the server.
        assertTrue(server.store().addresses.isEmpty());
    }
}
