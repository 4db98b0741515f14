/*
 * Lets the user choose the app language from a list in a dialog. onCreateDialog seeds the
 * LanguageService store from a JSON string resource the first time. It then copies every stored
 * Language into arrayList for LanguageAdapter and shows either the list or an empty view. Apply
 * reads the language code flagged true in the store and passes it to the host BaseActivity's
 * setNewLocale, while Cancel only closes the dialog.
 */
package jallatro.oishikusushi.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.LanguageAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.language.Language;
import jallatro.oishikusushi.models.realm.LanguageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class LanguageDialog extends DialogFragment {

    RecyclerView rvLanguage;
    RelativeLayout rlEmptyLanguage;
    TextView tvEmptyLang;
    TextView tvEmptySubLang;
    Button btnApply;
    Button btnCancel;

    private LanguageService languageService;
    /**
     * Copy of the stored rows handed to the adapter; cleared before refilling, so building the
     * dialog again does not duplicate rows.
     */
    private ArrayList<Language> arrayList = new ArrayList<>();
    private Dialog mDialog;
    private LinearLayoutManager mLinearLayoutManager;
    private LanguageAdapter languageAdapter;
    private SetClickListener setClickListener;
    private BaseActivity baseActivity;

    public static LanguageDialog newInstance() {
        return new LanguageDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the keyboard on open, sets the dialog animation and centres the window; super
        // returns null, so the content stays as set in onCreateDialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_language_selection, null);

        ButterKnife.bind(this, view);
        // The host must be a BaseActivity; buttonClick and initEmptyViews call into it.
        baseActivity = (BaseActivity) getActivity();

        languageService = new LanguageService();
        // Nothing else writes the Language rows: the offered languages are stored the first time,
        // with the current language selected.
        if (languageService.findAll().isEmpty()) {
            // Gson turns the JSON array in R.string.languages into Language objects, which are all
            // saved at once.
            languageService.saveAll(new ArrayList<>(Arrays.asList(new Gson().fromJson(getString(R.string.languages), Language[].class))));
            // The device language code, for example "en", is flagged true, the same flag
            // buttonClick reads through getLanguageCode(true).
            languageService.updateLanguage(Locale.getDefault().getLanguage(), true);
        }

        arrayList.clear();
        // Read back after any seeding, so the list holds exactly what the store holds.
        arrayList.addAll(languageService.findAll());

        languageAdapter = new LanguageAdapter(getContext(), arrayList);

        rvLanguage.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvLanguage.setLayoutManager(mLinearLayoutManager);
        rvLanguage.setAdapter(languageAdapter);

        // This has to follow ButterKnife.bind and setAdapter, because checkLanguages uses the bound
        // views and the RecyclerView's adapter.
        initEmptyViews();

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // Tapping outside closes without applying; the window spans the screen width and its
        // height fits the list.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return mDialog;
    }

    /**
     * Bound to both buttons; the clicked view's id picks the branch, and any other id does
     * nothing.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:

                LogHelper.log("lang", "lang code selected " + languageService.getLanguageCode(true));
                // getLanguageCode(true) gives the code flagged true in the store; the dialog
                // closes after setNewLocale returns.
                baseActivity.setNewLocale(languageService.getLanguageCode(true), true);
                mDialog.dismiss();
                break;
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Both texts come from the host's base context resources, and checkLanguages then picks the
     * list or the empty view.
     */
    private void initEmptyViews() {
        tvEmptyLang.setText(baseActivity.getBaseContext().getResources().getString(R.string.empty_title_language));
        tvEmptySubLang.setText(baseActivity.getBaseContext().getResources().getString(R.string.empty_subtitle_language));

        checkLanguages();
    }

    /**
     * An empty list shows the empty view; any row hides it and refreshes the adapter.
     */
    private void checkLanguages() {
        if (arrayList.size() > 0) {
            rlEmptyLanguage.setVisibility(View.GONE);
            rvLanguage.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyLanguage.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(SetClickListener setClickListener) {
        this.setClickListener = setClickListener;
    }

    public interface SetClickListener {
        void onLoad(EditText editText, Button ok, Button cancel);

        void onClickDone(String cancellationReason);
    }
}
