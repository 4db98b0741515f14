package jallatro.oishikusushi.base;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.apache.commons.io.FileUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.ReservationResponse;
import jallatro.oishikusushi.models.RespBranches;
import jallatro.oishikusushi.models.RespCountries;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.RespPromo;
import jallatro.oishikusushi.models.RespPunchCard;
import jallatro.oishikusushi.models.RespReviews;
import jallatro.oishikusushi.models.RespRewardBenefits;
import jallatro.oishikusushi.models.RespRewards;
import jallatro.oishikusushi.models.RespTransaction;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.UserInfo;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.reservation.RespReservationPerId;
import jallatro.oishikusushi.models.reservation.RespResvSpecialist;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;
import jallatro.oishikusushi.models.reservation.TimePerDay;
import jallatro.oishikusushi.singletons.PicassoSingleton;

/**
 * Parent of every screen: session and prefs, the reply parsers, theming with the merchant colour,
 * dialogs, formats, locale and fragment navigation. It holds no view of its own, so it can also be
 * constructed bare (PostReviewDialog does).
 */
public class BaseActivity extends AppCompatActivity {

    /** The merchant every screen shows. */
    private static final String MERCHANT_ID = "1261";

    /** Saved language code; empty keeps the device language. */
    private static final String PREF_LANGUAGE = "language";

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([A-Za-z0-9_-]{11})");

    /** One dialog for every request, so a chain of requests opens it once and closes it once. */
    private ProgressDialog progressDialog;

    /**
     * Called back by initCustomActionBar with the toolbar's views once its title and visibility
     * are set, so the screen can wire the clicks.
     */
    public interface OnActionBarListener {
        void leftViewDone(boolean isLeftShown, ImageView leftIcon);

        void centerViewDone(TextView center);

        void rightViewDone(View rightView, TextView rightText);
    }

    //region session and prefs

    /** The session of the signed-in member, or "" when signed out. */
    public String getSessionApp() {
        return PrefsHelper.getString(this, "session");
    }

    /**
     * The session of a sign-in reply: respmsg is the session itself, or an object (or a one-row
     * list) whose "session" field holds it.
     */
    public String sessionOf(UniversalModel universalModel) {
        Object respmsg = universalModel.getRespmsg();
        return respmsg instanceof String ? (String) respmsg
                : toList(respmsg, JsonObject.class).get(0).get("session").getAsString();
    }

    /** Stores the session of a sign-in reply; every later request sends it. */
    public void loginSession(UniversalModel universalModel, String from) {
        PrefsHelper.setString(this, "session", sessionOf(universalModel));
        LogHelper.log("session", "session stored from " + from);
    }

    /** Removes the session only. */
    public void clearSessionApp() {
        PrefsHelper.getPrefs(this).edit().remove("session").commit();
    }

    /** Forgets the signed-in member: the stored profile and the session. */
    public void ResetUserInfo() {
        new UserInfoService().deleteAll();
        clearSessionApp();
    }

    /** The session handed over by the sign-in screens in the "session_new" extra. */
    public String getSessionIntent() {
        return getIntent().getStringExtra("session_new");
    }

    public String getSessionGo3Gift() {
        return PrefsHelper.getString(this, "session_go3_gift");
    }

    public String getCardBalance() {
        return PrefsHelper.getString(this, "card_balance");
    }

    /** The member's mobile number, stored at number entry. */
    public String getMyNumber() {
        return PrefsHelper.getString(this, "my_number");
    }

    public String getMerchantID() {
        return PrefsHelper.getString(this, "merchant_id");
    }

