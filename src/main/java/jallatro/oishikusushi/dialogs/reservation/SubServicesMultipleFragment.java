/*
 * Shows one merchant's service categories as expandable groups of checkable services, lets the
 * user tick several, then asks the backend which specialists and time slots fit those picks. Picks
 * are kept in two parallel lists: arrChecked holds InterestId objects and arrStrChecked holds
 * service names. They are also written through SelectSubCategoryService, so a later dialog opened
 * without a reservation can re-tick them. When an existing reservation is given, its
 * comma-separated product string ticks the matching services instead, and every click rewrites
 * that string. Submitting reports the picks to the host listener, then chains two requests:
 * specialists per service, then one-day specialist availability.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.reservation.MultiCheckServicesAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.reservation.ReservationAllService;
import jallatro.oishikusushi.models.realm.reservation.ResvPerMerchantCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SelectSubCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SpecialistAvailabilityService;
import jallatro.oishikusushi.models.reservation.FilterSubServices;
import jallatro.oishikusushi.models.reservation.InterestId;
import jallatro.oishikusushi.models.reservation.MultiCheckServices;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.RespService;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The host must call setOnSelectCategoryListener before the user can submit, because
 * submitSubCategories and both API callbacks call the listener without a null check.
 */
public class SubServicesMultipleFragment extends DialogFragment implements OnApiRequestListener {


    private View view;
    private BaseActivity baseActivity;
    private OnSelectCategoryListener onSelectCategoryListener;

    private ApiServiceHelper apiServiceHelper;
    private RetrofitSingleton retrofitSingleton;

    /**
     * date is parsed in onApiRequestSuccess in one of several formats; specsCount is forwarded
     * unchanged to the availability request.
     */
    private String date, specsCount;
    private FilterSubServices filterSubServices = new FilterSubServices();
    /**
     * Null selects the stored-selection restore path in onCreateDialog; non-null makes its
     * products string drive the initial checks, and clicks rewrite it.
     */
    private RespResvThisMonth respResvThisMonth;
    /**
     * Index i here matches the number appended to group title i, and the click handler looks up
     * services through that number.
     */
    private ArrayList<RespService> arrayList = new ArrayList<>();
    private ResvPerMerchantCategoryService resvPerMerchantCategoryService;
    private MerchantInfoService merchantInfoService;
    /**
     * arrChecked and arrStrChecked are updated together on every add and remove, so entry k in
     * both should describe the same service.
     */
    private ArrayList<InterestId> arrChecked = new ArrayList<>();
    private ArrayList<String> arrStrChecked = new ArrayList<>();
    private MultiCheckServices multiCheckServices;
    private List<MultiCheckServices> list = new ArrayList<>();
    private MultiCheckServicesAdapter multiCheckServicesAdapter;
    Button btnSubmitSubCategories;
    TextView tvTitleHeader;
    RecyclerView recyclerView;

    /**
     * categoryId and categoryList are rebuilt on each submit; products keeps the last string built
     * by the click handler.
     */
    private StringBuilder categoryId, categoryList, products;
    /**
     * time holds the total minutes from the specialists-per-service response and is passed to both
     * success callbacks.
     */
    private int color, time;
    private SelectSubCategoryService selectSubCategoryService;
    private InterestId interestId;
    private ReservationAllService reservationAllService;

    public static SubServicesMultipleFragment newInstance(String date, RespResvThisMonth respResvThisMonth, String specsCount) {

        SubServicesMultipleFragment subServicesFragment = new SubServicesMultipleFragment();
        subServicesFragment.date = date;
        subServicesFragment.respResvThisMonth = respResvThisMonth;
        subServicesFragment.specsCount = specsCount;
        return subServicesFragment;
    }

    /**
     * onSelectedCategory fires once per submit with a non-empty selection, onSpecialist after the
     * first request, and onScheduledTime after the second. A transport failure sends false and 0
     * to both.
     */
    public interface OnSelectCategoryListener {
        void onSelectedCategory(String CategoryName, FilterSubServices filterSubServices, StringBuilder pId);

        void onScheduledTime(boolean isProceed, int time);

