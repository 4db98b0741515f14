/*
 * Saves Gson-parsed reservation rows through the reservation Realm services. It reads them back
 * the way the booking screens do: by merchant id, by specialist name, by availability flag and by
 * service name. The rows helper builds a mutable ArrayList of the model type from a JSON array,
 * which the save methods take.
 */
package jallatro.oishikusushi.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.realm.reservation.ResvPerMerchantCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SelectSubCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SpecialistAvailabilityService;
import jallatro.oishikusushi.models.reservation.InterestId;
import jallatro.oishikusushi.models.reservation.RespResvDetail;
import jallatro.oishikusushi.models.reservation.RespService;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the booking screens rest on in the reservation Realm services.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationServicesTest {

    private static <T> ArrayList<T> rows(String json, Class<T[]> type) {
        // Arrays.asList is fixed-size, so its rows are copied into an ArrayList.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    @Test
    public void theBookingMerchantsDetailAndCategoriesAreReadById() {
        new MerchantDetailService().saveAll(rows("[{id:'72',timezone_gmt:'America/New_York',"
                + "specialist:[{id:'3',first_name:'Ann',last_name:'Lee'},{id:'4',first_name:'Bo',last_name:'Kim'}]}]",
                RespResvDetail[].class));
        new ResvPerMerchantCategoryService().saveAll(rows("[{id:'1',merchant_id:'72',name:'Hair',"
                + "services:[{id:'12',name:'Cut',price:'25.00'}]},{id:'2',merchant_id:'80',name:'Nails'}]",
                RespService[].class));

        MerchantDetailService detail = new MerchantDetailService();
        assertEquals("America/New_York", detail.getTimezoneGmt("72"));
        // The specialist is looked up by first and last name joined with one space.
        assertEquals("4", detail.getSpecialistId("72", "Bo Kim"));
        assertEquals(2, detail.getSpecialist("72").size());
        // A merchant with no stored detail gives an empty zone rather than null.
        assertEquals("", detail.getTimezoneGmt("1261"));
        // Merchant 80's category is left out, and the nested services list of merchant 72's
        // category is kept.
        List<RespService> categories = new ResvPerMerchantCategoryService().findAllByMerchantId("72");
        assertEquals(1, categories.size());
        assertEquals("Cut", categories.get(0).getServices().get(0).getName());
    }

    @Test
    public void freeSlotsAreFoundByTheirTextFlag() {
        SpecialistAvailabilityService slots = new SpecialistAvailabilityService();
        slots.saveAll(rows("[{id:1,time:'09:00 AM',is_available:0},{id:2,time:'09:30 AM',is_available:1},"
                + "{id:3,time:'10:00 AM',is_available:0}]", RespSpecialistAvailability[].class));

        // The flags are numbers in the JSON but are matched as text; slots 1 and 3 both have 0, so
        // the second free slot is the one at ten.
        List<RespSpecialistAvailability> free = slots.findAllIsAvailable("0");
        assertEquals(2, free.size());
        assertEquals("10:00 AM", free.get(1).getTime());
    }

    @Test
    public void anUntickedServiceIsRemovedByAFreshCopy() {
        SelectSubCategoryService ticked = new SelectSubCategoryService();
        ticked.save(new InterestId("Cut", "12", "Hair", true, 0, 0));
        ticked.save(new InterestId("Color", "15", "Hair", true, 0, 1));

        InterestId unticked = new InterestId("Cut", "12", "Hair", false, 0, 0);
        // The unticked copy differs from the stored row only in its flag, yet the delete removes
        // the stored row.
        ticked.delete(unticked);
        ArrayList<InterestId> checked = new ArrayList<>(Arrays.asList(new InterestId("Cut", "12", "Hair", true, 0, 0)));
        // ArrayList.remove goes by equals, so the empty list that follows shows that equals treats
        // the ticked and unticked copies as the same.
        checked.remove(unticked);

        assertEquals(1, ticked.findAll().size());
        // The remaining stored row is the other service.
        assertEquals("Color", ticked.findAllByServiceName("Color").get(0).getServiceName());
        assertEquals(0, checked.size());
    }

    @Test
    public void deletingARecordThatIsNotStoredLeavesNoWriteOpen() {
        new MerchantDetailService().delete(rows("[{id:'80'}]", RespResvDetail[].class).get(0));
        new SelectSubCategoryService().delete(new InterestId("Cut", "12", "Hair", false, 0, 0));

        // Neither delete of a row never stored leaves a Realm write transaction open.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
    }
}
