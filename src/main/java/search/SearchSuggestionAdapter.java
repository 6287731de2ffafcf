/*
 * Binds one SearchSuggestion into a row and supplies a Long id for it. Binding highlights the
 * first case-insensitive occurrence of pageOptions.query in the suggestion's type text using
 * pageOptions.color, and shows a delete icon only for entries whose keyword marks them as recent
 * searches. getId uses the stored id when it is positive and otherwise the hash of the type text.
 */
package search;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.callbacks.KeyedIdSupplier;
import compat.ColorCompat;
import options.PageOptions;
import pdf.reader.editor.office.R;
import androidx.appcompat.app.AppCompatDelegate;
import app.search.model.BaseItemBinder;
import app.search.model.SearchSuggestion;
import views.ViewUtils;

public final class SearchSuggestionAdapter extends BaseItemBinder<SearchSuggestion, SearchSuggestionAdapter.SuggestionHolder, PageOptions> implements KeyedIdSupplier<Long> {
    public SearchSuggestionAdapter(SearchSuggestion searchSuggestion) {
        super(searchSuggestion);
    }

    public static final class SuggestionHolder extends BaseItemBinder.ItemViewHolder<SearchSuggestion> {
        public final TextView titleView;
        public final ImageView iconView, removeView;

        public SuggestionHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textTv);
            iconView = view.findViewById(R.id.iconIv);
            removeView = view.findViewById(R.id.removeBtnIv);
        }
    }

    @Override
    @NonNull
    public final Long getId() {
        SearchSuggestion searchSuggestion = this.model;
        long id = searchSuggestion.id;
        // Suggestions without a stored id fall back to the hash of their text
        if (!(id > 0)) {
            // Zero and negative ids both fall back; hashCode returns an int widened to long, so
            // the fallback id can itself be negative.
            id = (long) searchSuggestion.type.hashCode();
        }
        return id;
    }

    @Override
    public final void bindHolder(@NonNull BaseItemBinder.ItemViewHolder itemViewHolder, @Nullable PageOptions pageOptions) {
        SuggestionHolder suggestionHolder = (SuggestionHolder) itemViewHolder;
        SearchSuggestion data = (SearchSuggestion) (suggestionHolder.data = this.model);
        // Only entries with this keyword get the visible remove button further down.
        boolean equals = "recent_search_suggestion".equals(data.keyword);
        String text = data.type;
        // Both sides are lowercased, so pageOptions and its query must be non-null. For text
        // "Annual Report" and query "rep", indexOf is 7 and min is min(10, 13) = 10, so the span
        // covers "Rep".
        int indexOf = text.toLowerCase().indexOf(pageOptions.query.toLowerCase());
        // Clamping to text.length keeps the span end inside the original text even when the
        // lowercase string is a different length.
        int min = Math.min(indexOf + pageOptions.query.length(), text.length());
        // An empty query gives indexOf 0, which would count as found; hasQuery sends that case to
        // the plain text branch.
        boolean hasQuery = !TextUtils.isEmpty(pageOptions.query);
        boolean inRange = true;
        boolean found = indexOf != -1;
        // Keeps the span start from passing the clamped end, which could only happen if the match
        // started beyond the end of the original text.
        if (indexOf > min) {
            inRange = false;
        }
        if (hasQuery && found && inRange) {
            SpannableString spannableString = new SpannableString(text);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(pageOptions.color), indexOf, min, 33);
            suggestionHolder.titleView.setText(spannableString);
        } else {
            suggestionHolder.titleView.setText(text);
        }
        boolean flag = AppCompatDelegate.isCompatVectorFromResourcesEnabled();
        suggestionHolder.iconView.setImageDrawable(ColorCompat.getDrawable(suggestionHolder.iconView.getContext(), R.drawable.ic_vector_title_search));
        // Non-recent rows use GONE rather than INVISIBLE, so the remove button takes up no space.
        if (equals) {
            suggestionHolder.removeView.setImageDrawable(ColorCompat.getDrawable(suggestionHolder.removeView.getContext(), R.drawable.ic_vector_delete_search_history));
            suggestionHolder.removeView.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.reset(suggestionHolder.removeView);
            suggestionHolder.removeView.setVisibility(View.GONE);
        }
    }

}
