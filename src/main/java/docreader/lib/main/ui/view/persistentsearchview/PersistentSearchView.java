/*
 * Builds a collapsible search bar in code: a row holding a left button, a single-line query field
 * and a clear button, above a suggestion list whose height opens and closes. Typing updates query
 * and the clear button and notifies the query listener. The keyboard's search action notifies the
 * confirm listener, collapses the bar and hides the keyboard, and focusing the field expands it.
 * state gates expand and collapse. setSuggestions, expand and collapse all size the list through
 * animateSuggestionsHeight, which measures the content before opening.
 */
package docreader.lib.main.ui.view.persistentsearchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.PageListAdapter;
import app.search.SearchClickListener;
import docreader.lib.main.ui.view.persistentsearchview.widgets.AdvancedEditText;
import options.PageOptions;
import pdf.reader.editor.office.R;
import search.SearchSuggestionAdapter;
import widget.AnimatorUpdateDispatcher;

/**
 * A search bar that stays on screen: a left button, the query input and a clear button, with a list
 * of suggestions below that opens while the bar is expanded.
 */
public class PersistentSearchView extends LinearLayout {
    /**
     * Shared by every height animation of every instance.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public enum State {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Told when the left button is clicked.
     */
    public interface SearchListener {
        void onLeftBtnClicked();
    }

    /**
     * Told when the user submits a query from the keyboard.
     */
    public interface OnSearchConfirmedListener {
        void onSearchConfirmed(PersistentSearchView searchView, String query);
    }

    /**
     * Told each time the query text changes.
     */
    public interface OnSearchQueryChangeListener {
        void onSearchQueryChanged(PersistentSearchView searchView, String oldQuery, String newQuery);
    }

    /**
     * Told when a suggestion is picked or removed.
     */
    public interface OnSuggestionChangeListener {
        void onSuggestionPicked(SearchSuggestionAdapter suggestion);

        void onSuggestionRemoved(SearchSuggestionAdapter suggestion);
    }

    /**
     * Starts collapsed. expand and collapse return early when already in the requested state, so
     * repeated calls do nothing.
     */
    public State state = State.COLLAPSED;
    public final ImageView leftButton;
    public final AdvancedEditText inputView;
    public final ImageView clearButton;
    /**
     * The suggestion list, whose height animates open and closed.
     */
    public final RecyclerView resizableView;
    public final PageListAdapter suggestionsAdapter;
    public SearchListener leftBtnListener;
    public OnSearchConfirmedListener searchConfirmedListener;
    public OnSearchQueryChangeListener queryChangeListener;
    public OnSuggestionChangeListener suggestionChangeListener;
    public boolean dismissOnTouchOutside;
    public boolean progressBarEnabled;
    public boolean suggestionsDisabled;
    /**
     * Kept in step with the field by the text watcher; it starts empty, matching the empty field.
     */
    public String query = "";

