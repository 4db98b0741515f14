/*
 * Checks the Realm-backed services the loyalty screens read. Each test parses rows with Gson as
 * the app does, saves them through a service, and reads them back by key. The rows helper turns a
 * JSON array into a mutable ArrayList of the model type, the form the save methods take.
 * Gson.fromJson parses leniently, which is why the JSON here can use unquoted names and single
 * quotes.
 */
package jallatro.oishikusushi.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.realm.BranchesService;
import jallatro.oishikusushi.models.realm.LanguageService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.MerchantModulesService;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.RewardsService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.language.Language;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the loyalty screens rest on in the Realm services, with rows parsed from the
 * back-end's JSON as the app parses them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyServicesTest {

    private static <T> ArrayList<T> rows(String json, Class<T[]> type) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    @Test
    public void aSavedRowWithAStoredKeyReplacesIt() {
        MyTransactionService transactions = new MyTransactionService();
        transactions.saveAll(rows("[{transaction_id:'1',title:'Check in'},{transaction_id:'2',title:'Claim'}]",
                RespTransaction[].class));
        // Transaction 2 is saved again with another title, so the store ends with 3 rows rather
        // than 4.
        transactions.saveAll(rows("[{transaction_id:'2',title:'Claim void'},{transaction_id:'3',title:'Add'}]",
                RespTransaction[].class));

        List<RespTransaction> all = transactions.findAll();
        assertEquals(3, all.size());
        // The row with key 2 keeps its place between 1 and 3 and carries the newer title.
        assertEquals("Claim void", all.get(1).getTitle());
    }

    @Test
    public void branchesOfTheMerchantComeDefaultLastWithHoursById() {
        BranchesService branches = new BranchesService();
        // Three branches, one of another merchant and one without any hours list.
        branches.saveAll(rows("[{id:'5',merchant_id:'1261',name:'Main',is_default:true,"
                + "details_business_hour:[{day:'Monday',in:'09:00',out:'21:00'}]},"
                + "{id:'6',merchant_id:'1261',name:'Mall',is_default:false,details_business_hour:[]},"
                + "{id:'7',merchant_id:'999',name:'Other',is_default:false}]", RespBranches[].class));

        // Branch 7 belongs to merchant 999 and is left out; the non-default branch comes first and
        // the default one last.
        List<RespBranches> ofMerchant = branches.findAllByMerchantId("1261");
        assertEquals(2, ofMerchant.size());
        assertEquals("Mall", ofMerchant.get(0).getName());
        assertEquals("Main", ofMerchant.get(1).getName());
        assertEquals("21:00", branches.getTimeInTimeOut("5").get(0).getOut());
        // A branch saved with an empty hours list gives an empty list, not null.
        assertEquals(0, branches.getTimeInTimeOut("6").size());
    }

    @Test
    public void balanceAndProfileAreReadByMerchantId() {
        new MerchantBalanceService().saveAll(rows("[{id:'1261',points_earned:'120.5'},{id:'999',points_earned:'7'}]",
                RespMsgMerchantBal[].class));
        new MerchantInfoService().saveAll(rows("[{id:'1261',merchant_name:'Sushi',preview_pics:['a.jpg','b.jpg'],"
                + "merchant_modules:{id:'1',home_tab:'A',gallery:'D'}}]", RespMerchantInfo[].class));

        MerchantInfoService info = new MerchantInfoService();
        // Balances and merchant info are each found by the merchant id they were saved under.
        assertEquals("120.5", new MerchantBalanceService().getTotalPoints("1261"));
        assertEquals("Sushi", info.getMerchantName("1261"));
        assertEquals("A", info.getHomeTabStatus("1261"));
        assertEquals("D", info.getGalleryStatus("1261"));
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), info.getPreviewPics("1261"));
        // Merchant 999 has a balance row but no info row, so the name getter gives an empty string
        // rather than null.
        assertEquals("", info.getMerchantName("999"));
    }

    @Test
    public void joinedGettersGiveEmptyOneValueOrEveryRowRunTogether() {
        UserInfoService users = new UserInfoService();
        MerchantInfoService info = new MerchantInfoService();
        // With nothing stored, both joined getters give an empty string.
        assertEquals("", users.getMobile());
        assertEquals("", info.getThColorN());

        users.saveAll(rows("[{id:'1',mobile:'15550001'}]", UserInfo[].class));
        info.saveAll(rows("[{id:'1261',th_color:'#336699'}]", RespMerchantInfo[].class));
        assertEquals("15550001", users.getMobile());
        assertEquals("#336699", info.getThColorN());

        users.saveAll(rows("[{id:'2',mobile:'15550002'}]", UserInfo[].class));
        info.saveAll(rows("[{id:'72',th_color:'#000000'}]", RespMerchantInfo[].class));
        // Each joined getter runs the field of every stored row together with no separator, as
        // with the two mobiles here; getThColor with an id picks out one merchant's value.
        assertEquals("1555000115550002", users.getMobile());
        assertEquals("#336699#000000", info.getThColorN());
        assertEquals("#336699", info.getThColor("1261"));
    }

    @Test
    public void storedRowsAreChangedAndDeletedByTheirKeys() {
        UserInfoService users = new UserInfoService();
        users.saveAll(rows("[{id:'9',touch_id:'0'}]", UserInfo[].class));
        users.updateUserInfoTouchId("9", "1");
        assertEquals("1", users.getTouchId("9"));
        // Updating a key that is not stored gives null.
        assertNull(users.updateUserInfoTouchId("8", "1"));

        LanguageService languages = new LanguageService();
        // Language 1's code is stored with quote characters around it, and getLanguageCode returns
        // it as "en" without them.
        languages.saveAll(rows("[{id:'1',name:'English',language_code:'\"en\"'},{id:'2',name:'Japanese',language_code:'ja'}]",
                Language[].class));
        // Marks language 1 as selected; the getters called with true read the selected row.
        languages.updateLanguage("1", true);
        assertEquals("English", languages.getLanguage(true));
        assertEquals("en", languages.getLanguageCode(true));

        RewardsService rewards = new RewardsService();
        ArrayList<RespRewards> stored = rows("[{merchant_reward_freebies_id:'31',reward_id:'4',goal_points:'100'},"
                + "{merchant_reward_freebies_id:'32',reward_id:'5',goal_points:'50'}]", RespRewards[].class);
        rewards.saveAll(stored);
        rewards.delete(stored.get(0));
        // Deleting reward 31 leaves reward 32, so the goal read is its "50".
        assertEquals("50", rewards.getGoalPoints());
    }

    @Test
    public void deletingARowNoLongerStoredLeavesTheOthersAndNoOpenTransaction() {
        MerchantModulesService modules = new MerchantModulesService();
        ArrayList<MerchantModules> stored = rows("[{id:'1',gallery:'A'},{id:'2',gallery:'D'}]", MerchantModules[].class);
        modules.saveList(stored);
        modules.delete(stored.get(0));
        // The second delete finds nothing stored under that key.
        modules.delete(stored.get(0));
        BranchesService branches = new BranchesService();
        RespBranches branch = rows("[{id:'5',merchant_id:'1261',name:'Main'}]", RespBranches[].class).get(0);
        // This branch was never saved.
        branches.delete(branch);

        // None of the deletes of missing rows leaves a Realm write transaction open on this
        // thread.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        assertEquals(1, modules.findAll().size());
    }

    @Test
    public void theClaimedRewardsTransactionIsFoundByTheFreebieId() {
        MyTransactionService transactions = new MyTransactionService();
        transactions.saveAll(rows("[{transaction_id:'1',freebie_id:'31',title:'Free roll'},{transaction_id:'2',title:'Check in'}]",
                RespTransaction[].class));

        // getTransactionByRewardId takes no argument and matches rows on this static field, so the
        // test sets it before each call.
        AppConstant.FREEBIE_ID = "31";
        assertEquals("Free roll", transactions.getTransactionByRewardId().getTitle());
        AppConstant.FREEBIE_ID = "40";
        // No stored row has freebie 40, so the lookup gives null.
        assertNull(transactions.getTransactionByRewardId());
    }
}
