/*
 * Lets a member edit the stored profile and picture. Changes go through ApiServiceHelper and
 * UploadMediaFile, with this fragment as the listener for both. onCreateView fills the form from
 * UserInfoService and the saved countries, onClick routes the taps, and onApiRequestSuccess drives
 * each follow-up request. A reply matching the session-expired text sends a login, and a
 * successful login replays whichever request retryTag names. A saved profile or uploaded picture
 * then fetches the profile again, and only that final reply closes the progress dialog and stores
 * the profile.
 */
package jallatro.oishikusushi.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.dialogs.DatePickerFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.UploadMediaFile;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespCountries;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.CountriesService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Edit profile: the member's fields, country and state from the saved countries, the birth date
 * through DatePickerFragment, and the picture. Update sends the fields; a picked picture is
 * uploaded at once through UploadMediaFile. Both refresh the stored profile afterwards, and an
 * expired session is renewed and the request sent again.
 */
public class UserProfileFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * Request code that matches the picker's result in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    /**
     * These view and string fields are assigned by ButterKnife.bind. warnSession is the text
     * compared against a refused reply's message to spot an expired session.
     */
    RoundedImageView roundedImageView;
    NestedScrollView nestedScrollView;
    EditText etFname;
    EditText etLname;
    EditText etAddress;
    EditText etEmail;
    EditText etBirthDate;
    EditText etMobile;
    EditText etCity;
    Spinner spinnerState;
    EditText etZipCode;
    Spinner spinnerCountry;
    View toolBarLayout;
    Button btnUpdate;
    ProgressBar progressBar;
    TextInputLayout tilFName;
    TextInputLayout tilLName;
    TextInputLayout tilEmail;
    TextInputLayout tilBdate;
    TextInputLayout tilMobile;
    TextInputLayout tilAddress;
    TextInputLayout tilCity;
    TextInputLayout tilZip;
    String notAvailable;
    String editProfile;
    String processing;
    String image_uploaded;
    String successUpdateProfile;
    String warnSession;
    String warnRequired;
    String warnEmailInvalid;
    String warnZip;
    String guestRestriction;

    private UserInfoService userInfoService;
    private ApiServiceHelper apiServiceHelper;
    /**
     * The country spinner's positions index this list directly, which showStates relies on.
     */
    private List<RespCountries> countries;
    /** The request to send again once an expired session is renewed. */
    private String retryTag;
    /**
     * The cache copy of the last picked picture. A retried upload reads it again.
     */
    private File picture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userInfoService = new UserInfoService();
        countries = new CountriesService().findAll();
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // bind must run before anything below touches the view or string fields.
        ButterKnife.bind(this, view);
        apiServiceHelper = new ApiServiceHelper(this);

        int color = getBaseActivity().getColorApp();
        // Only the left view gets behaviour, a back action. The center and right views stay as the
        // bar made them.
        getBaseActivity().initCustomActionBar(toolBarLayout, editProfile, true, false, new BaseActivity.OnActionBarListener() {
            @Override
            public void leftViewDone(boolean isShown, ImageView left) {
                left.setOnClickListener(v -> getBaseActivity().onBackPressed());
            }

            @Override
            public void centerViewDone(TextView center) {
            }

            @Override
            public void rightViewDone(View right, TextView rightText) {
            }
        }, color);
        getBaseActivity().customButtonColor(btnUpdate, color);
        getBaseActivity().customRoundedImageBorderColor(roundedImageView, color);

        // The form starts from the stored profile, which the refetch after a save updates for the
        // next visit.
        etFname.setText(userInfoService.getFname());
        etLname.setText(userInfoService.getLname());
        etEmail.setText(userInfoService.getEmail());
        etBirthDate.setText(userInfoService.getBirthDate());
        etMobile.setText(userInfoService.getTelephone());
        etAddress.setText(userInfoService.getAddress());
        etCity.setText(userInfoService.getCity());
        etZipCode.setText(userInfoService.getZip());

        List<String> names = new ArrayList<>();
        for (RespCountries country : countries) {
            names.add(country.getName());
        }
        spinnerCountry.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_ui, names));
        // indexOf gives -1 when the stored country is not in the list, and max turns that into 0,
        // the first country.
        spinnerCountry.setSelection(Math.max(names.indexOf(userInfoService.getCountry()), 0));
        // States are filled here directly because the listener is attached only afterwards.
        showStates(spinnerCountry.getSelectedItemPosition());
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                showStates(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // If the picture cannot be loaded, the avatar thumbnail is shown instead.
        Glide.with(this).load("https://perks.example/customer_pictures/" + userInfoService.getCustomerLogo())
                .apply(new RequestOptions().error(R.drawable.avatarthumbnail)).into(roundedImageView);
        return view;
    }

    /**
     * The states of the country at this position, with the stored state selected when it is one
     * of them.
     */
    private void showStates(int position) {
        // position is -1 when the country spinner has no items, and then the state list is empty.
        // Example: if the stored state is not among this country's states, indexOf gives -1 and
        // max selects the first state.
        List<String> states = position < 0 ? new ArrayList<>() : countries.get(position).getStates();
        spinnerState.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_ui, states));
        spinnerState.setSelection(Math.max(states.indexOf(userInfoService.getState()), 0));
    }

    /**
     * This handles the clicks wired up by the view binding: the picture, the birth date and
     * Update.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.riv_user_profile_image:
                // Guests get isGuest's toast instead of the picker. ACTION_GET_CONTENT with an
                // image type lets a picker app return a content URI.
                if (!isGuest()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_PICTURE);
                }
                break;
            case R.id.et_user_birth_date:
                // An empty or unparsable date gives null, which passes TAG_ADD_NEW instead of
                // TAG_EDIT.
                Date date = getBaseActivity().tryParse(etBirthDate.getText().toString());
                DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(date, date == null ? AppConstant.TAG_ADD_NEW : AppConstant.TAG_EDIT, false);
                // Only the picked text is kept. The second callback value is ignored.
                datePickerFragment.setOnItemListener((picked, sDate) -> etBirthDate.setText(picked));
                datePickerFragment.show(getBaseActivity().getSupportFragmentManager(), "BIRTH_DATE");
                break;
            case R.id.btn_update_profile:
                // && stops at isGuest, so a guest never runs validation and the form's error marks
                // stay as they were.
                if (!isGuest() && isFormValid()) {
                    updateProfile();
                }
                break;
        }
    }

    /**
     * The guest account may look at the profile but not change it.
     */
    private boolean isGuest() {
        // The guest account is recognised by this fixed mobile number. The toast is shown here, so
        // callers only branch on the result.
        if (userInfoService.getMobile().equals("15555550100")) {
            getBaseActivity().showToast(guestRestriction);
            return true;
        }
        return false;
    }

    /**
     * Names and email are required, the email must look like one, and a zip code, when given,
     * holds digits and dashes only.
     */
    private boolean isFormValid() {
        // Each field's error is set or cleared on every call, so a mark disappears once fixed. The
        // result is then read back from the layouts.
        tilFName.setError(text(etFname).isEmpty() ? warnRequired : null);
        tilLName.setError(text(etLname).isEmpty() ? warnRequired : null);
        tilEmail.setError(text(etEmail).isEmpty() ? warnRequired
                : Patterns.EMAIL_ADDRESS.matcher(text(etEmail)).matches() ? null : warnEmailInvalid);
        // An empty zip passes. Otherwise it needs 4 to 10 digits or dashes, on text already
        // trimmed by text(). For example, "12345-6789" passes, while "123" and "12 345" fail.
        tilZip.setError(text(etZipCode).isEmpty() || text(etZipCode).matches("[0-9-]{4,10}") ? null : warnZip);
        return tilFName.getError() == null && tilLName.getError() == null && tilEmail.getError() == null
                && tilZip.getError() == null;
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String selected(Spinner spinner) {
        // No selection becomes the empty string, which ApiServiceHelper's fields() still sends,
        // since it drops only nulls.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    private void updateProfile() {
        // retryTag is set before sending so that a session renewal can replay this request,
        // reading the form again at that time.
        retryTag = "update_customer_profile";
        // The mobile field is sent as telephone, and the last argument is the merchant id.
        apiServiceHelper.updateCustomerProfile("update_customer_profile", getBaseActivity().getSessionApp(), text(etFname),
                text(etLname), text(etEmail), text(etBirthDate), text(etAddress), text(etCity), selected(spinnerState),
                text(etZipCode), selected(spinnerCountry), text(etMobile), "1261");
    }

    private void uploadPicture() {
        retryTag = "upload_customer_picture";
        // Progress goes to the bound progress bar. The outcome comes back to this fragment's
        // callbacks, where the "upload_customer_picture" tag picks the toast.
        UploadMediaFile uploadMediaFile = new UploadMediaFile("image", picture.getPath(), progressBar);
        uploadMediaFile.setOnApiRequestListener(this);
        uploadMediaFile.execute("upload_customer_picture", getBaseActivity().getSessionApp());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives as a non-OK result or null data, and changes nothing.
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            // UploadMediaFile reads a file, so the picked picture is copied into the cache first.
            try {
                // The same cache file name is reused, so each pick overwrites the previous copy.
                picture = new File(getContext().getCacheDir(), "profile_picture.jpg");
                FileUtils.copyInputStreamToFile(getContext().getContentResolver().openInputStream(data.getData()), picture);
                // The picture shows at once from the picked URI, before the upload finishes. If
                // the copy throws, nothing is shown or uploaded.
                roundedImageView.setImageURI(data.getData());
                uploadPicture();
            } catch (IOException e) {
                LogHelper.log("err", "error picture >> " + e.toString());
            }
        }
    }

    @Override
    public void onApiRequestStart(String tag) {
        // Every request in a chain, such as the login or the refetch, shows the progress dialog
        // again.
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable t) {
        LogHelper.log("err", "error profile >> " + tag + " " + t.toString());
        getBaseActivity().dismissProgressDialog();
    }

    @Override
    public void onApiRequestSuccess(String tag, Object response) {
        UniversalModel universalModel = (UniversalModel) response;
        // A code other than API_SUCCESS means the server refused. Its message is always shown, and
        // when it equals the session-expired text a login is sent as well.
        if (!universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
            getBaseActivity().dismissProgressDialog();
            String respmsg = (String) universalModel.getRespmsg();
            if (respmsg.equals(warnSession)) {
                // The login uses the stored mobile, and its reply returns below under
                // "login_custom_integration".
                apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");
            }
            getBaseActivity().showToast(respmsg);
        } else if (tag.equals("login_custom_integration")) {
            getBaseActivity().loginSession(universalModel, "UserProfileFragment");
            // Any retryTag other than the update tag is treated as an upload, so the replay
            // matches the last request sent.
            if (retryTag.equals("update_customer_profile")) {
                updateProfile();
            } else {
                uploadPicture();
            }
        } else if (tag.equals("get_profile_with_customer_for_mobile")) {
            // End of the chain: the fresh profile is stored and the progress dialog closes.
            getBaseActivity().dismissProgressDialog();
            getBaseActivity().userInfoJson(universalModel);
        } else {
            // A saved profile or an uploaded picture: the stored profile is fetched again.
            getBaseActivity().showToast(tag.equals("upload_customer_picture") ? image_uploaded : successUpdateProfile);
            // The progress dialog is left open across this fetch and is closed when its reply
            // arrives above.
            apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile", getBaseActivity().getSessionApp(),
                    userInfoService.getMobile(), "1261");
        }
    }
}