    public PersistentSearchView(Context context) {
        this(context, null);
    }

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both buttons are 48 dp square, which is 96 px at a density of 2.
        int size = dp(48);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        leftButton.setImageResource(R.drawable.ic_vector_reader_title_back);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setOnClickListener(new SearchClickListener(this));
        bar.addView(leftButton, new LayoutParams(size, size));
        inputView = new AdvancedEditText(context, null);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setBackground(null);
        // Width 0 with weight 1 lets the field take whatever space the two buttons leave.
        bar.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.ic_vector_title_close);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until the query has text; the text watcher toggles it.
        clearButton.setVisibility(GONE);
        bar.addView(clearButton, new LayoutParams(size, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        resizableView = new RecyclerView(context);
        resizableView.setLayoutManager(new LinearLayoutManager(context));
        // setSuggestions replaces these options with ones built from the current query.
        suggestionsAdapter = new PageListAdapter(context, new ArrayList<>(), new PageOptions("", 0));
        resizableView.setAdapter(suggestionsAdapter);
        resizableView.setVisibility(GONE);
        // Starts at height 0 and gone; animateSuggestionsHeight sets its height later.
        addView(resizableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldQuery = query;
                query = s.toString();
                clearButton.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                // The clear button follows every edit, but the listener hears only when the text
                // really differs from the previous query.
                if (queryChangeListener != null && !oldQuery.equals(query)) {
                    queryChangeListener.onSearchQueryChanged(PersistentSearchView.this, oldQuery, query);
                }
            }
        });
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so they fall through to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            if (searchConfirmedListener != null) {
                searchConfirmedListener.onSearchConfirmed(this, query);
            }
            // Collapsing after the listener runs closes the list and clears focus. Returning true
            // consumes the action.
            collapse(true);
            dismissKeyboard();
            return true;
        });
        inputView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus expands. Losing it, as collapse does through clearFocus, changes
            // nothing here.
            if (hasFocus) {
                expand(true);
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, truncating: 48 dp at a density of 1.5
        // gives 72 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnLeftBtnClickListener(SearchListener listener) {
        leftBtnListener = listener;
    }

    public void setOnClearInputBtnClickListener(View.OnClickListener listener) {
        clearButton.setOnClickListener(listener);
    }

    public void setOnSearchConfirmedListener(OnSearchConfirmedListener listener) {
        searchConfirmedListener = listener;
    }

    public void setOnSearchQueryChangeListener(OnSearchQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSuggestionChangeListener(OnSuggestionChangeListener listener) {
        suggestionChangeListener = listener;
        // A tapped row is picked, its remove button removes it.
        suggestionsAdapter.pageSet = (view, item, position) -> listener.onSuggestionPicked(item);
        suggestionsAdapter.pendingPageSet = (view, item, position) -> listener.onSuggestionRemoved(item);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public void setProgressBarEnabled(boolean enabled) {
        progressBarEnabled = enabled;
    }

    public void setSuggestionsDisabled(boolean disabled) {
        suggestionsDisabled = disabled;
        // Enabling suggestions again does not reopen the list; that waits for the next expand or
        // setSuggestions.
        if (disabled) {
            resizableView.setVisibility(GONE);
        }
    }

    public void setQueryInputGravity(int gravity) {
        // Vertical centering is always added, so callers only choose the horizontal placement.
        inputView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setInputQuery(String text) {
        inputView.setText(text);
        // setText runs the text watcher, so query and the listeners update; the cursor then moves
        // to the end.
        inputView.setSelection(inputView.getText() == null ? 0 : inputView.getText().length());
    }

    /**
     * Shows these suggestions, highlighting the current query in each.
     */
    public void setSuggestions(List<SearchSuggestionAdapter> suggestions, boolean isLocalSearch) {
        // Rebuilt from the query at this moment, so the highlight matches the current text.
        suggestionsAdapter.options = new PageOptions(query, getResources().getColor(R.color.colorPrimary, null));
        suggestionsAdapter.setItems(new ArrayList<>(suggestions));
        // While collapsed, the items are only stored, and the list opens with them on the next
        // expand. While expanded, an empty list closes to 0.
        if (state == State.EXPANDED && !suggestionsDisabled) {
            animateSuggestionsHeight(suggestions.isEmpty() ? 0 : LayoutParams.WRAP_CONTENT, false);
        }
    }

    public void expand(boolean animate) {
        if (state == State.EXPANDED) {
            return;
        }
        state = State.EXPANDED;
        // Expanding with no items leaves the list closed.
        if (!suggestionsDisabled && suggestionsAdapter.getItemCount() > 0) {
            animateSuggestionsHeight(LayoutParams.WRAP_CONTENT, animate);
        }
    }

    public void collapse(boolean animate) {
        if (state == State.COLLAPSED) {
            return;
        }
        state = State.COLLAPSED;
        // Because focus is cleared here, a later tap on the field gains focus again and expands
        // the bar.
        inputView.clearFocus();
        animateSuggestionsHeight(0, animate);
    }

    public void dismissKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * Opens the list to its content's height or closes it to 0.
     */
    private void animateSuggestionsHeight(int target, boolean animate) {
        if (target == LayoutParams.WRAP_CONTENT) {
            resizableView.setVisibility(VISIBLE);
            // Measured at the view's exact width with unlimited height, to get the full height of
            // the rows. WRAP_CONTENT is turned into that number before sizing.
            resizableView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            target = resizableView.getMeasuredHeight();
        }
        if (!animate) {
            resizableView.getLayoutParams().height = target;
            // Without animation, a height of 0 also hides the list.
            resizableView.setVisibility(target == 0 ? GONE : VISIBLE);
            resizableView.requestLayout();
            return;
        }
        // Animates from the height on screen now, so reversing halfway starts from where the list
        // is.
        ValueAnimator animator = ValueAnimator.ofInt(resizableView.getHeight(), target);
        animator.setInterpolator(DECELERATE_INTERPOLATOR);
        animator.setDuration(200);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 2));
        animator.start();
    }
}