    public String getMerchantName() {
        return new MerchantInfoService().getMerchantName(MERCHANT_ID);
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    /** One of "Restaurant", "Car Wash", "Salon", "Jewelry"; this app is a restaurant. */
    public String getAppType() {
        return "Restaurant";
    }

    /** False until the announcement has been confirmed once. */
    public boolean isFirstTime() {
        return PrefsHelper.getBoolean(this, AppConstant.RAN_BEFORE);
    }

    //endregion

    //region parse and save

    /**
     * Converts respmsg (as Gson left it: a list of maps, a map or a string) into model objects. An
     * object gives a one-row list.
     */
    private <T> ArrayList<T> toList(Object respmsg, Class<T> type) {
        Gson gson = new Gson();
        JsonElement json = gson.toJsonTree(respmsg);
        ArrayList<T> list = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(gson.fromJson(element, type));
            }
        } else if (json.isJsonObject()) {
            list.add(gson.fromJson(json, type));
        }
        return list;
    }

    /**
     * Stores the merchant profile. The old rows are deleted first, because the services join the
     * values of every row and MainActivity adds its tabs once per row.
     */
    public void merchantInfoJson(UniversalModel universalModel) {
        MerchantInfoService merchantInfoService = new MerchantInfoService();
        merchantInfoService.deleteAll();
        merchantInfoService.saveAll(toList(universalModel.getRespmsg(), RespMerchantInfo.class));
    }

    /** Stores the member's balance with this merchant, replacing the old row. */
    public void merchantBalanceJson(UniversalModel universalModel, String from) {
        MerchantBalanceService merchantBalanceService = new MerchantBalanceService();
        merchantBalanceService.deleteAll();
        merchantBalanceService.saveAll(toList(universalModel.getRespmsg(), RespMsgMerchantBal.class));
        LogHelper.log("balance", "balance stored from " + from);
    }

    /** Stores the member's profile, replacing the old one, and returns it. */
    public ArrayList<UserInfo> userInfoJson(UniversalModel universalModel) {
        ArrayList<UserInfo> userInfos = toList(universalModel.getRespmsg(), UserInfo.class);
        UserInfoService userInfoService = new UserInfoService();
        userInfoService.deleteAll();
        userInfoService.saveAll(userInfos);
        return userInfos;
    }

    public void getCustomerProfile(UniversalModel universalModel, String from) {
        userInfoJson(universalModel);
        LogHelper.log("profile", "profile stored from " + from);
    }

    public ArrayList<RespTransaction> transactionJson(UniversalModelWithCount universalModelWithCount) {
        return toList(universalModelWithCount.getRespmsg(), RespTransaction.class);
    }

    public ArrayList<RespReviews> reviewJson(UniversalModelWithCount universalModelWithCount) {
        return toList(universalModelWithCount.getRespmsg(), RespReviews.class);
    }

    public ArrayList<RespPromo> merchantDeals(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespPromo.class);
    }

    public ArrayList<RespRewards> freebiesJson(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespRewards.class);
    }

    public ArrayList<RespPunchCard> punchCard(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespPunchCard.class);
    }

    public ArrayList<RespGallery> jsonGallery(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespGallery.class);
    }

    public ArrayList<RespBranches> branchesJson(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespBranches.class);
    }

    public ArrayList<RespRewardBenefits> benefitsJson(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespRewardBenefits.class);
    }

    public ArrayList<RespCountries> jsonCountries(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespCountries.class);
    }

    public ArrayList<ReservationResponse> reservationServices(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), ReservationResponse.class);
    }

    public ArrayList<RespResvThisMonth> arrResvAll(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespResvThisMonth.class);
    }

    public ArrayList<RespResvThisMonth> arrResvByDate(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespResvThisMonth.class);
    }

    public ArrayList<RespSpecialistAvailability> arrGetSpecialistAvailibilty(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespSpecialistAvailability.class);
    }

    public RespReservationPerId getReservationPerId(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), RespReservationPerId.class).get(0);
    }

    /**
     * Also keeps the specialist names ("A, B,") in AppConstant.SPECIALIST, where the appointment
     * form builds its specialist spinner from.
     */
    public RespResvSpecialist arrGetSpecialistPerService(UniversalModel universalModel) {
        RespResvSpecialist respResvSpecialist = toList(universalModel.getRespmsg(), RespResvSpecialist.class).get(0);
        AppConstant.SPECIALIST = respResvSpecialist.getSpecialist();
        return respResvSpecialist;
    }

    public TimePerDay timePerDay(UniversalModel universalModel) {
        return toList(universalModel.getRespmsg(), TimePerDay.class).get(0);
    }

    //endregion

    //region colours

    /** The merchant's theme colour, or colorAccent when none is stored or it does not parse. */
    public int getColorApp() {
        try {
            return Color.parseColor(new MerchantInfoService().getThColor(MERCHANT_ID));
        } catch (RuntimeException e) {
            return ContextCompat.getColor(this, R.color.colorAccent);
        }
    }

    public void customTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    public void customButtonColor(Button button, int color) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
    }

    public void customButtonTextColor(Button button, int color) {
        button.setTextColor(color);
    }

    /** Tints the underline. */
    public void customEditColor(EditText editText, int color) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
    }

    /** Tints the underline and the text, for the code boxes. */
    public void customEditTextColor(EditText editText, int color) {
        customEditColor(editText, color);
        editText.setTextColor(color);
    }

    public void customTextInputLayoutColor(TextInputLayout textInputLayout, int color) {
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(color));
        if (textInputLayout.getEditText() != null) {
            customEditColor(textInputLayout.getEditText(), color);
        }
    }

    public void customProgressDialogColor(ProgressBar progressBar, int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void customImageViewTint(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public void customRoundedImageBackgroundColor(RoundedImageView roundedImageView, int color) {
        roundedImageView.setFillColor(color);
    }

    public void customRoundedImageBorderColor(RoundedImageView roundedImageView, int color) {
        roundedImageView.setBorderColor(color);
    }

    public void switchColor(Switch aSwitch, int color) {
        aSwitch.getThumbDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        aSwitch.getTrackDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** A tinted copy of the drawable; the resource itself stays as it is. */
    public Drawable changeDrawableColor(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** HTML for Html.fromHtml, e.g. "<font color=#336699>Cut</font>". */
    public String getColoredSpanned(String text, int color) {
        return "<font color=" + String.format("#%06X", 0xFFFFFF & color) + ">" + text + "</font>";
    }

    //endregion

    //region dialogs, toasts and input

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the one progress dialog, or changes its texts when it is already up. */
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(TextUtils.isEmpty(title) ? null : title);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void setupProgressDialog(String title, String message) {
        showProgressDialog(title, message);
    }

    /** Safe to call when no dialog is up. */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Two buttons: positive calls onConfirmed, negative onCancelled, each with dialogType. An empty
     * negative text leaves only the positive button.
     */
    public void showConfirmDialog(final String dialogType, String title, String message, String positive, String negative,
                                  final OnConfirmDialogListener listener, int color) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.onConfirmed(dialogType));
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> listener.onCancelled(dialogType));
        }
        AlertDialog alertDialog = builder.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
    }

    public void showAnnouncementDialog(String dialogType, String title, String message, String positive, String negative,
                                       OnConfirmDialogListener listener, int color) {
        showConfirmDialog(dialogType, title, message, positive, negative, listener, color);
    }

    /** Closes the progress dialog and tells that there is no connection. */
    public void noConnectionDialog(String from, int color) {
        LogHelper.log("connection", "no connection from " + from);
        dismissProgressDialog();
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_message)
                .setPositiveButton(R.string.hint_ok, null)
                .show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }

    /** Accepts EditTexts and TextViews alike. */
    public void setError(TextView view, String message) {
        view.setError(message);
        view.requestFocus();
    }

    public void removeSetError(TextView view) {
        view.setError(null);
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** At least six characters. */
    public boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }

    public void copyString(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The code boxes: a typed digit moves to the next box, an emptied box back to the one before. */
    public void setupInputListeners(EditText one, EditText two, EditText three, EditText four) {
        final EditText[] boxes = {one, two, three, four};
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (s.length() == 0 && index > 0) {
                        boxes[index - 1].requestFocus();
                    }
                }
            });
        }
    }

    /**
     * The agreement line: its link, in the given colour, opens the terms page in the web view,
     * whose progress goes to the listener.
     */
    public void customTextView(TextView textView, final WebView webView, final ProgressBar progressBar,
                               CustomWebChromeClient.ProgressListener listener, int color) {
        String link = getString(R.string.agreement_link);
        SpannableString text = new SpannableString(getString(R.string.agreement_text) + " " + link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(getString(R.string.agreement_url));
            }
        }, text.length() - link.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setLinkTextColor(color);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        webView.setWebViewClient(new CustomWebViewClient(progressBar, this));
        webView.setWebChromeClient(new CustomWebChromeClient(listener));
    }

    //endregion

    //region navigation, toolbar and identity

    /**
     * Replaces what containerId shows, under backStackName on the back stack, so Back returns and
     * popBackStack(backStackName, ...) removes it.
     */
    public void navigateToFragment(Fragment fragment, String tag, int containerId, String backStackName) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(backStackName)
                .commit();
    }

    public void moveToOtherActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /** Starts the activity as the only one in a new task. */
    public void moveToOtherActivityClear(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Sets up an included toolbar_layout: background colour, title, which side icons show, then
     * hands the views to the listener.
     */
    public void initCustomActionBar(View toolbarLayout, String title, boolean showLeft, boolean showRight,
                                    OnActionBarListener listener, int color) {
        ImageView leftView = toolbarLayout.findViewById(R.id.iv_action_bar_left);
        TextView centerView = toolbarLayout.findViewById(R.id.tv_action_bar_title);
        View rightView = toolbarLayout.findViewById(R.id.ll_action_bar_right);
        TextView rightText = toolbarLayout.findViewById(R.id.tv_action_bar_right);
        toolbarLayout.setBackgroundColor(color);
        leftView.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        rightView.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        centerView.setText(title);
        listener.leftViewDone(showLeft, leftView);
        listener.centerViewDone(centerView);
        listener.rightViewDone(rightView, rightText);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void deleteCache(Context context) {
        FileUtils.deleteQuietly(context.getCacheDir());
    }

    /** Lower-case hex MD5 of the text. */
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    //endregion

    //region locale

    /** Applies the saved language to this screen's resources; call before reading strings. */
    public void loadLocale() {
        String languageCode = PrefsHelper.getString(this, PREF_LANGUAGE);
        if (!languageCode.isEmpty()) {
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /** Saves and applies the language; restart redraws this screen in it. */
    public void setNewLocale(String languageCode, boolean restart) {
        PrefsHelper.setString(this, PREF_LANGUAGE, languageCode);
        loadLocale();
        if (restart) {
            recreate();
        }
    }

    /** Name of the language the context's texts are in, e.g. "English". */
    public String getLangName(Context context) {
        return context.getResources().getConfiguration().locale.getDisplayLanguage();
    }

    //endregion

    //region numbers and distance

    /** Two decimals: 20.0 gives "20.00". */
    public String getDecimal(double value) {
        return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(value);
    }

    public int getDecimalInt(double value) {
        return (int) value;
    }

    /** Rounded to a whole number with grouping: 1234.6 gives "1,235". */
    public String getRoundOffValue(double value) {
        return new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US)).format(value);
    }

    /** Dollar amount: 17.5 gives "$17.50". */
    public String localeFormat(double value) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    //endregion

    //region dates and times (API dates "yyyy-MM-dd", times "HH:mm:ss", shown times "hh:mm a")

    /** Shown dates, e.g. "March 05, 2024". */
    public SimpleDateFormat getSDFDate() {
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
    }

    public SimpleDateFormat getSDFDateFull() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public SimpleDateFormat getSDFDates() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /** Member since, e.g. "March 2024". */
    public SimpleDateFormat getSDFDated() {
        return new SimpleDateFormat("MMMM yyyy", Locale.US);
    }

    /** Promotion periods, e.g. "Mar 05, 2024". */
    public SimpleDateFormat getSDFNewFormat() {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    }

    public SimpleDateFormat getDateToTime() {
        return new SimpleDateFormat("hh:mm a", Locale.US);
    }

    public SimpleDateFormat getDateToTimeWithSeconds() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US);
    }

    public String getDateFormatter(Date date) {
        return getSDFDateFull().format(date);
    }

    public String getDateFormatterByTime(Date date) {
        return getSDFDates().format(date);
    }

    public String getDateFormatterByTime12(Date date) {
        return getDateToTime().format(date);
    }

    public String getDateFormatByMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
    }

    public String getCurrentDate() {
        return getSDFDateFull().format(new Date());
    }

    /** Today's weekday name ("Monday") in the booking merchant's time zone. */
    public String getCurrentDayByTimeZone() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(new MerchantDetailService().getTimezoneGmt("72")));
        return simpleDateFormat.format(new Date());
    }

    /** e.g. "GMT+08:00". */
    public String getCurrentTimezoneOffset(TimeZone timeZone) {
        int minutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /**
     * Parses a date-time, a date, a time or a shown date, longest pattern first; null when none
     * fits.
     */
    public Date tryParse(String text) {
        for (SimpleDateFormat format : new SimpleDateFormat[]{getSDFDates(), getSDFDateFull(), getDateToTimeWithSeconds(), getSDFDate()}) {
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** A duration in minutes as "HH:mm:ss": 45 gives "00:45:00". */
    public String formatHoursAndMinutes(int minutes) {
        return String.format(Locale.US, "%02d:%02d:00", minutes / 60, minutes % 60);
    }

    /**
     * The end time ("hh:mm a") of a start given as "yyyy-MM-dd hh:mm a" plus the minutes; "" when
     * the start does not parse.
     */
    public String getMinutesDifference(String dateTime, int minutes) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).parse(dateTime.trim()));
            calendar.add(Calendar.MINUTE, minutes);
            return getDateToTime().format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Drops the last count characters: ("10:00 AM ", 4) gives "10:00". */
    public String removeChar(String text, int count) {
        return text.substring(0, text.length() - count);
    }

    /** True when currentTime comes before endTime, both "HH:mm:ss". */
    public boolean checktimings(String endTime, String currentTime) {
        try {
            return getDateToTimeWithSeconds().parse(currentTime).before(getDateToTimeWithSeconds().parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The text before the last delimiter: ("Nails 2", " ") gives "Nails". */
    public String before(String text, String delimiter) {
        return text.substring(0, text.lastIndexOf(delimiter));
    }

    /** The text after the last delimiter: ("Nails 2", " ") gives "2". */
    public String after(String text, String delimiter) {
        return text.substring(text.lastIndexOf(delimiter) + delimiter.length());
    }

    //endregion

    //region images

    /** Draws text as a QR code into the image view and hides the progress bar. */
    public void generateImage(String text, ImageView imageView, ProgressBar progressBar) {
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 500, 500);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The video id of a YouTube address (watch?v=, youtu.be/, embed/, v/, shorts/); "" for
     * anything else, including "" and null.
     */
    public String getYouTubeId(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Loads a drawable resized into the image view; progressBar may be null. */
    public void imageLoaderDrawable(Context context, int drawableRes, int width, int height, final ProgressBar progressBar, ImageView imageView) {
        PicassoSingleton.getInstance().getPicasso().load(drawableRes).resize(width, height).centerInside().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Downloads the picture and sets it as the layout's background. The target is kept as the
     * layout's tag, because Picasso holds targets only weakly.
     */
    public void imageLoaderLinearDrawable(Context context, String url, int width, int height, final ProgressBar progressBar, final LinearLayout linearLayout) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                linearLayout.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        linearLayout.setTag(target);
        PicassoSingleton.getInstance().getPicasso().load(url).resize(width, height).centerInside().into(target);
    }

    //endregion
}