        void onSpecialist(boolean isProceed, int time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is usable here because DialogFragment builds the dialog before it asks for
        // the view. The content itself comes from onCreateDialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog takes it as its content view below;
        // ButterKnife.bind must run before any bound field is touched.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_sub_services, null);
        ButterKnife.bind(this, view);
        baseActivity = (BaseActivity) getActivity();
        resvPerMerchantCategoryService = new ResvPerMerchantCategoryService();
        merchantInfoService = new MerchantInfoService();
        selectSubCategoryService = new SelectSubCategoryService();
        reservationAllService = new ReservationAllService();

        apiServiceHelper = new ApiServiceHelper(this);
        retrofitSingleton = RetrofitSingleton.getInstance();

        LogHelper.log("specs", "specsCount >>> " + specsCount);

        // If getColorApp throws, the header and button keep their layout backgrounds and setup
        // continues.
        try {
            color = baseActivity.getColorApp();
            tvTitleHeader.setBackgroundColor(color);
            btnSubmitSubCategories.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        arrayList.clear();
        // Each category becomes a group titled with its name, a space and its index; categories
        // "Rolls" and "Sets" give "Rolls 0" and "Sets 1".
        arrayList.addAll(resvPerMerchantCategoryService.findAllByMerchantId("72"));
        for (int i = 0; i < arrayList.size(); i++) {
            multiCheckServices = new MultiCheckServices(arrayList.get(i).getName() + " " + i, arrayList.get(i).getServices());
            list.add(multiCheckServices);
        }
        LogHelper.log("mn", "size >>> " + list.size());
        multiCheckServicesAdapter = new MultiCheckServicesAdapter(getContext(), list);

        LogHelper.log("mn", "filterSubServices.getInterests().size()  >> " + filterSubServices.getInterests().size());
        // Every group is expanded so all services are visible when the dialog opens.
        for (int i = multiCheckServicesAdapter.getGroups().size() - 1; i >= 0; i--) {
            multiCheckServicesAdapter.expandGroup(i);
        }


        if (respResvThisMonth == null) {
            LogHelper.log("qwer", "dumaan if >>> sa null resp");
            LogHelper.log("qwer", "selectSubCategoryService.findAll().size() " + selectSubCategoryService.findAll().size());
            // Restores earlier picks from storage, re-ticking each at its saved parent and child
            // position and refilling both lists.
            if (selectSubCategoryService.findAll().size() > 0) {
                for (InterestId interest : selectSubCategoryService.findAll()) {
                    multiCheckServicesAdapter.checkChild(interest.isSelected(), interest.getParentPosition(), interest.getChildPosition());
                    arrChecked.add(interest);
                    arrStrChecked.add(interest.getServiceName());
                }
            } else {
                LogHelper.log("qwer", "Empty Selected >>> ");
            }
        } else {
            LogHelper.log("qwer", "dumaan else >>> sa null resp");
            multiCheckServicesAdapter.notifyDataSetChanged();

            String product = "";
            // The flag is set by the click handler after it rewrites products, and it is cleared
            // here, so it applies to a single reopen. In that case the string is used as is.
            if (AppConstant.ONCHANGE_SERVICE) {
                AppConstant.ONCHANGE_SERVICE = false;
                product = respResvThisMonth.getProducts();
                LogHelper.log("mnb", "product >>>>>>>>>>>>... " + product);
            } else {
                // Otherwise a trailing space drops the last two characters. For example "Sushi,
                // Ramen, " (length 14) is cut to its first 12 characters, "Sushi, Ramen".
                if (respResvThisMonth.getProducts().endsWith(" ")) {
                    int len = respResvThisMonth.getProducts().length() - 2;
                    product = respResvThisMonth.getProducts().substring(0, len);
                } else {
                    product = respResvThisMonth.getProducts();
                }
            }
            // Splits on a comma plus any spaces. Java drops trailing empty strings, so "Sushi,
            // Ramen, " and "Sushi, Ramen" both give ["Sushi", "Ramen"].
            String[] items = product.split(",[ ]*");
            List<String> productNames = new ArrayList<>(Arrays.asList(items));
            LogHelper.log("mnb", "product >>> " + productNames.size());
            // i indexes both the adapter groups and arrayList, because the groups were built one
            // per category in the same order.
            for (int i = 0; i < multiCheckServicesAdapter.getGroups().size(); i++) {
                for (int j = 0; j < arrayList.get(i).getServices().size(); j++) {
                    String title = multiCheckServicesAdapter.getGroups().get(i).getTitle();
                    int arrPosition = Integer.valueOf(baseActivity.after(title, " "));
                    String beforeText = baseActivity.before(title, " ");
                    LogHelper.log("mnb", "size >>> >>> " + i);
                    for (String s : productNames) {
                        LogHelper.log("mnb", "product s >>> " + s + ">>>");
                        // Names must match exactly, case included; product names found in no
                        // category tick nothing.
                        if (arrayList.get(i).getServices().get(j).getName().equals(s)) {
                            multiCheckServicesAdapter.checkChild(true, i, j);
                            interestId = new InterestId(arrayList.get(i).getServices().get(j).getName(), arrayList.get(i).getServices().get(j).getId(), beforeText, true, arrPosition, j);
                            arrChecked.add(interestId);
                            arrStrChecked.add(arrayList.get(i).getServices().get(j).getName());
                            selectSubCategoryService.saveAll(arrChecked);
                        }
                    }
                }
            }
        }
        // Runs on each tick or untick. It builds an InterestId for the service and updates both
        // lists and storage, and for a reservation it rewrites the products string.
        multiCheckServicesAdapter.setChildClickListener((view, isSelected, group, childIndex) -> {
            try {
                String title = group.getTitle();
                String afterText = baseActivity.after(title, " ");
                String beforeText = baseActivity.before(title, " ");
                LogHelper.log("mnb", "after text >>>>>>>> " + afterText);

                // the group title ends with the index of its category in arrayList
                int arrPosition = Integer.valueOf(afterText);

                LogHelper.log("mnb", "group >>> " + group.getTitle() + " >>> checked >>> " + isSelected + " >>> id >> " + childIndex);

                // arrPosition picks the category and childIndex the service inside it; a title
                // whose suffix is not a number throws before any state changes.
                String sName = arrayList.get(arrPosition).getServices().get(childIndex).getName();
                String sID = arrayList.get(arrPosition).getServices().get(childIndex).getId();

                interestId = new InterestId(sName, sID, beforeText, isSelected, arrPosition, childIndex);

                LogHelper.log("mnb", "parent >>>> " + arrPosition + " group >>> " + group.getTitle() + " >>> checked >>> " + isSelected + " >>> id >> " + childIndex);
                if (isSelected) {
                    LogHelper.log("pop", "checked ");
                    LogHelper.log("mnb", "service selected >>> " + arrayList.get(arrPosition).getServices().get(childIndex).getName());

                    // arrStrChecked is filled by clicks and by both restoring paths above.
                    arrChecked.add(interestId);
                    arrStrChecked.add(arrayList.get(arrPosition).getServices().get(childIndex).getName());

                    LogHelper.log("pop", "arrChecked size >>> " + arrChecked.size());
                    LogHelper.log("pop", "arrStrChecked size >>> " + arrStrChecked.size());
                    selectSubCategoryService.save(interestId);
                    LogHelper.log("pop", "size >>> " + selectSubCategoryService.findAll().size());

                } else {
                    LogHelper.log("pop", "un checked ");
                    // List.remove(Object) relies on InterestId.equals, so which entry is removed
                    // depends on how InterestId defines equality.
                    arrChecked.remove(interestId);
                    arrStrChecked.remove(arrayList.get(arrPosition).getServices().get(childIndex).getName());
                    selectSubCategoryService.delete(interestId);

                    LogHelper.log("pop", "arrChecked size >>> " + arrChecked.size());
                    LogHelper.log("pop", "arrStrChecked size >>> " + arrStrChecked.size());
                    LogHelper.log("pop", "size >>> " + selectSubCategoryService.findAll().size());
                }
                // For a reservation, products is rebuilt from arrStrChecked in list order;
                // ["Sushi", "Ramen"] gives "Sushi, Ramen, ". The flag then lets a reopen skip the
                // trimming step.
                if (respResvThisMonth != null) {
                    respResvThisMonth.setProducts("");
                    StringBuilder stringBuilder = new StringBuilder();

                    for (String a : arrStrChecked) {
                        stringBuilder.append(a + ", ");
                    }
                    AppConstant.ONCHANGE_SERVICE = true;

                    LogHelper.log("mnb", "string builder >>>>>>>>>>>> " + stringBuilder.toString());
                    LogHelper.log("mnb", "id <<< >>>  " + respResvThisMonth.getId());
                    respResvThisMonth.setProducts(stringBuilder.toString());
                    products = stringBuilder;


                    LogHelper.log("mnb", " respResvThisMonth. >>>>>>>>>>>> " + respResvThisMonth.getProducts());
                }
                LogHelper.log("mnb", " selectSubCategoryService. >>>>>>>>>>>> " + selectSubCategoryService.findAll().size());
                LogHelper.log("mnb", "arrChecked size >>> " + arrChecked.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiCheckServicesAdapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        // Builds a title-less dialog that spans the screen width, sizes its height to the content,
        // and closes on an outside touch.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    public void setOnSelectCategoryListener(OnSelectCategoryListener onSelectCategoryListener) {
        this.onSelectCategoryListener = onSelectCategoryListener;
    }

    /**
     * Bound to the submit button. It rebuilds the filter and the name and id strings from
     * arrChecked; if nothing is checked, only a toast is shown.
     */
    public void submitSubCategories() {
        filterSubServices = new FilterSubServices();
        LogHelper.log("mn", "arrChecked >>> " + arrChecked.size());

        if (arrChecked.size() > 0) {
            categoryId = new StringBuilder();
            categoryList = new StringBuilder();

            for (InterestId interestId : arrChecked) {
                LogHelper.log("qwer", "interestId >> " + interestId.getGroupName());
                interestId.getServiceName();

                LogHelper.log("zxc", "id " + interestId.getServiceIds());

                filterSubServices.getInterests().add(interestId);

                categoryList.append(interestId.getServiceName()).append(",");
                categoryId.append(interestId.getServiceIds()).append(",");
            }
            LogHelper.log("zxc", "categoryId >> " + categoryId);
            LogHelper.log("zxc", "categoryList >> " + categoryList);
            LogHelper.log("zxc", "filterSubServices >> " + filterSubServices.getInterests().size());

            LogHelper.log("zxc", "baseActivity.getCurrentDate() >> " + baseActivity.getCurrentDate());
            // Drops the trailing comma. Picks "A" with id "5" and "B" with id "9" give names "A,B"
            // and ids "5,9,", which is trimmed to "5,9" for the request.
            String categoryNames = categoryList.toString().substring(0, categoryList.toString().length() - 1);
            onSelectCategoryListener.onSelectedCategory(categoryNames, filterSubServices, categoryId);

            // The shared Retrofit client must point at the booking base URL before the request,
            // since RetrofitSingleton is process-wide.
            retrofitSingleton.changeBaseUrl("https://booking.example/admin/");

            apiServiceHelper.getSpecialistPerServiceReservation("get_specialist_per_service_",
                    "72", categoryId.toString().substring(0, categoryId.length() - 1), baseActivity.getCurrentDate());

        } else {
            baseActivity.showToast("Error! You need to select Sub Categories.");
        }
    }

    /**
     * Any transport failure of either request ends both steps for the host with false and zero
     * minutes.
     */
    @Override
    public void onApiRequestFailed(String tag, Throwable error) {
        error.printStackTrace();
        LogHelper.log("err", "dialog >>> specialist per service >> " + error.toString());
        onSelectCategoryListener.onScheduledTime(false, 0);
        onSelectCategoryListener.onSpecialist(false, 0);
    }

    @Override
    public void onApiRequestSuccess(String tag, Object response) {
        UniversalModel universalModel;

        if (tag.equals("get_specialist_per_service_")) {
            universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Total minutes for the chosen services, kept for both later callbacks.
                time = baseActivity.arrGetSpecialistPerService(universalModel).getTotalMins();
                retrofitSingleton.changeBaseUrl("https://rewards.example/");

                String dateReserved = "";
                // An existing reservation's date uses one format. Otherwise two formats are tried
                // in turn. If all parsing fails, dateReserved stays "" and is still sent.
                if (respResvThisMonth != null) {
                    try {
                        LogHelper.log("res", "date  >>> " + date);
                        SimpleDateFormat sdf = baseActivity.getSDFDate();
                        Date cDate = sdf.parse(date);
                        dateReserved = baseActivity.getDateFormatter(cDate);
                        LogHelper.log("res", "date reserve >>> " + dateReserved);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        SimpleDateFormat sdf = baseActivity.getSDFNewFormat();
                        Date cDate = sdf.parse(date);
                        dateReserved = baseActivity.getDateFormatter(cDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        try {
                            SimpleDateFormat sdf = baseActivity.getSDFDateFull();
                            Date cDate1 = sdf.parse(date);
                            dateReserved = baseActivity.getDateFormatter(cDate1);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // The booking base URL is set again right before the availability request.
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");

                // dateReserved is passed as both range bounds, so availability is asked for a
                // single day.
                apiServiceHelper.getSpecialistAvailabityReservation("get_specialist_availability_",
                        "72", "", specsCount, "0", dateReserved, dateReserved);
                // The specialists step is reported right after the availability request is queued,
                // without waiting for its reply.
                onSelectCategoryListener.onSpecialist(true, time);
            } else if (universalModel.getRespcode().equals("911")) {
                onSelectCategoryListener.onSpecialist(false, 0);
            }
        } else if (tag.equals("get_specialist_availability_")) {
            universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList<RespSpecialistAvailability> specialistList = new ArrayList<>();
                specialistList.clear();
                specialistList.addAll(baseActivity.arrGetSpecialistAvailibilty(universalModel));

                // Stored availability is wiped and replaced with this reply, so only the latest
                // day's list remains.
                SpecialistAvailabilityService availabilityService = new SpecialistAvailabilityService();
                availabilityService.deleteAll();
                availabilityService.saveAll(specialistList);

                // The base URL is switched back to the rewards one before the host is told that
                // scheduling can proceed.
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                onSelectCategoryListener.onScheduledTime(true, time);
            } else if (universalModel.getRespcode().equals("911")) {
                onSelectCategoryListener.onScheduledTime(false, 0);
            }
        }
    }

    @Override
    public void onApiRequestStart(String tag) {

    }


}
