/*
 * Shows each Language from the given list as a checkable row and mirrors the selection stored
 * through LanguageService. Binding reads the stored language name to decide the check mark and its
 * tint, and writes false back for every row whose name does not match it. A tap first clears the
 * stored flag of every listed language and refreshes the whole list. It then stores true for the
 * tapped row, unless that row was already checked, in which case no language is left selected.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.language.Language;
import jallatro.oishikusushi.models.realm.LanguageService;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private Context context;
    private List<Language> list;
    private BaseActivity baseActivity;
    private Language language;

    private LanguageService languageService;

    public LanguageAdapter(Context context, List<Language> list) {
        this.context = context;
        this.list = list;
        languageService = new LanguageService();
        // The cast requires the context to be a BaseActivity; any other context makes construction
        // throw ClassCastException.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_language, parent, false);

        return new LanguageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, final int position) {

        // This field is overwritten on every bind, so it holds the most recently bound row, not
        // the selected one.
        language = list.get(position);

        String lang = language.getName();

        holder.tvLagunage.setText(lang);

        // A row counts as selected when its name equals the string from getLanguage(true); a null
        // name throws NullPointerException here.
        if (list.get(position).getName().equals(languageService.getLanguage(true))) {
            holder.tvLagunage.setChecked(true);
            // setCheckMarkTintList exists only from API 21, so on older devices the check mark
            // keeps its default color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.tvLagunage.setCheckMarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));

        } else {
            holder.tvLagunage.setChecked(false);
            // Binding an unmatched row also writes false for its id, so just displaying the list
            // resets the stored flag of each row that gets bound.
            languageService.updateLanguage(list.get(position).getId(), false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.tvLagunage.setCheckMarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }

        holder.tvLagunage.setOnClickListener(v -> {

            // Checked state decides the action: tapping a checked row leaves nothing selected,
            // while tapping an unchecked row makes it the one stored as selected.
            if (holder.tvLagunage.isChecked()) {
                // The clear must come before the write below; if the order were reversed,
                // clearSelected would overwrite the new true with false.
                clearSelected(holder);
                holder.tvLagunage.setChecked(false);
                languageService.updateLanguage(list.get(position).getId(), false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder.tvLagunage.setCheckMarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            } else {
                clearSelected(holder);
                holder.tvLagunage.setChecked(true);
                languageService.updateLanguage(list.get(position).getId(), true);
                LogHelper.log("serv", "id >>>> " + list.get(position).getId());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder.tvLagunage.setCheckMarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class LanguageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.checked_textview)
        CheckedTextView tvLagunage;

        public LanguageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores false for every language id in the list and then asks for a full rebind. The check
     * and tint calls touch only the passed holder and are repeated once per list entry. With an
     * empty list, only the refresh runs.
     */
    private void clearSelected(LanguageHolder holder) {
        for (Language rlmLang : list) {
            languageService.updateLanguage(rlmLang.getId(), false);
            holder.tvLagunage.setChecked(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.tvLagunage.setCheckMarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }

        // Rows rebind on the next layout pass, after the click handler has stored its new value,
        // so each row recomputes its check mark from storage.
        notifyDataSetChanged();
    }
}
